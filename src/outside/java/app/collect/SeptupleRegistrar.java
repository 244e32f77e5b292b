/*
 * Builds a seven-level nested chain over Protobuf.class once, at class initialization, and exposes
 * a shared binder through INSTANCE whose bind never completes normally, whatever it is given.
 */
package app.collect;

import encoding.ChainBinder;
import encoding.ChainTarget;

public final class SeptupleRegistrar implements ChainBinder {
    /**
     * Assigned before the static block below runs, because Java executes static initializers in
     * textual order.
     */
    public static final SeptupleRegistrar INSTANCE = new SeptupleRegistrar();

    static {
        // Arguments are evaluated innermost first: ProtobufImpl(1) is made and attached, then
        // index steps 2, 3, 4, 5, 6 and 7 each wrap the chain and are attached, so finish receives
        // the result of seven attach calls and six index calls.
        unnamed.ChainUtil.finish(
                unnamed.ChainUtil.attach(Protobuf.class,
                        unnamed.ChainUtil.index(7,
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
                                                                                                                        new ProtobufImpl(1)))))))))))))));
    }

    /**
     * Both branches throw, so no caller gets a normal return.
     */
    @Override
    public final void bind(Object value, Object context) {
        // With a null value the context cast to ChainTarget throws ClassCastException for another
        // type, then throw null raises NullPointerException; a non-null value skips this branch
        // and gets ClassCastException.
        if (value == null) {
            ChainTarget target = (ChainTarget) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
