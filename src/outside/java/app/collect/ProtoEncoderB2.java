package app.collect;

import unnamed.ChainUtil;
import encoder.ChainBinder;
import encoder.ChainTarget;

/**
 * Singleton binder with a two-level chain binding for Protobuf. Its encode method never returns
 * normally.
 */
public final class ProtoEncoderB2
        implements ChainBinder
{
  public static final ProtoEncoderB2 INSTANCE = new ProtoEncoderB2();

  static
  { // A single nest of depth 2 around a ProtobufImpl with tag 1.
    ChainUtil.register
            (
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
            );
  }

  /**
   * Always throws. A null value gives ClassCastException or NullPointerException, depending on the
   * context's type. A non-null value gives ClassCastException.
   */
  @Override
  public final
  void encode(Object value, Object context)
  { if (value == null)
    { // the context is only type-checked; encoding always fails here
      ChainTarget target = (ChainTarget)context;
      throw null;
    }
    throw new ClassCastException();
  }
}
