package com.urbanairship.messagecenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushMessage;

/**
 * Stand-in for Urban Airship's MessageFragment, the detail view of one inbox message: shows the
 * message's title and sent date (the stand-in's messages have no body) and marks it read.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        String messageId = getArguments().getString(MESSAGE_ID_KEY);
        for (RichPushMessage message : UAirship.shared().getInbox().getMessages()) {
            if (message.getMessageId().equals(messageId)) {
                TextView title = new TextView(inflater.getContext());
                title.setText(message.getTitle());
                TextView sentDate = new TextView(inflater.getContext());
                sentDate.setText(DateFormat.getDateFormat(inflater.getContext()).format(message.getSentDate()));
                view.addView(title);
                view.addView(sentDate);
                message.markRead();
            }
        }
        return view;
    }
}
