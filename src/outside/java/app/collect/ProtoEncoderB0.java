/*
 * Builds a seven-deep chain of ChainUtil.bind calls during class initialization, each keyed by
 * Protobuf.class and separated by ChainUtil.nest. It passes the outermost binding to
 * ChainUtil.register and offers INSTANCE as a ChainBinder that holds no instance state. Data moves
 * only at load time: the tag-1 ProtobufImpl is wrapped level by level until register receives the
 * whole chain. encode works apart from that chain, never consults it, and only branches on whether
 * value is null. The single ordering rule comes from Java: the static block runs once, on first
 * initialization, after INSTANCE is assigned.
 */
package app.collect;

import unnamed.ChainUtil;
import encoder.ChainBinder;
import encoder.ChainTarget;

/**
 * Singleton binder with a seven-level chain binding for Protobuf. Its encode method never returns
 * normally.
 */
public final class ProtoEncoderB0
  implements ChainBinder
{
  /**
   * Assigned first because static field initializers and static blocks run in textual order, so
   * INSTANCE is non-null by the time register is called. The JVM runs class initialization under a
   * lock, so threads racing to first use see the block run once and see INSTANCE fully set. If any
   * ChainUtil call below throws, initialization fails with ExceptionInInitializerError, and every
   * later use of ProtoEncoderB0 in the same class loader throws NoClassDefFoundError.
   */
  public static final ProtoEncoderB0 INSTANCE = new ProtoEncoderB0();

  /**
   * Arguments are evaluated before each call, so the work runs innermost first: new
   * ProtobufImpl(1), bind, nest(2), bind, nest(3), bind, nest(4), bind, nest(5), bind, nest(6),
   * bind, nest(7), bind, and finally register. That is seven bind and six nest calls. The
   * outermost depth equals the bind count, and the innermost bind wraps the ProtobufImpl directly,
   * so no depth-1 nest appears. Wrapping one more level outside would mean one more bind over a
   * nest of depth 8. The central ProtobufImpl equals the tag-1 values built by the other
   * ProtoEncoder classes, because ProtobufImpl.equals compares only tag.
   */
  static
  { // Nest depths run 7, 6, 5, 4, 3, 2 from the outside in, with a ProtobufImpl of tag 1 innermost.
    // Each level's depth is one more than the level it wraps, so a new inner level shifts every
    // outer depth up by one.
    ChainUtil.register
            (
                    ChainUtil.bind
                            (
                                    Protobuf.class,
                                    ChainUtil.nest
                                            (
                                                    7,
                                                    ChainUtil.bind
                                                            (
                                                                    Protobuf.class,
                                                                    ChainUtil.nest
                                                                            (
                                                                                    6,
                                                                                    ChainUtil.bind
                                                                                            (
                                                                                                    Protobuf.class,
                                                                                                    ChainUtil.nest
                                                                                                            (
                                                                                                                    5,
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
                                                                                                            )
                                                                                            )
                                                                            )
                                                            )
                                            )
                            )
            );
  }

  /**
   * The null test comes first, so the context is inspected only when value is null. Traced:
   * encode(null, null) casts null successfully and reaches throw null; encode(null, new Object())
   * throws ClassCastException at the cast; encode(5, anything) skips the block and throws
   * ClassCastException below. Nothing is written to the context on any path.
   */
  @Override
  public final void encode
          ( Object value,
            Object context )
  { if (value == null)
    { // the context is only type-checked; encoding always fails here
      // A null context passes this cast, because casting null to any reference type succeeds; only
      // a non-null object that is not a ChainTarget fails here.
      ChainTarget target = (ChainTarget)context;
      // throw null raises a NullPointerException with no message, so callers that catch only
      // ClassCastException will not catch this path.
      throw null;
    }
    // Reached for every non-null value regardless of its type or of the context, which is never
    // examined on this path; the exception carries no message.
    throw new ClassCastException();
  }
}
