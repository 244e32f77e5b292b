/*
 * Stateless singleton ValueEncoder that EncoderConfigRegistry registers for ReedRecord; loading
 * the class builds its nested Protobuf descriptor once.
 */
package app.collect;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import unnamed.DescriptorHelper;

public final class TagFiveEncoder implements ValueEncoder {
    public static final TagFiveEncoder INSTANCE = new TagFiveEncoder();

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext target = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Nesting runs from ProtobufImpl(1) innermost through withTag 2, 3, 4 and 5 outermost:
        // four withTag layers and five mapOf calls, each keyed by Protobuf.class.
        DescriptorHelper.toDescriptor(DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(5, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(4, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(3, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(2, DescriptorHelper.mapOf(Protobuf.class, new ProtobufImpl(1)))))))))));
    }
}
