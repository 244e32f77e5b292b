/*
 * Singleton gateway that queues SDK work (event dispatch, event reports and error logs) on one
 * single-thread executor, so queued tasks run one at a time in submission order. An integer state,
 * written through setState and read under a ReentrantLock, gates every entry point. States 3, 4
 * and 5 count as disabled and drop work; state 2 counts as active; other values, such as the
 * initial 1, allow queuing but not the active-only paths. Activity lifecycle events 2 and 4 also
 * toggle the background network gate before being forwarded to the SDK client.
 */
package app.events;

import android.app.Activity;
import android.content.Intent;

import common.NamedThreadFactory;
import reporting.ReportTask;
import tasks.ActivityIntentTask;
import tasks.ErrorLogTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public final class TrackingClient implements EventListener {
    public static final TrackingClient INSTANCE = new TrackingClient();
    public final ReentrantLock stateLock = new ReentrantLock();
    /**
     * Starts at 1, which is neither disabled nor active, so submitEvent and logError queue work
     * while isActive returns false.
     */
    public volatile int state = 1;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));

    public final boolean isDisabled() {
        stateLock.lock();
        int current = state;
        stateLock.unlock();
        // Returns true for state 5, 4 or 3, e.g. state 4 stops at the second read, while state 2
        // passes all three checks and returns false.
        if (current != 5) {
            stateLock.lock();
            current = state;
            stateLock.unlock();
            if (current != 4) {
                stateLock.lock();
                current = state;
                stateLock.unlock();
                return current == 3;
            }
        }
        return true;
    }

    @Override
    public final void onEvent(int eventType, Event event) {
        // Dispatch needs only a non-disabled state, not the active one.
        if (!isDisabled() && SdkClient.INSTANCE != null) {
            DispatchRunnable dispatchTask = new DispatchRunnable(this, eventType, event);
            // Runs on the single worker thread, so a dispatch never overlaps with reports or error
            // logs queued here.
            executor.execute(dispatchTask);
        }
    }

    public final void setState(int state) {
        stateLock.lock();
        this.state = state;
        stateLock.unlock();
    }

    public final boolean isActive() {
        stateLock.lock();
        int current = state;
        stateLock.unlock();
        return current == 2;
    }

    public final void onActivityEvent(int event, Activity activity) {
        if (event == 0) {
            throw null;
        }
        // The switch is offset by one: event 2 marks the gate resumed, event 4 marks it not
        // resumed, and other events leave it alone.
        switch (event - 1) {
            case 1:
                synchronized (BackgroundNetworkGate.class) {
                }
                BackgroundNetworkGate.INSTANCE.setResumed(true);
                break;
            case 3:
                synchronized (BackgroundNetworkGate.class) {
                }
                BackgroundNetworkGate.INSTANCE.setResumed(false);
        }
        // Forwarding needs the active state and a non-null activity, whereas the gate update above
        // happens in every state.
        if ((!isDisabled() && isActive())) {
            SdkClient sdkClient = SdkClient.INSTANCE;
            sdkClient.getClass();
            if (activity != null) {
                try {
                    sdkClient.onActivityEvent(activity.getApplicationContext(), event);
                    if (event == 0) {
                        throw null;
                    } else if (event == 3) {
                        Intent intent = activity.getIntent();
                        try {
                            BackgroundExecutor.executor.execute(new ActivityIntentTask(22, intent));
                        } catch (Throwable unused) {
                        }
                    }
                } catch (Throwable th) {
                    // Any failure while forwarding is logged rather than thrown to the lifecycle
                    // caller.
                    sdkClient.logError("ForterClient::activityEvent(withActivity) -> got exception: " + th.getMessage(), null);
                }
            }
        }
    }

    public final void logError(String message, String extra) {
        if (isDisabled()) {
            return;
        }
        ErrorLogTask logTask = new ErrorLogTask(14, this, message, extra, false);
        executor.execute(logTask);
    }

    /**
     * Returns false only when disabled; true means the report was queued, not that it was
     * delivered.
     */
    public final boolean submitEvent(Event event) {
        if (isDisabled()) {
            return false;
        }
        ReportTask reportTask = new ReportTask(this, event, 14, false);
        executor.execute(reportTask);
        return true;
    }
}
