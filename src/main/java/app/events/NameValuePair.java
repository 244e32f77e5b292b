/*
 * Immutable pair of a name string and a value string, neither checked.
 */
package app.events;

public final class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(final String name, final String value) {
        this.name = name;
        this.value = value;
    }
}
