package com.ellelia.app.model.user;

/**
 * A shop user, known by the name the user signed in with.
 */
public class User {

    /**
     * Null for a logout made while no credentials were stored.
     */
    private final String name;

    public User(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "User(" + name + ")";
    }
}
