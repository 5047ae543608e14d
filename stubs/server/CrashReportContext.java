package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the crash-report backend: {@code POST /crash/upload?name=<report>} takes a report zip, lists its
 * entries and keeps them under the report's name in {@link #reports}; a body that is no zip is refused with 400.
 */
public final class CrashReportContext {
    public static final Map<String, List<String>> reports = new ConcurrentHashMap<>();

    private final StandInServer server;

    public CrashReportContext(StandInServer server) {
        this.server = server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            server.answer(exchange, 405, "{\"code\":-1}");
            return;
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                entries.add(entry.getName());
            }
        }
        if (entries.isEmpty()) {
            server.answer(exchange, 400, "{\"code\":-1}");
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        String name = query;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("name=")) {
                    name = pair.substring(5);
                }
            }
        }
        reports.put(String.valueOf(name), entries);
        server.answer(exchange, 200, "{\"code\":0,\"entries\":" + entries.size() + ",\"bytes\":" + body.length + "}");
    }
}
