/*
 * Holds an address with its port, socket state text and uid, and turns hex-encoded address strings
 * into InetAddress values. parseAddress accepts 8 or 32 hex digits. It builds the bytes one 4-byte
 * word at a time and passes them to InetAddress.getByAddress, which needs no lookup.
 */
package app.events;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolved address with its port, socket state and owning uid.
 */
public final class ServerAddress {


    public final int uid;
    public final InetAddress address;
    public final int port;
    public final String state;

    public ServerAddress(final InetAddress address, final int port, final String state, final int uid) {
        this.address = address;
        this.port = port;
        this.state = state;
        this.uid = uid;
    }

    // Each group of 8 hex digits holds one 4-byte word with its bytes in reverse order.
    public static InetAddress parseAddress(final String address) throws UnknownHostException {
        int addressBytes;
        // Only 8 hex digits (4 bytes, IPv4) or 32 (16 bytes, IPv6) are accepted. Any other length
        // throws IllegalArgumentException whose message is that length.
        switch (addressBytes = address.length()) {
            case 8:
            case 32:
                addressBytes /= 2;
                break;
            default: {
                throw new IllegalArgumentException("" + addressBytes);
            }
        }
        final byte[] ipBytes = new byte[addressBytes];
        int j = 0;
        for (int i = 0; i < addressBytes; i += 4) {
            // Within each 8-digit group, the last digit pair becomes the first byte. For example,
            // "0100007F" gives the bytes 7F 00 00 01, which is 127.0.0.1.
            ipBytes[i] = (byte) ((Character.digit(address.charAt(j + 6), 16) << 4) + Character.digit(address.charAt(j + 7), 16));
            ipBytes[i + 1] = (byte) ((Character.digit(address.charAt(j + 4), 16) << 4) + Character.digit(address.charAt(j + 5), 16));
            ipBytes[i + 2] = (byte) ((Character.digit(address.charAt(j + 2), 16) << 4) + Character.digit(address.charAt(j + 3), 16));
            ipBytes[i + 3] = (byte) ((Character.digit(address.charAt(j), 16) << 4) + Character.digit(address.charAt(j + 1), 16));
            j += 8;
        }
        // With 4 or 16 bytes this returns an Inet4Address or Inet6Address built straight from the
        // bytes.
        return InetAddress.getByAddress(ipBytes);
    }
}
