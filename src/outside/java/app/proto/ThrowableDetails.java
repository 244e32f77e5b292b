/*
 * Turns a throwable into a three-element list. For a ReportedException the list holds its code,
 * message and details. Otherwise it holds toString, the simple class name, and text combining the
 * cause and stack trace.
 */
package app.proto;

import android.util.Log;

import java.util.ArrayList;

public abstract class ThrowableDetails {

    public static ArrayList describeThrowable(Throwable e) {
        ArrayList retList = new ArrayList(3);

        if (e instanceof errors.ReportedException) {
            errors.ReportedException reported = (errors.ReportedException) e;

            retList.add(reported.code);
            retList.add(reported.getMessage());
            retList.add(reported.details);
        } else {
            retList.add(e.toString());
            retList.add(e.getClass().getSimpleName());
            retList.add("Cause: " + e.getCause() + ", Stacktrace: " + Log.getStackTraceString(e));
        }
        return retList;
    }

}
