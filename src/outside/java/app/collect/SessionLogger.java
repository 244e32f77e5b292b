package app.collect;

import android.content.Context;
import android.os.SystemClock;

import app.util.ModuleNameMap;
import common.InstallIdProvider;
import common.MainExecutor;
import common.TaskExecutor;
import common.TaskRegistry;
import event.LogEvent;
import factories.DynamicTaskFactory;
import factories.SourceTaskFactory;
import modules.ModuleVersionResolver;
import runnables.EventRunnable;
import session.SessionIdProvider;
import tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Logs events through an {@link EventDispatcher}, dropping repeated events for the same
 * {@link LogKey} that arrive within 30 seconds of the last logged one.
 */
public final class SessionLogger {

    // ── constants ────────────────────────────────────────────────────────────

    private static final long THROTTLE_INTERVAL_MS =
            TimeUnit.SECONDS.toMillis(30);

    // ── shared state ─────────────────────────────────────────────────────────

    public static SessionState instance;

    // ── fields ───────────────────────────────────────────────────────────────

    public final String packageName;
    public final String installId;
    public final TaskRegistry registry;
    public final EventDispatcher dispatcher;
    public final String moduleName;
    public final Task sourceTask;
    public final Task dynamicTask;
    /**
     * Maps each LogKey to a Long elapsedRealtime of its last logged event. It is a plain HashMap
     * with no locking, so calls must not run concurrently.
     */
    public final HashMap lastLogTimes = new HashMap();

    /**
     * Holds -1 when the module name is not in MODULE_NAMES.
     */
    public final int moduleVersion;
    public final HashMap cache = new HashMap();

    // ── module name map ──────────────────────────────────────────────────────

    public static final ModuleNameMap MODULE_NAMES;

    static {
        // Pairs of key and value: the first string maps to the second.
        Object[] names = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        Objects.requireNonNull(names[0]);
        Objects.requireNonNull(names[1]);
        MODULE_NAMES = new ModuleNameMap(2, names);
    }

    // ── constructor ───────────────────────────────────────────────────────────

    public SessionLogger(
            Context context, TaskRegistry registry, EventDispatcher dispatcher, String moduleName) {
        packageName = context.getPackageName();
        installId = InstallIdProvider.get(context);
        this.registry = registry;
        this.dispatcher = dispatcher;
        // Runs before the tasks are scheduled, so both tasks start after this setup.
        LogSetup.init();
        this.moduleName = moduleName;
        TaskExecutor sourceExecutor = TaskExecutor.getInstance();
        SourceTaskFactory sourceFactory = new SourceTaskFactory(3, this);
        sourceExecutor.getClass();
        // The task is only read in resolveSessionId; while it is still running or has failed, that
        // method uses the fallback.
        sourceTask = TaskExecutor.schedule(sourceFactory);
        TaskExecutor dynamicExecutor = TaskExecutor.getInstance();
        // A null registry fails here, before the second task is scheduled.
        Objects.requireNonNull(registry);
        DynamicTaskFactory dynamicFactory = new DynamicTaskFactory(registry, 3);
        dynamicExecutor.getClass();
        dynamicTask = TaskExecutor.schedule(dynamicFactory);
        ModuleNameMap moduleNames = MODULE_NAMES;
        // Only names listed in MODULE_NAMES are resolved; any other name gives -1.
        moduleVersion =
                moduleNames.containsKey(moduleName)
                        ? ModuleVersionResolver.resolve(context, (String) moduleNames.get(moduleName), false)
                        : -1;
    }

    // ── public API ──────────────────────────────────────────────────────────

    /**
     * Logs the event built by {@code builder} for {@code loggerKey}. A call for a key that was
     * logged less than 30 seconds ago is dropped before the event is built.
     *
     * @param builder  builds the event to log
     * @param loggerKey key the throttle is kept for
     */
    public final void logEvent(EventFactory builder, LogKey loggerKey) {
        // elapsedRealtime keeps counting while the device sleeps and ignores wall-clock changes,
        // so changing the clock neither opens nor closes the throttle window.
        long nowMs = SystemClock.elapsedRealtime();
        if (!shouldLog(loggerKey, nowMs)) {
            return;
        }
        // The time is stored before the event is built, so a second call within 30 seconds is
        // dropped even if createEvent throws.
        lastLogTimes.put(loggerKey, Long.valueOf(nowMs));
        LogEvent logEvent = builder.createEvent();
        String sessionId = resolveSessionId();
        // Sending happens later on the main executor; this method returns without waiting for it.
        MainExecutor.INSTANCE.execute(
                new EventRunnable(this, logEvent, loggerKey, sessionId, 5, false));
    }

    // ── helpers ─────────────────────────────────────────────────────────────

    /**
     * Returns the result of {@code sourceTask} if it succeeded, otherwise the value
     * {@link SessionIdProvider} gives for the module name.
     */
    public final String resolveSessionId() {
        Task task = sourceTask;
        // Uses the task result only once it has succeeded; isSuccessful does not wait, so an
        // unfinished task uses the fallback.
        if (task.isSuccessful()) {
            return (String) task.getResult();
        }
        return SessionIdProvider.INSTANCE.lookup(moduleName);
    }

    /**
     * Returns {@code true} if the key has no earlier entry or its throttle window has expired.
     */
    public final boolean shouldLog(LogKey loggerKey, long nowMs) {
        HashMap lastTimes = this.lastLogTimes;
        // The comparison is strict, so a call exactly 30000 ms after the last one is still
        // dropped; one at 30001 ms is logged.
        return lastTimes.get(loggerKey) == null
                || nowMs - ((Long) lastTimes.get(loggerKey)).longValue()
                > THROTTLE_INTERVAL_MS;
    }

    /**
     * Returns the element of {@code values} at percentile {@code p}. */
    public static long percentile(ArrayList values, double p) {
        // The list must be sorted in ascending order and not empty. For 10 values and p=90,
        // ceil(9.0)-1 gives index 8; p=0 clamps to index 0. An empty list throws
        // IndexOutOfBoundsException.
        int index =
                Math.max(
                        (int) Math.ceil((p / 100.0) * values.size()) - 1,
                        0);
        return ((Long) values.get(index)).longValue();
    }
}
