package app.util;

import unnamed.ChainUtil;

public final class TypeRegistrarD implements chain.ChainBinder {
    /**
     * Shared stateless instance; bind always throws.
     */
    public static final TypeRegistrarD INSTANCE = new TypeRegistrarD();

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

    // Builds and registers the type entry.
    static {
        // No index levels: DisplayCount(1) sits directly under the type.
        ChainUtil.register(ChainUtil.ofType(ChainType.class, new DisplayCount(1)));
    }
}
