/*
 * Runtime value of the Protobuf annotation carrying one int tag; equals, hashCode and toString
 * each pair that tag with IntEncoding.DEFAULT.
 */
package app.collect;

/**
 * Annotation value for Protobuf carrying a tag, with IntEncoding fixed at DEFAULT.
 */
public final class ProtobufImpl
  implements Protobuf
{
  public final int tag;

  public ProtobufImpl(int tag)
  { this.tag = tag; }

  @Override
  public final Class annotationType()
  { return Protobuf.class; }

  @Override
  public final boolean equals(Object other)
  { if (this == other)
      return true;
    if (!( other instanceof ProtobufImpl ))
      return false;
    else
    { ProtobufImpl node = ( ProtobufImpl ) other;
      // Matching tags make the result true, so ProtobufImpl(1) equals any other ProtobufImpl(1).
      if (tag != node.tag)
               return false;
      IntEncoding encoding = IntEncoding.DEFAULT;
      node.getClass();
      return encoding.equals(encoding);
    }
  }

  /**
   * DEFAULT.hashCode() is an identity hash that stays fixed within one run; for tag 1 the left
   * term is 1 ^ 0xde0d66 = 0xde0d67.
   */
  @Override
  public final int hashCode()
  { return (tag ^ 0xde0d66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
  }

  @Override
  public final String toString()
  { return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + ", intEncoding=" + IntEncoding.DEFAULT + ")"; }
}
