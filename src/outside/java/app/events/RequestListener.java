/*
 * A callback that receives a request together with its transport result.
 */
package app.events;

public interface RequestListener {
    void onRequest(Request request, transport.RequestResult result);
}
