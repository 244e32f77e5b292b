/*
 * Declares an abstract type that has no members of its own.
 */
package app.collect;

public abstract class ProtoMarkerD7
{
}
