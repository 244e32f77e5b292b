/*
 * Immutable one-element list read from a caller-supplied array: length is fixed at 1, so get
 * accepts only index 0, returns elements[offset], and rejects a null slot.
 */
package app.collect;

import support.Checks;
import java.util.Objects;

public final class ImmutableArray
  extends ImmutableCollection
{
  public final transient int offset;
  public final transient int length;
  public final transient Object[] elements;

  public ImmutableArray(int offset, Object[] elements)
  { this.elements = elements;
    this.offset = offset;
    length = 1;
  }

  @Override
  public final Object get(int index)
  { Checks.checkIndex(index, length);
    // entries are stored in pairs, starting at offset
    index = index + index + offset;
    // With offset 4, index 0 maps to slot 0 + 0 + 4 = 4.
    Object element = elements[index];
    Objects.requireNonNull(element);
    return element;
  }

  @Override
  public final int size()
  { return length; }
}
