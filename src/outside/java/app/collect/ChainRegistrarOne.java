/*
 * Builds a four-level nested chain over Protobuf.class once, at class initialization, and exposes
 * a shared binder whose bind never returns normally.
 */
package app.collect;

import encoding.ChainBinder;
import encoding.ChainTarget;

public final class ChainRegistrarOne implements ChainBinder {
    public static final ChainRegistrarOne INSTANCE = new ChainRegistrarOne();

    static {
        // Java evaluates arguments innermost first, so ProtobufImpl(1) is attached, then indices
        // 2, 3 and 4 each wrap it and are attached, and finish runs last.
        unnamed.ChainUtil.finish(
                unnamed.ChainUtil.attach(Protobuf.class,
                        unnamed.ChainUtil.index(4,
                                unnamed.ChainUtil.attach(Protobuf.class,
                                        unnamed.ChainUtil.index(3,
                                                unnamed.ChainUtil.attach(Protobuf.class,
                                                        unnamed.ChainUtil.index(2,
                                                                unnamed.ChainUtil.attach(Protobuf.class,
                                                                        new ProtobufImpl(1)))))))));
    }

    /**
     * A null value casts context to ChainTarget, then throw null raises NullPointerException; any
     * other value raises ClassCastException.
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
