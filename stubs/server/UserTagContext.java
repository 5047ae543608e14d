package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the maker's user-tag service: /usertag/query takes the app's JSON params and answers {code:0, data} with
 * tags computed from them (days since install, language, app version), a label and a version derived from the tags;
 * a request without "pkg" answers code 1, a body that is not JSON answers 400.
 */
public final class UserTagContext {
    public static void register(StandInServer server) {
        server.http.createContext("/usertag/", exchange -> answer(server, exchange));
    }

    static void answer(StandInServer server, HttpExchange exchange) throws IOException {
        JSONObject params;
        try {
            params = new JSONObject(StandInServer.body(exchange));
        } catch (Exception e) {
            server.answer(exchange, 400, "{}");
            return;
        }
        try {
            if (!params.has("pkg")) {
                server.answer(exchange, 200, new JSONObject().put("code", 1).toString());
                return;
            }
            long installTime = params.optLong("install_time", System.currentTimeMillis());
            long days = Math.max(0, (System.currentTimeMillis() - installTime) / 86_400_000L);
            JSONObject tags = new JSONObject().put("install_days", String.valueOf(days))
                    .put("language", params.optString("locale", "und").split("-")[0])
                    .put("app_version", String.valueOf(params.optInt("version_code")));
            JSONObject data = new JSONObject().put("status", days < 7 ? "new" : "active")
                    .put("label", (days < 7 ? "new_user_" : "user_") + params.getString("pkg"))
                    .put("version", Math.floorMod(tags.toString().hashCode(), 10000) + 1).put("tags", tags);
            server.answer(exchange, 200, new JSONObject().put("code", 0).put("data", data).toString());
        } catch (Exception e) {
            server.answer(exchange, 500, "{}");
        }
    }
}
