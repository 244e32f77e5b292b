package app.collect;

import encoding.EncoderContext;
import encoding.ValueEncoder;
import unnamed.DescriptorHelper;

/**
 * Singleton encoder with the same base-node-only descriptor as EmptyTagEncoder.
 */
public final class EmptyTagAltEncoder implements ValueEncoder {
    public static final EmptyTagAltEncoder INSTANCE = new EmptyTagAltEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null value throws NullPointerException; otherwise ClassCastException.
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        DescriptorHelper.toDescriptor(DescriptorHelper.mapOf(Protobuf.class, new ProtobufImpl(1)));
    }
}
