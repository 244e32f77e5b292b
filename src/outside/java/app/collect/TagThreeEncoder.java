/*
 * Stateless singleton ValueEncoder that EncoderConfigRegistry registers for AlderRecord; loading
 * the class builds its nested Protobuf descriptor once.
 */
package app.collect;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import unnamed.DescriptorHelper;

public final class TagThreeEncoder implements ValueEncoder {
    public static final TagThreeEncoder INSTANCE = new TagThreeEncoder();

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext target = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Nesting runs from ProtobufImpl(1) innermost through withTag 2 and then 3 outermost: two
        // withTag layers and three Protobuf.class-keyed mapOf calls.
        DescriptorHelper.toDescriptor(DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(3, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(2, DescriptorHelper.mapOf(Protobuf.class, new ProtobufImpl(1)))))));
    }
}
