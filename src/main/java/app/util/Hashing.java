package app.util;

public abstract class Hashing {
    // Scrambles the bits of a hash key.
    public static int mixKey(int key) {
        // Multiply, rotate left by 15, multiply; int overflow wraps silently.
        return Integer.rotateLeft(key * (-862048943), 15) * 461845907;
    }
}
