/*
 * Holds one stateless ChainBinder instance. Its class initializer builds a HashMap for tag 1,
 * folds tags 2 and 3 into it through ChainUtil.chain and passes the result to ChainUtil.finish.
 * Its encode method throws on every call.
 */
package app.proto;

import encoding.ChainBinder;
import encoding.ChainTarget;
import unnamed.ChainUtil;

import java.util.HashMap;

public final class DescriptorChain3H
        implements ChainBinder {
    public static final DescriptorChain3H INSTANCE = new DescriptorChain3H();

    static {
        HashMap hashMap = ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(1));
        // Each step takes the map from the step before, so tag 3 wraps the tag-2 result.
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(2, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(3, hashMap));
        ChainUtil.finish(hashMap);
    }

    @Override
    public final void encode(Object task, Object target) {
        // Never encodes: fails on every input.
        if (task == null) {
            final ChainTarget chainTarget = (ChainTarget) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
