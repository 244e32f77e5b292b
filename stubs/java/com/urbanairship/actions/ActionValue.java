package com.urbanairship.actions;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Stand-in for Urban Airship's ActionValue: one action's value from a push, kept as its JSON text.
 */
public class ActionValue {

    private final String json;

    public ActionValue(String json) {
        this.json = json;
    }

    /**
     * The value as a string, or null when it is no JSON string.
     */
    public String getString() {
        try {
            Object value = new JSONTokener(json).nextValue();
            return value instanceof String ? (String) value : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The value as JSON, e.g. "\"scheme://home\"" for a string.
     */
    @Override
    public String toString() {
        return json;
    }
}
