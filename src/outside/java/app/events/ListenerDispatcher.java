/*
 * Fans each request result out to every RequestListener in the delegate's listeners list, in list
 * order. Nothing is filtered or caught along the way.
 */
package app.events;

import java.util.ArrayList;

public final class ListenerDispatcher implements RequestListener {
    public final dispatch.EventSender delegate;

    public ListenerDispatcher(dispatch.EventSender delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onRequest(Request request, transport.RequestResult result) {
        for (RequestListener eventListener : (ArrayList<RequestListener>) delegate.listeners) {
            eventListener.onRequest(request, result);
        }
    }
}
