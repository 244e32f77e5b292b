package app.events;

public final class BackgroundNetworkGate {
    public static final BackgroundNetworkGate INSTANCE = new BackgroundNetworkGate();

    /** Last known resumed state. */
    public boolean resumed = false;

    /** When the resumed state last changed. */
    public long changedAt = -1;

    /**
     * Every call restarts the grace window, even when the value is unchanged.
     */
    public synchronized void setResumed(boolean value) {
        resumed = value;
        changedAt = System.currentTimeMillis();
    }

    /**
     * Whether the resumed flag is set, or it changed less than 10 seconds ago.
     */
    public synchronized boolean isRecentlyResumed() {
        // if the app is resumed
        if (resumed) return true;
        // default grace period
        int grace = 10;
        // if the background networking cooldown has not ended yet.
        return changedAt + grace * 1_000L >= System.currentTimeMillis();
    }

    /**
     * Networking is reduced only if the SDK state is valid, the flag is enabled, and the app is
     * neither resumed nor within 10 seconds of a state change.
     */
    public synchronized boolean shouldReduceNetworking() {
        SdkClient client = SdkClient.INSTANCE;
        boolean reduce = false;
        if (client.validateState(false)) {
            settings.SdkSettings config;
            synchronized (client) {
                config = client.config;
            }
            if (((features.FeatureFlags) config.featureFlags).isEnabled(ConfigKey.REDUCE_BACKGROUND_NETWORKING) && !isRecentlyResumed()) {
                reduce = true;
            }
        }
        return reduce;
    }
}
