/*
 * A mutable holder for two int values, with no behaviour of its own.
 */
package app.events;

public final class IntPair {
    public int first;
    public int second;
}
