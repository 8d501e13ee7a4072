// Stand-in for the app's backend (the GlobalUrl hosts, not reachable here): a local HTTP server on 127.0.0.1 that answers from JSON files and logs each request.
package stubs.apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Answers each request with the file {dataDir}/{METHOD}{path}.json (query ignored; e.g. GET
 * /api/doc/info reads GET/api/doc/info.json), else with the app's success envelope and empty data.
 * Each request line and body is logged to standard output (or the given stream).
 * Beside it runs the OSS stand-in ({@link OssStandIn}): in an answer file {{oss-server}} stands for
 * its host:port (the upload config's oss_endpoint) and {{api-server}} for this server's; a GET here of
 * an object put there answers the object, so an image path relative to the service URL shows.
 * Run: java stubs/api-server/src/stubs/apiserver/ApiServer.java PORT DATA_DIR
 */
public class ApiServer {

    /** The envelope BaseModel/MySubscribe read as success (code 200), with empty data. */
    public static final String EMPTY_SUCCESS = "{\"code\":200,\"msg\":\"success\",\"data\":{}}";

    private final HttpServer server;
    private final Path dataDir;
    private final PrintStream log;
    private final OssStandIn oss;

    public ApiServer(int port, Path dataDir, PrintStream log) throws IOException {
        this.dataDir = dataDir;
        this.log = log;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        oss = new OssStandIn(log);
    }

    public ApiServer start() {
        server.start();
        oss.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        oss.stop();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = readAll(exchange.getRequestBody());
        synchronized (log) {
            log.println(method + " " + exchange.getRequestURI() + " " + exchange.getProtocol());
            if (!body.isEmpty()) {
                log.println(body);
            }
            log.flush();
        }
        byte[] object = "GET".equals(method) ? oss.object(path) : null;
        if (object != null) {
            exchange.getResponseHeaders().set("Content-Type", oss.type(path));
            exchange.sendResponseHeaders(200, object.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(object);
            }
            return;
        }
        String relative = method + (path.endsWith("/") ? path.substring(0, path.length() - 1) : path) + ".json";
        Path file = dataDir.resolve(relative).normalize();
        byte[] answer = file.startsWith(dataDir.normalize()) && Files.isRegularFile(file)
                ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{{api-server}}", "127.0.0.1:" + getPort())
                        .replace("{{oss-server}}", "127.0.0.1:" + oss.getPort()).getBytes(StandardCharsets.UTF_8)
                : EMPTY_SUCCESS.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }

    /** Arguments: port, data folder. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: ApiServer PORT DATA_DIR");
            System.exit(2);
        }
        ApiServer apiServer = new ApiServer(Integer.parseInt(args[0]), Paths.get(args[1]).toAbsolutePath(), System.out).start();
        System.out.println("api-server on 127.0.0.1:" + apiServer.getPort() + ", data " + args[1] + ", OSS stand-in on 127.0.0.1:" + apiServer.oss.getPort());
    }
}
