package app.proto;

/**
 * Contains simple utilities for hashing.
 */
public abstract class HashingUtils {

    /**
     * Zero maps to zero, since both multiplies and the rotate keep it.
     */
    public static int mixHash(int hash) {
        return 461845907 * Integer.rotateLeft(hash * -862048943, 15);
    }

}
