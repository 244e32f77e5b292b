/*
 * Declares an empty abstract type that EncoderConfigRegistry maps to EmptyTagAltEncoder.INSTANCE.
 */
package app.collect;

public abstract class AbstractShapeBase {
}
