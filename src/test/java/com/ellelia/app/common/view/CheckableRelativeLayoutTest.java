/*
 * Builds a CheckableRelativeLayout by hand, with a CheckBox directly inside it and a
 * CheckedTextView nested in a LinearLayout. It then checks that setChecked and toggle reach both
 * checkable descendants and add or remove state_checked in the row's drawable state.
 */
package com.ellelia.app.common.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckableRelativeLayoutTest {

    @Test
    public void checkingTheRowChecksItsCheckableChildrenAndShowsTheCheckedState() {
        Context context = RuntimeEnvironment.getApplication();
        CheckableRelativeLayout row = new CheckableRelativeLayout(context);
        CheckBox box = new CheckBox(context);
        LinearLayout group = new LinearLayout(context);
        CheckedTextView nested = new CheckedTextView(context);
        group.addView(nested);
        row.addView(box);
        row.addView(group);
        // What the layout inflater does once the row's children are added.
        row.onFinishInflate();

        row.setChecked(true);

        assertTrue(box.isChecked());
        // The nested view shows that checking reaches checkables below the row's direct children
        // too.
        assertTrue(nested.isChecked());
        assertTrue(hasCheckedState(row.getDrawableState()));

        // Toggling from checked gives unchecked, so every checkable child follows back to false.
        row.toggle();

        assertFalse(box.isChecked());
        assertFalse(nested.isChecked());
        assertFalse(hasCheckedState(row.getDrawableState()));
    }

    /**
     * Linear scan of the drawable state set that returns true as soon as state_checked is found.
     */
    private static boolean hasCheckedState(int[] states) {
        for (int state : states) {
            if (state == android.R.attr.state_checked) {
                return true;
            }
        }
        return false;
    }
}
