/*
 * Holds one stateless ChainBinder instance. Its class initializer builds a HashMap keyed by
 * Protobuf.class through ChainUtil for tags 1 through 10 and hands the result to ChainUtil.finish.
 * Its encode method writes nothing and throws on every call.
 */
package app.proto;

import encoding.ChainBinder;
import encoding.ChainTarget;
import unnamed.ChainUtil;

import java.util.HashMap;

public final class DescriptorChain10
        implements ChainBinder {
    public static final DescriptorChain10 INSTANCE = new DescriptorChain10();

    static {
        HashMap hashMap = ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(1));
        // Each step passes the map built so far into ChainUtil.chain with the next tag, so each
        // map depends on the one before it and the tags are folded in ascending order.
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(2, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(3, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(4, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(5, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(6, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(7, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(8, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(9, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(10, hashMap));
        ChainUtil.finish(hashMap);
    }

    @Override
    public final void encode(Object task, Object target) {
        // Never encodes: fails on every input.
        if (task == null) {
            // A null task with a target that is not a ChainTarget fails on this cast with
            // ClassCastException; otherwise throwing null raises NullPointerException.
            final ChainTarget chainTarget = (ChainTarget) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
