/*
 * Declares an empty abstract type that EncoderConfigRegistry maps to TagTwoEncoder.INSTANCE.
 */
package app.collect;

public abstract class AbstractLineBase {
}
