/*
 * Throws NullPointerException at the first null among the array's first size elements.
 */
package app.proto;

import text.TextUtil;

public abstract class ArrayChecks {

    public static void checkElementsNotNull(int size, Object[] array) {
        for (int i = 0; i < size; i++) {
            if (array[i] == null) {
                throw new NullPointerException(TextUtil.concat(i, "at index "));
            }
        }
    }

}
