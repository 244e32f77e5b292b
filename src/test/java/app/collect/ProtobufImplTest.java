/*
 * Checks that ProtobufImpl instances are equal exactly when their constructor tags match, and that
 * one is not equal to a different Protobuf implementation.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Proxy;
import org.junit.Test;

public class ProtobufImplTest {

    @Test
    public void equalsComparesTagsAndAnotherProtobufIsNotEqual() {
        // The proxy answers equals by identity and returns Protobuf.class from any other method,
        // so it implements Protobuf without being a ProtobufImpl.
        Protobuf other = (Protobuf) Proxy.newProxyInstance(Protobuf.class.getClassLoader(), new Class[]{Protobuf.class},
                (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : Protobuf.class);
        assertEquals(new ProtobufImpl(3), new ProtobufImpl(3));
        assertNotEquals(new ProtobufImpl(3), new ProtobufImpl(4));
        assertNotEquals(new ProtobufImpl(3), other);
    }
}
