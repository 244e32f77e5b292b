/*
 * Exposes one shared ChainBinder instance. Its class initializer builds a nested chain once, and
 * its bind method never completes normally.
 */
package app.proto;

import chain.ChainBinder;
import chain.ChainTarget;
import unnamed.ChainUtil;

public final class SextupleWrappedRegistrar implements ChainBinder {
    public static final SextupleWrappedRegistrar INSTANCE = new SextupleWrappedRegistrar();

    // The built chain is not kept.
    static {
        // The chain is built inside out. The innermost link pairs Protobuf with a
        // ProtobufAnnotation of 1, each enclosing level wraps the previous one with nest using 2
        // through 6 from inner to outer, and finish is applied to the outermost link.
        ChainUtil.finish(
            ChainUtil.link(Protobuf.class,
                ChainUtil.nest(6,
                    ChainUtil.link(Protobuf.class,
                        ChainUtil.nest(5,
                            ChainUtil.link(Protobuf.class,
                                ChainUtil.nest(4,
                                    ChainUtil.link(Protobuf.class,
                                        ChainUtil.nest(3,
                                            ChainUtil.link(Protobuf.class,
                                                ChainUtil.nest(2,
                                                    ChainUtil.link(Protobuf.class, new ProtobufAnnotation(1))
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

    @Override
    public final void bind(Object key, Object value) {
        // No value is accepted: null fails with an NPE, anything else with a ClassCastException.
        if (key == null) {
            // With a null key, a value that is not a ChainTarget fails this cast with
            // ClassCastException, while a null or ChainTarget value reaches throw null, which
            // raises NullPointerException.
            final ChainTarget target = (ChainTarget) value;
            throw null;
        }
        // Any non-null key ends here whatever the value.
        throw new ClassCastException();
    }
}
