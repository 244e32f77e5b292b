/*
 * Adapts either delegate kind to AbstractSequentialList, so the inherited positional get, set, add
 * and remove all work through listIterator. Every override switches on mode to pick the delegate
 * branch.
 */
package app.collect;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.j3_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s3_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.t3_2;
import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

/**
 * Sequential list view over a delegate. {@code mode} 0 wraps a plain {@link List},
 * {@code mode} 1 wraps a {@code t3_2}.
 */
public final class WrappedSequentialList extends AbstractSequentialList implements Serializable {
    public final int mode;
    public final List delegate;
    public final Object extra;

    public WrappedSequentialList(List delegate, Transformer extra) {
        this.mode = 0;
        // Calling getClass() on a null delegate throws NullPointerException, so construction fails
        // at once on null.
        delegate.getClass();
        this.delegate = delegate;
        this.extra = extra;
    }

    public WrappedSequentialList(t3_2 delegate, j3_2 extra) {
        this.mode = 1;
        delegate.getClass();
        this.delegate = delegate;
        this.extra = extra;
    }

    @Override
    public final int size() {
        // Mode 1 returns the delegate's d field rather than calling size() on it.
        switch(mode) {
            case 0:
                return delegate.size();
            default:
                return ((t3_2)delegate).d;
        }
    }

    @Override
    public final boolean isEmpty() {
        switch(mode) {
            case 0:
                return delegate.isEmpty();
            default:
                return ((t3_2)delegate).isEmpty();
        }
    }

    @Override
    public final ListIterator listIterator(int index) {
        switch(mode) {
            case 0:
                // Each call wraps the delegate's iterator, started at index, together with this
                // list and the constant 1.
                return new ListIteratorView(this, delegate.listIterator(index), 1);
            default:
                return new s3_2(this, ((t3_2)delegate).listIterator(index), 1);
        }
    }

    /**
     * AbstractList.clear calls removeRange(0, size()), so clearing this list goes through the
     * delegate's subList.
     */
    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        switch(mode) {
            case 0:
                // Clearing a subList view removes that range from the backing list, e.g. (1, 3)
                // drops the elements at indices 1 and 2.
                delegate.subList(fromIndex, toIndex).clear();
                return;
            default:
                ((t3_2)delegate).subList(fromIndex, toIndex).clear();
                return;
        }
    }
}
