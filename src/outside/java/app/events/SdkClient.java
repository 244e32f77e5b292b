/*
 * Singleton client that holds the configuration, a weak context, the session buffer and the
 * sender, and moves events from queueing to network submission. init loads and checks a cached
 * config and publishes its two endpoint URLs, and attachContext stores the context and creates the
 * sender. The first validateState call that finds every piece present starts the connectivity,
 * location and display listeners. queueEvent adds each event to the session, fires a one-time
 * app-active task, and then either leaves flushing to the caller or posts a delayed flush on the
 * handler. sendEvent maps each event type to an endpoint and posts its payload, and most steps
 * catch and discard their own exceptions.
 */
package app.events;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.ActivityIntentTask;
import cache.ConfigCache;
import network.EventSender;
import config.ConfigBuilder;
import session.EventProperties;
import location.LocationChangesListener;
import model.AppConfig;

public final class SdkClient implements EventListener {
    public static final SdkClient INSTANCE = new SdkClient();
    /**
     * Weak, so a stored Context can be collected; once it is, getContext returns null and
     * validateState fails.
     */
    public WeakReference contextRef = null;
    public ConfigCache configCache = null;
    public AppConfig config = null;
    public EventSender sender = null;
    public ConnectivityReceiver connectivityReceiver = null;
    public LocationChangesListener locationReceiver = null;
    public DisplayMonitor displayListener = null;
    /**
     * validateState treats any negative value as not initialized, so while this stays -1 nothing
     * is queued or sent.
     */
    public long initTime = -1;
    public EventProperties session = null;
    /**
     * True while a delayed flush is pending on the handler; queueEvent sets it under the lock and
     * clears it when posting fails.
     */
    public boolean flushScheduled = false;
    /**
     * Set at the top of startListeners, before that method calls validateState again, which keeps
     * the nested call from re-entering startListeners.
     */
    public boolean started = false;
    /**
     * Keeps the app-active task to a single submission per instance.
     */
    public boolean appActiveSent = false;
    /**
     * Raw list; each entry is cast to EventListener in onEvent, where a bad entry throws and is
     * caught there.
     */
    public final ArrayList/*<EventListener>*/ listeners = new ArrayList/*<EventListener>*/();
    public HandlerThread background = null;
    public Handler handler = null;
    public String pendingLabel = null;
    public long pendingDelay = 0;

    @Override
    public final void onEvent(final int eventType, final Event event) {
        final ArrayList/*<EventListener>*/ eventListeners = listeners;
        if (DeviceInfoUtils.isEmptyCollection(eventListeners)) return;

        try {
            for (final Object/*EventListener*/ element : eventListeners) {
                ((EventListener)element).onEvent(eventType, event);
            }
        } catch (final Exception e) {
            e.getMessage();
        }
    }

    public final void queueEvent(final Event event) {
        // Events are dropped silently until config, context, initTime, session and sender are all
        // in place.
        if (!validateState(false)) return;

        try {
            session.add(event);
            onEvent(3, event);
            // The first event that is not a network event and not an APP_ACTIVE or
            // ACCOUNT_ID_ADDED track event fires the app-active task once. The flag is checked
            // again, under the lock, just before it is set.
            if (!appActiveSent) {
                try {
                    if (!(event instanceof NetworkEvent) && !(event instanceof NetworkEvent2)) {
                        boolean shouldTrigger = true;
                        if (event instanceof TrackEvent) {
                            switch (((TrackEvent)event).trackType) {
                                case APP_ACTIVE:
                                case ACCOUNT_ID_ADDED: shouldTrigger = false; break;
                            }
                        }

                        if (shouldTrigger) {
                            // The context is read before taking the lock; if it is null the flag
                            // stays false, and a later event tries again.
                            final Context context = getContext();
                            synchronized (this) {
                                if (context != null && !appActiveSent) {
                                    appActiveSent = true;
                                    try {
                                        // Submission failures are ignored, yet the flag stays set,
                                        // so no second attempt is made.
                                        BackgroundExecutor.executor.execute(new EventTask(context, 1));
                                    } catch (final Throwable t) {
                                    }
                                }
                            }
                        }
                    }
                } catch (final Exception e) {
                    logError("Failed to check for shouldTriggerAppActiveEventsForEventType", e.getMessage());
                }
            }
        } catch (final Exception e) {
            logError("Failed to queue event, got ex: " + e.getMessage(), null);
        }

        final AppConfig nullableConfig = config;
        if (nullableConfig == null) {
            return;
        }
        // With explicit buffer flushing on, queued events wait for a caller to flush them.
        if (((ConfigBuilder) nullableConfig.settings).getBoolean(ConfigKey.EXPLICIT_BUFFER_FLUSHING)) {
            return;
        }

        final boolean isFlushScheduled;
        synchronized (this) {
            // Quick check without holding the lock; the flag is checked again under the lock
            // before it is set.
            isFlushScheduled = flushScheduled;
        }
        if (isFlushScheduled) {
            return;
        }
        synchronized (BackgroundNetworkGate.class) {
        }
        // Scheduling is skipped while the gate asks for reduced networking; the event then stays
        // in the session until a later flush.
        if(!BackgroundNetworkGate.INSTANCE.shouldReduceNetworking() && validateState(false)) {
            try{
                final Context context =  getContext();
                // An interval of 0 or less schedules nothing, so events wait for another flush.
                if (((ConfigBuilder) config.settings).getInt(ConfigKey.NETWORK_SUBMIT_INTERVAL_SECONDS) > 0) {
                    final ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) session.queue;
                    // No flush is scheduled for an empty queue or when the context is gone.
                    if (queue != null && queue.size() > 0 && context != null) {
                        // Schedule a delayed flush
                        synchronized (this) {
                            // Another thread may have scheduled a flush between the check above
                            // and here; returning keeps a single flush pending.
                            if (flushScheduled) return;
                            flushScheduled = true;
                        }
                        // Seconds become milliseconds: an interval of 30 gives 30000, and the task
                        // is posted at the current uptime plus that.
                        final int networkDelayMs = ((ConfigBuilder) config.settings).getInt(ConfigKey.NETWORK_SUBMIT_INTERVAL_SECONDS) * 1000;
                        // postAtTime returns false when the handler's looper is exiting; the flag
                        // is then cleared and the session is flushed at once instead.
                        if(!handler.postAtTime(new ActivityIntentTask(21, this), SystemClock.uptimeMillis() + networkDelayMs)) {
                            synchronized (this) {
                                flushScheduled = false;
                            }
                            flushSession();
                        }
                    }
                }
            } catch (Throwable t) {
                // Any failure while scheduling, including a null handler, falls back to clearing
                // the flag and flushing straight away.
                t.getMessage();
                synchronized (this) {
                    flushScheduled = false;
                }
                flushSession();
            }
        }
    }
    /**
     * Handles activity codes: 3 attaches a context if none is held and may fire the resume task, 4
     * clears the gate's resumed flag, 0 logs an error, and any other code is ignored.
     */
    public final void onActivityEvent(final android.content.Context context, final int event) {
        switch (event) {
            case 0: {
                // An event value of 0 carries no event and is reported as an error
                try {
                    throw new NullPointerException();
                } catch (final Throwable t) {
                    logError("ForterClient::activityEvent(withContext) -> got exception: " + t.getMessage(), null);
                }
            } break;
            case 3: {
                try {
                    // Only the first context is attached; a later one replaces it only after the
                    // first has been collected.
                    if (getContext() == null) {
                        attachContext(context);
                    }

                    synchronized (BackgroundNetworkGate.class) {
                    }
                    final BackgroundNetworkGate gate = BackgroundNetworkGate.INSTANCE;
                    final boolean recentlyResumed;
                    synchronized (gate) {
                        recentlyResumed = gate.isRecentlyResumed();
                    }
                    // The task only runs when the app was not resumed recently, so quick
                    // switches back and forth do not fire it again. The gate is then marked as
                    // resumed.
                    if (!recentlyResumed) {
                        try {
                            BackgroundExecutor.executor.execute(new EventTask(context, 2));
                        } catch (final Throwable t) {
                        }
                    }
                    synchronized (BackgroundNetworkGate.class) {
                    }
                    // Set after the check, so a later call can see the app as recently resumed and
                    // skip the task.
                    BackgroundNetworkGate.INSTANCE.setResumed(true);
                } catch (final Throwable t) {
                    logError("ForterClient::activityEvent(withContext) -> got exception: " + t.getMessage(), null);
                }
            } break;
            case 4: {
                try {
                    synchronized (BackgroundNetworkGate.class) {
                    }
                    // Clears the resumed flag in the network gate.
                    BackgroundNetworkGate.INSTANCE.setResumed(false);
                } catch (final Throwable t) {
                    logError("ForterClient::activityEvent(withContext) -> got exception: " + t.getMessage(), null);
                }
            } break;
        }
    }


    /**
     * Queues an ErrorEvent stamped with the current wall-clock time and flushes the session right
     * away, so errors do not wait for the scheduled flush. Does nothing until validateState
     * passes.
     */
    public final void logError(final String message, final String stackTrace) {
        if (!validateState(false))
            return;

        queueEvent(new ErrorEvent(System.currentTimeMillis(), message, stackTrace));
        flushSession();
    }

    /**
     * Takes the config from the cache and returns false if none is cached or validateConfig
     * rejects it. The cache and config are assigned before validation, and they stay assigned when
     * it returns false.
     */
    public final synchronized boolean init(final ConfigCache configCache) {
        final AppConfig initialConfig = configCache.getConfig();
        if (initialConfig == null) return false;
        this.configCache = configCache;
        this.config = initialConfig;
        if (!validateConfig()) return false;

        {
            // Endpoint URLs are published as statics on EventSender only after validateConfig has
            // accepted them; sendEvent builds its targets from these.
            EventSender.baseUrl = (String)((ConfigBuilder) this.config.settings).values.get(ConfigKey.BASE_API_URL);
            EventSender.errorUrl = (String)((ConfigBuilder) this.config.settings).values.get(ConfigKey.ERROR_REPORTING_API_URL);
        }

        ((ConfigBuilder) this.config.settings).getInt(ConfigKey.LOG_LEVEL);
        synchronized (DeviceInfoCollector.class) {
        }

        return true;
    }

    /**
     * Checks each part needed to queue or send: config, a live context, a nonnegative initTime, a
     * session and a sender. With log true, only the config and context failures are logged. The
     * first time everything passes, it starts the listeners while still holding this instance's
     * lock.
     */
    public final boolean validateState(final boolean log) {
        synchronized (this) {
            boolean valid = true;
            if (config == null) {
                if (log) {
                    DeviceInfoCollector.logDebug("ForterClient", "Forter state validation: Configuration cannot be null");
                }
                valid = false;
            }
            if (getContext() == null) {
                if (log) {
                    DeviceInfoCollector.logDebug("ForterClient", "Forter state validation: Context cannot be null");
                }
                valid = false;
            }
            if (initTime < 0) {
                valid = false;
            }
            if (session == null) {
                valid = false;
            }
            if (sender == null) {
                valid = false;
            }
            if (valid && !started) {
                startListeners();
            }
            return valid;
        }
    }

    public final void sendEvent(final Event event) {
        if (!validateState(false)) return;
        // The result is not checked, so sending goes ahead even when the config fails validation.
        validateConfig();

        try {
            final EventSender sender = this.sender;
            if (sender == null) return;

            // A switch on strings compares with equals, so "nav/" matches only that exact type;
            // any type not listed falls to default and is dropped.
            switch (event.getType()) {
                case "app/active": {
                    final JSONObject parameters = sender.buildPayload((AppActiveEvent)event);
                    // Lowercasing with Locale.ROOT keeps the path segment "connect" the same under
                    // any device locale; it is appended to baseUrl after a slash.
                    final String url = EventSender.baseUrl + "/" + "CONNECT".toLowerCase(Locale.ROOT);
                    // Add to parameters: LOCAL TIME
                    try {
                        final Date currentTime = Calendar.getInstance().getTime();
                        String local;
                        try {
                            // English day and month names, followed by the numeric zone offset and
                            // the zone's short name in parentheses; a formatting failure sends the
                            // text FAILURE instead.
                            local = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss 'GMT'Z (z)", Locale.ENGLISH).format(currentTime);
                        } catch (final Exception e) {
                            INSTANCE.logError("Failed formatting local time", e.getMessage());
                            local = "FAILURE";
                        } catch (final AssertionError e) {
                            INSTANCE.logError("Failed formatting local time (AssertionErr)", e.getMessage());
                            local = "FAILURE";
                        }
                        // A JSONException here only skips the local time; the payload is still
                        // sent without it.
                        parameters.put("localTime", local);
                    } catch (final JSONException e) {
                    }
                    sender.send(parameters, url);
                } break;

                case "nav/": {
                    // Navigation events go to the data path, like the generic types below, but are
                    // built through the navigation-specific payload overload.
                    sender.send(sender.buildPayload((NavigationEvent)event), EventSender.baseUrl + "/" + "DATA".toLowerCase(Locale.ROOT));
                } break;

                case "app/versions":
                case "app/track":
                case "app/network":
                case "app/network_conf":
                case "app/network2":
                case "app/location":
                case "app/sensors":
                case "app/netstat":
                case "app/display":
                case "app/files": {
                    sender.send(sender.buildPayload(event), EventSender.baseUrl + "/" + "DATA".toLowerCase(Locale.ROOT));
                } break;

                case "error": {
                    final JSONObject parameters = sender.buildPayload(event);
                    // Errors go to the separate error-reporting URL, not to baseUrl.
                    final String url = EventSender.errorUrl;
                    Objects.toString(event.getData());
                    sender.send(parameters, url);
                } break;

                default: break;
            }
        } catch (final Exception e) {
            // Exceptions during building or sending are discarded, and the event is not queued
            // again here.
            e.getMessage();
        }
    }

    /**
     * Registers the connectivity receiver, location updates and display listener, each only while
     * its field is still null, then notifies listeners with type 1. With no context it reports
     * type 2 and registers nothing, yet started stays true, so validateState will not call it
     * again.
     */
    public final void startListeners() {
        started = true;

        final Context context = getContext();

        if (context == null) {
            onEvent(2, null);
            return;
        }

        // The nested validateState call cannot re-enter this method, because started is already
        // true.
        if (connectivityReceiver == null && validateState(false)) {
            try {
                final ConnectivityReceiver receiver = new ConnectivityReceiver();
                receiver.registered = false;
                // The field is set before registration, so a failed registration is not retried on
                // later calls.
                connectivityReceiver = receiver;

                // Register in case not yet registered
                {
                    {
                        // The registered flag, checked under the receiver's own lock, keeps the
                        // receiver from being registered twice.
                        synchronized (receiver) {
                            if (!receiver.registered) {
                                receiver.registered = true;
                                context.registerReceiver(receiver, ConnectivityReceiver.intentFilter);
                            }
                        }
                    }
                }
            } catch (final Exception ignored) {
            }
        }

        // locationReceiver is assigned before the permission check, so a denied or failing
        // registration is not attempted again.
        if (locationReceiver == null && validateState(false) && config != null) {
            if (((ConfigBuilder) config.settings).getBoolean(ConfigKey.SHOULD_REGISTER_FOR_LOCATION_UPDATES)) {
                locationReceiver = new LocationChangesListener();
                final int locationTimeInterval = ((ConfigBuilder) config.settings).getInt(ConfigKey.LOCATION_REFRESH_RATIO_SECONDS);
                final int locationDistanceInterval = ((ConfigBuilder) config.settings).getInt(ConfigKey.LOCATION_REFRESH_RATIO_METERS);
                try {
                    // 0 is PackageManager.PERMISSION_GRANTED; either fine or coarse location
                    // permission is enough to request GPS updates.
                    if (DeviceInfoUtils.getPermissionStatus(context, "android.permission.ACCESS_FINE_LOCATION") == 0 || DeviceInfoUtils.getPermissionStatus(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        final LocationManager lm = (LocationManager) DeviceInfoUtils.getSystemServiceOrNull(context, "location", LocationManager.class);
                        if (lm != null) {
                            // The minimum time is given in milliseconds, so 60 seconds becomes
                            // 60000; meters pass through as the minimum distance, and callbacks
                            // run on the main looper.
                            lm.requestLocationUpdates("gps", (locationTimeInterval * 1000), locationDistanceInterval, locationReceiver, Looper.getMainLooper());
                            // The last known fix is fed in right away; it is null when the
                            // provider has none.
                            locationReceiver.onLocationChanged(lm.getLastKnownLocation("gps"));
                        } else {
                            Log.v("LocationChangesListener", "Failed to register for location updates, location manager == null");
                        }
                    } else {
                        try {
                            // Without location permission, task code 5 runs on the background
                            // executor instead.
                            BackgroundExecutor.executor.execute(new EventTask(context, 5));
                        } catch (final Throwable ignored) {
                        }
                    }
                } catch (final Throwable t) {
                    Log.v("LocationChangesListener", "Failed to register for location updates, th: " + t);
                    {
                        {
                            // Only a SecurityException leads to the same task used for a missing
                            // permission; any other failure is only logged.
                            if (t instanceof SecurityException) {
                                try {
                                    BackgroundExecutor.executor.execute(new EventTask(context, 5));
                                } catch (final Throwable ignored) {
                                }
                            }
                        }
                    }
                }
            }
        }

        // Display listener driven by the cached display actions
        {
            // The display monitor starts only when the cached app/display entries contain a
            // non-empty actions array.
            final NameValuePair[] nullableDisplayActions = DeviceInfoUtils.getCachedEntries("app/display");
            if (nullableDisplayActions != null) {
                final JSONArray displayActions = DeviceInfoUtils.getJsonArrayConfig(nullableDisplayActions, "actions");
                if (!DeviceInfoUtils.isEmptyJsonArray(displayActions)) {
                    if (displayListener == null && validateState(false)) {
                        try {
                            final DisplayMonitor displayMonitor = new DisplayMonitor(context, displayActions);
                            // Assigned before registration, so registration is attempted only once
                            // even if it throws.
                            displayListener = displayMonitor;
                            {
                                final DisplayManager canonicalDisplayManager = displayMonitor.displayManager;
                                if (canonicalDisplayManager != null) {
                                    // Display callbacks are delivered on the monitor's own main
                                    // handler.
                                    canonicalDisplayManager.registerDisplayListener(displayMonitor, displayMonitor.mainHandler);
                                }
                            }
                        } catch (final Throwable ignored) {
                        }
                    }
                }
            }
        }

        // Inform listeners and print result
        onEvent(1, null);
        DeviceInfoCollector.logDebug("ForterClient", "[ForterSDK] started successfully");
    }


    /**
     * Replaces the weak context and creates a fresh sender on every call, dropping any earlier
     * sender.
     */
    public final synchronized void attachContext(final Context context) {
        contextRef = new WeakReference(context);
        sender = new EventSender(4);
    }

    public final void flushSession() {
        // A local copy, so a concurrent change of the session field cannot lead to a call on null.
        final EventProperties properties = session;
        if (properties == null)
            return;
        properties.flush();
    }

    // Get function to return context only if not expired
    public final Context getContext() {
        if (contextRef != null && contextRef.get() != null)
            return (Context)contextRef.get();
        else
            return null;
    }

    /**
     * Returns true only if both ids are non-empty, each numeric setting checked is zero or more,
     * and both endpoint URLs parse as https with a host ending in the required suffix. Every check
     * runs even after an earlier one fails, and none of them logs.
     */
    public final boolean validateConfig() {
        AppConfig localConfig;
        synchronized (this) {
            localConfig = config;
        }
        if (localConfig == null)
            return false;

        boolean isValid = true;

        // Check for empty identifiers
        if (localConfig.clientId == null || "".equals(localConfig.clientId)) {
            isValid = false;
        }
        if (localConfig.deviceId == null || "".equals(localConfig.deviceId)) {
            isValid = false;
        }

        // Check for negative values
        if (((ConfigBuilder) localConfig.settings).getInt(ConfigKey.NETWORK_SUBMIT_INTERVAL_SECONDS) < 0) {
            isValid = false;
        }
        if (((ConfigBuilder) localConfig.settings).getInt(ConfigKey.EVENT_MAX_AGE_SECONDS) < 0) {
            isValid = false;
        }

        if (((ConfigBuilder) localConfig.settings).getInt(ConfigKey.BUFFER_MAX_EVENTS) < 0) {
            isValid = false;
        }
        if (localConfig.getLongValue() < 0) {
            isValid = false;
        }

        if (((ConfigBuilder) localConfig.settings).getInt(ConfigKey.NETWORK_INITIAL_SOCKET_TIMEOUT) < 0) {
            isValid = false;
        }

        if (((ConfigBuilder) localConfig.settings).getInt(ConfigKey.NETWORK_MAX_RETRIES) < 0) {
            isValid = false;
        }

        if (localConfig.getLongValue() < 0) {
            isValid = false;
        }
        if (localConfig.getFloatValue() < 0) {
            isValid = false;
        }

        String devHost = (String)((ConfigBuilder) localConfig.settings).values.get(ConfigKey.BASE_API_URL);
        try {
            if (devHost == null || devHost.isEmpty()) {
                isValid = false;
            } else {
                URL url = new URL(devHost);
                // An http URL on an accepted host, or an https URL on another host, both mark the
                // config invalid.
                if (!url.getProtocol().equals("https") || !url.getHost().endsWith("forter.com")) {
                    isValid = false;
                }
            }
        } catch (MalformedURLException ignore) {
            // An unparseable URL or an unknown protocol counts as invalid instead of propagating.
            isValid = false;
        }

        String errorHost = (String)((ConfigBuilder) localConfig.settings).values.get(ConfigKey.ERROR_REPORTING_API_URL);
        try {
            if (errorHost == null || errorHost.isEmpty()) {
                isValid = false;
            } else {
                URL url = new URL(errorHost);
                if (!url.getProtocol().equals("https") || !url.getHost().endsWith("forter.com")) {
                    isValid = false;
                }
            }
        } catch (MalformedURLException ignore) {
            isValid = false;
        }

        // Reads config only through the local copy taken under the lock, so a concurrent
        // replacement does not mix two configs in one check.
        return isValid;
    }
}
