/*
 * Holds one stateless ChainBinder instance. Its class initializer builds a HashMap for tag 1,
 * folds tags 2 through 6 into it one ChainUtil.chain call at a time and passes the result to
 * ChainUtil.finish. Its encode method throws on every call.
 */
package app.proto;

import encoding.ChainBinder;
import encoding.ChainTarget;
import unnamed.ChainUtil;

import java.util.HashMap;

public final class LogTask
        implements ChainBinder {
    public static final LogTask INSTANCE = new LogTask();

    static {
        HashMap hashMap = ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(1));
        // Each step takes the map from the step before, so the tags are folded in ascending order
        // and tag 6 wraps all earlier ones.
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(2, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(3, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(4, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(5, hashMap));
        hashMap = ChainUtil.mapOf(Protobuf.class, ChainUtil.chain(6, hashMap));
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
