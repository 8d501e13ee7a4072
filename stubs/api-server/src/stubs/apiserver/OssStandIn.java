// Stand-in for the Alibaba OSS service that the upload config's oss_endpoint names (not reachable here): a small HTTP/1.1 server on 127.0.0.1 for the served OSS SDK. It keeps each object the SDK puts (PutObject, or InitiateMultipartUpload / UploadPart / CompleteMultipartUpload) under its path (/bucket/key) and answers a GET of that path with the object. Plain sockets, because the SDK reads its answers' headers by exact name (Content-Type, ETag), which the JDK's HttpServer rewrites.
package stubs.apiserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OssStandIn {
    private final ServerSocket socket;
    private final PrintStream log;
    /** Objects by path (/bucket/key), with their content types. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    /** Multipart uploads in progress: upload id to its parts by number. */
    private final Map<String, SortedMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();

    public OssStandIn(PrintStream log) throws IOException {
        this.log = log;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public OssStandIn start() {
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    Thread serve = new Thread(() -> serve(connection), "oss-stand-in");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "oss-stand-in-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** The object kept under path, or null. */
    public byte[] object(String path) {
        return objects.get(path);
    }

    public String type(String path) {
        return types.getOrDefault(path, "application/octet-stream");
    }

    private void serve(Socket connection) {
        try (Socket s = connection) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            for (String requestLine; (requestLine = line(in)) != null && !requestLine.isEmpty(); ) {
                Map<String, String> headers = new HashMap<>();
                for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
                    // Headers are only parsed, never checked: no Authorization signature is
                    // verified here, while OSS turns away an unsigned or wrongly signed request
                    // with 403.
                    headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(Locale.ROOT), h.substring(h.indexOf(':') + 1).trim());
                }
                byte[] body = body(in, headers);
                String[] parts = requestLine.split(" ");
                URI uri = URI.create(parts[1]);
                synchronized (log) {
                    log.println("OSS " + parts[0] + " " + parts[1] + " (" + body.length + " bytes)");
                    log.flush();
                }
                write(out, answer(parts[0], uri.getPath(), uri.getRawQuery() == null ? "" : uri.getRawQuery(), headers.get("content-type"), body), "HEAD".equals(parts[0]));
                if ("close".equalsIgnoreCase(headers.get("connection"))) return;
            }
        } catch (IOException | RuntimeException ignored) {
            // the client went away
        }
    }

    /** Status, headers and body of the answer to one OSS call on path /bucket/key. */
    private Object[] answer(String method, String path, String query, String contentType, byte[] body) {
        String bucket = path.replaceFirst("^/([^/]*).*", "$1");
        String key = path.length() > bucket.length() + 2 ? path.substring(bucket.length() + 2) : "";
        String uploadId = param(query, "uploadId");
        if ("POST".equals(method) && query.matches("(.*&)?uploads(=[^&]*)?(&.*)?")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            uploads.put(id, new TreeMap<>());
            if (contentType != null) types.put(path, contentType);
            return xml(200, "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key + "</Key><UploadId>" + id
                    + "</UploadId></InitiateMultipartUploadResult>", null);
        } else if ("PUT".equals(method) && uploads.containsKey(uploadId)) {
            // Any part number is kept here, while OSS takes only 1 to 10000. A part number that is
            // not a number throws, and the catch in serve drops the connection.
            uploads.get(uploadId).put(Integer.parseInt(param(query, "partNumber")), body);
            return xml(200, "", etag(body));
        } else if ("POST".equals(method) && uploads.containsKey(uploadId)) {
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            // The request's part list is ignored, so every uploaded part is joined in part-number
            // order. OSS joins only the parts listed and checks each listed ETag against the part
            // it holds.
            for (byte[] part : uploads.remove(uploadId).values()) whole.write(part, 0, part.length);
            objects.put(path, whole.toByteArray());
            String etag = etag(whole.toByteArray());
            return xml(200, "<CompleteMultipartUploadResult><Location>http://127.0.0.1:" + getPort() + path + "</Location><Bucket>" + bucket
                    + "</Bucket><Key>" + key + "</Key><ETag>" + etag + "</ETag></CompleteMultipartUploadResult>", etag);
        } else if ("PUT".equals(method) && uploadId.isEmpty()) {
            objects.put(path, body);
            if (contentType != null) types.put(path, contentType);
            return xml(200, "", etag(body));
        } else if (("GET".equals(method) || "HEAD".equals(method)) && objects.containsKey(path)) {
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("Content-Type", type(path));
            headers.put("ETag", etag(objects.get(path)));
            return new Object[]{200, headers, objects.get(path)};
        }
        // Every other call, DELETE included, ends here with 404, where OSS would carry it out.
        // This error body also has no RequestId or HostId, which OSS puts in its error XML.
        return xml(404, "<Error><Code>" + (uploadId.isEmpty() ? "NoSuchKey" : "NoSuchUpload") + "</Code><Message>not held by the stand-in</Message></Error>", null);
    }

    private static Object[] xml(int status, String xml, String etag) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/xml");
        headers.put("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        if (etag != null) headers.put("ETag", etag);
        return new Object[]{status, headers, xml.isEmpty() ? new byte[0] : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8)};
    }

    @SuppressWarnings("unchecked")
    private static void write(OutputStream out, Object[] answer, boolean head) throws IOException {
        byte[] body = (byte[]) answer[2];
        // Only two reason phrases are written, so any status other than 200 is sent as "Not
        // Found".
        StringBuilder s = new StringBuilder("HTTP/1.1 " + answer[0] + ((int) answer[0] == 200 ? " OK" : " Not Found") + "\r\n");
        for (Map.Entry<String, String> h : ((Map<String, String>) answer[1]).entrySet()) s.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        s.append("Content-Length: ").append(body.length).append("\r\n\r\n");
        out.write(s.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!head) out.write(body);
        out.flush();
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return "";
    }

    /** The quoted upper-case MD5 hex of the bytes, as OSS gives an object's ETag. */
    private static String etag(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02X", b));
            return hex.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One header line without its CR LF, or null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c == -1) return line.size() == 0 ? null : line.toString("ISO-8859-1");
            if (c != '\r') line.write(c);
        }
        return line.toString("ISO-8859-1");
    }

    /** The request body, by Content-Length or chunked. */
    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        if (headers.containsKey("content-length")) {
            return in.readNBytes(Integer.parseInt(headers.get("content-length")));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size; (size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) {
                body.write(in.readNBytes(size));
            }
            for (String trailer; (trailer = line(in)) != null && !trailer.isEmpty(); ) {
                // trailers are not used
            }
        }
        return body.toByteArray();
    }
}
