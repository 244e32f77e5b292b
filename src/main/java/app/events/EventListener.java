package app.events;

public interface EventListener {
    /**
     * Event observers receive a sequence id with each event.
     */
    void onEvent(int sequenceId, Event event);
}
