package app.util;

import unnamed.ChainUtil;

public final class TypeChainRegistrarG implements chain.ChainBinder {
    public static final TypeChainRegistrarG INSTANCE = new TypeChainRegistrarG();

    // Binding is unsupported: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override // chain.ChainBinder
    public final void bind(Object value, Object target) {
        if (value == null) {
            chain.ChainTarget context = (chain.ChainTarget) target;
            throw null;
        }
        throw new ClassCastException();
    }

    // Builds and registers the nested type chain.
    static {
        ChainUtil.register(ChainUtil.ofType(ChainType.class, ChainUtil.atIndex(3, ChainUtil.ofType(ChainType.class, ChainUtil.atIndex(2, ChainUtil.ofType(ChainType.class, new DisplayCount(1)))))));
    }
}
