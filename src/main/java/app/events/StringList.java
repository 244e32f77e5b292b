/*
 * An ArrayList of String. LzwCodec.decompress uses it as its dictionary indexed by code.
 */
package app.events;

import java.util.ArrayList;

public final class StringList extends ArrayList<String> {
}
