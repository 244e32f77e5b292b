package com.urbanairship;

import com.urbanairship.push.PushManager;
import com.urbanairship.push.NamedUser;
import com.urbanairship.richpush.RichPushInbox;

/**
 * Stand-in for Urban Airship's UAirship (the push SDK is not served here): one shared instance
 * with an in-memory inbox; nothing reaches a network.
 */
public class UAirship {

    private static UAirship shared;

    private final PushManager pushManager = new PushManager();
    private final NamedUser namedUser = new NamedUser();
    private final RichPushInbox inbox = new RichPushInbox();

    public static synchronized UAirship shared() {
        if (shared == null) {
            shared = new UAirship();
        }
        return shared;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }

    public RichPushInbox getInbox() {
        return inbox;
    }
}
