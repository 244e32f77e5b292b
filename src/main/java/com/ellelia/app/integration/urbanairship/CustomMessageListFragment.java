package com.ellelia.app.integration.urbanairship;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.saturn.R;
import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.common.view.ListSwipeListener;
import com.ellelia.app.common.view.SwipeTouchListener;
import com.ellelia.app.mainscreen.MainActivity;
import com.ellelia.app.model.action.Action;
import com.ellelia.app.util.SnackbarFactory;
import com.urbanairship.UAirship;
import com.urbanairship.messagecenter.MessageListFragment;
import com.urbanairship.messagecenter.MessageViewAdapter;
import com.urbanairship.richpush.RichPushMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;
import timber.log.Timber;

public class CustomMessageListFragment extends MessageListFragment {

    //Globally known id, allows to prioritise notification deeplinks opening over
    //notifications states
    public static String selectedMessageId = "";
    @Inject
    DatabaseHelper databaseHelper;
    @BindView(R.id.main_coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    private MainActivity activity;
    private SwipeTouchListener swipeTouchListener = new SwipeTouchListener();

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach so databaseHelper is set before any fragment
        // lifecycle code uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        try {
            this.activity = (MainActivity) activity;
        } catch (ClassCastException exception) {
            // On a cast failure activity stays null, so the later performAction calls would throw.
            Timber.d(exception, "activity has to inherit from %s", MainActivity.class.getSimpleName());
        }
    }

    /**
     * Extending the Message Center's ViewAdapter to inject custom styles
     *
     * @return the new {@link MessageViewAdapter}.
     */
    @Override
    protected MessageViewAdapter createMessageViewAdapter() {
        return new MessageViewAdapter(getContext(), R.layout.list_item_inbox_message) {
            @Override
            protected void bindView(View view, RichPushMessage message, int position) {
                // A null row view has nothing to style, so binding is skipped.
                if (view == null) {
                    return;
                }
                String messageTitle = message.getTitle();

                //set message title
                TextView title = view.findViewById(R.id.message_title);

                title.setText(messageTitle);

                // Read messages get a normal title, unread ones bold.
                if (message.isRead()) {
                    title.setTypeface(Typeface.create(title.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                } else {
                    title.setTypeface(title.getTypeface(), Typeface.BOLD);
                }

                //set sent date
                String datePattern = "dd.MM.yyyy";
                // A new formatter per row; the pattern ignores the device locale, e.g. 05.03.2021.
                @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat(datePattern);
                String sentDate = dateFormat.format(message.getSentDate());
                ((TextView) view.findViewById(R.id.message_date)).setText(sentDate);
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds against the activity rather than this view because the coordinator layout lives in
        // the activity.
        ButterKnife.bind(this, getActivity());

        setupListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(selectedMessageId)) {
            //open the message detail view after a short delay
            Handler handler = new Handler();
            Runnable runnable = () -> selectDetailViewIfNewSelected();
            Timber.d("URBAN inbox finished loading, redirecting to Message detail view for message id: %s", selectedMessageId);
            // The 500 ms delay gives the inbox time to load before the detail view is opened.
            handler.postDelayed(runnable, 500);
        }

    }

    private void selectDetailViewIfNewSelected() {
        activity.performAction(Action.OPEN_MESSAGE_DETAIL, false);
    }

    //Configure List view behaviour
    private void setupListView() {

        //Get the list view
        ListView listView = null;
        // Swipe-to-dismiss with ListSwipeListener is used only when the list is a ListView;
        // otherwise the plain SwipeTouchListener is used.
        if (getAbsListView() instanceof ListView) {
            listView = (ListView) getAbsListView();
        }

        if (listView != null) {
            ListSwipeListener touchListener = new ListSwipeListener(listView,
                    new ListSwipeListener.SwipeCallback() {
                        @Override
                        public boolean canDismiss(int position) {
                            return true;
                        }

                        @Override
                        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                            RichPushMessage message = null;
                            // Only the last position in the array is kept, so one message is
                            // handled per dismiss.
                            for (int position : reverseSortedPositions) {
                                message = getMessage(position);
                            }
                            if (message != null) {
                                //delete the message and refresh inbox view
                                List<RichPushMessage> messageList = UAirship.shared().getInbox().getMessages();
                                int indexToRemove = -1;
                                // Matches by message id; if several entries match, the last one is
                                // removed.
                                for (int i = 0; i < messageList.size(); i++) {
                                    if (message.getMessageId().equals(messageList.get(i).getMessageId())) {
                                        indexToRemove = i;
                                    }
                                }
                                if (indexToRemove != -1) {
                                    // Removed only from the list shown in the adapter; the message
                                    // itself is deleted later when the snackbar closes without
                                    // undo.
                                    messageList.remove(indexToRemove);
                                    getAdapter().set(messageList);
                                    getAbsListView().invalidateViews();
                                }
                                //delete the message for good once the snack bar is dismissed without undo
                                showUndoSnackbar(message);

                            }
                        }
                    });
            listView.setOnTouchListener(touchListener);
            // The scroll listener lets the swipe listener stop swiping while the list scrolls.
            listView.setOnScrollListener(touchListener.makeScrollListener());
            listView.setOnItemClickListener((view, viewClicked, position, id) -> {
                // A swipe also ends with a click event on the row, so clicks during a swipe are
                // dropped.
                if (touchListener.isSwiping()) {
                    //a swipe just occurred on this row, ignore it
                    return;
                }
                // The id must be set before the action, because the detail view is chosen from
                // selectedMessageId.
                selectedMessageId = getMessage(position).getMessageId();
                activity.performDefaultAction(Action.OPEN_MESSAGE_DETAIL);
            });
        } else {
            getAbsListView().setOnTouchListener(swipeTouchListener);
            getAbsListView().setOnItemClickListener((view, viewClicked, position, id) -> {
                //ignore the click if a swipe just occurred on this row
                if (swipeTouchListener.getSwipeDirection() != SwipeTouchListener.SwipeDirection.RL && swipeTouchListener.getSwipeDirection() != SwipeTouchListener.SwipeDirection.LR) {
                    selectedMessageId = getMessage(position).getMessageId();
                    activity.performDefaultAction(Action.OPEN_MESSAGE_DETAIL);
                }
            });
        }
    }

    /**
     * Creates and displays a {@link Snackbar} with a timeout for an undo action.
     *
     * @param message the {@link RichPushMessage} that was selected for delete.
     */
    private void showUndoSnackbar(final RichPushMessage message) {

        Timber.d("URBAN preparing to show snack bar for undo delete message. id: %s", message.getMessageId());
        Timber.d("URBAN coordinatorLayout: %s", coordinatorLayout);
        // Both texts come from the legacy translation table, so the keys must exist there.
        String snackbarText = databaseHelper.translateLegacy("APP.INBOX.MESSAGE_DELETED");
        String snackbarButtonText = databaseHelper.translateLegacy("APP.INBOX.UNDO_DELETE");

        //create a snack bar with the message was deleted info
        Snackbar snackbar = SnackbarFactory.createSnackbar(coordinatorLayout, snackbarText);
        //add an undo button
        snackbar.setAction(snackbarButtonText, v -> {
            Timber.d("URBAN undo delete was pressed, refreshing inbox");
            // Reloads the unchanged inbox, bringing the hidden message back into the list.
            refreshInbox();
        });

        //set the callback for once the snack bar has been dismissed.
        snackbar.addCallback(new Snackbar.Callback() {

            @Override
            public void onShown(Snackbar transientBottomBar) {

            }

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                //if the snack bar was not closed by the undo button, delete the message.
                switch (event) {
                    // The action dismiss event is the undo button; every other reason, such as
                    // timeout or swipe, deletes the message.
                    case DISMISS_EVENT_ACTION:
                        //the undo button was pressed
                        break;
                    default:
                        Timber.d("URBAN snack bar dismissed -> message will be deleted. id: %s", message.getMessageId());
                        //delete the message
                        message.delete();
                        //refresh the inbox
                        refreshInbox();
                }
            }
        });
        snackbar.show();

    }

    /**
     * Refreshes the inbox view by sending the current inbox messages to the inbox adapter
     * and then telling the inbox list to redraw.
     */
    private void refreshInbox() {
        List<RichPushMessage> messages = UAirship.shared().getInbox().getMessages();
        getAdapter().set(messages);
        getAbsListView().invalidateViews();
    }

}
