/*
 * Robolectric tests of the push SDK inbox as MainActivity shows it. AppStartRule creates the SDK's
 * content provider, starts the backend and runs the splash screen. Each test then puts two
 * messages into the shared inbox and opens the main screen with an intent carrying a message id.
 * The tests cover row text, date format, bold type, swipe-to-delete with its undo bar, a message's
 * detail, and a message id that opens its detail directly.
 */
package com.ellelia.app.integration.urbanairship;

import static com.ellelia.app.AppStartRule.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelia.app.AppStartRule;
import com.ellelia.app.mainscreen.MainActivity;
import com.media.saturn.R;
import com.urbanairship.UAirship;
import com.urbanairship.messagecenter.MessageFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Rule
    public final AppStartRule appStart = new AppStartRule().withPushSdk();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fillInbox() {
        // The tests expect m1 in the first row shown bold and m2 in the second row shown in normal
        // type.
        UAirship.shared().getInbox().addMessage("m1", "Spring sale", new GregorianCalendar(2021, 2, 5).getTime(), false);
        UAirship.shared().getInbox().addMessage("m2", "Your ticket", new GregorianCalendar(2021, 11, 24).getTime(), true);
    }

    private CustomMessageListFragment openInbox(String messageId) throws InterruptedException {
        // "m1" leads on to that message's detail, while "NOT_DEFINED" leaves the inbox list shown.
        // The rule replaces the splash screen's own start of the main screen with this intent.
        MainActivity main = appStart.startMainScreenWith(MainActivity.createIntent(app, null, messageId)).get();
        return (CustomMessageListFragment) shownFragment(main);
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    /** Bold either by the typeface's style or, where the font has no bold face, drawn bold. */
    private static boolean isBold(View row) {
        TextView title = row.findViewById(R.id.message_title);
        return (title.getTypeface() != null && (title.getTypeface().getStyle() & Typeface.BOLD) != 0) || title.getPaint().isFakeBoldText();
    }

    private static void swipe(ListView list, int position) {
        View row = list.getChildAt(position);
        // The drag runs along the row's vertical middle, with x going from 5 to 40% and then 80%
        // of the row's width. On a 1000-pixel row that is 5, then 400, then 800.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, row.getWidth() * 0.4f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, row.getWidth() * 0.8f, y, 0));
        // Idling runs the main-looper work that the gesture posted before the test inspects the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inboxListsMessagesUnreadInBold() throws InterruptedException {
        ListView list = (ListView) openInbox("NOT_DEFINED").getAbsListView();

        assertEquals(2, list.getChildCount());
        assertEquals("Spring sale", text(list.getChildAt(0), R.id.message_title).getText().toString());
        assertEquals("05.03.2021", text(list.getChildAt(0), R.id.message_date).getText().toString());
        assertTrue(isBold(list.getChildAt(0)));
        assertEquals("24.12.2021", text(list.getChildAt(1), R.id.message_date).getText().toString());
        assertFalse(isBold(list.getChildAt(1)));
    }

    @Test
    public void swipedMessageIsDeletedWhenTheUndoBarGoesAway() throws InterruptedException {
        CustomMessageListFragment inbox = openInbox("NOT_DEFINED");

        ListView list = (ListView) inbox.getAbsListView();
        swipe(list, 0);
        // The row leaves the adapter at once, but the inbox keeps both messages until the undo bar
        // goes away.
        assertEquals(1, inbox.getAdapter().getCount());
        assertEquals(2, UAirship.shared().getInbox().getMessages().size());
        // the read message now in the first row, bold before, is shown in normal type
        assertFalse(isBold(list.getChildAt(0)));

        // Ten seconds of looper time outlast the undo bar, and only m2 is left in the inbox
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, UAirship.shared().getInbox().getMessages().size());
        assertEquals("m2", UAirship.shared().getInbox().getMessages().get(0).getMessageId());
    }

    @Test
    public void undoKeepsTheSwipedMessage() throws InterruptedException {
        CustomMessageListFragment inbox = openInbox("NOT_DEFINED");

        swipe((ListView) inbox.getAbsListView(), 0);
        // One second lets the snackbar appear before its action button is looked up and clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        inbox.getActivity().findViewById(android.support.design.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(2, UAirship.shared().getInbox().getMessages().size());
        assertEquals(2, inbox.getAdapter().getCount());
    }

    @Test
    public void clickedMessageShowsItsDetailAndThenReadsAsRead() throws InterruptedException {
        CustomMessageListFragment inbox = openInbox("NOT_DEFINED");
        MainActivity main = (MainActivity) inbox.getActivity();
        ListView list = (ListView) inbox.getAbsListView();

        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        MessageFragment detail = (MessageFragment) shownFragment(main);
        // The detail view's first child is expected to be a TextView with the message title.
        assertEquals("Spring sale", ((TextView) ((ViewGroup) detail.getView()).getChildAt(0)).getText().toString());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) ((CustomMessageListFragment) shownFragment(main)).getAbsListView();
        // Back shows a fresh list fragment, so the list is looked up again. Its first row is now
        // in normal type.
        assertFalse(isBold(list.getChildAt(0)));
    }

    @Test
    public void messageIdIntentOpensTheInboxAndThenTheDetail() throws InterruptedException {
        CustomMessageListFragment inbox = openInbox("m1");
        MainActivity main = (MainActivity) inbox.getActivity();

        // The detail is not shown straight away, so one second of main-looper time is run before
        // the shown fragment is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        MessageFragment detail = (MessageFragment) shownFragment(main);
        // The detail fragment receives the message id under the SDK's message id argument key.
        assertEquals("m1", detail.getArguments().getString("com.urbanairship.messagecenter.message_id"));
    }
}
