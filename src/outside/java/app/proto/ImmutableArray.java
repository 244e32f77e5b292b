/*
 * Wraps an Object array as an immutable list of its first length elements, starting at index 0.
 */
package app.proto;

import util.IndexChecks;

public final class ImmutableArray
        extends ImmutableList {
    public static final ImmutableArray EMPTY = new ImmutableArray(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    /**
     * The array is stored as given, not copied, so slots at index n and beyond are ignored and
     * later changes to the array show through the list.
     */
    public ImmutableArray(final int n, final Object[] array) {
        this.elements = array;
        this.length = n;
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        System.arraycopy(this.elements, 0, dest, 0, this.length);
        return this.length;
    }

    @Override
    public final int elementCount() {
        return this.length;
    }

    @Override
    public final Object[] internalArray() {
        // Returns the backing array itself, so together with offset 0 and elementCount a caller
        // reads the live elements directly.
        return this.elements;
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final Object get(final int i) {
        IndexChecks.checkIndex(i, this.length);
        Object element = this.elements[i];
        // A null element makes getClass throw NullPointerException instead of returning null.
        element.getClass();
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
