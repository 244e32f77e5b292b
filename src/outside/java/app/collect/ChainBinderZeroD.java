package app.collect;

import encoders.ChainBinder;
import encoders.ChainTarget;
import unnamed.Descriptors;

/**
 * The chain has a single level: ProtobufImpl(1) stored directly under Protobuf.class.
 */
public final class ChainBinderZeroD implements ChainBinder {
  public static final ChainBinderZeroD INSTANCE = new ChainBinderZeroD();

  static {
    Descriptors.build(Descriptors.mapOf(Protobuf.class, new ProtobufImpl(1)));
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
