/*
 * A Runnable that stores an index, a kind tag, a target and a payload, and in run performs one
 * action chosen by kind. Kind 0 delivers a tracking event, 1 dispatches an activity result, 2
 * reports a failed intent-sender launch, 3 sets a typeface and 4 delivers text. Any other kind
 * calls a navigation callback. The general constructor sets all four fields, while the two typed
 * constructors fix kind to 0 and 3. Each branch of run casts target and payload to the types that
 * kind expects, so the constructor call must have supplied matching objects.
 */
package app.events;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public final class DispatchRunnable implements Runnable {

    public final Object payload;
    public final Object target;
    /**
     * Depending on kind, index is an event type, a request code, typeface flags, a text index or a
     * navigation event.
     */
    public final int index;
    public final int kind;


    public DispatchRunnable(int index, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    /**
     * Kind 0 sends the event to SdkClient with its event type; target is only null-checked.
     */
    public DispatchRunnable(TrackingClient client, int eventType, Event event) {
        kind = 0;
        this.target = client;
        this.index = eventType;
        this.payload = event;
    }

    /**
     * Kind 3 stores the TextView as payload and the Typeface as target, and run casts them back in
     * that arrangement.
     */
    public DispatchRunnable(TextView textView, Typeface typeface, int flags) {
        kind = 3;
        this.payload = textView;
        this.target = typeface;
        this.index = flags;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                final Object dispatchedResult = ((results.ResultHolder) payload).value;
                final activityresult.ResultRegistry activityResultRegistry = (androidx.activity.f_2) target;
                // The request code in index is mapped to its registered key. An unknown code drops
                // the result silently.
                final String id = (String) activityResultRegistry.requestCodeToKey.get(index);
                if (null == id) {
                    return;
                }
                final activityresult.CallbackAndContract callbackAndContract =
                        (activityresult.CallbackAndContract) activityResultRegistry.keyToCallback.get(id);
                if (callbackAndContract != null) {
                    final activityresult.ResultCallback callback = callbackAndContract.callback;
                    if (callback != null) {
                        // The callback fires only if the key was still marked as launched.
                        // Removing the mark means a second delivery for the same key invokes
                        // nothing and is not parked either.
                        if (activityResultRegistry.launchedKeys.remove(id))
                            callback.onResult(dispatchedResult);
                        return;
                    }
                }
                // With no callback registered, the result is parked in parsedPendingResults under
                // the key and the key's entry in pendingResults is dropped.
                activityResultRegistry.pendingResults.remove(id);
                activityResultRegistry.parsedPendingResults.put(id, dispatchedResult);
                return;
            }
            case 0:
                // Any Throwable from delivery, including a null target, is swallowed, so this
                // branch never throws on the executing thread.
                try {
                    ((TrackingClient) target).getClass();
                    SdkClient.INSTANCE.onEvent(index, (Event) payload);
                } catch (Throwable e) {
                    /* no-op */
                }
                return;
            case 2: {
                // Turns the IntentSender.SendIntentException in payload into an Intent extra. It
                // hands request code index, 0 and that Intent to the target.
                final Intent intent = new Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) payload);
                int requestCode = index;
                ((androidx.activity.f_2) target).a(requestCode, 0, intent);
                return;
            }
            case 4: {
                final CharSequence text = (CharSequence) payload;
                ((ui.TextReceiver) target).onText(index, text);
                return;
            }
            case 3: {
                final Typeface typeface = (Typeface) target;
                int flags = index;
                ((TextView) payload).setTypeface(typeface, flags);
                return;
            }
            // Every kind not matched above, including negative values and values above 4, lands
            // here, so payload must be a Bundle.
            default: {
                int event = index;
                Bundle args = (Bundle) payload;
                ((browser.NavigationCallbackWrapper) target).callback.onNavigationEvent(event, args);
                return;
            }
        }
    }


}
