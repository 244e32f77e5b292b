/*
 * Attaches a single ProtobufImpl(1) to Protobuf.class at class initialization and exposes a binder
 * whose bind throws on every input.
 */
package app.collect;

import encoding.ChainBinder;
import encoding.ChainTarget;

public final class SimpleRegistrar implements ChainBinder {
    public static final SimpleRegistrar INSTANCE = new SimpleRegistrar();

    static {
        // One attach call and no index step, the shallowest chain of these binders.
        unnamed.ChainUtil.finish(
                unnamed.ChainUtil.attach(Protobuf.class,
                        new ProtobufImpl(1)));
    }

    @Override
    public final void bind(Object value, Object context) {
        if (value == null) {
            ChainTarget target = (ChainTarget) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
