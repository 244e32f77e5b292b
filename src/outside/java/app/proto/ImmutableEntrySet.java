/*
 * Exposes a ModuleNameMap's entries as an immutable set backed by an interleaved key/value array.
 * Iteration and copying go through an EntryListView created on first use and cached in asList,
 * while membership is answered by looking the entry's key up in the map.
 */
package app.proto;

import app.util.ModuleNameMap;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet
        extends ImmutableSet {
    public final transient ModuleNameMap map;
    public final transient Object[] entries;
    public final transient int entryCount;

    public ImmutableEntrySet(final ModuleNameMap map, final Object[] entries) {
        this.map = map;
        this.entries = entries;
        // The count is set to 1 whatever the array length, so size, iteration and copying cover
        // only the first key/value pair.
        this.entryCount = 1;
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        ImmutableList list = this.asList;
        if (list == null) {
            list = new EntryListView(this);
            this.asList = list;
        }
        return list.copyIntoArray(dest);
    }

    @Override
    public final boolean contains(final Object o) {
        if (o instanceof Map.Entry) {
            final Map.Entry entry = (Map.Entry) o;
            Object key = entry.getKey();
            final Object value = entry.getValue();
            // An entry with a null value is never contained; otherwise it matches when the map's
            // value for its key equals it.
            return value != null && value.equals(this.map.get(key));
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        ImmutableList list = this.asList;
        if (list == null) {
            list = new EntryListView(this);
            this.asList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.entryCount;
    }
}
