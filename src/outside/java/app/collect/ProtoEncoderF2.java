/*
 * Builds a chain of ChainUtil.bind calls during class initialization, each keyed by Protobuf.class
 * and separated by ChainUtil.nest, and passes the outermost one to ChainUtil.register. INSTANCE is
 * offered as a ChainBinder holding no instance state. The registration runs once, on first
 * initialization such as the first read of INSTANCE. encode never consults it and branches only on
 * whether value is null.
 */
package app.collect;

import unnamed.ChainUtil;
import encoder.ChainBinder;
import encoder.ChainTarget;

/**
 * Singleton binder with a five-level chain binding for Protobuf. Its encode method never returns
 * normally.
 */
public final class ProtoEncoderF2
  implements ChainBinder
{
  /**
   * Static initializers run in textual order, so INSTANCE is non-null when register is called
   * below. The JVM runs class initialization under a lock, so concurrent first uses see the block
   * run once.
   */
  public static final ProtoEncoderF2 INSTANCE = new ProtoEncoderF2();

  /**
   * If any ChainUtil call here throws, initialization fails with ExceptionInInitializerError, and
   * later uses of the class get NoClassDefFoundError. The central ProtobufImpl equals the tag-1
   * values built by the other ProtoEncoder classes, because ProtobufImpl.equals compares only tag.
   */
  static
  { // Nest depths run 5, 4, 3, 2 from the outside in, around a ProtobufImpl with tag 1.
    // Arguments are evaluated before each call, so the work runs innermost first: new
    // ProtobufImpl(1), bind, nest(2), bind, nest(3), bind, nest(4), bind, nest(5), bind, then
    // register. That is five bind calls and four nest calls; the outermost depth matches the bind
    // count, and the innermost bind wraps the ProtobufImpl directly, so no depth-1 nest appears.
    ChainUtil.register
            (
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
            );
  }

  /**
   * The null test comes first, so the context is looked at only when value is null. Traced:
   * encode(null, null) reaches throw null; encode(null, new Object()) fails at the cast; encode(7,
   * anything) throws ClassCastException below.
   */
  @Override
  public final void encode( Object value, Object context )
  { if (value == null)
    { // the context is only type-checked; encoding always fails here
      // A null context passes this cast, since casting null to any reference type succeeds; only a
      // non-null object that is not a ChainTarget fails here.
      ChainTarget target = (ChainTarget)context;
      // throw null raises NullPointerException with no message.
      throw null;
    }
    // Every non-null value arrives here whatever its type, and the context is never examined on
    // this path.
    throw new ClassCastException();
  }
}
