/*
 * An event of type "app/network2" with the same copy-on-read JSON handling as NetworkEvent. The
 * envelope carries the full copy of data. toJson strips a fixed set of wifi, dhcp and
 * traffic-statistics keys from its own copy.
 */
package app.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkEvent2 implements ReportableEvent {
    public final long timestamp;

    public final JSONObject data;

    public NetworkEvent2(long timestamp, JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    public String getType() {
        return "app/network2";
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public JSONObject getData() {
        try {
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
            // The envelope gets the untrimmed copy; only toJson removes the wifi and traffic keys.
            envelope.put("data", getData());
        } catch (JSONException e) {
            NetworkEvent2.class.toString();
        }
        return envelope;
    }

    @Override
    public JSONObject toJson() {
        // Edits apply to the fresh copy from getData, so the stored data keeps every key.
        final JSONObject json = getData();
        final JSONObject wifi = json.optJSONObject("wifi");
        if (wifi != null) {
            // remove ignores absent keys. Trimming happens only when "wifi" holds a JSON object,
            // and "dhcp" is looked for only inside it.
            wifi.remove("freq");
            wifi.remove("linkSpeed");
            wifi.remove("signalLevel");
            wifi.remove("scanResults");
            wifi.remove("confNets");

            final JSONObject dhcp = wifi.optJSONObject("dhcp");
            if (dhcp != null) {
                dhcp.remove("leaseDur");
            }
        }
        // trafficStats is removed at the top level whether or not wifi was present.
        json.remove("trafficStats");
        return json;
    }
}
