/*
 * Request listener that ignores every request and result, for callers that need a listener but no
 * response handling.
 */
package app.events;

import common.RequestResult;

public final class EmptyCallback implements RequestListener {
    @Override
    public final void onRequest(Request request, RequestResult result) {
    }
}
