package app.collect;

import encoders.ChainBinder;
import encoders.ChainTarget;
import unnamed.Descriptors;

/**
 * The chain here has depth two: tag 2 wraps ProtobufImpl(1).
 */
public final class ChainBinderShallowA implements ChainBinder {
  public static final ChainBinderShallowA INSTANCE = new ChainBinderShallowA();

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
