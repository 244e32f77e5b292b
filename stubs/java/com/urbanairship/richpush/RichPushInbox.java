package com.urbanairship.richpush;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for Urban Airship's RichPushInbox: the messages live in memory, filled only by the
 * app's or a test's own calls.
 */
public class RichPushInbox {

    final List<RichPushMessage> messages = new ArrayList<>();

    /**
     * A copy, as the SDK returns: changing it leaves the inbox as it is.
     */
    public synchronized List<RichPushMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * Stand-in only (the SDK fills its inbox from the push service): puts a message into the
     * inbox; tests use it.
     */
    public synchronized RichPushMessage addMessage(String messageId, String title, Date sentDate, boolean read) {
        RichPushMessage message = new RichPushMessage(messageId, title, sentDate, read);
        messages.add(message);
        return message;
    }
}
