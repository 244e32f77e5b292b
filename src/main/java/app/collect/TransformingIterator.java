/*
 * Iterator adapter: hasNext and remove go straight to the delegate, and next passes each delegate
 * element through the subclass's transform.
 */
package app.collect;

import java.util.Iterator;

public abstract class TransformingIterator
  implements Iterator
{
  public final Iterator delegate;

  public TransformingIterator( Iterator iterator )
  { iterator.getClass();
    delegate = iterator;
  }

  @Override
  public final boolean hasNext()
  { return delegate.hasNext(); }

  @Override
  public final Object next()
  { return transform(delegate.next()); }

  @Override
  public final void remove()
  { delegate.remove(); }

  public abstract Object transform(Object element);
}
