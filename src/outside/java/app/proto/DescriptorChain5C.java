/*
 * Holds one stateless ChainBinder instance. Its class initializer builds a HashMap starting at tag
 * 3 rather than 1, folds tags 4 and 5 into it through ChainUtil.chain and passes the result to
 * ChainUtil.finish. Its encode method throws on every call.
 */
package app.proto;

import encoding.ChainBinder;
import encoding.ChainTarget;
import unnamed.ChainUtil;

import java.util.HashMap;

public final class DescriptorChain5C
        implements ChainBinder {
    public static final DescriptorChain5C INSTANCE = new DescriptorChain5C();

    static {
        HashMap hashMap = ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(3));
        // The tag-4 step takes the tag-3 map as input, and tag 5 then wraps that result.
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(4, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(5, hashMap));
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
