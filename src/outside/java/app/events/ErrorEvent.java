/*
 * An error event carrying a message and a data string. When its payload is built, the cached
 * "error" config decides which of the two fields appear.
 */
package app.events;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorEvent implements Event {
    public final long timestamp;
    public final String message;
    public final String data;

    public ErrorEvent(long timestamp, String message, String data) {
        this.timestamp = timestamp;
        this.message = message;
        this.data = data;
    }

    @Override
    public String getType() {
        return "error";
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Builds a fresh object on each call. In an "event"-type config, entries whose value
     * DeviceInfoUtils.isNumberAtLeast500 accepts name fields to withhold; for example, an entry
     * msg=500 drops "msg" but keeps "data". A disabled config drops both fields, and no config
     * keeps both. A throwable returns whatever was put so far.
     */
    @Override
    public JSONObject getData() {
        JSONObject data;
        ArrayList<String> values;
        ArrayList<String> valuesNotGivenToDataApi;
        data = new JSONObject();
        rules.EventConfig cachedConfig = null;
        try {
            cachedConfig = DeviceInfoUtils.getCachedConfig("error");

            values = new ArrayList<>();
            valuesNotGivenToDataApi = new ArrayList<>();

            if (cachedConfig != null && ((String) cachedConfig.type).equalsIgnoreCase("event")) {
                for (NameValuePair param : (NameValuePair[]) cachedConfig.entries) {
                    String value = param.value;
                    if (DeviceInfoUtils.isNumberAtLeast500(value)) {
                        valuesNotGivenToDataApi.add(param.name);
                    } else {
                        values.add(param.name);
                    }
                }
            }

            if (cachedConfig == null || !cachedConfig.isDisabled()) {
                if (!valuesNotGivenToDataApi.contains("msg")) {
                    // A null message or data puts nothing, because org.json's put removes the key
                    // for a null value.
                    data.put("msg", this.message);
                }

                if (!valuesNotGivenToDataApi.contains("data")) {
                    data.put("data", this.data);
                }
            }
        } catch (Throwable ignored) {
        }
        return data;
    }

    @Override
    public JSONObject toEnvelope() {
        // Envelope is {"type":"error","data":...}, with the data rebuilt by getData on every call.
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", "error");
            envelope.put("data", getData());
        } catch (JSONException e) {
            ErrorEvent.class.toString();
        }
        return envelope;
    }
}
