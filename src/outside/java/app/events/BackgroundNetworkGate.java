package app.events;

public final class BackgroundNetworkGate {
    public static final BackgroundNetworkGate INSTANCE = new BackgroundNetworkGate();

    /** Last known background state. */
    public boolean background = false;

    /** When the background state last changed. */
    public long changedAt = -1;

    /**
     * Every call restarts the grace window, even when the value is unchanged.
     */
    public synchronized void setBackground(boolean value) {
        background = value;
        changedAt = System.currentTimeMillis();
    }

    /**
     * Whether the background flag is set, or it changed less than 10 seconds ago.
     */
    public synchronized boolean isRecentlyBackgrounded() {
        // if the app is in background
        if (background) return true;
        // default grace period
        int grace = 10;
        // if the background networking cooldown has not ended yet.
        return changedAt + grace * 1_000L >= System.currentTimeMillis();
    }

    /**
     * Networking is reduced only if the SDK state is valid, the flag is enabled, and the app is
     * neither in the background nor within 10 seconds of a state change.
     */
    public synchronized boolean shouldReduceNetworking() {
        SdkClient client = SdkClient.INSTANCE;
        boolean reduce = false;
        if (client.validateState(false)) {
            settings.SdkSettings config;
            synchronized (client) {
                config = client.config;
            }
            if (((features.FeatureFlags) config.featureFlags).isEnabled(ConfigKey.REDUCE_BACKGROUND_NETWORKING) && !isRecentlyBackgrounded()) {
                reduce = true;
            }
        }
        return reduce;
    }
}
