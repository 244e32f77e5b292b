package app.collect;

import encoders.ChainBinder;
import encoders.ChainTarget;
import unnamed.Descriptors;

/**
 * Chain of depth four: tags 4, 3 and 2 wrap ProtobufImpl(1), built once when the class loads.
 */
public final class ChainBinderThreeB implements ChainBinder {
  public static final ChainBinderThreeB INSTANCE = new ChainBinderThreeB();

  static {
    // The outermost tag is 4; each level is a map keyed by Protobuf.class that holds the next
    // level.
    Descriptors.build(Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(4,
        Descriptors.mapOf(Protobuf.class, Descriptors.tagged(3, Descriptors.mapOf(Protobuf.class, Descriptors.tagged(2, Descriptors.mapOf(Protobuf.class, new ProtobufImpl(1)))))))));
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
