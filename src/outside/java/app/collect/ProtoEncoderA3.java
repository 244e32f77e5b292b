/*
 * Builds a binding nested several levels deep and keyed by Protobuf.class at every level while the
 * class initializes, hands it to ChainUtil.register, and exposes INSTANCE as a ChainBinder with no
 * instance state. The registration runs once, on first initialization such as the first read of
 * INSTANCE. encode never reads the registration back and branches only on whether value is null.
 */
package app.collect;

import unnamed.ChainUtil;
import encoder.ChainBinder;
import encoder.ChainTarget;

/**
 * Singleton binder with a four-level chain binding for Protobuf. Its encode method never returns
 * normally.
 */
public final class ProtoEncoderA3
  implements ChainBinder
{
  /**
   * Static initializers run in textual order, so INSTANCE is already assigned when the block below
   * calls register.
   */
  public static final ProtoEncoderA3 INSTANCE = new ProtoEncoderA3();

  /**
   * Arguments are evaluated before each call, so the work runs innermost first: new
   * ProtobufImpl(1), bind, nest(2), bind, nest(3), bind, nest(4), bind, then register, which is
   * four bind and three nest calls in all. If any of them throws, initialization fails with
   * ExceptionInInitializerError, and later uses of the class get NoClassDefFoundError. The central
   * ProtobufImpl equals the tag-1 values built by the other ProtoEncoder classes, because
   * ProtobufImpl.equals compares only tag.
   */
  static
  { // Nest depths run 4, 3, 2 from the outside in, with a ProtobufImpl of tag 1 at the centre. Adding
    // a level means adding one to every outer depth.
    ChainUtil.register
            (
                    ChainUtil.bind
                            (
                                    Protobuf.class,
                                    ChainUtil.nest
                                            (
                                                    4,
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
                                            )
                            )
            );
  }

  /**
   * Traced: encode(null, null) passes the cast and reaches throw null; encode(null, new Object())
   * fails at the cast with ClassCastException; encode(7, anything) skips the block and throws
   * ClassCastException without touching the context.
   */
  @Override
  public final void encode(Object value, Object context)
  { if (value == null)
    { // the context is only type-checked; encoding always fails here
      ChainTarget target = (ChainTarget)context;
      // throw null raises a NullPointerException, so this is the outcome for a null value with a
      // null or ChainTarget context.
      throw null;
    }
    throw new ClassCastException();
  }
}
