/*
 * An LZW-family codec between strings and a text form made of 64 symbols carrying six bits each.
 * compress gives codes from 3 upward; 0, 1 and 2 mark an 8-bit literal, a 16-bit literal and end
 * of stream. It writes each code in a width that grows as codes are issued, then packs the bits
 * into ALPHABET characters. decompress reverses this, with readBits pulling bits through a
 * BitReader. Both sides must widen the code at the same moments, so the resetValue countdowns in
 * the two methods must stay in step.
 */
package app.events;

import java.util.HashMap;
import java.util.HashSet;

import activityresult.NetworkKeys;

// LZ-style string codec; the output packs six bits into each character of ALPHABET.
public abstract class LzwCodec {
    /**
     * Maps each ALPHABET character to its index. A character outside ALPHABET makes get return
     * null, and the unboxing in readBits then throws NullPointerException.
     */
    public static final HashMap DECODE_TABLE;
    public static final char[] ALPHABET = "aKAmRIHjBy37LlMCTzxtpgVQb0DfU98wkdPJecYGFNhu6-so2+Er$S15viOZqn4XW".toCharArray();

    static {
        DECODE_TABLE = new HashMap<>(ALPHABET.length);
        for (int i = 0; i < ALPHABET.length; i++)
            DECODE_TABLE.put(ALPHABET[i], i);
    }

    /**
     * Reads size bits. It takes them from the current character highest bit first (mask 32 down to
     * 1) and places them into the result lowest bit first. When the mask runs out, it loads the
     * next character's six-bit value and advances position. For example, size 2 over buffer
     * 0b100000 with mask 32 reads 1 then 0, giving 1.
     */
    public static char readBits(int size, BitReader br, TaggedString source) {
        int value = 0;
        int powerOf2 = 1;
        while (powerOf2 != (1 << size)) {
            value |= ((br.bitBuffer & br.bitsLeft) > 0 ? 1 : 0) * powerOf2;
            if ((br.bitsLeft >>= 1) == 0) {
                br.bitsLeft = 32;
                br.bitBuffer = ((char) ((Integer) DECODE_TABLE.get(source.text.charAt(br.position++))).intValue());
            }
            powerOf2 <<= 1;
        }
        return (char) value;
    }

    public static String compress(String input) {
        // Null gives an empty string, but an empty input still emits the end code and padding: one
        // character in all.
        if (input == null) return "";
        String prefix = "";

        // dict maps each single char and each learned string to its code. unsentChars holds chars
        // that have a code but have not yet been written as a literal.
        final HashMap dict = new HashMap();
        final HashSet unsentChars = new HashSet();
        // size is the next free dictionary code, and codeWidth is the current code width.
        int size = 3;
        int codeWidth = 2;
        // resetValue counts the codes left before the width grows. At zero it becomes 2^codeWidth
        // and the width goes up by one, so it runs 2, 4, 8 and so on.
        int resetValue = 2;
        // counter is the number of bits already in value (0 to 5). value gathers them most
        // significant first, and on the sixth bit one ALPHABET character is appended.
        int counter = 0;
        int value = 0;
        final StringBuilder res = new StringBuilder(input.length() / 3);
        for (int i = 0; i < input.length(); i++) {
            final String next = String.valueOf(input.charAt(i));
            // A new char takes the next code at once, before any output. For input "ab", 'a' gets
            // 3 and 'b' gets 4.
            if (!dict.containsKey(next)) {
                dict.put(next, size++);
                unsentChars.add(next);
            }
            final String combinedPrefix = NetworkKeys.concat(prefix, next);
            // While prefix plus next is already known, the match keeps growing. On a miss, prefix
            // is written out and the longer string is learned.
            if (dict.containsKey(combinedPrefix))
                prefix = combinedPrefix;
            else {
                // The first output of a character is a literal: a type code of codeWidth bits,
                // then the char's bits, lowest first.
                if (unsentChars.contains(prefix)) {
                    // Chars below 0x100 use type code 0 (all zero bits) and 8 data bits. Higher
                    // chars use type code 1 and 16 data bits.
                    if (prefix.charAt(0) < 0x100) {
                        for (int k = 0; k < codeWidth; k++) {
                            value <<= 1;
                            if (counter == 5) {
                                res.append(ALPHABET[value]);
                                counter = 0;
                                value = 0;
                            } else {
                                counter++;
                            }
                        }
                        int charCode = prefix.charAt(0);
                        for (int k = 0; k < 8; k++) {
                            value = value << 1 | charCode & 1;
                            if (counter == 5) {
                                res.append(ALPHABET[value]);
                                counter = 0;
                                value = 0;
                            } else {
                                counter++;
                            }
                            charCode >>= 1;
                        }
                    } else {
                        // bit is 1 only for the first of the codeWidth bits, so the value written
                        // lowest bit first is 1.
                        int bit = 1;
                        for (int k = 0; k < codeWidth; k++) {
                            value = bit | value << 1;
                            if (counter == 5) {
                                res.append(ALPHABET[value]);
                                counter = 0;
                                value = 0;
                            } else {
                                counter++;
                            }
                            bit = 0;
                        }
                        int charCode = prefix.charAt(0);
                        for (int k = 0; k < 16; k++) {
                            value = value << 1 | charCode & 1;
                            if (counter == 5) {
                                res.append(ALPHABET[value]);
                                counter = 0;
                                value = 0;
                            } else {
                                counter++;
                            }
                            charCode >>= 1;
                        }
                    }
                    // A literal costs an extra countdown step for the code its char consumed. This
                    // matches the extra decrement decompress makes after reading a literal.
                    resetValue--;
                    if (resetValue == 0)
                        resetValue = 1 << codeWidth++;
                    // Once removed, later uses of this char go out as its dictionary code rather
                    // than as a literal.
                    unsentChars.remove(prefix);
                } else {
                    // A known prefix is sent as its code in codeWidth bits, lowest bit first.
                    int dictIndex = (int) dict.get(prefix);
                    for (int k = 0; k < codeWidth; k++) {
                        value = value << 1 | dictIndex & 1;
                        if (counter == 5) {
                            res.append(ALPHABET[value]);
                            counter = 0;
                            value = 0;
                        } else {
                            counter++;
                        }
                        dictIndex >>= 1;
                    }
                }
                resetValue--;
                if (resetValue == 0)
                    resetValue = 1 << codeWidth++;
                // The missed string gets the next code, and matching restarts from next alone.
                dict.put(combinedPrefix, size++);
                prefix = next;
            }
        }
        // Flushes the last pending prefix exactly as the loop would, so the final match is not
        // lost.
        if (!prefix.isEmpty()) {
            if (unsentChars.contains(prefix)) {
                if (prefix.charAt(0) < 0x100) {
                    for (int k = 0; k < codeWidth; k++) {
                        value <<= 1;
                        if (counter == 5) {
                            res.append(ALPHABET[value]);
                            counter = 0;
                            value = 0;
                        } else {
                            counter++;
                        }
                    }
                    int charCode = prefix.charAt(0);
                    for (int k = 0; k < 8; k++) {
                        value = value << 1 | charCode & 1;
                        if (counter == 5) {
                            res.append(ALPHABET[value]);
                            counter = 0;
                            value = 0;
                        } else {
                            counter++;
                        }
                        charCode >>= 1;
                    }
                } else {
                    int bit = 1;
                    for (int k = 0; k < codeWidth; k++) {
                        value = bit | value << 1;
                        if (counter == 5) {
                            res.append(ALPHABET[value]);
                            counter = 0;
                            value = 0;
                        } else {
                            counter++;
                        }
                        bit = 0;
                    }
                    int charCode = prefix.charAt(0);
                    for (int k = 0; k < 16; k++) {
                        value = value << 1 | charCode & 1;
                        if (counter == 5) {
                            res.append(ALPHABET[value]);
                            counter = 0;
                            value = 0;
                        } else {
                            counter++;
                        }
                        charCode >>= 1;
                    }
                }
                resetValue--;
                if (resetValue == 0) {
                    resetValue = 1 << codeWidth++;
                }
                unsentChars.remove(prefix);
            } else {
                int dictIndex = (int) dict.get(prefix);
                for (int k = 0; k < codeWidth; k++) {
                    value = value << 1 | dictIndex & 1;
                    if (counter == 5) {
                        res.append(ALPHABET[value]);
                        counter = 0;
                        value = 0;
                    } else {
                        counter++;
                    }
                    dictIndex >>= 1;
                }
            }
            // Only the width grows here. resetValue is not reloaded because only the end code
            // follows.
            resetValue--;
            if (resetValue == 0) {
                codeWidth++;
            }
        }
        // The end of the stream is code 2 written in the current width. Width 2, for example,
        // writes bit 0 then bit 1.
        int endCode = 2;
        for (int k = 0; k < codeWidth; k++) {
            value = value << 1 | endCode & 1;
            if (counter == 5) {
                res.append(ALPHABET[value]);
                counter = 0;
                value = 0;
            } else {
                counter++;
            }
            endCode >>= 1;
        }

        // Pads with zero bits to the next six-bit boundary so the last character gets written. If
        // the end code had just completed a character, a whole extra all-zero character is added.
        while (true) {
            value <<= 1;
            if (counter == 5) {
                res.append(ALPHABET[value]);
                break;
            } else {
                counter++;
            }
        }
        return res.toString();
    }

    public static String decompress(String compressedInput) {
        char character;
        // Null stays null and empty stays empty. Otherwise the result is the decoded text, null
        // for an unusable code, or empty if input runs out before an end code.
        if (null == compressedInput) return null;
        if ("".equals(compressedInput)) return compressedInput;
        // Spaces are read as '+', which is one of ALPHABET's symbols.
        compressedInput = compressedInput.replace(' ', '+');
        int compressedInputLength = compressedInput.length();
        final TaggedString source = new TaggedString(compressedInput, 0);
        final StringList dict = new StringList();
        // Codes 0 to 2 are reserved, so placeholders fill those slots and learned entries start at
        // index 3.
        dict.add("0");
        dict.add("1");
        dict.add("2");
        final StringBuilder result = new StringBuilder();
        final BitReader br = new BitReader();
        // The first character is loaded with mask 32, so readBits starts at its top bit and
        // position already points at the second character.
        br.bitBuffer = ((char) ((Integer) DECODE_TABLE.get(compressedInput.charAt(0))).intValue());
        br.bitsLeft = 32;
        br.position = 1;
        String word;
        // The first code always uses width 2. Code 2 here means the input was empty, and code 3
        // cannot start a stream, so it yields null.
        int sym = readBits(2, br, source);
        switch (sym) {
            case 0:
                character = readBits(8, br, source);
                word = String.valueOf(character);
                break;
            case 1:
                character = readBits(16, br, source);
                word = String.valueOf(character);
                break;
            case 2:
                return "";
            default:
                word = null;
        }
        if (null == word) return null;
        dict.add(3, word);
        result.append(word);
        // Width 3 and countdown 4 match compress after its first literal, where resetValue 2 drops
        // to 0 and reloads as 1 << 2 while the width goes from 2 to 3.
        int dictSize = 4, resetValue = 4, size = 3;
        while (br.position <= compressedInputLength) {
            String entry;
            int c = readBits(size, br, source);
            switch (c) {
                case 0:
                    c = readBits(8, br, source);
                    // A literal is stored as a new code, and c is set to that code so the entry is
                    // also emitted below. This decrement pairs with compress's extra literal step.
                    dict.add(dictSize++, String.valueOf((char) c));
                    c = dictSize - 1;
                    resetValue--;
                    break;
                case 1:
                    c = readBits(16, br, source);
                    dict.add(dictSize++, String.valueOf((char) c));
                    c = dictSize - 1;
                    resetValue--;
                    break;
                case 2:
                    return result.toString();
            }
            if (0 == resetValue) {
                resetValue = 1 << size++;
            }
            // A code equal to dictSize is the case where the string is not yet learned. It must be
            // the previous word plus its own first char, so "ab" gives "aba". Any other missing
            // code returns null.
            if (!(dict.size() > c) || null == dict.get(c)) {
                if (c == dictSize)
                    entry = word + word.charAt(0);
                else
                    return null;
            } else
                entry = dict.get(c);
            result.append(entry);
            // Each step learns the previous word plus the first char of the current entry,
            // mirroring compress's prefix-plus-next entries.
            dict.add(dictSize++, word + entry.charAt(0));
            resetValue--;
            if (0 == resetValue) {
                resetValue = 1 << size++;
            }
            word = entry;
        }

        return "";
    }
}
