package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Proxy;
import org.junit.Test;

public class ChainNodeTest {

    @Test
    public void equalsComparesTagsAndAnotherChainLinkIsNotEqual() {
        ChainLink other = (ChainLink) Proxy.newProxyInstance(ChainLink.class.getClassLoader(), new Class[]{ChainLink.class},
                (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : ChainLink.class);
        assertEquals(new ChainNode(3), new ChainNode(3));
        assertNotEquals(new ChainNode(3), new ChainNode(4));
        assertNotEquals(new ChainNode(3), other);
    }
}
