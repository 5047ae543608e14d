package core.base.lib.ai.api;

import com.weldeza.bridge.paster.PasteManager;

import org.json.JSONObject;

import app.config.core.AppContext;
import app.network.UploadService;
import app.core.common.DefaultHosts;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** Access token of the recognition service: fetched with the app's client id and secret, kept for the OCR calls. */
public final class TokenStore {
    private static String token = "";

    public static String clientId() {
        return AppContext.getContext().getPackageName();
    }

    public static String clientSecret() {
        return PasteManager.INSTANCE.getPid();
    }

    /** Asks the service for a token; null when it refuses or cannot be reached. */
    public static String fetchToken(String clientId, String clientSecret) {
        Request request = new Request.Builder().url(DefaultHosts.INSTANCE.getDefaultHost() + "/ai/token")
                .post(new FormBody.Builder().add("client_id", clientId).add("client_secret", clientSecret).build()).build();
        try (Response response = UploadService.instance.getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return new JSONObject(response.body().string()).optString("access_token", null);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveToken(String value) {
        token = value;
    }

    public static String token() {
        return token;
    }
}
