/*
 * A navigation event whose reported type is "nav/" followed by path. Its page fields are filtered
 * by the cached config stored under that same type string. The public page fields are read each
 * time getData runs.
 */
package app.events;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class NavigationEvent implements Event {
    public final long timestamp;
    public final JSONObject data = new JSONObject();

    /**
     * Stays null unless set, in which case the config key and envelope type become "nav/null".
     */
    public String path = null;
    public String pageTitle;
    public String pageId;
    public String pageCategory;
    public String other;

    public NavigationEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getType() {
        // Returns only the prefix; toEnvelope appends path to it.
        return "nav/";
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Writes the allowed page fields into data and returns that same object, not a copy, so each
     * call overwrites earlier values. Fields named by config entries that isNumberAtLeast500
     * accepts are skipped, and a disabled config skips all of them. An exception stops writing at
     * that point. A field set to null has its key removed by put.
     */
    @Override
    public JSONObject getData() {
        try {
            rules.EventConfig sdkConfig = DeviceInfoUtils.getCachedConfig("nav/" + this.path);

            ArrayList<String> values = new ArrayList<>();
            ArrayList<String> valuesNotGivenToDataApi = new ArrayList<>();

            if (sdkConfig != null && ((String) sdkConfig.type).equalsIgnoreCase("event")) {
                for (NameValuePair param : (NameValuePair[]) sdkConfig.entries) {
                    String value = param.value;
                    if (DeviceInfoUtils.isNumberAtLeast500(value)) {
                        valuesNotGivenToDataApi.add(param.name);
                    } else {
                        values.add(param.name);
                    }
                }
            }

            if (sdkConfig == null || !sdkConfig.isDisabled()) {
                if (!valuesNotGivenToDataApi.contains("pageTitle")) {
                    data.put("pageTitle", this.pageTitle);
                }

                if (!valuesNotGivenToDataApi.contains("pageID")) {
                    // Stored under "pageID" with a capital ID, so a config entry must use that
                    // spelling to withhold it.
                    data.put("pageID", this.pageId);
                }

                if (!valuesNotGivenToDataApi.contains("pageCategory")) {
                    data.put("pageCategory", this.pageCategory);
                }

                if (!valuesNotGivenToDataApi.contains("other")) {
                    data.put("other", this.other);
                }
            }
        } catch (Exception ignored) {
        }
        return data;
    }

    @Override
    public JSONObject toEnvelope() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", "nav/" + path);
            envelope.put("data", getData());
        } catch (JSONException exception) {
            NavigationEvent.class.toString();
        }
        return envelope;
    }
}
