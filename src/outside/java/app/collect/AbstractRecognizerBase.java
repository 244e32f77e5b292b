/*
 * Abstract BinderServiceBase subclass implementing TextRecognizerCreator, with a constant fixed at
 * zero.
 */
package app.collect;

import binder.BinderServiceBase;

public abstract class AbstractRecognizerBase extends BinderServiceBase implements TextRecognizerCreator {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
