package app.collect;

import encoders.ChainBinder;
import encoders.ChainTarget;
import unnamed.Descriptors;

/**
 * Chain of depth five: tags 5 down to 2 wrap ProtobufImpl(1), built once when the class loads.
 */
public final class ChainBinderFourB implements ChainBinder {
  public static final ChainBinderFourB INSTANCE = new ChainBinderFourB();

  static {
    Class<Protobuf> tagClass1 = Protobuf.class;
    Class<Protobuf> tagClass2 = Protobuf.class;
    Class<Protobuf> tagClass3 = Protobuf.class;
    Class<Protobuf> tagClass4 = Protobuf.class;
    // The outermost tag is 5; each level is a map keyed by Protobuf.class that holds the next
    // level.
    Descriptors.build(Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(5,
        Descriptors.mapOf(tagClass4,
        Descriptors.tagged(4,
        Descriptors.mapOf(tagClass3, Descriptors.tagged(3, Descriptors.mapOf(tagClass2, Descriptors.tagged(2, Descriptors.mapOf(tagClass1, new ProtobufImpl(1)))))))))));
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
