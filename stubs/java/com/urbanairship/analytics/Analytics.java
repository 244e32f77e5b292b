package com.urbanairship.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Urban Airship's Analytics: keeps whether analytics are enabled and, while they are,
 * the screens and custom events it receives, in memory; nothing is sent.
 */
public class Analytics {

    /**
     * False until set here; the SDK starts enabled unless its config turns analytics off.
     */
    private boolean enabled;
    private final List<String> screens = new ArrayList<>();
    private final List<CustomEvent> events = new ArrayList<>();

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void trackScreen(String screen) {
        if (enabled) {
            screens.add(screen);
        }
    }

    public synchronized void addEvent(CustomEvent event) {
        if (enabled) {
            events.add(event);
        }
    }

    /**
     * Stand-in only (the SDK sends them to its service): the screens kept so far; tests read them.
     */
    public synchronized List<String> getScreens() {
        return new ArrayList<>(screens);
    }

    /**
     * Stand-in only (the SDK sends them to its service): the events kept so far; tests read them.
     */
    public synchronized List<CustomEvent> getEvents() {
        return new ArrayList<>(events);
    }
}
