package app.collect;

import encoders.ChainBinder;
import encoders.ChainTarget;
import unnamed.Descriptors;

/**
 * Depth-two chain, tag 2 around ProtobufImpl(1), built once when the class loads.
 */
public final class ChainBinderOneA implements ChainBinder {
  public static final ChainBinderOneA INSTANCE = new ChainBinderOneA();

  static {
    Descriptors.build(Descriptors.mapOf(Protobuf.class, Descriptors.tagged(2, Descriptors.mapOf(Protobuf.class, new ProtobufImpl(1)))));
  }

  // No value can be encoded: null ends in a NullPointerException, anything else in a ClassCastException.
  @Override
  public final void bind(Object node, Object receiver) {
    // A receiver that is not a ChainTarget makes even a null node fail with ClassCastException.
    if (node == null) {
      ChainTarget target = (ChainTarget) receiver;
      throw null;
    }
    throw new ClassCastException();
  }
}
