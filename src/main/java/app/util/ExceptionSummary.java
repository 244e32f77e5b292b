package app.util;

import android.util.Log;

import java.util.ArrayList;

public abstract class ExceptionSummary {
    /**
     * Always three strings in order: toString, simple class name, then cause and stack trace. A
     * missing cause prints as "null".
     */
    public static ArrayList describe(Exception exception) {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(exception.toString());
        arrayList.add(exception.getClass().getSimpleName());
        arrayList.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return arrayList;
    }
}
