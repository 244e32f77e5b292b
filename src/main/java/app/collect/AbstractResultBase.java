/*
 * Declares an empty abstract type that EncoderConfigRegistry maps to ChainBinderShallowA.INSTANCE.
 */
package app.collect;

public abstract class AbstractResultBase {
}
