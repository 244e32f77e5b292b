package com.urbanairship.messagecenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushMessage;

/**
 * Stand-in for Urban Airship's MessageListFragment: a list of the inbox's messages through the
 * adapter that createMessageViewAdapter gives.
 */
public class MessageListFragment extends Fragment {

    private AbsListView listView;
    private MessageViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setId(android.R.id.list);
        adapter = createMessageViewAdapter();
        adapter.set(UAirship.shared().getInbox().getMessages());
        list.setAdapter(adapter);
        listView = list;
        return list;
    }

    /**
     * Gives null in this stub. The SDK gives a default adapter instead. onCreateView calls set on
     * the result, so a subclass has to override this.
     */
    protected MessageViewAdapter createMessageViewAdapter() {
        return null;
    }

    public AbsListView getAbsListView() {
        return listView;
    }

    public MessageViewAdapter getAdapter() {
        return adapter;
    }

    public RichPushMessage getMessage(int position) {
        return (RichPushMessage) adapter.getItem(position);
    }
}
