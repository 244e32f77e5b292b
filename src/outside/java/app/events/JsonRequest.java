/*
 * A request whose JSON body is serialized once at construction and passes the fixed type code 2.
 */
package app.events;

import org.json.JSONObject;

public final class JsonRequest extends Request {
    public final String body;

    public JsonRequest(String url, JSONObject body, ListenerDispatcher listener) {
        super(2, url, listener);
        // Later changes to the passed JSONObject are not reflected in body.
        this.body = body.toString();
    }
}
