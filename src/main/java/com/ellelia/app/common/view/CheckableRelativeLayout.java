/*
 * A RelativeLayout that acts as a Checkable and passes its checked state on to every Checkable
 * found among its descendants. The descendants are collected once, recursively, when inflation
 * finishes. Each setChecked call stores the flag, refreshes the drawable state so state_checked
 * selectors update, then forwards the flag to the collected views. toggle simply flips the stored
 * flag through setChecked.
 */
package com.ellelia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collection;

/*
    This implementation allows an arbitrary number of Checkables to be added
    and toggles them in sync with it's own state.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    /**
     * Filled only by onFinishInflate, so views added after inflation are not kept in step with
     * this layout.
     */
    private final Collection<Checkable> checkables = new ArrayList<Checkable>();
    private boolean checked = false;

    public CheckableRelativeLayout(Context context) {

        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Asks for one extra slot so state_checked can be merged in without overflowing the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int childCount = getChildCount();
        // Walks only the direct children here; addCheckables recurses into nested groups.
        for (int i = 0; i < childCount; ++i) {
            addCheckables(getChildAt(i));
        }
    }

    private void addCheckables(final View v) {
        // A view that is both Checkable and a ViewGroup is added and also searched, so its
        // Checkable children are synced too.
        if (v instanceof Checkable) {
            checkables.add((Checkable) v);
        }
        if (v instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) v;
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                addCheckables(vg.getChildAt(i));
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(final boolean checked) {
        this.checked = checked;
        // Force a refresh of the drawable state,
        // otherwise checked state change remains invisible
        refreshDrawableState();
        // Runs even when the flag did not change, so children are always set to the same value as
        // this layout.
        for (Checkable checkable : checkables) {
            checkable.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
