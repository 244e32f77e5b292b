/*
 * Builds a two-level nested chain over Protobuf.class once, at class initialization, and exposes a
 * shared binder whose bind throws on every call.
 */
package app.collect;

import encoding.ChainBinder;
import encoding.ChainTarget;

public final class ShallowRegistrarSeven implements ChainBinder {
    public static final ShallowRegistrarSeven INSTANCE = new ShallowRegistrarSeven();

    static {
        // Two attach calls around one index step of 2, with ProtobufImpl(1) built first and finish
        // called last.
        unnamed.ChainUtil.finish(
                unnamed.ChainUtil.attach(Protobuf.class,
                        unnamed.ChainUtil.index(2,
                                unnamed.ChainUtil.attach(Protobuf.class,
                                        new ProtobufImpl(1)))));
    }

    /**
     * Null value: cast context to ChainTarget, then NullPointerException; otherwise
     * ClassCastException.
     */
    @Override
    public final void bind(Object value, Object context) {
        if (value == null) {
            ChainTarget target = (ChainTarget) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
