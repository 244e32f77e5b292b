/*
 * Presents a one-entry set over a ModuleNameMap, passing copying and iteration to a SingletonList
 * and membership checks to the map.
 */
package app.proto;

import app.util.ModuleNameMap;

import java.util.Iterator;

public final class SingletonEntrySet
        extends ImmutableSet {
    public final transient ModuleNameMap map;
    public final transient SingletonList list;

    public SingletonEntrySet(final ModuleNameMap map, final SingletonList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        return this.list.copyIntoArray(dest);
    }

    @Override
    public final boolean contains(final Object o) {
        // The argument goes to map.get as is, so it is looked up as a key, not as an entry.
        return this.map.get(o) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        // A null map throws NullPointerException here; otherwise the size is always 1.
        this.map.getClass();
        return 1;
    }
}
