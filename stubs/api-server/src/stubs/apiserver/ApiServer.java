// Stand-in for the app's backend (the GlobalUrl hosts, not reachable here): a local HTTP server on 127.0.0.1 that answers from JSON files and logs each request.
package stubs.apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers each request with the file {dataDir}/{METHOD}{path}.json (query ignored; e.g. GET
 * /api/doc/info reads GET/api/doc/info.json), else with the app's success envelope and empty data.
 * Each request line and body is logged to standard output (or the given stream).
 * Beside it runs the OSS stand-in ({@link OssStandIn}): in an answer file {{oss-server}} stands for
 * its host:port (the upload config's oss_endpoint) and {{api-server}} for this server's; a GET here of
 * an object put there answers the object, so an image path relative to the service URL shows.
 * Each file part of a multipart request (one with a filename) is kept under a path of its own,
 * /uploads/N.ext (N counts from 1), and a GET of that path here answers the file; in the answer to
 * that request {{upload}} stands for the first such path (e.g. "url":"http://{{api-server}}{{upload}}").
 * Run: javac -d OUT stubs/api-server/src/stubs/apiserver/*.java, then java -cp OUT stubs.apiserver.ApiServer PORT DATA_DIR
 */
public class ApiServer {

    /** The envelope BaseModel/MySubscribe read as success (code 200), with empty data. */
    public static final String EMPTY_SUCCESS = "{\"code\":200,\"msg\":\"success\",\"data\":{}}";

    private final HttpServer server;
    private final Path dataDir;
    private final PrintStream log;
    private final OssStandIn oss;
    /** Files kept from multipart requests, by path (/uploads/N.ext), with their content types. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> uploadTypes = new ConcurrentHashMap<>();
    private final AtomicInteger uploadCount = new AtomicInteger();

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
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        String upload;
        synchronized (log) {
            log.println(method + " " + exchange.getRequestURI() + " " + exchange.getProtocol());
            if (!body.isEmpty()) {
                log.println(body);
            }
            upload = keepFiles(exchange.getRequestHeaders().getFirst("Content-Type"), raw);
            log.flush();
        }
        byte[] object = !"GET".equals(method) ? null : uploads.containsKey(path) ? uploads.get(path) : oss.object(path);
        if (object != null) {
            exchange.getResponseHeaders().set("Content-Type", uploads.containsKey(path) ? uploadTypes.get(path) : oss.type(path));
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
                        .replace("{{oss-server}}", "127.0.0.1:" + oss.getPort()).replace("{{upload}}", upload == null ? "" : upload)
                        .getBytes(StandardCharsets.UTF_8)
                : EMPTY_SUCCESS.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * Keeps each file part of a multipart body (boundary from the Content-Type) under /uploads/N.ext,
     * typed by its bytes or else its filename, and logs it; answers the first one's path, or null.
     */
    private String keepFiles(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("(?i)^multipart/.*;\\s*boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return null;
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        String first = null;
        // each part follows a delimiter line (the first one without its CR LF) and ends at the next
        for (int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0); at >= 0; ) {
            int start = at + delimiter.length - 2;
            int end = indexOf(body, delimiter, start);
            int headers = indexOf(body, headersEnd, start);
            if (end < 0 || headers < 0 || headers > end) {
                break;
            }
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(body, start, headers - start, StandardCharsets.UTF_8));
            if (filename.find()) {
                byte[] file = Arrays.copyOfRange(body, headers + 4, end);
                String path = "/uploads/" + uploadCount.incrementAndGet() + filename.group(1).replaceFirst("^.*?((\\.[A-Za-z0-9]+)?)$", "$1");
                String type = null;
                try {
                    type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
                } catch (IOException ignored) {
                    // a byte array is read without failing
                }
                type = type != null ? type : URLConnection.getFileNameMap().getContentTypeFor(path);
                uploads.put(path, file);
                uploadTypes.put(path, type != null ? type : "application/octet-stream");
                log.println("kept " + path + " (" + file.length + " bytes, " + uploadTypes.get(path) + ")");
                first = first == null ? path : first;
            }
            at = end + 2;
        }
        return first;
    }

    /** The first index of what in bytes from from, or -1. */
    private static int indexOf(byte[] bytes, byte[] what, int from) {
        outer:
        for (int i = from; i <= bytes.length - what.length; i++) {
            for (int k = 0; k < what.length; k++) {
                if (bytes[i + k] != what[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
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
