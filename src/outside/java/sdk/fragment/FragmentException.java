/*
 * Unchecked exception that carries a message and the Fragment it concerns.
 */
package sdk.fragment;

import androidx.fragment.app.Fragment;

public final class FragmentException extends RuntimeException {
    /**
     * Stored without a null check, so it may be null.
     */
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String detailMessage) {
        super(detailMessage);
        this.fragment = fragment;
    }
}
