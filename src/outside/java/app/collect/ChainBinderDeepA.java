package app.collect;

import encoders.ChainBinder;
import encoders.ChainTarget;
import unnamed.Descriptors;

/**
 * Holds one descriptor chain of depth three, built once when the class loads; the shared INSTANCE
 * is the only object created here.
 */
public final class ChainBinderDeepA implements ChainBinder {
  public static final ChainBinderDeepA INSTANCE = new ChainBinderDeepA();

  static {
    // Nests tags 3, 2, then ProtobufImpl(1), each level keyed by Protobuf.class.
    Descriptors.build(Descriptors.mapOf(Protobuf.class,
        Descriptors.tagged(3, Descriptors.mapOf(Protobuf.class, Descriptors.tagged(2, Descriptors.mapOf(Protobuf.class, new ProtobufImpl(1)))))));
  }

  // No value can be encoded: null ends in a NullPointerException, anything else in a ClassCastException.
  @Override
  public final void bind(Object node, Object receiver) {
    // Null still casts the receiver first, so a receiver that is not a ChainTarget fails with
    // ClassCastException before the NullPointerException.
    if (node == null) {
      ChainTarget target = (ChainTarget) receiver;
      throw null;
    }
    throw new ClassCastException();
  }
}
