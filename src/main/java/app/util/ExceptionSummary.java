/*
 * Turns an exception into a three-item list: its string form, its simple class name, then its
 * cause joined with its full stack trace.
 */
package app.util;

import android.util.Log;

import java.util.ArrayList;

public abstract class ExceptionSummary {
    public static ArrayList describe(Exception exception) {
        ArrayList summary = new ArrayList(3);
        summary.add(exception.toString());
        summary.add(exception.getClass().getSimpleName());
        summary.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return summary;
    }
}
