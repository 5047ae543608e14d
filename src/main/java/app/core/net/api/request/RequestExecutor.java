package app.core.net.api.request;

import android.util.ArrayMap;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Runs the signed calls of {@link AccountApi}: method 1 posts the body, any other method is a GET. A URL that does not
 * parse throws IllegalArgumentException; a call that fails on the network answers null.
 */
public final class RequestExecutor {
    private static final RequestExecutor instance = new RequestExecutor();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static final class Response {
        public final int code;
        public final byte[] body;

        public Response(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }
    }

    public static RequestExecutor getInstance() {
        return instance;
    }

    public Response execute(String url, byte[] body, int method, ArrayMap<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (method == 1) {
            builder.post(RequestBody.create(body, MediaType.parse("application/json; charset=utf-8")));
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            return new Response(response.code(), responseBody == null ? null : responseBody.bytes());
        } catch (IOException e) {
            return null;
        }
    }
}
