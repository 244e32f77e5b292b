package com.urbanairship.push;

import android.content.Intent;
import android.os.Bundle;

import com.urbanairship.actions.ActionValue;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Urban Airship's PushMessage: a push's payload bundle, with its alert, rich message
 * id and actions (a JSON object under "com.urbanairship.actions", e.g. the deep link under "^d").
 */
public class PushMessage {

    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_ACTIONS = "com.urbanairship.actions";
    public static final String EXTRA_RICH_PUSH_ID = "_uamid";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle;
    }

    /**
     * The push the SDK's broadcast carries, or null when it carries none.
     */
    public static PushMessage fromIntent(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra(PushManager.EXTRA_PUSH_MESSAGE_BUNDLE);
        return bundle == null ? null : new PushMessage(bundle);
    }

    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    public String getRichPushMessageId() {
        return pushBundle.getString(EXTRA_RICH_PUSH_ID);
    }

    public Bundle getPushBundle() {
        return new Bundle(pushBundle);
    }

    public Map<String, ActionValue> getActions() {
        Map<String, ActionValue> actions = new HashMap<>();
        String payload = pushBundle.getString(EXTRA_ACTIONS);
        if (payload == null) {
            return actions;
        }
        try {
            JSONObject json = new JSONObject(payload);
            for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                String name = names.next();
                Object value = json.get(name);
                actions.put(name, new ActionValue(value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value)));
            }
        } catch (JSONException e) {
            actions.clear();
        }
        return actions;
    }
}
