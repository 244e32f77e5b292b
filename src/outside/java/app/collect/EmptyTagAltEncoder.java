/*
 * Stateless singleton ValueEncoder that EncoderConfigRegistry registers for AbstractShapeBase;
 * loading the class builds its Protobuf descriptor once.
 */
package app.collect;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import unnamed.DescriptorHelper;

public final class EmptyTagAltEncoder implements ValueEncoder {
    public static final EmptyTagAltEncoder INSTANCE = new EmptyTagAltEncoder();

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext target = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Wraps ProtobufImpl(1) in one Protobuf.class-keyed mapOf, with no withTag layer, and
        // hands it to toDescriptor.
        DescriptorHelper.toDescriptor(DescriptorHelper.mapOf(Protobuf.class, new ProtobufImpl(1)));
    }
}
