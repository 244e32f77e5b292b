package com.urbanairship.push;

/**
 * Stand-in for Urban Airship's NamedUser: keeps the id the app sets.
 */
public class NamedUser {

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
