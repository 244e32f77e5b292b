package app.collect;

/**
 * ProtobufImpl uses only DEFAULT, in equals, hashCode and toString.
 */
public enum IntEncoding
{
  DEFAULT, SIGNED, FIXED;
}
