/*
 * Holds one stateless ChainBinder instance. Its class initializer builds a HashMap for tag 1,
 * folds tags 2 through 5 into it one ChainUtil.chain call at a time and passes the result to
 * ChainUtil.finish. Its encode method throws on every call.
 */
package app.proto;

import encoding.ChainBinder;
import encoding.ChainTarget;
import unnamed.ChainUtil;

import java.util.HashMap;

public final class DescriptorChain5B
        implements ChainBinder {
    public static final DescriptorChain5B INSTANCE = new DescriptorChain5B();

    static {
        HashMap hashMap = ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(1));
        // Each step takes the map from the step before, so the tags are folded in ascending order
        // and tag 5 wraps all earlier ones.
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(2, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(3, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(4, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(5, hashMap));
        ChainUtil.finish(hashMap);
    }

    @Override
    public final void encode(Object task, Object target) {
        // Never encodes: fails on every input.
        if (task == null) {
            // A null task fails here if the target is not a ChainTarget; otherwise throwing null
            // raises NullPointerException.
            final ChainTarget chainTarget = (ChainTarget) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
