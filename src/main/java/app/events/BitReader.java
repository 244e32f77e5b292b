/*
 * Cursor state for LzwCodec.readBits: current six-bit value, bit mask, next input index.
 */
package app.events;

public final class BitReader {

    public int bitsLeft;
    public char bitBuffer;
    public int position;
}
