package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * Stand-in for the maker's recognition service: POST /ai/token (form client_id, client_secret) answers an access token;
 * any other POST under /ai/ (query access_token, form image = base64 JPEG/PNG) reads the picture and answers what it
 * finds there: the text lines (bands of rows with dark pixels: their size and colour) as words_result, and as
 * result.landmark the picture's main colour and size ("" when the picture holds no dark band). A token it did not
 * issue answers error_code 110, a picture it cannot read error_code 216201.
 */
public final class AiRecognitionContext {
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public static void register(StandInServer server) {
        server.http.createContext("/ai/", exchange -> answer(server, exchange));
    }

    static void answer(StandInServer server, HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(StandInServer.body(exchange));
        try {
            if (exchange.getRequestURI().getPath().equals("/ai/token")) {
                String id = form.getOrDefault("client_id", ""), secret = form.getOrDefault("client_secret", "");
                if (id.isEmpty() || secret.isEmpty()) {
                    server.answer(exchange, 401, new JSONObject().put("error", "invalid_client").toString());
                    return;
                }
                String token = hex(MessageDigest.getInstance("SHA-256").digest((id + ":" + secret).getBytes(StandardCharsets.UTF_8)))
                        + "." + tokens.size();
                tokens.add(token);
                server.answer(exchange, 200, new JSONObject().put("access_token", token).put("expires_in", 2592000).toString());
                return;
            }
            String query = exchange.getRequestURI().getRawQuery();
            if (!tokens.contains(parse(query == null ? "" : query).getOrDefault("access_token", ""))) {
                server.answer(exchange, 200, new JSONObject().put("error_code", 110).put("error_msg", "Access token invalid").toString());
                return;
            }
            byte[] bytes = Base64.getDecoder().decode(form.getOrDefault("image", ""));
            BufferedImage image = bytes.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                server.answer(exchange, 200, new JSONObject().put("error_code", 216201).put("error_msg", "image format error").toString());
                return;
            }
            server.answer(exchange, 200, recognize(image, bytes).toString());
        } catch (Exception e) {
            server.answer(exchange, 500, "{}");
        }
    }

    static JSONObject recognize(BufferedImage image, byte[] bytes) throws Exception {
        int w = image.getWidth(), h = image.getHeight();
        long r = 0, g = 0, b = 0;
        JSONArray words = new JSONArray();
        int bandStart = -1, left = w, right = -1;
        for (int y = 0; y <= h; y++) {
            boolean dark = false;
            for (int x = 0; y < h && x < w; x++) {
                int rgb = image.getRGB(x, y);
                int pr = rgb >> 16 & 0xFF, pg = rgb >> 8 & 0xFF, pb = rgb & 0xFF;
                r += pr;
                g += pg;
                b += pb;
                if ((pr * 299 + pg * 587 + pb * 114) / 1000 < 96) {
                    dark = true;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
            if (dark && bandStart < 0) {
                bandStart = y;
            } else if (!dark && bandStart >= 0) {
                words.put(new JSONObject().put("words", "line " + (words.length() + 1) + ": " + (right - left + 1) + "x"
                        + (y - bandStart) + " at " + left + "," + bandStart));
                bandStart = -1;
                left = w;
                right = -1;
            }
        }
        long n = (long) w * h;
        String colour = colourName((int) (r / n), (int) (g / n), (int) (b / n));
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return new JSONObject().put("log_id", crc.getValue()).put("words_result_num", words.length()).put("words_result", words)
                .put("result", new JSONObject().put("landmark", words.length() == 0 ? "" : colour + " " + w + "x" + h));
    }

    static String colourName(int r, int g, int b) {
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        if (max - min < 40) {
            return max > 200 ? "white" : max < 60 ? "black" : "grey";
        }
        return max == r ? (g > 150 ? "yellow" : "red") : max == g ? "green" : "blue";
    }

    static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte x : bytes) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
