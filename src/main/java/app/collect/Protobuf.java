package app.collect;

/**
 * A marker annotation with no members. ChainNode implements it to carry a tag.
 */
public @interface Protobuf
{
}
