/*
 * Read-only list over the first count slots of an array; get checks the index against count and
 * rejects null slots.
 */
package app.collect;

import checks.IndexChecks;
import java.util.Objects;

public final class ArrayImmutableList extends ImmutableCollectionBase {
    public final transient Object[] elements;
    public final transient int count;

    /**
     * Keeps the array reference without copying it, so later writes to the array show through;
     * length may be smaller than array.length.
     */
    public ArrayImmutableList(int length, Object[] array) {
        this.elements = array;
        this.count = length;
    }

    /**
     * Copies count elements into out starting at 0 and returns the next free index, e.g. count 3
     * fills out[0..2] and returns 3.
     */
    @Override
    public final int copyTo(Object[] out) {
        System.arraycopy(this.elements, this.getOffset(), out, 0, this.count);
        return 0 + this.count;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final int getLength() {
        return this.count;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.count);
        Object element = this.elements[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return this.count;
    }

    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(0, new Object[0]);
}
