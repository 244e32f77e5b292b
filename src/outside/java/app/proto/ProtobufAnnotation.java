/*
 * Implements the Protobuf annotation interface at run time for a given tag, with the int encoding
 * always reported as IntEncoding.DEFAULT.
 */
package app.proto;

public final class ProtobufAnnotation
        implements Protobuf {
    public final int tag;

    public ProtobufAnnotation(final int tag) {
        this.tag = tag;
    }

    @Override
    public final Class annotationType() {
        return Protobuf.class;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ProtobufAnnotation) {
            // Another Protobuf implementation is not equal; only this class has a tag to compare.
            final ProtobufAnnotation other = (ProtobufAnnotation) o;
            // Only the tags can differ, since both sides report the same encoding.
            return this.tag == other.tag && IntEncoding.DEFAULT.equals(IntEncoding.DEFAULT);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal tags give equal hashes; for tag 1 the second term is 1 ^ 0xDE0D66 = 0xDE0D67.
        return (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e) + (this.tag ^ 0xDE0D66);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + ", intEncoding=" + IntEncoding.DEFAULT + ')';
    }
}
