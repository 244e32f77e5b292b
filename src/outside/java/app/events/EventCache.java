/*
 * Deduplicates events by remembering, per key, the JSON text of the last accepted event and when
 * that memory expires. isCached is the entry point: it computes the key and compares the event
 * against the stored entry. Unless it reports a duplicate, it overwrites the entry with this
 * event. The map is static and shared, and isCached holds the class lock while storeEntry writes
 * to it.
 */
package app.events;

import model.AppConfig;
import settings.ConfigBuilder;
import util.NetworkKeys;

import java.util.HashMap;

// accepted events cache for event duplication filtering
public abstract class EventCache {
    public static final HashMap cache = new HashMap();

    // network events are cached per network type
    public static String cacheKey(ReportableEvent event) {
        String name = event.getType();
        // For example an app/network event gets a key built by NetworkKeys.combine from its type
        // and its currentNetworkType; a missing field contributes an empty string.
        if(name.equals("app/network") || name.equals("app/network2")) {
            String currNetwork =  event.getData().optString("currentNetworkType", "");
            name = NetworkKeys.combine(name, currNetwork);
        }
        return name;
    }

    public static void storeEntry(ReportableEvent event, String name) {
        SdkClient sdkClient = SdkClient.INSTANCE;
        AppConfig config;
        synchronized (sdkClient) {
            config = sdkClient.config;
        }

        // With no config loaded nothing is stored, so the next identical event is not reported as
        // a duplicate.
        if (config == null) {
            return;
        }
        int seconds = ((ConfigBuilder) config.settings).getInt(ConfigKey.EVENT_CACHE_FOR_SECONDS);
        // Expiry is now plus the configured seconds, e.g. a setting of 60 stored at time T expires
        // at T + 60000 ms.
        Long expiresAt = Long.valueOf(System.currentTimeMillis() + seconds * 1000);
        cache.put(name, new CacheEntry(expiresAt, event.toJson().toString()));
    }

    public static synchronized boolean isCached(ReportableEvent event) {
        try {
            String name = cacheKey(event);
            if (cache.containsKey(name)) {
                CacheEntry entry = (CacheEntry) cache.get(name);
                // An entry counts while its expiry is at or after now. A duplicate needs both a
                // live entry and identical JSON text.
                if (entry == null || entry.expiresAt.longValue() >= System.currentTimeMillis()) {
                    if (entry != null) {
                        String currEntry = event.toJson().toString();
                        if (!(entry.value == null || !entry.value.equals(currEntry))) {
                            return true;
                        }
                    }
                    // A live entry with different content is replaced, so the new event starts a
                    // fresh expiry window.
                    storeEntry(event, name);
                    event.toJson().toString();
                    return false;
                }
                // An expired entry is overwritten with this event and a new expiry.
                storeEntry(event, name);
                return false;
            }
            storeEntry(event, name);
            return false;
        } catch (Exception exception) {
            // Any exception makes the event count as new, so failures let events through rather
            // than dropping them.
            return false;
        }
    }
}
