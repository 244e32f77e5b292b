/*
 * Read-only list of key-value entries taken from a MapStorage whose size counts pairs, not array
 * slots.
 */
package app.collect;

import checks.IndexChecks;
import java.util.AbstractMap;
import java.util.Objects;

public final class EntryImmutableList extends ImmutableCollectionBase {
    public final MapStorage table;

    public EntryImmutableList(MapStorage table) {
        this.table = table;
    }

    @Override
    public final int size() {
        return this.table.size;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.table.size);
        // keys and values are stored alternately
        Object key = this.table.keysAndValues[index + index];
        // A null key or value throws NullPointerException before any entry is built.
        Objects.requireNonNull(key);
        Object value = this.table.keysAndValues[index + index + 1];
        Objects.requireNonNull(value);
        // A fresh entry is made on each call, and its setValue throws
        // UnsupportedOperationException.
        return new AbstractMap.SimpleImmutableEntry<Object, Object>(key, value);
    }
}
