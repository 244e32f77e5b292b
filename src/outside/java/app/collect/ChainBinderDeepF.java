package app.collect;

import encoders.ChainBinder;
import encoders.ChainTarget;
import unnamed.Descriptors;

/**
 * Same depth-three chain as the other Deep binders, built once when the class loads.
 */
public final class ChainBinderDeepF implements ChainBinder {
  public static final ChainBinderDeepF INSTANCE = new ChainBinderDeepF();

  static {
    Descriptors.build(Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(3, Descriptors.mapOf(Protobuf.class, Descriptors.tagged(2, Descriptors.mapOf(Protobuf.class, new ProtobufImpl(1)))))));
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
