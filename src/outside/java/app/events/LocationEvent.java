/*
 * A location-settings event. addLocationProperties fills the data object with each field the
 * FieldFilter allows, and getData and toEnvelope serialize a copy of it. Call
 * addLocationProperties before toEnvelope, or the envelope's data is an empty object.
 */
package app.events;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationEvent implements Event {
    public final long timestamp;
    public final JSONObject data = new JSONObject();

    public LocationEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getType() {
        return "app/location";
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Each field is written only if eventTypeConfig.allows returns true for its name. If the first
     * allows check throws, the error is logged and nothing is written. A later throwable is logged
     * and keeps the fields already written.
     */
    public void addLocationProperties(Context context, fields.FieldFilter eventTypeConfig) {
        boolean allowMockLocationData;
        try {
            allowMockLocationData = eventTypeConfig.allows("mockLocationAppsCount");
        } catch (Throwable exception) {
            TrackingClient.INSTANCE.logError("Failed generating event app/location's general properties", exception.toString());
            return;
        }
        try {
            if (allowMockLocationData) {
                // The count is stored as a decimal string, so 2 becomes "2".
                data.put("mockLocationAppsCount", Integer.toString(DeviceInfoUtils.countMockLocationApps(context)));
            }
            if (eventTypeConfig.allows("locationAccuracy")) {
                // Stays "LOCATION_MODE_FAILED" when the setting is missing or holds a value
                // outside the four modes matched below.
                String locMode = "LOCATION_MODE_FAILED";
                try {
                    int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                    if (mode == Settings.Secure.LOCATION_MODE_OFF) {
                        locMode = "LOCATION_MODE_OFF";
                    } else if (mode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY) {
                        locMode = "LOCATION_MODE_SENSORS_ONLY";
                    } else if (mode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING) {
                        locMode = "LOCATION_MODE_BATTERY_SAVING";
                    } else if (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                        locMode = "LOCATION_MODE_HIGH_ACCURACY";
                    }
                } catch (Settings.SettingNotFoundException ignored) {
                }
                data.put("locationAccuracy", locMode);
            }
            if (eventTypeConfig.allows("isMockedLocationAllowed")) {
                // Always the literal "N/A" when allowed; no device state is read for this field.
                data.put("isMockedLocationAllowed", "N/A");
            }
        } catch (Throwable exception) {
            TrackingClient.INSTANCE.logError("Failed generating event app/location's general properties", exception.toString());
        }
    }

    @Override
    public JSONObject toEnvelope() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", "app/location");
            // If getData returns null, the envelope has no "data" key, since put with null removes
            // it.
            envelope.put("data", getData());
        } catch (JSONException exception) {
            LocationEvent.class.toString();
        }
        return envelope;
    }

    @Override
    public JSONObject getData() {
        JSONObject data = null;
        try {
            // Serializing and reparsing gives callers a copy that can't change the stored fields.
            // A parse failure is logged and yields null.
            data = new JSONObject(this.data.toString());
        } catch (JSONException exception) {
            TrackingClient.INSTANCE.logError("Failed converting to JSON event " + getType(), exception.toString());
        }
        return data;
    }
}
