/*
 * Event of type app/network_conf that carries a timestamp and a public JSON object, which starts
 * empty.
 */
package app.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkConfEvent implements ReportableEvent {
    public final long timestamp;
    public JSONObject data;

    public NetworkConfEvent(long timestamp) {
        this.data = new JSONObject();
        this.timestamp = timestamp;
    }

    @Override
    public final String getType() {
        return "app/network_conf";
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final JSONObject getData() {
        try {
            // Re-parsing the serialized form hands callers a separate copy, so edits to the result
            // do not touch data; on a parse failure it logs an error event and returns null.
            return new JSONObject(data.toString());
        } catch (JSONException e){
            TrackingClient.INSTANCE.logError("Failed converting to JSON event " + getType(), e.toString());
            return null;
        }
    }

    @Override
    public final JSONObject toEnvelope(){
        JSONObject json = new JSONObject();
        try {
            json.put("type", getType());
            json.put("data", getData());
        } catch (JSONException e){
            this.getClass().toString();
        }
        return json;
    }

    @Override
    public final JSONObject toJson(){
        // Returns the same copy as getData, so it can also be null.
        return this.getData();
    }
}
