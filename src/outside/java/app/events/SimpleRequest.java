/*
 * A request whose type code is taken directly from the caller's httpMethod argument.
 */
package app.events;

public final class SimpleRequest extends Request {
    public SimpleRequest(int httpMethod, String url, ListenerDispatcher listener) {
        super(httpMethod, url, listener);
    }
}
