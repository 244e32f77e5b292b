package app.collect;

import unnamed.ChainUtil;
import encoder.ChainBinder;
import encoder.ChainTarget;

/**
 * Singleton binder that binds Protobuf directly to a ProtobufImpl with tag 1, with no nesting.
 */
public final class ProtoEncoderC3
        implements ChainBinder
{
  public static final ProtoEncoderC3 INSTANCE = new ProtoEncoderC3();

  static
  { ChainUtil.register
            (
                    ChainUtil.bind
                            (
                                    Protobuf.class,
                                    new ProtobufImpl
                                            (
                                                    1
                                            )
                            )
            );
  }

  /**
   * Always throws. A null value gives ClassCastException or NullPointerException, depending on the
   * context's type. A non-null value gives ClassCastException.
   */
  @Override
  public final void encode(Object value, Object context)
  { if (value == null)
    { // the context is only type-checked; encoding always fails here
      ChainTarget target = (ChainTarget)context;
      throw null;
    }
    throw new ClassCastException();
  }
}
