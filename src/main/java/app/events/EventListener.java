package app.events;

public interface EventListener {
    /**
     * Event observers receive an event type code with each event.
     */
    void onEvent(int eventType, Event event);
}
