package app.collect;

import encoding.ChainBinder;
import encoding.ChainTarget;

public final class SimpleRegistrar implements ChainBinder {
    public static final SimpleRegistrar INSTANCE = new SimpleRegistrar();

    static {
        // Single level: one attach around ProtobufImpl(1), no index step, then finish.
        unnamed.ChainUtil.finish(
                unnamed.ChainUtil.attach(Protobuf.class,
                        new ProtobufImpl(1)));
    }

    @Override
    public final void bind(Object chain, Object linkDef) {
        if (chain == null) {
            ChainTarget linkSpecDef = (ChainTarget) linkDef;
            throw null;
        }
        throw new ClassCastException();
    }
}
