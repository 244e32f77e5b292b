/*
 * Declares an empty abstract type that EncoderConfigRegistry maps to ChainBinderFourA.INSTANCE.
 */
package app.collect;

public abstract class AbstractTokenBase {
}
