/*
 * Single-method contract that maps one untyped object to another.
 */
package app.collect;

public interface Transformer {
  Object transform(Object from);
}
