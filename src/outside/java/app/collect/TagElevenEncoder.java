/*
 * Stateless singleton ValueEncoder that EncoderConfigRegistry registers for SandRecord; loading
 * the class builds its deeply nested Protobuf descriptor map once.
 */
package app.collect;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import java.util.Collections;
import java.util.HashMap;
import unnamed.DescriptorHelper;

public final class TagElevenEncoder implements ValueEncoder {
    public static final TagElevenEncoder INSTANCE = new TagElevenEncoder();

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext target = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // ProtobufImpl(1) is innermost, and withTag layers run from 2 up to 11 outermost. That is
        // ten layers, each inside a Protobuf.class-keyed mapOf, for eleven mapOf calls in all.
        HashMap map = DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(11, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(10, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(9, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(8, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(7, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(6, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(5, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(4, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(3, DescriptorHelper.mapOf(Protobuf.class, DescriptorHelper.withTag(2, DescriptorHelper.mapOf(Protobuf.class, new ProtobufImpl(1))))))))))))))))))))));
        // Copies the map into a new HashMap and wraps the copy read-only.
        Collections.unmodifiableMap(new HashMap<>(map));
    }
}
