/*
 * Serializes a LogEvent by writing its seven fields to a ChainTarget, each under a FieldDescriptor
 * built once in the class initializer. Every descriptor carries a field name and a Protobuf tag
 * from 1 to 7, wrapped through ChainUtil.mapOf and NetworkKeys.properties. The encode method casts
 * its arguments and adds the fields in tag order, sharing the static descriptors across all calls.
 */
package app.proto;

import common.NetworkKeys;
import encoding.ChainBinder;
import encoding.ChainTarget;
import encoding.FieldDescriptor;
import unnamed.ChainUtil;

import java.io.IOException;

public final class LogEventEncoder
        implements ChainBinder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldDescriptor durationMsDescriptor;
    public static final FieldDescriptor imageSourceDescriptor;
    public static final FieldDescriptor imageFormatDescriptor;
    public static final FieldDescriptor imageByteSizeDescriptor;
    public static final FieldDescriptor imageWidthDescriptor;
    public static final FieldDescriptor imageHeightDescriptor;
    public static final FieldDescriptor rotationDegreesDescriptor;

    static {
        // Tags follow declaration order, so durationMs is 1 and rotationDegrees is 7; changing a
        // number changes which tag a field is written under.
        durationMsDescriptor = new FieldDescriptor("durationMs",
            NetworkKeys.properties(ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(1))));
        imageSourceDescriptor = new FieldDescriptor("imageSource",
            NetworkKeys.properties(ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(2))));
        imageFormatDescriptor = new FieldDescriptor("imageFormat",
            NetworkKeys.properties(ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(3))));
        imageByteSizeDescriptor = new FieldDescriptor("imageByteSize",
            NetworkKeys.properties(ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(4))));
        imageWidthDescriptor = new FieldDescriptor("imageWidth",
            NetworkKeys.properties(ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(5))));
        imageHeightDescriptor = new FieldDescriptor("imageHeight",
            NetworkKeys.properties(ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(6))));
        rotationDegreesDescriptor = new FieldDescriptor("rotationDegrees",
            NetworkKeys.properties(ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(7))));
    }

    @Override
    public final void encode(Object event, final Object target) throws IOException {
        // An event that is not a LogEvent or a target that is not a ChainTarget throws
        // ClassCastException before any field is added.
        final LogEvent evt = (LogEvent) event;
        final ChainTarget chainTarget = (ChainTarget) target;
        // Fields are added in ascending tag order, and an IOException from any add stops the
        // remaining adds.
        chainTarget.add(durationMsDescriptor, evt.durationMs);
        chainTarget.add(imageSourceDescriptor, evt.imageSource);
        chainTarget.add(imageFormatDescriptor, evt.imageFormat);
        chainTarget.add(imageByteSizeDescriptor, evt.imageByteSize);
        chainTarget.add(imageWidthDescriptor, evt.imageWidth);
        chainTarget.add(imageHeightDescriptor, evt.imageHeight);
        chainTarget.add(rotationDegreesDescriptor, evt.rotationDegrees);
    }
}
