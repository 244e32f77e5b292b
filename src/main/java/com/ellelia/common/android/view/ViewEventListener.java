package com.ellelia.common.android.view;

/**
 * Marks a screen that takes the events of its views.
 */
public interface ViewEventListener {
}
