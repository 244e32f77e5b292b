/*
 * Builds a six-level nested chain over Protobuf.class once, at class initialization, and exposes a
 * shared binder through INSTANCE whose bind never completes normally.
 */
package app.collect;

import encoding.ChainBinder;
import encoding.ChainTarget;

public final class QuintupleRegistrar implements ChainBinder {
    /**
     * Assigned before the static block runs, because static initializers execute in textual order.
     */
    public static final QuintupleRegistrar INSTANCE = new QuintupleRegistrar();

    static {
        // Evaluated innermost first: ProtobufImpl(1) is attached, then index steps 2 through 6
        // each wrap the chain and are attached, giving six attach calls and five index calls
        // before finish.
        unnamed.ChainUtil.finish(
                unnamed.ChainUtil.attach(Protobuf.class,
                        unnamed.ChainUtil.index(6,
                                unnamed.ChainUtil.attach(Protobuf.class,
                                        unnamed.ChainUtil.index(5,
                                                unnamed.ChainUtil.attach(Protobuf.class,
                                                        unnamed.ChainUtil.index(4,
                                                                unnamed.ChainUtil.attach(Protobuf.class,
                                                                        unnamed.ChainUtil.index(3,
                                                                                unnamed.ChainUtil.attach(Protobuf.class,
                                                                                        unnamed.ChainUtil.index(2,
                                                                                                unnamed.ChainUtil.attach(Protobuf.class,
                                                                                                        new ProtobufImpl(1)))))))))))));
    }

    /**
     * A null value casts context to ChainTarget, which fails for another type, then throw null
     * raises NullPointerException; a non-null value raises ClassCastException.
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
