// Stand-in for the analytics event server, which is outside this build. It stores what it
// receives: every request body (the event batches the app posts to /nw/nx and /nw/ne) is kept
// with its path and answered 200. It listens on 127.0.0.1 only, on the port it is given (0 picks
// a free one).
package crypto.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Local event server. The app reaches it when the preference "event_server_url"
 * (ServerConfigManager) holds {@link #getUrl()}.
 */
public class EventServer {
    private final HttpServer server;
    private final List<String[]> received = new ArrayList<>();

    public EventServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            synchronized (received) {
                received.add(new String[]{exchange.getRequestURI().getPath(),
                        new String(body.toByteArray(), StandardCharsets.UTF_8)});
            }
            byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's base address. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What arrived so far, in order: each entry is {path, body}. */
    public List<String[]> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }
}
