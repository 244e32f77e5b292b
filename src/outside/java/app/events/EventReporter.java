/*
 * Singleton that turns a navigation report into a NavigationEvent stamped with the current time
 * and hands it to the shared tracking client. The return value is the client's answer: false when
 * the client is disabled and the event was dropped, true once it was queued.
 */
package app.events;

import model.EventKind;
import session.SessionStore;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class EventReporter {
    public static final EventReporter INSTANCE;
    public static final TrackingClient defaultClient;
    public static final SessionStore sessionStore;

    static {
        INSTANCE = new EventReporter();
        defaultClient = TrackingClient.INSTANCE;
        sessionStore = new SessionStore();
    }

    public final boolean reportEvent(EventKind type, String pageTitle, String pageId, String pageCategory, String other) {
        ExecutorService executorService = BackgroundExecutor.executor;
        long timestamp = System.currentTimeMillis();
        NavigationEvent event = new NavigationEvent(timestamp);

        String kindName = type.toString();
        // Root locale keeps lower-casing independent of the device language, e.g. a kind printing
        // as SCREEN becomes the path "screen".
        kindName = kindName.toLowerCase(Locale.ROOT);
        event.path = kindName;
        event.pageTitle = pageTitle;
        event.pageId = pageId;
        event.pageCategory = pageCategory;
        event.other = other;

        return defaultClient.submitEvent(event);
    }
}
