/*
 * An event of type "app/network" wrapping a timestamp and a JSON object. getData returns a copy
 * parsed from the stored object's text, or logs and returns null if parsing fails. toEnvelope
 * places the type and that copy under "type" and "data". toJson returns the same copy.
 */
package app.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkEvent implements ReportableEvent {
    public final long timestamp;

    public final JSONObject data;

    public NetworkEvent(long timestamp, JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    public String getType() {
        return "app/network";
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public JSONObject getData() {
        try {
            // Re-parsing the text yields a separate object, so callers can edit the result without
            // changing data.
            return new JSONObject(data.toString());
        } catch (JSONException e) {
            TrackingClient.INSTANCE.logError("Failed converting to JSON event " + getType(), e.toString());
            return null;
        }
    }

    @Override
    public JSONObject toEnvelope() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", getType());
            envelope.put("data", getData());
        } catch (JSONException e) {
            // A put failure is ignored, and the envelope is returned with whatever keys were set
            // before it.
            NetworkEvent.class.toString();
        }
        return envelope;
    }

    @Override
    public JSONObject toJson() {
        return getData();
    }
}
