package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics backend: /alex/upload takes a batch of event records and answers how many it stored;
 * /alex/report takes a threshold report. Everything received is kept in {@link #records} and {@link #reports}.
 */
public final class AlexUploadContext {
    public static final List<JSONObject> records = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    public static void register(StandInServer server) {
        server.http.createContext("/alex/", exchange -> answer(server, exchange));
    }

    static void answer(StandInServer server, HttpExchange exchange) throws IOException {
        try {
            JSONObject body = new JSONObject(StandInServer.body(exchange));
            if (exchange.getRequestURI().getPath().endsWith("/report")) {
                reports.add(body);
                server.answer(exchange, 200, new JSONObject().put("code", 0).toString());
                return;
            }
            JSONArray batch = body.getJSONArray("records");
            for (int i = 0; i < batch.length(); i++) {
                records.add(batch.getJSONObject(i));
            }
            server.answer(exchange, 200, new JSONObject().put("code", 0).put("count", batch.length()).toString());
        } catch (Exception e) {
            server.answer(exchange, 400, "{\"code\":-1}");
        }
    }
}
