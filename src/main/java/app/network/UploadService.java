/*
 * Uploads one file as a multipart form request with OkHttp and reports the outcome asynchronously
 * through a Kotlin Function1 callback. One shared instance is created in the static initializer.
 * The OkHttpClient is built lazily on the first upload with 15-second connect, read and write
 * timeouts, then reused. The callback receives a JSONObject only when the server answers HTTP 200
 * with a JSON body whose flag field equals 1. Every other outcome delivers null, including network
 * failure, an empty body and parse errors.
 */
package app.network;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.core.StringTable;
import app.startup2.AppConfig;

/**
 * 上传服务。
 * 封装 OkHttp 上传逻辑，提供 Callback 回调接口。
 */
public final class UploadService {

    /**
     * Created once when the class loads, right after the StringTable call in the static block.
     */
    public static final UploadService instance;
    /**
     * Shared mutable static. getClient fills it on first use, and any client assigned here
     * beforehand is returned as-is, without the timeouts.
     */
    public static OkHttpClient client;

    static {
        StringTable.resolve("");
        instance = new UploadService();
    }

    /** 惰性获取 OkHttp 客户端实例。 */
    public final OkHttpClient getClient() {
        if (client == null) {
            // A default client is stored first and then replaced by a copy from newBuilder that
            // carries the timeouts.
            OkHttpClient base = new OkHttpClient();
            client = base;
            if (base != null) {
                OkHttpClient.Builder builder = base.newBuilder();
                if (builder != null) {
                    builder = builder.connectTimeout(15L, TimeUnit.SECONDS);
                    if (builder != null) {
                        builder = builder.readTimeout(15L, TimeUnit.SECONDS);
                        if (builder != null) {
                            builder = builder.writeTimeout(15L, TimeUnit.SECONDS);
                            if (builder != null) {
                                client = builder.build();
                            }
                        }
                    }
                }
            }
        }
        return client;
    }

    /** 执行上传操作。 */
    public final void upload(File file, String imengId, int uName, String field, int pageSource, JSONObject extra, Function1<? super JSONObject, Unit> callback) {
        OkHttpClient client = getClient();
        // The file part's filename is field, then the current time in milliseconds, then a suffix
        // from StringTable; for example, field "avatar" at 12345 ms gives "avatar12345" followed
        // by that suffix. The other parts are plain text: uName and pageSource become decimal
        // strings, and extra is serialized with toString.
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(StringTable.resolve(""),
                field + System.currentTimeMillis() + StringTable.resolve(""),
                RequestBody.create(MediaType.parse(StringTable.resolve("")), file)
            ).addFormDataPart(StringTable.resolve(""), imengId
            ).addFormDataPart(StringTable.resolve(""), String.valueOf(uName)
            ).addFormDataPart(StringTable.resolve(""), field
            ).addFormDataPart(StringTable.resolve(""), String.valueOf(pageSource)
            ).addFormDataPart(StringTable.resolve(""), extra.toString()
        ).build();
        // The URL is AppConfig's getLogoUrl value with a path from StringTable appended. The HTTP
        // method name and one header also come from StringTable.
        Request request = new Request.Builder()
            .url(AppConfig.instance.getLogoUrl() + StringTable.resolve(""))
            .method(StringTable.resolve(""), multipartBody)
            .addHeader(StringTable.resolve(""), StringTable.resolve(""))
            .build();
        if (client != null) {
            Call call = client.newCall(request);
            if (call != null) {
                // enqueue returns at once, and the callbacks below run later on an OkHttp worker
                // thread. Callers that touch UI need to switch threads themselves.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Connection errors and timeouts, such as the limits set in getClient,
                        // arrive here and yield null.
                        if (callback != null) {
                            callback.invoke(null);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null) {
                            if (callback != null) {
                                callback.invoke(null);
                            }
                            return;
                        }
                        // Only status 200 is parsed; any other code, such as 201 or 404, skips to
                        // closing the response and delivering null.
                        if (response.code() == 200) {
                            try {
                                ResponseBody responseBody = response.body();
                                String text;
                                if (responseBody != null) {
                                    // string() reads the whole body into memory. If it throws
                                    // IOException, the outer catch absorbs it and control falls
                                    // through to the close below.
                                    text = responseBody.string();
                                } else {
                                    text = null;
                                }
                                if (text == null) {
                                    text = "";
                                }
                                // A missing body has already become an empty string, so both cases
                                // end here with null.
                                if (TextUtils.isEmpty(text)) {
                                    if (callback != null) {
                                        callback.invoke(null);
                                    }
                                    return;
                                }
                                try {
                                    JSONObject json = new JSONObject(text);
                                    // 该字段为 1 时回调其中的 JSON 对象，否则回调 null
                                    if (json.optInt(StringTable.resolve("")) == 1) {
                                        // If the nested object is absent, optJSONObject yields
                                        // null and the callback gets null even though the flag was
                                        // 1.
                                        JSONObject data = json.optJSONObject(StringTable.resolve(""));
                                        if (callback != null) {
                                            callback.invoke(data);
                                        }
                                        return;
                                    }
                                    if (callback != null) {
                                        callback.invoke(null);
                                    }
                                    return;
                                } catch (Exception e) {
                                    if (callback != null) {
                                        callback.invoke(null);
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                // 读取响应失败时与非 200 响应一样回调 null
                            }
                        }
                        // Reached for non-200 codes and whenever reading the body threw.
                        response.close();
                        if (callback != null) {
                            callback.invoke(null);
                        }
                    }
                });
                Unit preconditions = Unit.INSTANCE;
            }
        }
    }
}
