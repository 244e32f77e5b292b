/*
 * A network-stats event whose public data object is filled by callers. getData exposes a reparsed
 * copy, and toEnvelope and toJson wrap it under the type "app/netstat".
 */
package app.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetstatEvent implements ReportableEvent {
    public final long timestamp;
    public final JSONObject data = new JSONObject();

    public NetstatEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getType() {
        return "app/netstat";
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public JSONObject getData() {
        JSONObject copy = null;
        try {
            // Going through toString and a fresh parse keeps callers from mutating data. On
            // failure the error is logged and null is returned, leaving "data" out of the
            // envelope.
            copy = new JSONObject(data.toString());
        } catch (JSONException exception) {
            TrackingClient.INSTANCE.logError("Failed converting to JSON event " + getType(), exception.toString());
        }
        return copy;
    }

    @Override
    public JSONObject toEnvelope() {
        // Produces {"type":"app/netstat","data":...}; toJson delegates here, so both forms match.
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", "app/netstat");
            envelope.put("data", getData());
        } catch (JSONException exception) {
            NetstatEvent.class.toString();
        }
        return envelope;
    }

    @Override
    public JSONObject toJson() {
        return toEnvelope();
    }
}
