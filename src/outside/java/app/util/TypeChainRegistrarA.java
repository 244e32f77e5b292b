package app.util;

import unnamed.ChainUtil;

public final class TypeChainRegistrarA implements chain.ChainBinder {
    /**
     * Shared stateless instance; bind never succeeds, so this holds no per-use state.
     */
    public static final TypeChainRegistrarA INSTANCE = new TypeChainRegistrarA();

    // Binding is unsupported: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override // chain.ChainBinder
    public final void bind(Object value, Object target) {
        if (value == null) {
            // The cast runs first, so a null value with a target that is not a ChainTarget fails
            // with ClassCastException, not NullPointerException.
            chain.ChainTarget context = (chain.ChainTarget) target;
            throw null;
        }
        throw new ClassCastException();
    }

    // Builds and registers the nested type chain.
    static {
        // Built inside out: DisplayCount(1) is wrapped by type levels at indices 2, 3 and 4, then
        // registered once when the class loads.
        ChainUtil.register(ChainUtil.ofType(ChainType.class, ChainUtil.atIndex(4, ChainUtil.ofType(ChainType.class, ChainUtil.atIndex(3, ChainUtil.ofType(ChainType.class, ChainUtil.atIndex(2, ChainUtil.ofType(ChainType.class, new DisplayCount(1)))))))));
    }
}
