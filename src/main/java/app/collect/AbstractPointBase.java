/*
 * Declares an empty abstract type that EncoderConfigRegistry maps to
 * AbstractPointBaseEncoder.INSTANCE.
 */
package app.collect;

public abstract class AbstractPointBase {
}
