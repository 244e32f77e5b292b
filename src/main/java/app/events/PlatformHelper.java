/*
 * Static one-call wrappers that let a notification channel bypass Do Not Disturb and make a
 * StrictMode thread policy detect unbuffered I/O.
 */
package app.events;

import android.app.NotificationChannel;
import android.os.StrictMode;

public abstract class PlatformHelper {
    public static void enableBypassDnd(NotificationChannel notifChan) {
        notifChan.setBypassDnd(true);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder policy) {
        policy.detectUnbufferedIo();
    }
}
