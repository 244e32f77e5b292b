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
import com.urbanairship.f.d_2;
import com.urbanairship.messagecenter.g;
import com.urbanairship.messagecenter.h;
import com.urbanairship.v;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

public class CustomMessageListFragment extends g {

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
        dagger.android.support.a_2.a(this);
        super.onAttach(activity);
        try {
            this.activity = (MainActivity) activity;
        } catch (ClassCastException exception) {
            // On a cast failure activity stays null, so the later performAction calls would throw.
            e.a.a_2.b(exception, "activity has to inherit from %s", MainActivity.class.getSimpleName());
        }
    }

    /**
     * Extending the Message Center's ViewAdapter to inject custom styles
     *
     * @return the new {@link h}.
     */
    @Override
    protected h a() {
        h adapter = new h(getContext(), R.layout.list_item_inbox_message) {
            @Override
            protected void a(View view, d_2 message, int position) {
                // A null row view has nothing to style, so binding is skipped.
                if (view == null) {
                    return;
                }
                String messageTitle = message.c();

                //set message title
                TextView title = (TextView) view.findViewById(R.id.message_title);

                title.setText(messageTitle);

                // Read messages get a normal title, unread ones bold.
                if (message.d()) {
                    title.setTypeface(title.getTypeface(), Typeface.NORMAL);
                } else {
                    title.setTypeface(title.getTypeface(), Typeface.BOLD);
                }

                //set sent date
                String datePattern = "dd.MM.yyyy";
                // A new formatter per row; the pattern ignores the device locale, e.g. 05.03.2021.
                @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat(datePattern);
                String sentDate = dateFormat.format(message.e());
                ((TextView) view.findViewById(R.id.message_date)).setText(sentDate);
            }
        };

        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds against the activity rather than this view because the coordinator layout lives in
        // the activity.
        ButterKnife.a(this, getActivity());

        setupListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(selectedMessageId)) {
            //open the message detail view after a short delay
            Handler handler = new Handler();
            Runnable runnable = () -> selectDetailViewIfNewSelected();
            e.a.a_2.b("URBAN inbox finished loading, redirecting to Message detail view for message id: %s", selectedMessageId);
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
        if (c() instanceof ListView) {
            listView = (ListView) c();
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
                            d_2 message = null;
                            // Only the last position in the array is kept, so one message is
                            // handled per dismiss.
                            for (int position : reverseSortedPositions) {
                                message = a(position);
                            }
                            if (message != null) {
                                //delete the message and refresh inbox view
                                List<d_2> messageList = v.a().p().h();
                                int indexToRemove = -1;
                                // Matches by message id; if several entries match, the last one is
                                // removed.
                                for (int i = 0; i < messageList.size(); i++) {
                                    if (message.a().equals(messageList.get(i).a())) {
                                        indexToRemove = i;
                                    }
                                }
                                if (indexToRemove != -1) {
                                    // Removed only from the list shown in the adapter; the message
                                    // itself is deleted later when the snackbar closes without
                                    // undo.
                                    messageList.remove(indexToRemove);
                                    d().a(messageList);
                                    c().invalidateViews();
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
                selectedMessageId = a(position).a();
                activity.performDefaultAction(Action.OPEN_MESSAGE_DETAIL);
            });
        } else {
            c().setOnTouchListener(swipeTouchListener);
            c().setOnItemClickListener((view, viewClicked, position, id) -> {
                //ignore the click if a swipe just occurred on this row
                if (swipeTouchListener.getSwipeDirection() != SwipeTouchListener.SwipeDirection.RL && swipeTouchListener.getSwipeDirection() != SwipeTouchListener.SwipeDirection.LR) {
                    selectedMessageId = a(position).a();
                    activity.performDefaultAction(Action.OPEN_MESSAGE_DETAIL);
                }
            });
        }
    }

    /**
     * Creates and displays a {@link Snackbar} with a timeout for an undo action.
     *
     * @param message the {@link d_2} that was selected for delete.
     */
    private void showUndoSnackbar(final d_2 message) {

        e.a.a_2.b("URBAN preparing to show snack bar for undo delete message. id: %s", message.a());
        e.a.a_2.b("URBAN coordinatorLayout: %s", coordinatorLayout);
        // Both texts come from the legacy translation table, so the keys must exist there.
        String snackbarText = databaseHelper.translateLegacy("APP.INBOX.MESSAGE_DELETED");
        String snackbarButtonText = databaseHelper.translateLegacy("APP.INBOX.UNDO_DELETE");

        //create a snack bar with the message was deleted info
        Snackbar snackbar = SnackbarFactory.createSnackbar(coordinatorLayout, snackbarText);
        //add an undo button
        snackbar.a(snackbarButtonText, v -> {
            e.a.a_2.b("URBAN undo delete was pressed, refreshing inbox");
            // Reloads the unchanged inbox, bringing the hidden message back into the list.
            refreshInbox();
        });

        //set the callback for once the snack bar has been dismissed.
        snackbar.a(new Snackbar.a_2() {

            @Override
            public void a(Snackbar transientBottomBar) {

            }

            @Override
            public void a(Snackbar transientBottomBar, int event) {
                //if the snack bar was not closed by the undo button, delete the message.
                switch (event) {
                    // Dismiss event 1 is the undo action; every other reason, such as timeout or
                    // swipe, deletes the message.
                    case 1:
                        //the undo button was pressed
                        break;
                    default:
                        e.a.a_2.b("URBAN snack bar dismissed -> message will be deleted. id: %s", message.a());
                        //delete the message
                        message.i();
                        //refresh the inbox
                        refreshInbox();
                }
            }
        });
        snackbar.b();

    }

    /**
     * Refreshes the inbox view by sending the current inbox messages to the inbox adapter
     * and then telling the inbox list to redraw.
     */
    private void refreshInbox() {
        List<d_2> messages = v.a().p().h();
        d().a(messages);
        c().invalidateViews();
    }

}
