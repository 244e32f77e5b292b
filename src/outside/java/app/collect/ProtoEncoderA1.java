package app.collect;

import unnamed.ChainUtil;
import encoder.ChainBinder;
import encoder.ChainTarget;

/**
 * Singleton binder whose class initializer registers one nested chain binding for Protobuf. Its
 * encode method never returns normally.
 */
public final class ProtoEncoderA1
  implements ChainBinder
{
  /**
   * The only instance; the class has no declared constructor, so callers share this one.
   */
  public static final ProtoEncoderA1 INSTANCE = new ProtoEncoderA1();

  static
  { // Registers a binding three levels deep. The outer nest has depth 3, the middle has depth 2,
    // and the innermost bind holds a ProtobufImpl with tag 1. Depths count down by one per level.
    ChainUtil.register
            (
                ChainUtil.bind
                        (
                                Protobuf.class,
                                ChainUtil.nest
                                        (
                                                3,
                                                ChainUtil.bind
                                                        (
                                                                Protobuf.class,
                                                                ChainUtil.nest
                                                                        (
                                                                                2,
                                                                                ChainUtil.bind
                                                                                        (
                                                                                                Protobuf.class,
                                                                                                new ProtobufImpl
                                                                                                        (
                                                                                                                1
                                                                                                        )
                                                                                        )
                                                                        )
                                                        )
                                        )
                        )
            );
  }

  /**
   * Always throws. A null value gives ClassCastException if the context is not a ChainTarget,
   * otherwise NullPointerException. Any non-null value gives ClassCastException.
   */
  @Override
  public final void encode
          ( Object value,
            Object context )
  { if (value == null)
    { // the context is only type-checked; encoding always fails here
      ChainTarget target = (ChainTarget)context;
      throw null;
    }
    throw new ClassCastException();
  }
}
