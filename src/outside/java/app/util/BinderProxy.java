/*
 * Wraps a binder, a descriptor and a code through BinderStub, typed as RemoteInterface.
 */
package app.util;

import android.os.IBinder;

import ipc.BinderStub;

public final class BinderProxy extends BinderStub implements RemoteInterface {
    public BinderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
