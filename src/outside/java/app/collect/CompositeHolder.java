/*
 * Unpacks a TripleHolder into three typed final fields; a slot holding the wrong type fails its
 * cast with ClassCastException.
 */
package app.collect;

public final class CompositeHolder {
    public final KeyedValueHolder entry;
    public final Integer revision;
    public final EntryPayload payload;

    public CompositeHolder(TripleHolder holder) {
        this.entry = (KeyedValueHolder) holder.first;
        this.revision = (Integer) holder.second;
        this.payload = (EntryPayload) holder.third;
    }
}
