package app.collect;

import java.util.Collections;
import java.util.HashMap;

import encoders.ChainBinder;
import encoders.ChainTarget;
import unnamed.Descriptors;

/**
 * Chain of depth eleven: tags 11 down to 2 wrap ProtobufImpl(1). The map is copied rather than
 * passed to Descriptors.build.
 */
public final class ChainBinderElevenA implements ChainBinder {
  public static final ChainBinderElevenA INSTANCE = new ChainBinderElevenA();

  static {
    // The outermost tag is 11 and the innermost value is ProtobufImpl(1); each level is a map
    // keyed by Protobuf.class.
    HashMap map = Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(11,
        Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(10,
        Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(9,
        Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(8,
        Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(7,
        Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(6,
        Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(5,
        Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(4,
        Descriptors.mapOf(Protobuf.class, Descriptors.tagged(3, Descriptors.mapOf(Protobuf.class, Descriptors.tagged(2, Descriptors.mapOf(Protobuf.class, new ProtobufImpl(1))))))))))))))))))))));
    // The unmodifiable copy is not stored anywhere, so this class keeps no reference to the map.
    Collections.unmodifiableMap(new HashMap<>(map));
  }

  // No value can be encoded: null ends in a NullPointerException, anything else in a ClassCastException.
  @Override
  public final void bind(Object node, Object receiver) {
    // Null still casts the receiver first, so a receiver of the wrong type fails with
    // ClassCastException.
    if (node == null) {
      ChainTarget target = (ChainTarget) receiver;
      throw null;
    }
    throw new ClassCastException();
  }
}
