/*
 * Starts a JDK HttpServer on loopback that answers every request with status 500 and no body. It
 * then checks that closing an HttpResponseHandle over a connection to that server throws
 * HttpException holding that status and an empty response body.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import org.junit.Test;

public class HttpResponseHandleTest {

    @Test
    public void aRejectionWithNoBodyIsReportedAsHttpException() throws Exception {
        // Port 0 lets the system choose a free port, which the URL below reads back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A response length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/events").openConnection();
            try {
                new HttpResponseHandle(connection, null, null, 0).close();
                fail("a rejected request must throw");
            } catch (HttpException e) {
                assertEquals(500, e.statusCode);
                assertEquals("", e.responseBody);
            }
        } finally {
            server.stop(0);
        }
    }
}
