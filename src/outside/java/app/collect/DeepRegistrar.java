/*
 * Builds a five-level nested chain over Protobuf.class once, at class initialization, and exposes
 * a shared binder whose bind never returns normally.
 */
package app.collect;

import encoding.ChainBinder;
import encoding.ChainTarget;

public final class DeepRegistrar implements ChainBinder {
    public static final DeepRegistrar INSTANCE = new DeepRegistrar();

    static {
        // Evaluated innermost first: ProtobufImpl(1) is attached, then index steps 2 through 5
        // each wrap the chain and are attached, giving five attach calls and four index calls,
        // with finish last.
        unnamed.ChainUtil.finish(
                unnamed.ChainUtil.attach(Protobuf.class,
                        unnamed.ChainUtil.index(5,
                                unnamed.ChainUtil.attach(Protobuf.class,
                                        unnamed.ChainUtil.index(4,
                                                unnamed.ChainUtil.attach(Protobuf.class,
                                                        unnamed.ChainUtil.index(3,
                                                                unnamed.ChainUtil.attach(Protobuf.class,
                                                                        unnamed.ChainUtil.index(2,
                                                                                unnamed.ChainUtil.attach(Protobuf.class,
                                                                                        new ProtobufImpl(1)))))))))));
    }

    /**
     * A null value casts context to ChainTarget, throwing ClassCastException for another type,
     * then throw null raises NullPointerException; a non-null value raises ClassCastException.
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
