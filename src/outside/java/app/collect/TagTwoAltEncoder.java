/*
 * Stateless singleton ValueEncoder that EncoderConfigRegistry registers for RidgeRecord; loading
 * the class builds its Protobuf descriptor once.
 */
package app.collect;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import unnamed.DescriptorHelper;

public final class TagTwoAltEncoder implements ValueEncoder {
    public static final TagTwoAltEncoder INSTANCE = new TagTwoAltEncoder();

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext target = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Wraps ProtobufImpl(1) in one withTag(2) layer, giving two Protobuf.class-keyed mapOf
        // calls.
        DescriptorHelper.toDescriptor(DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(2, DescriptorHelper.mapOf(Protobuf.class, new ProtobufImpl(1)))));
    }
}
