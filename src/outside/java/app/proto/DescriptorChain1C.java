/*
 * Holds one stateless ChainBinder instance. Its class initializer builds a single HashMap for tag
 * 1 through ChainUtil.mapOf and passes it to ChainUtil.finish, and its encode method throws on
 * every call.
 */
package app.proto;

import encoding.ChainBinder;
import encoding.ChainTarget;
import unnamed.ChainUtil;

import java.util.HashMap;

public final class DescriptorChain1C
        implements ChainBinder {
    public static final DescriptorChain1C INSTANCE = new DescriptorChain1C();

    static {
        HashMap hashMap = ChainUtil.mapOf(Protobuf.class, new ProtobufAnnotation(1));
        ChainUtil.finish(hashMap);
    }

    @Override
    public final void encode(Object task, Object target) {
        // Never encodes: fails on every input.
        if (task == null) {
            final ChainTarget chainTarget = (ChainTarget) target;
            throw null;
        }
        // Reached for any non-null task, whatever the target.
        throw new ClassCastException();
    }
}
