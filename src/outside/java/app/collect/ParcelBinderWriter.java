/*
 * Writes a remote interface's underlying binder into an Android Parcel as a strong binder
 * reference.
 */
package app.collect;

import android.os.Parcel;
import ipc.RemoteInterface;

public abstract class ParcelBinderWriter {
    static {
        ParcelBinderWriter.class.getClassLoader();
    }

    public static void writeBinder(Parcel out, RemoteInterface binder) {
        out.writeStrongBinder(binder.asBinder());
    }
}
