/*
 * An event of type "app/track" recording a timestamp, a TrackType and optional info text. getData
 * builds a JSON object with trackInfo, trackType and, for ACCOUNT_ID_ADDED, all unique ids. It
 * leaves out any field the cached event config withholds, and returns an empty object when that
 * config is blocked. toEnvelope wraps the type together with that object.
 */
package app.events;

import java.util.ArrayList;
import java.util.List;

import model.TrackType;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackEvent implements Event {
    public final long timestamp;
    public final TrackType trackType;
    public final String trackInfo;

    public TrackEvent(long timestamp, TrackType trackType, String trackInfo) {
        this.timestamp = timestamp;
        this.trackType = trackType;
        this.trackInfo = trackInfo;
    }

    /**
     * This form leaves trackInfo null, so getData never writes that key.
     */
    public TrackEvent(long timestamp, TrackType trackType) {
        this.timestamp = timestamp;
        this.trackType = trackType;
        this.trackInfo = null;
    }

    @Override
    public String getType() {
        return "app/track";
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public JSONObject getData() {
        JSONObject json = new JSONObject();
        try {
            // A null config means nothing is withheld and nothing is blocked, so every applicable
            // key is written.
            final rules.EventConfig eventConfig = DeviceInfoUtils.getCachedConfig(getType());
            final List<String> withheldFields = new ArrayList<>();
            final List<String> otherFields = new ArrayList<>();
            // Config fields are split by isNumberAtLeast500 on their value; only names whose value
            // is at least 500 (in withheldFields) stop a key from being written.
            if (eventConfig != null && ((String) eventConfig.type).equalsIgnoreCase("event"))
                for (NameValuePair field : (NameValuePair[]) eventConfig.fields)
                    (DeviceInfoUtils.isNumberAtLeast500(field.value) ? withheldFields : otherFields).add(field.name);
            // A blocked config returns an empty object even though the fields were already
            // classified above.
            if (eventConfig != null && eventConfig.isBlocked())
                return json;
            if (!withheldFields.contains("trackInfo") && trackInfo != null)
                json.put("trackInfo", trackInfo);
            if (!withheldFields.contains("trackType"))
                json.put("trackType", trackType);
            // unique_ids is added only for ACCOUNT_ID_ADDED events, and only if the config does
            // not withhold it.
            if (!withheldFields.contains("unique_ids") && trackType == TrackType.ACCOUNT_ID_ADDED)
                json.put("unique_ids", AccountIds.getAllIds());
        } catch (Throwable e) {
            /* no-op */
        }
        // Any failure, JSON or otherwise, is swallowed, and the keys added before it are still
        // returned.
        return json;
    }

    @Override
    public JSONObject toEnvelope() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", getType());
            envelope.put("data", getData());
        } catch (JSONException e) {
            // A put error still returns the envelope, possibly without its data key.
            TrackEvent.class.toString();
        }
        return envelope;
    }
}
