/*
 * Holds one stateless ChainBinder instance. Its class initializer builds a HashMap for tag 1,
 * folds tag 2 into it through ChainUtil.chain and passes the result to ChainUtil.finish. Its
 * encode method throws on every call.
 */
package app.proto;

import encoding.ChainBinder;
import encoding.ChainTarget;
import unnamed.ChainUtil;

import java.util.HashMap;

public final class DescriptorChain2B
        implements ChainBinder {
    public static final DescriptorChain2B INSTANCE = new DescriptorChain2B();

    static {
        HashMap hashMap = ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(1));
        // The tag-2 step takes the tag-1 map as its input.
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(2, hashMap));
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
