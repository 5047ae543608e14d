package core.base.lib.ai.api;

import app.network.UploadService;
import app.core.common.DefaultHosts;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** Recognition call: posts the picture (base64) with the token to the type's address under the service's /ai/ path. */
public final class OcrClient {

    /** The service's JSON answer, or null when the call fails. */
    public static String recognize(String token, String imageBase64, String url) {
        HttpUrl address = HttpUrl.get(DefaultHosts.INSTANCE.getDefaultHost() + "/ai/").resolve(url);
        if (address == null) {
            return null;
        }
        Request request = new Request.Builder()
                .url(address.newBuilder().addQueryParameter("access_token", token).build())
                .post(new FormBody.Builder().add("image", imageBase64 == null ? "" : imageBase64).build()).build();
        try (Response response = UploadService.instance.getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (Exception e) {
            return null;
        }
    }
}
