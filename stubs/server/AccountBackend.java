package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the maker's account server: {@code /account/login} signs in by login type and app id (the account id is
 * derived from them and from the posted auth code where there is one, the token is fresh per login);
 * {@code /account/wechat} opens a session for a WeChat auth code; {@code /account/logout}, {@code /account/info} and
 * {@code /account/promo} answer for the account id they are given.
 */
final class AccountBackend {
    private final StandInServer server;

    AccountBackend(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        AccountBackend backend = new AccountBackend(server);
        server.http.createContext("/account/login", backend::login);
        server.http.createContext("/account/wechat", backend::wechat);
        server.http.createContext("/account/logout", backend::logout);
        server.http.createContext("/account/info", backend::info);
        server.http.createContext("/account/promo", backend::promo);
    }

    private void login(HttpExchange exchange) throws IOException {
        JSONObject request = read(exchange);
        if (request == null || !request.has("type")) {
            server.answer(exchange, 400, "{\"code\":400,\"msg\":\"bad request\"}");
            return;
        }
        String code = request.optString("code");
        String account = Integer.toHexString((request.optString("app_id") + "/" + request.optInt("type")
                + (code.isEmpty() ? "" : "/" + code)).hashCode());
        JSONObject data = new JSONObject();
        try {
            data.put("account_id", account);
            data.put("account_name", "user-" + account);
            data.put("token", UUID.randomUUID().toString());
            server.answer(exchange, 200, new JSONObject().put("code", 0).put("data", data).toString());
        } catch (Exception e) {
            server.answer(exchange, 500, "{\"code\":500}");
        }
    }

    private void wechat(HttpExchange exchange) throws IOException {
        JSONObject request = read(exchange);
        String code = request == null ? "" : request.optString("code");
        if (code.isEmpty()) {
            server.answer(exchange, 200, "{\"code\":40029,\"msg\":\"invalid code\"}");
            return;
        }
        try {
            JSONObject data = new JSONObject().put("open_id", "o" + Integer.toHexString(code.hashCode()))
                    .put("token", UUID.randomUUID().toString());
            server.answer(exchange, 200, new JSONObject().put("code", 0).put("data", data).toString());
        } catch (Exception e) {
            server.answer(exchange, 500, "{\"code\":500}");
        }
    }

    private void logout(HttpExchange exchange) throws IOException {
        JSONObject request = read(exchange);
        String account = request == null ? "" : request.optString("account_id");
        if (account.isEmpty()) {
            server.answer(exchange, 200, "{\"code\":401,\"msg\":\"no account\"}");
            return;
        }
        server.answer(exchange, 200, "{\"code\":0,\"msg\":\"logged out " + account + "\"}");
    }

    private void info(HttpExchange exchange) throws IOException {
        JSONObject request = read(exchange);
        String account = request == null ? "" : request.optString("account_id");
        if (account.isEmpty()) {
            server.answer(exchange, 200, "{\"code\":401,\"msg\":\"no account\"}");
            return;
        }
        try {
            JSONObject data = new JSONObject().put("account_id", account).put("account_name", "user-" + account)
                    .put("uuid", UUID.nameUUIDFromBytes(account.getBytes()).toString());
            server.answer(exchange, 200, new JSONObject().put("code", 0).put("data", data).toString());
        } catch (Exception e) {
            server.answer(exchange, 500, "{\"code\":500}");
        }
    }

    private void promo(HttpExchange exchange) throws IOException {
        JSONObject request = read(exchange);
        String account = request == null ? "" : request.optString("account_id");
        if (account.isEmpty()) {
            server.answer(exchange, 200, "{\"code\":401,\"msg\":\"no account\"}");
            return;
        }
        server.answer(exchange, 200, "{\"code\":0,\"data\":\"promo-" + Integer.toHexString(account.hashCode()) + "\"}");
    }

    private static JSONObject read(HttpExchange exchange) throws IOException {
        try {
            return new JSONObject(StandInServer.body(exchange));
        } catch (Exception e) {
            return null;
        }
    }
}
