/*
 * Client-side binder proxy that asks a remote service to create a text recognizer.
 * newTextRecognizer packs its arguments into a request parcel, sends transaction code 1, and turns
 * the returned binder into a RemoteTextRecognizer, reusing a same-process object when one is
 * found.
 */
package app.collect;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import binder.BinderStub;
import wrapper.WrappedObjectHandle;

public final class TextRecognizerProxy extends BinderStub implements TextRecognizerCreator {
    public TextRecognizerProxy(IBinder binder, String str, int i) {
        super(binder, str, i);
    }

    public final RemoteTextRecognizer newTextRecognizer(WrappedObjectHandle wrapped, RecognizerOptions options) throws RemoteException {
        Parcel data = obtainData();
        ParcelBinderWriter.writeBinder(data, wrapped);
        RemoteTextRecognizer recognizer = null;
        // The service reads arguments in the order they are written: the wrapped handle's binder,
        // this null binder, then the marked options.
        data.writeStrongBinder(null);
        // Presence marker for the options parcelable.
        data.writeInt(1);
        options.writeToParcel(data, 0);
        Parcel reply = transactWithReply(data, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply gives a null result rather than an exception; the reply is
        // still recycled.
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.mlkit.vision.text.aidls.ITextRecognizer");
            if (queryLocalInterface instanceof RemoteTextRecognizer) {
                recognizer = (RemoteTextRecognizer) queryLocalInterface;
            } else {
                recognizer = new RemoteTextRecognizer(readStrongBinder);
            }
        }
        reply.recycle();
        return recognizer;
    }
}
