package app.proto;

import chain.ChainBinder;
import chain.ChainTarget;
import unnamed.ChainUtil;

/**
 * No instance fields, so the one INSTANCE can serve every caller.
 */
public final class PlainRegistrarB implements ChainBinder {
    public static final PlainRegistrarB INSTANCE = new PlainRegistrarB();

    // The built chain is not kept.
    static {
        // Runs once, at class initialization, after INSTANCE is assigned.
        ChainUtil.finish(
            ChainUtil.link(Protobuf.class, new ProtobufAnnotation(1))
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
