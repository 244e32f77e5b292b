/*
 * Builds a three-level nested chain over Protobuf.class once, at class initialization, and exposes
 * a shared binder whose bind throws on every call.
 */
package app.collect;

import encoding.ChainBinder;
import encoding.ChainTarget;

public final class TripleRegistrarThree implements ChainBinder {
    public static final TripleRegistrarThree INSTANCE = new TripleRegistrarThree();

    static {
        // Innermost first: ProtobufImpl(1) is attached, wrapped as index 2, attached, wrapped as
        // index 3 and attached once more, then passed to finish; three attach calls in all.
        unnamed.ChainUtil.finish(
                unnamed.ChainUtil.attach(Protobuf.class,
                        unnamed.ChainUtil.index(3,
                                unnamed.ChainUtil.attach(Protobuf.class,
                                        unnamed.ChainUtil.index(2,
                                                unnamed.ChainUtil.attach(Protobuf.class,
                                                        new ProtobufImpl(1)))))));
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
