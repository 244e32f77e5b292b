/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package app.collect;

public abstract class ChainBaseG {}
