package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;

/**
 * Stand-in for the download host: GET /download/NAME?size=N answers N bytes whose values follow from NAME and their
 * position ({@link #content}); a Range header (bytes=a-b, bytes=a-, bytes=-n) is answered with 206 and Content-Range,
 * or 416 when it lies outside. ?status=C answers the HTTP error C instead (a broken host).
 */
public final class DownloadFiles implements HttpHandler {
    private final StandInServer server;

    public DownloadFiles(StandInServer server) {
        this.server = server;
    }

    /** The bytes of file name with the given size. */
    public static byte[] content(String name, int size) {
        byte[] bytes = new byte[size];
        int seed = name.hashCode();
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (seed + i * 31 + (i >> 8));
        }
        return bytes;
    }

    private static String param(URI uri, String key) {
        String query = uri.getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String range = exchange.getRequestHeaders().getFirst("Range");
        server.received.add(exchange.getRequestMethod() + " " + uri + (range == null ? "" : " Range:" + range));
        String status = param(uri, "status");
        if (status != null) {
            exchange.sendResponseHeaders(Integer.parseInt(status), -1);
            exchange.close();
            return;
        }
        String name = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
        String size = param(uri, "size");
        byte[] body = content(name, size == null ? 1024 : Integer.parseInt(size));
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(name.hashCode()) + "-" + body.length + "\"");
        int from = 0;
        int to = body.length - 1;
        int code = 200;
        if (range != null && range.startsWith("bytes=") && range.indexOf(',') < 0) {
            String spec = range.substring(6).trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    from = Math.max(0, body.length - Integer.parseInt(spec.substring(1)));
                } else {
                    from = Integer.parseInt(spec.substring(0, dash));
                    if (dash < spec.length() - 1) {
                        to = Math.min(to, Integer.parseInt(spec.substring(dash + 1)));
                    }
                }
                code = 206;
            } catch (NumberFormatException e) {
                from = 0;
            }
            if (code == 206 && (from > to || from >= body.length)) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            if (code == 206) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
        }
        int length = to - from + 1;
        exchange.sendResponseHeaders(code, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body, from, length);
        }
    }
}
