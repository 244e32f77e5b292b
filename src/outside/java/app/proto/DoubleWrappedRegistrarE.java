package app.proto;

import chain.ChainBinder;
import chain.ChainTarget;
import unnamed.ChainUtil;

/**
 * No instance fields, so the one INSTANCE can serve every caller.
 */
public final class DoubleWrappedRegistrarE implements ChainBinder {
    public static final DoubleWrappedRegistrarE INSTANCE = new DoubleWrappedRegistrarE();

    // The built chain is not kept.
    static {
        // Runs once, after INSTANCE is assigned. Nest levels drop by one going inward, 3 then 2,
        // down to ProtobufAnnotation(1).
        ChainUtil.finish(
            ChainUtil.link(Protobuf.class,
                ChainUtil.nest(3,
                    ChainUtil.link(Protobuf.class,
                        ChainUtil.nest(2,
                            ChainUtil.link(Protobuf.class, new ProtobufAnnotation(1))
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
            final ChainTarget target = (ChainTarget) value;
            throw null;
        }
        throw new ClassCastException();
    }
}
