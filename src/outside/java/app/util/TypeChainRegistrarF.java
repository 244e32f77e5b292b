/*
 * When the class initializes, registers one nested ChainType chain that ends in DisplayCount(1),
 * and it exposes a singleton whose bind always throws.
 */
package app.util;

import unnamed.ChainUtil;

public final class TypeChainRegistrarF implements chain.ChainBinder {
    public static final TypeChainRegistrarF INSTANCE = new TypeChainRegistrarF();

    // Binding is unsupported: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override // chain.ChainBinder
    public final void bind(Object value, Object target) {
        if (value == null) {
            // A null value first casts target to ChainTarget, so a target of another type raises
            // ClassCastException instead.
            chain.ChainTarget context = (chain.ChainTarget) target;
            throw null;
        }
        throw new ClassCastException();
    }

    // Builds and registers the nested type chain.
    static {
        // Built from the inside out: DisplayCount(1) goes into a ChainType, and each atIndex from
        // 2 up to 7 adds another ChainType layer.
        ChainUtil.register(ChainUtil.ofType(ChainType.class,
                ChainUtil.atIndex(7, ChainUtil.ofType(ChainType.class,
                ChainUtil.atIndex(6, ChainUtil.ofType(ChainType.class,
                ChainUtil.atIndex(5, ChainUtil.ofType(ChainType.class,
                ChainUtil.atIndex(4, ChainUtil.ofType(ChainType.class,
                ChainUtil.atIndex(3, ChainUtil.ofType(ChainType.class,
                ChainUtil.atIndex(2, ChainUtil.ofType(ChainType.class, new DisplayCount(1)))))))))))))));
    }
}
