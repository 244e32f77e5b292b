/*
 * Runnable carrying one string argument whose meaning depends on mode: mode 0 treats it as a new
 * network type for the SDK configuration, and any other mode treats it as an error message to log.
 * Neither path does anything unless the tracking client is active. In mode 0 the SDK's config and
 * config cache are read under the SdkClient lock. The config is then updated in place, and a copy
 * of it replaces the cached config before the SDK is re-initialised from that cache.
 */
package app.events;

import cache.ConfigCache;
import model.AppConfig;

public final class ClientTask implements Runnable {
    public final int mode;
    public final String argument;
    public final TrackingClient trackingClient;

    public ClientTask(TrackingClient client, String argument, int mode) {
        this.mode = mode;
        this.trackingClient = client;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (trackingClient.isActive()) {
                    trackingClient.getClass();
                    SdkClient sdkClient = SdkClient.INSTANCE;
                    String networkType = this.argument;
                    // When validateState(false) returns false, the network type is dropped without
                    // being stored.
                    if (sdkClient.validateState(false)) {
                        AppConfig appConfig;
                        synchronized (sdkClient) {
                            appConfig = sdkClient.config;
                        }
                        // The shared config object itself is changed, so later readers of it see
                        // the new network type even if re-initialisation is skipped below.
                        appConfig.networkType = networkType;
                        // Any throwable from copying the config or re-initialising is swallowed,
                        // so the task ends silently.
                        try {
                            // Without an identifier the cache is left untouched and init is not
                            // called.
                            if ((String) appConfig.identifier != null) {
                                ConfigCache configCache;
                                synchronized (sdkClient) {
                                    configCache = sdkClient.configCache;
                                }
                                AppConfig configCopy = new AppConfig(appConfig);
                                // Both fields change inside one block on the cache's monitor, so
                                // code that reads them under that monitor sees them change
                                // together.
                                synchronized (configCache) {
                                    configCache.pending = null;
                                    configCache.cache = configCopy;
                                }
                                sdkClient.init(configCache);
                            }
                        } catch (Throwable th) {
                        }
                    }
                }
                return;
            default:
                if (trackingClient.isActive()) {
                    trackingClient.getClass();
                    SdkClient.INSTANCE.logError(this.argument, null);
                }
        }
    }
}
