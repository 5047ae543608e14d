package app.request;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/** Posts a request's JSON params and parses the {code, data} answer. */
public class ApiCall<T> {
    public interface Request {
        String url();

        JSONObject params() throws Exception;
    }

    public interface Parser<T> {
        T parse(JSONObject data) throws Exception;
    }

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private final Context context;
    private final Request request;
    private final Parser<T> parser;

    public ApiCall(Context context, Request request, Parser<T> parser) {
        this.context = context;
        this.request = request;
        this.parser = parser;
    }

    public ApiResult<T> execute() {
        ApiResult<T> result = new ApiResult<>();
        result.code = -1;
        try {
            RequestBody body = RequestBody.create(request.params().toString(),
                    MediaType.parse("application/json; charset=utf-8"));
            try (Response response = client.newCall(new okhttp3.Request.Builder().url(request.url()).post(body).build())
                    .execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    result.code = response.code();
                    return result;
                }
                JSONObject answer = new JSONObject(response.body().string());
                result.code = answer.optInt("code", -1);
                if (result.code == 0) {
                    result.data = parser.parse(answer.optJSONObject("data"));
                }
            }
        } catch (Exception e) {
            result.code = -1;
        }
        return result;
    }
}
