package app.util;

public abstract class Utf8Checks {
    // Continuation bytes 0x80..0xBF are -128..-65 as signed bytes.
    public static boolean isNotContinuationByte(byte value) {
        // Values above -65 are ASCII bytes (0..127) or lead bytes 0xC0..0xFF (-64..-1).
        return value > -65;
    }
}
