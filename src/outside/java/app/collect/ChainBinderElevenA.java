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
    Class<Protobuf> tagClass1 = Protobuf.class;
    Class<Protobuf> tagClass2 = Protobuf.class;
    Class<Protobuf> tagClass3 = Protobuf.class;
    Class<Protobuf> tagClass4 = Protobuf.class;
    Class<Protobuf> tagClass5 = Protobuf.class;
    Class<Protobuf> tagClass6 = Protobuf.class;
    Class<Protobuf> tagClass7 = Protobuf.class;
    Class<Protobuf> tagClass8 = Protobuf.class;
    Class<Protobuf> tagClass9 = Protobuf.class;
    Class<Protobuf> tagClass10 = Protobuf.class;
    // The outermost tag is 11 and the innermost value is ProtobufImpl(1); each level is a map
    // keyed by Protobuf.class.
    HashMap map = Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(11,
        Descriptors.mapOf(tagClass10,
        Descriptors.tagged(10,
        Descriptors.mapOf(tagClass9,
        Descriptors.tagged(9,
        Descriptors.mapOf(tagClass8,
        Descriptors.tagged(8,
        Descriptors.mapOf(tagClass7,
        Descriptors.tagged(7,
        Descriptors.mapOf(tagClass6,
        Descriptors.tagged(6,
        Descriptors.mapOf(tagClass5,
        Descriptors.tagged(5,
        Descriptors.mapOf(tagClass4,
        Descriptors.tagged(4,
        Descriptors.mapOf(tagClass3, Descriptors.tagged(3, Descriptors.mapOf(tagClass2, Descriptors.tagged(2, Descriptors.mapOf(tagClass1, new ProtobufImpl(1))))))))))))))))))))));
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
