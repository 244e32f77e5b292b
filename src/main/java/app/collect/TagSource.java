/*
 * Contract for an object that reports an int tag through getTag.
 */
package app.collect;

public interface TagSource
{ int getTag(); }
