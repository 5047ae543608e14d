package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's backend (cloud config, login, VIP, recognition, uploads, downloads): one plain HTTP server on
 * 127.0.0.1, at the port of the app's host setting (res/values/settings.xml). Each part of the backend is a context
 * registered in {@link #start}; its answers are computed from the request. Every request is kept in {@link #received}.
 */
public final class StandInServer {
    public static final int PORT = 8765;
    private static StandInServer running;

    public final HttpServer http;
    public final List<String> received = new CopyOnWriteArrayList<>();

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            running = new StandInServer(http);
            http.createContext("/", exchange -> running.answer(exchange, 404, "{}"));
            http.createContext("/crash", new CrashReportContext(running)::handle);
            http.createContext("/download/", new DownloadFiles(running));
            AccountBackend.register(running);
            AlexUploadContext.register(running);
            ConfigApiContext.register(running);
            UserTagContext.register(running);
            AiRecognitionContext.register(running);
            http.start();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    public void answer(HttpExchange exchange, int status, String json) throws IOException {
        received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
