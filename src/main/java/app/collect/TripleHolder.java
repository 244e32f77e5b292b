/*
 * Mutable three-slot carrier that the CompositeHolder and KeyedValueHolder constructors unpack by
 * casting.
 */
package app.collect;

public final class TripleHolder {
    public Object first;
    public Object second;
    public Object third;
}
