package app.collect;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import unnamed.DescriptorHelper;

/**
 * Singleton encoder with only the untagged base node 1, registered for SaddleRecord.
 */
public final class PlainTagBEncoder implements ValueEncoder {
    public static final PlainTagBEncoder INSTANCE = new PlainTagBEncoder();

    @Override
    public final void encode(Object value, Object context) {
        // A null value throws NullPointerException; otherwise ClassCastException.
        if (value == null) {
            EncoderContext target = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        DescriptorHelper.toDescriptor(DescriptorHelper.mapOf(Protobuf.class, new ProtobufImpl(1)));
    }
}
