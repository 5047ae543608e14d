package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the maker's plain API host: /api/* answers, as JSON, what it received (method, path, query, body size,
 * a header) with code 1; /api/fail answers 500.
 */
public final class ConfigApiContext {
    public static void register(StandInServer server) {
        server.http.createContext("/api/", exchange -> answer(server, exchange));
    }

    static void answer(StandInServer server, HttpExchange exchange) throws IOException {
        String body = StandInServer.body(exchange);
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/fail")) {
            server.answer(exchange, 500, "{}");
            return;
        }
        try {
            JSONObject answer = new JSONObject().put("code", 1).put("method", exchange.getRequestMethod()).put("path", path)
                    .put("query", String.valueOf(exchange.getRequestURI().getQuery())).put("length", body.length())
                    .put("agent", String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
            server.answer(exchange, 200, answer.toString());
        } catch (Exception e) {
            server.answer(exchange, 400, "{}");
        }
    }
}
