package com.urbanairship.messagecenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Stand-in for Urban Airship's MessageFragment, the detail view of one inbox message.
 */
public class MessageFragment extends Fragment {

    private static final String MESSAGE_ID_KEY = "com.urbanairship.messagecenter.message_id";

    public static MessageFragment newInstance(String messageId) {
        MessageFragment fragment = new MessageFragment();
        Bundle arguments = new Bundle();
        arguments.putString(MESSAGE_ID_KEY, messageId);
        fragment.setArguments(arguments);
        return fragment;
    }
}
