/*
 * Declares an empty abstract type that EncoderConfigRegistry maps to ChainBinderFourB.INSTANCE.
 */
package app.collect;

public abstract class AbstractBoxBase {
}
