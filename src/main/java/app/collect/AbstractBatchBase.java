/*
 * Declares an empty abstract type that EncoderConfigRegistry maps to ChainBinderOneA.INSTANCE.
 */
package app.collect;

public abstract class AbstractBatchBase {
}
