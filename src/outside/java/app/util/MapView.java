/*
 * Presents the values of one of several map types as a Collection, and each operation branches on
 * the kind fixed at construction. Size and clear go straight to the underlying map for every kind.
 * Iteration uses a map's delegate when it has one, else an iterator for that map type. For the
 * BackedMap kinds, remove, removeAll and retainAll first try the AbstractCollection versions,
 * which change the map through iterator(), and fall back to finding keys by value and removing
 * them by key.
 */
package app.util;

import collect.DenseMap;
import collect.DenseMapIterator;
import app.collect.EntryValueIterator;
import collect.KeyedStore;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// A values view over a map; kind selects the map type:
// 0 CompactMap, 1 and 3 BackedMap, 2 DenseMap.
public final class MapView extends AbstractCollection {
    /**
     * Any value other than 0, 1 or 2 acts like 3 in clear, iterator and size, and any value other
     * than 1 or 3 uses the AbstractCollection defaults in contains, isEmpty and the removal
     * methods.
     */
    public final int kind;
    /**
     * The map is cast to the kind's type on each call, so a map that does not match its kind fails
     * with ClassCastException only when a casting branch runs, not at construction.
     */
    public final AbstractMap map;

    /**
     * Map and kind are stored without checking that they agree.
     */
    public MapView(AbstractMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override // java.util.AbstractCollection
    public final void clear() {
        switch (this.kind) {
            case 0:
                ((CompactMap) this.map).clear();
                return;
            case 1:
                ((BackedMap) this.map).clear();
                return;
            case 2:
                ((DenseMap) this.map).clear();
                return;
            default:
                ((BackedMap) this.map).clear();
                return;
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean contains(Object element) {
        // Only the BackedMap kinds ask the map through containsValue; kinds 0 and 2 use
        // AbstractCollection's scan over iterator(), which takes time linear in the size.
        switch (this.kind) {
            case 1:
                return ((BackedMap) this.map).containsValue(element);
            case 3:
                return ((BackedMap) this.map).containsValue(element);
            default:
                return super.contains(element);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean isEmpty() {
        // Kinds 0 and 2 use AbstractCollection's isEmpty, which tests size() == 0.
        switch (this.kind) {
            case 1:
                return ((BackedMap) this.map).isEmpty();
            case 3:
                return ((BackedMap) this.map).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // If the compact map has a delegate map, that delegate's values iterator is used;
                // otherwise a CompactMapIterator walks the map itself.
                CompactMap compactMap = (CompactMap) this.map;
                Map delegate = compactMap.delegateMap();
                return delegate != null ? delegate.values().iterator() : new CompactMapIterator(compactMap, 2);
            case 1:
                Iterator entries = ((BackedMap) this.map).entrySet().iterator();
                // Kind 1 wraps the entry-set iterator in ChainLink and kind 3 in
                // EntryValueIterator; the super calls in remove, removeAll and retainAll go
                // through whichever iterator is returned here.
                return new ChainLink(entries, 0);
            case 2:
                DenseMap denseMap = (DenseMap) this.map;
                Map denseDelegate = denseMap.delegateMap();
                return denseDelegate != null ? denseDelegate.values().iterator() : new DenseMapIterator(denseMap, 2);
            default:
                Iterator backedEntries = ((BackedMap) this.map).entrySet().iterator();
                return new EntryValueIterator(backedEntries);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean remove(Object element) {
        switch (this.kind) {
            case 1:
                // AbstractCollection.remove finds the first equal value through iterator() and
                // calls that iterator's remove; if this throws UnsupportedOperationException, the
                // catch repeats the search over the entry set and removes the matching key from
                // the map.
                try {
                    return super.remove(element);
                } catch (UnsupportedOperationException e) {
                    BackedMap backedMap = (BackedMap) this.map;
                    Set<Map.Entry> set = (Set<Map.Entry>) backedMap.entrySet();
                    Iterator<Map.Entry> iterator = set.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            Map.Entry entry = iterator.next();
                            // Only the first match is removed: with {a=1, b=1}, remove(1) drops
                            // one key, keeps the other and returns true. Returning at once means
                            // the entry iterator is never advanced after the map has changed.
                            if (ValueEquality.equal(element, entry.getValue())) {
                                backedMap.remove(entry.getKey());
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                }
            case 3:
                try {
                    return super.remove(element);
                } catch (UnsupportedOperationException e) {
                    BackedMap backedMap = (BackedMap) this.map;
                    Set<Map.Entry> set = (Set<Map.Entry>) backedMap.entrySet();
                    Iterator<Map.Entry> iterator = set.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            Map.Entry entry = iterator.next();
                            // Same fallback as kind 1, but the match is decided by ObjectEquality
                            // rather than ValueEquality.
                            if (ObjectEquality.equal(element, entry.getValue())) {
                                backedMap.remove(entry.getKey());
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                }
            default:
                return super.remove(element);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean removeAll(Collection collection) {
        Set storeKeys;
        switch (this.kind) {
            case 1:
                try {
                    // A null collection throws NullPointerException here, which the catch does not
                    // handle, so the fallback can call collection.contains with no null check.
                    if (collection == null) {
                        throw null;
                    }
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException e) {
                    // The fallback gathers the key of every entry whose value is in the
                    // collection, then removes those keys through the backing store's key set.
                    // Removing after the loop leaves the entry set unchanged while it is being
                    // iterated. Example: {a=1, b=2, c=1} with [1] collects {a, c} and leaves
                    // {b=2}.
                    Set hashSet = new HashSet();
                    BackedMap backedMap = (BackedMap) this.map;
                    Set<Map.Entry> set = (Set<Map.Entry>) backedMap.entrySet();
                    for (Map.Entry entry : set) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    // Kind 1 reads keys from a BackingStore and kind 3 from a KeyedStore; the
                    // result is whether that key set changed.
                    storeKeys = ((BackingStore) backedMap.backing).keys();
                    return storeKeys.removeAll(hashSet);
                }
            case 3:
                try {
                    if (collection == null) {
                        throw null;
                    }
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException e) {
                    Set hashSet = new HashSet();
                    BackedMap backedMap = (BackedMap) this.map;
                    Set<Map.Entry> set = (Set<Map.Entry>) backedMap.entrySet();
                    for (Map.Entry entry : set) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    storeKeys = ((KeyedStore) backedMap.backing).keys();
                    return storeKeys.removeAll(hashSet);
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean retainAll(Collection collection) {
        Set storeKeys;
        switch (this.kind) {
            case 1:
                try {
                    if (collection == null) {
                        throw null;
                    }
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException e) {
                    // Keys are collected exactly as in removeAll, but then only those keys are
                    // kept: {a=1, b=2, c=1} retaining [1] leaves {a=1, c=1}, so every entry with a
                    // retained value stays.
                    Set hashSet = new HashSet();
                    BackedMap backedMap = (BackedMap) this.map;
                    Set<Map.Entry> set = (Set<Map.Entry>) backedMap.entrySet();
                    for (Map.Entry entry : set) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    storeKeys = ((BackingStore) backedMap.backing).keys();
                    return storeKeys.retainAll(hashSet);
                }
            case 3:
                try {
                    if (collection == null) {
                        throw null;
                    }
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException e) {
                    Set hashSet = new HashSet();
                    BackedMap backedMap = (BackedMap) this.map;
                    Set<Map.Entry> set = (Set<Map.Entry>) backedMap.entrySet();
                    for (Map.Entry entry : set) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    storeKeys = ((KeyedStore) backedMap.backing).keys();
                    return storeKeys.retainAll(hashSet);
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        // Every kind returns the map's own size, because AbstractCollection leaves size abstract.
        switch (this.kind) {
            case 0:
                return ((CompactMap) this.map).size();
            case 1:
                return ((BackedMap) this.map).size();
            case 2:
                return ((DenseMap) this.map).size();
            default:
                return ((BackedMap) this.map).size();
        }
    }

    // The flag is ignored.
    public MapView(AbstractMap map, int kind, boolean flag) {
        this.kind = kind;
        this.map = map;
    }
}
