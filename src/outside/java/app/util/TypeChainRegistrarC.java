package app.util;

import unnamed.ChainUtil;

public final class TypeChainRegistrarC implements chain.ChainBinder {
    /**
     * Shared stateless instance; bind always throws.
     */
    public static final TypeChainRegistrarC INSTANCE = new TypeChainRegistrarC();

    // Binding is unsupported: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override // chain.ChainBinder
    public final void bind(Object value, Object target) {
        if (value == null) {
            // The cast runs first, so a wrong target type wins over the null value.
            chain.ChainTarget context = (chain.ChainTarget) target;
            throw null;
        }
        throw new ClassCastException();
    }

    // Builds and registers the nested type chain.
    static {
        // A single nesting: DisplayCount(1) at index 2 inside the outer type, registered at class
        // load.
        ChainUtil.register(ChainUtil.ofType(ChainType.class, ChainUtil.atIndex(2, ChainUtil.ofType(ChainType.class, new DisplayCount(1)))));
    }
}
