package com.ellelia.app.model.action;

/**
 * Performs a navigation action with the default animation.
 */
public interface ActionListener {

    /**
     * The caller passes only the action; the animation is not its choice.
     */
    void performDefaultAction(Action action);
}
