/*
 * Views one element of a shared array, chosen by an offset, as an immutable single-element list.
 */
package app.proto;

import util.IndexChecks;

public final class SingletonList
        extends ImmutableList {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int count;

    public SingletonList(final int offset, final Object[] elements) {
        this.elements = elements;
        this.offset = offset;
        this.count = 1;
    }

    @Override
    public final Object get(final int i) {
        IndexChecks.checkIndex(i, this.count);
        // Reads every second element, starting at offset.
        Object o = this.elements[i + i + this.offset];
        o.getClass();
        return o;
    }

    @Override
    public final int size() {
        return this.count;
    }
}
