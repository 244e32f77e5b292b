/*
 * The base request: a type code, a URL and the dispatcher to notify, plus a mutable attempt count,
 * progress and headers.
 */
package app.events;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Request {
    public final int type;
    public final String url;
    /**
     * Starts at 0; AtomicInteger allows updates from several threads without locking.
     */
    public final AtomicInteger attempts = new AtomicInteger(0);
    public float progress = 0;
    public HashMap headers = null;

    public final ListenerDispatcher listener;

    public Request(int type, String url, ListenerDispatcher listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }
}
