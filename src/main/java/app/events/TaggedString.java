/*
 * Holds a text with an integer tag that picks its toString form.
 */
package app.events;

import java.util.Objects;

final public class TaggedString {
    public final int tag;
    public final String text;

    public TaggedString(final String text, final int tag) {
        this.tag = tag;
        this.text = text;
    }

    @Override
    public String toString() {
        // Tag 1 yields "<text>"; tag 2 and any other tag fall back to Object's class-and-hash
        // string.
        switch(tag) {
            case 1: return "<" + text + ">";
            case 2:
            default: return super.toString();
        }
    }

    public TaggedString(final String text) {
        super();
        tag = 2;
        Objects.requireNonNull(text);
        this.text = text;
    }

}
