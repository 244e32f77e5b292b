/*
 * A display event whose payload is the public data object, which callers fill in. getData hands
 * out a reparsed copy, and toEnvelope and toJson wrap that copy under the type "app/display".
 */
package app.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class DisplayEvent implements ReportableEvent {
    public final long timestamp;
    public final JSONObject data = new JSONObject();

    public DisplayEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getType() {
        return "app/display";
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public JSONObject getData() {
        // Serializing data and parsing it back gives the caller a separate object, so changes to
        // it never reach data. On a parse failure the error is logged and null is returned, so the
        // envelope then has no "data" key.
        JSONObject copy = null;
        try {
            copy = new JSONObject(data.toString());
        } catch (JSONException exception) {
            TrackingClient.INSTANCE.logError("Failed converting to JSON event " + getType(), exception.toString());
        }
        return copy;
    }

    @Override
    public JSONObject toEnvelope() {
        // Produces {"type":"app/display","data":...}. Because put with a null value removes the
        // key, a failed copy leaves only "type".
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", "app/display");
            envelope.put("data", getData());
        } catch (JSONException exception) {
            DisplayEvent.class.toString();
        }
        return envelope;
    }

    @Override
    public JSONObject toJson() {
        return toEnvelope();
    }
}
