/*
 * Final BinderStub subclass whose constructor passes its three arguments unchanged to the
 * superclass.
 */
package app.collect;

import android.os.IBinder;
import binder.BinderStub;

public final class BinderProxy
  extends BinderStub
{
  public BinderProxy( IBinder contextBinder,
                       String remoteBinderName,
                       int descriptor )
  { super( contextBinder, remoteBinderName, descriptor ); }
}
