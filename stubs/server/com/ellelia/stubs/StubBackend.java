// Stand-in for the app's backend, which can't be reached here: a small HTTP server on this machine
// that answers a request for /<name> (any method, query ignored) with the data file
// stubs/data/<name>.json. The launch example and the tests start it; a test's own call can put it
// into maintenance (HTTP 503) or make it fail (500).
package com.ellelia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubBackend {

    /** The port that the app's backend_url setting names. */
    public static final int PORT = 18080;

    private static final Path DATA = Paths.get("stubs", "data");

    private final HttpServer server;

    private volatile int forcedStatus;

    private StubBackend(HttpServer server) {
        this.server = server;
    }

    /** Waits up to a minute for the port, which another build on this machine may hold. */
    public static StubBackend start() throws IOException, InterruptedException {
        HttpServer server = null;
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (BindException busy) {
                if (attempt == 300) {
                    throw busy;
                }
                Thread.sleep(200);
            }
        }
        StubBackend backend = new StubBackend(server);
        server.createContext("/", backend::answer);
        server.start();
        return backend;
    }

    public void setMaintenance(boolean maintenance) {
        forcedStatus = maintenance ? 503 : 0;
    }

    public void setFailing(boolean failing) {
        forcedStatus = failing ? 500 : 0;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Path file = DATA.resolve(exchange.getRequestURI().getPath().substring(1) + ".json").normalize();
        int status = forcedStatus;
        byte[] body = new byte[0];
        if (status == 0) {
            if (file.startsWith(DATA) && Files.isRegularFile(file)) {
                status = 200;
                body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else {
                status = 404;
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
