package com.urbanairship.actions;

/**
 * Stand-in for Urban Airship's ActionValue: one action's value from a push, kept as its JSON text.
 */
public class ActionValue {

    private final String json;

    public ActionValue(String json) {
        this.json = json;
    }

    /**
     * The value as JSON, e.g. "\"scheme://home\"" for a string.
     */
    @Override
    public String toString() {
        return json;
    }
}
