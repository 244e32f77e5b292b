/*
 * Declares an empty abstract type that EncoderConfigRegistry maps to ChainBinderDeepI.INSTANCE.
 */
package app.collect;

public abstract class AbstractFrameBase {
}
