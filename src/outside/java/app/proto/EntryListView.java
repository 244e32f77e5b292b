/*
 * Presents an ImmutableEntrySet's interleaved key/value array as a read-only list of map entries,
 * building a new immutable entry on each get; its size follows the set's entryCount.
 */
package app.proto;

import util.IndexChecks;

import java.util.AbstractMap;

public final class EntryListView
        extends ImmutableList {
    public final ImmutableEntrySet backing;

    public EntryListView(final ImmutableEntrySet backing) {
        this.backing = backing;
    }

    @Override
    public final Object get(final int i) {
        final ImmutableEntrySet backing = this.backing;
        IndexChecks.checkIndex(i, backing.entryCount);
        // Keys and values are stored interleaved.
        final int n = i + i;
        final Object[] entries = backing.entries;
        // For i = 2 the key is entries[4] and the value is entries[5]; a null key or value throws
        // NullPointerException at the getClass call.
        Object key = entries[n];
        key.getClass();
        Object value = entries[n + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return this.backing.entryCount;
    }
}
