/*
 * Builds a nine-level nested chain over Protobuf.class once, at class initialization, and exposes
 * a shared binder through INSTANCE. Its bind method throws on every path, so callers never get a
 * normal return from it, whatever value or context they pass.
 */
package app.collect;

import encoding.ChainBinder;
import encoding.ChainTarget;

public final class NonuplRegistrar implements ChainBinder {
    /**
     * Assigned before the static block below runs, because Java executes static initializers in
     * the order they appear in the class.
     */
    public static final NonuplRegistrar INSTANCE = new NonuplRegistrar();

    static {
        // Arguments are evaluated innermost first: ProtobufImpl(1) is made and attached to
        // Protobuf.class, then index steps 2 through 9 each wrap the chain and are attached again.
        // That gives nine attach calls and eight index calls, and finish receives the outermost
        // result after everything else has run.
        unnamed.ChainUtil.finish(
                unnamed.ChainUtil.attach(Protobuf.class,
                        unnamed.ChainUtil.index(9,
                                unnamed.ChainUtil.attach(Protobuf.class,
                                        unnamed.ChainUtil.index(8,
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
                                                                                                                                                        new ProtobufImpl(1)))))))))))))))))));
    }

    @Override
    public final void bind(Object value, Object context) {
        // Only a null value takes this branch; every other value falls through to the final throw.
        if (value == null) {
            // The cast throws ClassCastException when context is a non-null object of another
            // type; a null context passes it.
            ChainTarget target = (ChainTarget) context;
            // Throwing a null reference makes Java raise NullPointerException at this point.
            throw null;
        }
        // Reached for any non-null value, regardless of the context argument.
        throw new ClassCastException();
    }
}
