package app.collect;

/**
 * A marker annotation with no members. ProtobufImpl implements it to carry a tag.
 */
public @interface Protobuf
{
}
