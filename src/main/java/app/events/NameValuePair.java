package app.events;

/**
 * Immutable pair whose name and value are stored exactly as given, null included.
 */
public final class NameValuePair {
    public final String _name;
    public final String _value;

    public NameValuePair(final String name, final String value) {
        _name = name;
        _value = value;
    }
}
