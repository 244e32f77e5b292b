package com.urbanairship.richpush;

import com.urbanairship.UAirship;

import java.util.Date;

/**
 * Stand-in for Urban Airship's RichPushMessage: an inbox message with id, title, sent date and
 * read state, which opening the message in MessageFragment sets.
 */
public class RichPushMessage {

    private final String messageId;
    private final String title;
    private final Date sentDate;
    private boolean read;

    RichPushMessage(String messageId, String title, Date sentDate, boolean read) {
        this.messageId = messageId;
        this.title = title;
        this.sentDate = sentDate;
        this.read = read;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Local only; Urban Airship also syncs read state to server.
     */
    public void markRead() {
        read = true;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public void delete() {
        RichPushInbox inbox = UAirship.shared().getInbox();
        synchronized (inbox) {
            inbox.messages.remove(this);
        }
    }
}
