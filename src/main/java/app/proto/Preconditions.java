package app.proto;

/**
 * Simple static methods to be called at the start of your own methods to verify
 * correct arguments and state.
 */
public abstract class Preconditions {

    /**
     * The key is checked first, so when both are null the key error is reported.
     */
    public static void checkNotNullEntry(Object k, Object v) {
        if (k == null) {
            throw new NullPointerException("null key in entry: null=" + v);
        } else if (v == null) {
            throw new NullPointerException("null value in entry: " + k + "=null");
        }
    }

    /**
     * Zero passes. Only negative sizes throw.
     */
    public static void checkNonNegative(int size, String name) {
        if (size < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + size);
        }
    }

}
