/*
 * Gathers MediaDrm properties and metrics for up to three DRM schemes, steered entirely by cached
 * config. collectDrmInfo reads the "dri" entries, takes a config object per scheme under wV, cK
 * and pR, and calls collectForScheme for each one present. collectForScheme checks the API level
 * and scheme support, then opens MediaDrm instances and hands them to putProperties. WIDEVINE_UUID
 * may get one instance per requested security level; otherwise a single unlevelled instance is
 * used. putProperties reads only the typed names listed in config. Every instance opened reaches
 * releaseDrm in a finally block, and failures around opening or reading a session are recorded as
 * an "error" string in that scheme's result.
 */
package app.events;

import android.media.MediaDrm;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DrmInfoCollector {
    /**
     * Scheme identifiers passed to MediaDrm.isCryptoSchemeSupported and the MediaDrm constructor;
     * WIDEVINE_UUID also selects the per-security-level path in collectForScheme.
     */
    public static final UUID CLEARKEY_UUID = new UUID(-2129748144642739255L, 8654423357094679310L);
    public static final UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
    public static final UUID PLAYREADY_UUID = new UUID(-7348484286925749626L, -6083546864340672619L);

    /**
     * Returns null only when no "dri" entries are cached. Otherwise it returns an object with a
     * key for each scheme whose config object exists. collectForScheme always returns an object,
     * so a present config always yields a key, possibly holding just an "error". A throwable from
     * the lookups returns the object built so far, which is empty at that point.
     */
    public static JSONObject collectDrmInfo() {
        JSONObject data = new JSONObject();
        try {
            NameValuePair[] cachedEntries = DeviceInfoUtils.getCachedEntries("dri");
            if (cachedEntries == null) {
                return null;
            }

            // A missing (null) config object means that scheme is not probed at all.
            JSONObject wVProperties = DeviceInfoUtils.getJsonObjectConfig(cachedEntries, "wV");
            JSONObject cKProperties = DeviceInfoUtils.getJsonObjectConfig(cachedEntries, "cK");
            JSONObject pRProperties = DeviceInfoUtils.getJsonObjectConfig(cachedEntries, "pR");

            // Widevine and PlayReady need JELLY_BEAN_MR2 and ClearKey needs LOLLIPOP; below that
            // level collectForScheme returns {"error":"not supported"}.
            JSONObject wVInfo = null;
            if (wVProperties != null) {
                wVInfo = collectForScheme(wVProperties, WIDEVINE_UUID, Build.VERSION_CODES.JELLY_BEAN_MR2);
            }

            JSONObject cKInfo = null;
            if (cKProperties != null) {
                cKInfo = collectForScheme(cKProperties, CLEARKEY_UUID, Build.VERSION_CODES.LOLLIPOP);
            }

            JSONObject pRInfo = null;
            if (pRProperties != null) {
                pRInfo = collectForScheme(pRProperties, PLAYREADY_UUID, Build.VERSION_CODES.JELLY_BEAN_MR2);
            }

            // Result keys mirror the config keys, so each scheme's output sits under the name it
            // was configured with.
            try {
                if (wVInfo != null) {
                    data.put("wV", wVInfo);
                }

                if (cKInfo != null) {
                    data.put("cK", cKInfo);
                }

                if (pRInfo != null) {
                    data.put("pR", pRInfo);
                }
            } catch (JSONException ignored) {
            }

            return data;
        } catch (Throwable ignored) {
        }
        return data;
    }

    /**
     * Builds one scheme's result from scope's "props", "metrics" and optional "securityLevels"
     * arrays. When both props and metrics are empty or missing, no MediaDrm is opened and an empty
     * object comes back with no error. The Widevine per-level path runs first. A single unlevelled
     * MediaDrm is used only if that path produced no data and recorded no error.
     */
    public static JSONObject collectForScheme(JSONObject scope, UUID uuid, int minSdkVersion) {
        JSONObject data = new JSONObject();
        try {
            String error = null;
            if (Build.VERSION.SDK_INT >= minSdkVersion && MediaDrm.isCryptoSchemeSupported(uuid)) {
                JSONArray mediaDrmProperties = scope.optJSONArray("props");
                JSONArray mediaDrmMetrics = scope.optJSONArray("metrics");
                JSONArray securityLevelsConfig = scope.optJSONArray("securityLevels");
                MediaDrm mediaDrm = null;

                if (!DeviceInfoUtils.isEmptyJsonArray(mediaDrmProperties) || !DeviceInfoUtils.isEmptyJsonArray(mediaDrmMetrics)) {
                    // Only WIDEVINE_UUID with a non-empty securityLevels list takes the per-level
                    // path; every other scheme falls straight through to the unlevelled block.
                    if (WIDEVINE_UUID.equals(uuid) && !DeviceInfoUtils.isEmptyJsonArray(securityLevelsConfig)) {
                        // Each level is probed on a fresh MediaDrm, which the finally block
                        // releases before the next iteration.
                        for (int i = 0; i < securityLevelsConfig.length(); i++) {
                            try {
                                String targetSecurityLevel = securityLevelsConfig.optString(i);
                                // Blank level names are skipped before any MediaDrm is
                                // constructed.
                                if (DeviceInfoUtils.isEmptyString(targetSecurityLevel)) {
                                    continue;
                                }

                                MediaDrm temporaryMediaDrm = new MediaDrm(uuid);
                                // Assigned to the outer variable so the finally block can release
                                // it even if a later call throws.
                                mediaDrm = temporaryMediaDrm;
                                String defaultSecurityLevel = null;
                                try {
                                    defaultSecurityLevel = temporaryMediaDrm.getPropertyString("securityLevel");
                                } catch (Throwable ignored) {
                                }

                                boolean available = false;
                                // A level counts as available if it is already the default, or if
                                // setting it and reading it back returns the same string. If the
                                // default can't be read, the level is unavailable. Example: target
                                // "L3" with default "L1" sets "L3"; a read-back of "L3" makes it
                                // available, while "L1" skips it.
                                if (defaultSecurityLevel != null) {
                                    available = targetSecurityLevel.equals(defaultSecurityLevel);
                                    if (!available) {
                                        try {
                                            temporaryMediaDrm.setPropertyString("securityLevel", targetSecurityLevel);
                                            String actualSecurityLevel = null;
                                            try {
                                                actualSecurityLevel = temporaryMediaDrm.getPropertyString("securityLevel");
                                            } catch (Throwable ignored) {
                                            }
                                            available = targetSecurityLevel.equals(actualSecurityLevel);
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                }

                                if (available) {
                                    if (!DeviceInfoUtils.isEmptyJsonArray(mediaDrmProperties)) {
                                        // Values are tagged with targetSecurityLevel; the
                                        // cleanProps pass below treats each top-level value as an
                                        // object of per-level entries.
                                        putProperties(temporaryMediaDrm, mediaDrmProperties, data, targetSecurityLevel);
                                    }

                                    // Metrics need Android P for getMetrics. Across levels they
                                    // accumulate into one "metrics" object, fetched again through
                                    // optJSONObject each time, and a failure here does not set
                                    // error.
                                    if (!DeviceInfoUtils.isEmptyJsonArray(mediaDrmMetrics) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        try {
                                            PersistableBundle metrics = temporaryMediaDrm.getMetrics();
                                            if (metrics != null) {
                                                JSONObject metricsData = data.optJSONObject("metrics");
                                                if (metricsData == null) {
                                                    metricsData = new JSONObject();
                                                }

                                                putProperties(metrics, mediaDrmMetrics, metricsData, targetSecurityLevel);
                                                data.put("metrics", metricsData);
                                            }
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                }
                            } catch (Throwable t) {
                                error = t.toString();
                                // The first failure stops the level loop. Because error is set,
                                // the unlevelled fallback below is skipped, and the error goes
                                // with the levels' results.
                                break;
                            } finally {
                                releaseDrm(mediaDrm);
                            }
                        }

                        // Data from at least one level ends the method here, so the unlevelled
                        // block runs only when no level produced anything.
                        if (data.length() > 0) {
                            if (scope.optBoolean("cleanProps")) {
                                // Collapse per-level values into one value when all levels agree
                                Iterator<String> keys = data.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    if (!"metrics".equals(key)) {
                                        try {
                                            JSONObject value = data.optJSONObject(key);
                                            Object commonValue = null;
                                            if (value != null) {
                                                Iterator<String> valueKeys = value.keys();
                                                while (valueKeys.hasNext()) {
                                                    String valueKey = valueKeys.next();
                                                    Object val = value.opt(valueKey);
                                                    // commonValue holds the first inner value and is
                                                    // cleared on the first mismatch. For example,
                                                    // {"L1":"X","L3":"X"} collapses to "X", while
                                                    // {"L1":"a","L3":"b"} stays an object. A
                                                    // single-entry object always collapses, and
                                                    // non-object values are left as they are.
                                                    if (commonValue != null && !commonValue.equals(val)) {
                                                        commonValue = null;
                                                        break;
                                                    }

                                                    commonValue = val;
                                                }
                                            }

                                            if (commonValue != null) {
                                                data.put(key, commonValue);
                                            }
                                        } catch (JSONException ignored) {
                                        }
                                    }
                                }
                            }
                            // putOpt skips a null error, so a run without failures adds no "error"
                            // key.
                            data.putOpt("error", error);
                            return data;
                        }
                    }

                    // Reached when no level was tried or none produced data. It is skipped if a
                    // level threw, and that error is then reported with an otherwise empty result.
                    if (error == null) {
                        try {
                            mediaDrm = new MediaDrm(uuid);
                            if (!DeviceInfoUtils.isEmptyJsonArray(mediaDrmProperties)) {
                                putProperties(mediaDrm, mediaDrmProperties, data, null);
                            }

                            if (!DeviceInfoUtils.isEmptyJsonArray(mediaDrmMetrics) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                try {
                                    PersistableBundle metrics = mediaDrm.getMetrics();
                                    if (metrics != null) {
                                        JSONObject metricsData = data.optJSONObject("metrics");
                                        if (metricsData == null) {
                                            metricsData = new JSONObject();
                                        }

                                        putProperties(metrics, mediaDrmMetrics, metricsData, null);
                                        data.put("metrics", metricsData);
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                        } catch (Throwable t) {
                            error = t.toString();
                        } finally {
                            releaseDrm(mediaDrm);
                        }
                    }
                }
            } else {
                // Set when the API level is below minSdkVersion or isCryptoSchemeSupported returns
                // false.
                error = "not supported";
            }

            try {
                if (error != null) {
                    data.put("error", error);
                }
            } catch (JSONException ignored) {
            }
        } catch (Throwable ignored) {
        }
        // Reached on every path except the per-level return above. A throwable escaping the inner
        // handlers is swallowed, so data may come back partly filled and without an "error" key.
        return data;
    }

    /**
     * Releases the instance only when it is non-null; null arrives when no MediaDrm has been
     * constructed yet.
     */
    public static void releaseDrm(MediaDrm mediaDrm) {
        if (mediaDrm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaDrm.release();
            } else {
                //noinspection deprecation
                mediaDrm.release();
            }
        }
    }

    /**
     * Copies configured values from a MediaDrm, or on Android P and later from a metrics
     * PersistableBundle, into target. Each config entry is an object with "name" and "type".
     * MediaDrm accepts "str" and "bArr", and the bundle accepts "long" and "lArr". Entries that
     * are not objects, have blank names, have other types or fail
     * DeviceInfoUtils.matchesDeviceFilter are skipped.
     */
    public static void putProperties(Object mediaDrmOrBundle, JSONArray propertiesConfig, JSONObject target, String relatedSecurityLevel) {
        for (int i = 0; i < propertiesConfig.length(); i++) {
            JSONObject property = propertiesConfig.optJSONObject(i);
            if (property == null) {
                continue;
            }

            String name = property.optString("name");
            String type = property.optString("type");
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            boolean isSupportedType;
            if (mediaDrmOrBundle instanceof MediaDrm) {
                isSupportedType = "str".equals(type) || "bArr".equals(type);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mediaDrmOrBundle instanceof PersistableBundle) {
                isSupportedType = "long".equals(type) || "lArr".equals(type);
            } else {
                // Any other source object, or a bundle before Android P, contributes nothing.
                continue;
            }

            if (!isSupportedType || !DeviceInfoUtils.matchesDeviceFilter(property)) {
                continue;
            }

            Object value = null;
            try {
                if (mediaDrmOrBundle instanceof MediaDrm) {
                    MediaDrm mediaDrm = (MediaDrm) mediaDrmOrBundle;
                    if ("str".equals(type)) {
                        value = mediaDrm.getPropertyString(name);
                        // A null string or byte array is stored as "", so the name still appears
                        // in target.
                        if (value == null) {
                            value = "";
                        }
                    } else if ("bArr".equals(type)) {
                        byte[] valueArr = mediaDrm.getPropertyByteArray(name);
                        if (valueArr != null) {
                            // Bytes are Base64-encoded without line breaks so they fit in one JSON
                            // string.
                            value = Base64.encodeToString(valueArr, Base64.NO_WRAP);
                        } else {
                            value = "";
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mediaDrmOrBundle instanceof PersistableBundle) {
                    PersistableBundle bundle = (PersistableBundle) mediaDrmOrBundle;
                    if ("long".equals(type)) {
                        // A missing long is stored as -1, and a missing long array as an empty
                        // JSONArray.
                        value = bundle.getLong(name, -1L);
                    } else if ("lArr".equals(type)) {
                        long[] valueArr = bundle.getLongArray(name);
                        if (valueArr != null) {
                            value = new JSONArray(valueArr);
                        } else {
                            value = new JSONArray();
                        }
                    }
                }
            } catch (Throwable ignored) {
            }

            // value stays null only when reading threw, so failed reads are left out rather than
            // stored.
            if (value != null) {
                DeviceInfoUtils.putCheckedValue(name, value, type, relatedSecurityLevel, property, target);
            }
        }
    }
}
