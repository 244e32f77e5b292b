/*
 * Returns a SessionLogger for a library name, fetched from a shared InstanceCache that is built on
 * first use and keyed by a LogConfig made from that name. A null name raises NullPointerException
 * before any cache work.
 */
package app.collect;

import caching.InstanceCache;

public abstract class ProviderCache {

    public static InstanceCache cache;

    public static synchronized SessionLogger getInstance(String libraryName) {
        if (libraryName != null) {
            // Bit 1 marks enableFirelog as set, bit 2 marks firelogEventType as set.
            byte flags = (byte) (1 | 2);
            if (flags == 3) {
                LogConfig config = new LogConfig(libraryName);
                SessionLogger logger;
                synchronized (ProviderCache.class) {
                    // Created once, with argument 3, and kept for later calls; the class lock
                    // covers both creation and the get. The cast throws ClassCastException if the
                    // cache yields anything other than a SessionLogger.
                    if (cache == null) {
                        cache = new InstanceCache(3);
                    }
                    logger = (SessionLogger) cache.get(config);
                }
                return logger;
            }
            StringBuilder sb = new StringBuilder();
            if ((flags & 1) == 0) {
                sb.append(" enableFirelog");
            }
            if ((flags & 2) == 0) {
                sb.append(" firelogEventType");
            }
            throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
        }
        throw new NullPointerException("Null libraryName");
    }
}
