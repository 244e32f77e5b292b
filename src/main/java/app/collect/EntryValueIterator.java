/*
 * Wraps an iterator of Map.Entry objects so that transform yields each entry's value in place of
 * the entry.
 */
package app.collect;

import java.util.Iterator;
import java.util.Map;

public final class EntryValueIterator extends TransformingIterator {
    @Override
    public final Object transform(Object entry) {
        return ((Map.Entry)entry).getValue();
    }

    public EntryValueIterator(Iterator iterator) {
        super(iterator);
    }
}
