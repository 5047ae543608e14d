/*
 * Sends HTTP requests through OkHttp and delivers each outcome to a RequestCallback on the Android
 * main thread. getBuilder stores a fresh Builder in the shared request field. The caller fills in
 * URL, method, body, hooks, decoder and callback on it, and execute then reads that field. An
 * interceptor built into the client passes the outgoing request and the incoming response through
 * the hooks, and it retries once after a socket timeout. execute fails at once when the device is
 * offline; otherwise it enqueues the call, reports the outcome when a reporter is registered, and
 * keeps a weak reference to the call in a static map keyed by URL path.
 */
package app.net.http.callbacks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.n.account.net.NetException;

import app.core.StringTable;
import app.net.http.report.RequestReporting;
import app.sdk.login.callbacks.request.HttpRequest;
import app.sdk.login.callbacks.request.RequestCallback;
import app.sdk.login.callbacks.request.RequestHook;
import app.network.info.NetworkUtils;

public class OkHttpRequest implements HttpRequest<RequestBody> {
    public OkHttpClient client;//用来发送信息的类
    public Context context;
    public final Charset charset;//用来编码
    /**
     * Set back to zero on every response that reaches onResponse.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Maps a URL path to the latest call for it; a newer call to the same path replaces the entry,
     * and the weak reference does not keep a finished call alive.
     */
    public static HashMap<String,WeakReference<Call>> callMap;
    /**
     * Created lazily on the first callback that arrives off the main thread, then reused to post
     * results to the main looper.
     */
    public Handler handler;
    /**
     * Set only by getBuilder; execute and the interceptor both read whichever builder was stored
     * last, so getBuilder must run before execute.
     */
    public RequestSettings<RequestBody> request;

    static {
        // result unused; only triggers the string table's class initialization
        StringTable.resolve("");
    }

    public OkHttpRequest(Context context) {
        // Fallback charset, used when the response's Content-Type names none.
        charset = Charset.forName(StringTable.resolve(""));
        // Keeps the application context, not the context passed in.
        this.context = context.getApplicationContext();//通过全局来实例化

        // Connecting may take up to 10 seconds, and reading or writing up to 30 seconds each.
        client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dns(new SystemDns())
                .addInterceptor(new Interceptor() {
                    // runs the request hooks and retries once after a timeout
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request1 = chain.request();
                        // The field is read when the call runs, not when it is enqueued; with no
                        // builder or no hooks the request passes through unchanged.
                        if (request != null && request.hooks != null) {
                            Response response = null;
                            try {
                                // Hooks run in the order they were added; a hook that returns null
                                // leaves the current request in place, and any other result
                                // replaces it for later hooks.
                                for(RequestHook hook : request.hooks) {
                                    Request temp = (Request) hook.transformRequest(request1);
                                    if(temp != null) {
                                        request1 = temp;
                                    }
                                }
                                response = chain.proceed(request1);
                                for(RequestHook hook : request.hooks) {
                                    hook.transformResponse(response);
                                }
                                // Clearing the list means hooks run at most once per builder, so
                                // executing the same builder again sends the request without them.
                                request.hooks.clear();
                                return response;
                            } catch (final SocketTimeoutException e) {
                                int retries = 0;
                                // The body runs at most once: 0 < 1 passes, then 1 < 1 stops. If
                                // the retry also times out, continue ends the loop with response
                                // still null, and the first timeout is rethrown.
                                while (retries++ < 1) {
                                    try {
                                        response = chain.proceed(request1);//使用过滤器后获取的响应结果

                                        for(RequestHook hook : request.hooks) {
                                            hook.transformResponse(response);
                                        }
                                        request.hooks.clear();
                                        return response;
                                    } catch (final SocketTimeoutException ex) {
                                        continue;
                                    } catch (Exception ex) {
                                        break;
                                    }
                                }
                                if (response == null) {
                                    throw e;
                                }
                            } catch (Exception e) {
                            }
                            // Reached after a non-timeout exception was swallowed. If a response
                            // already arrived (for example a hook threw in transformResponse),
                            // that response is returned. Otherwise the transformed request is sent
                            // once more without the hooks.
                            if (response != null) {
                                return response;
                            }
                            return chain.proceed(request1);
                        }
                        return chain.proceed(request1);
                    }
                })
                .build();
    }

    /**
     * Double-checked so the map is created once even if two threads execute at the same time.
     */
    public static void ensureCallMap() {
        if (callMap == null) {
            synchronized (OkHttpRequest.class) {
                if (callMap == null) {
                    callMap = new HashMap<>();
                }
            }
        }
    }

    @Override
    public void execute() {
        // Offline path: report, then hooks, then callback, all on the calling thread, and nothing
        // is sent.
        if(!NetworkUtils.isNetworkConnected(context)) {
            if (RequestReporting.getReporter() != null) {
                Bundle bundle = new Bundle();
                bundle.putString(StringTable.resolve(""), request.url);
                bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
                RequestReporting.getReporter().report(67244149, bundle);
            }
            if (request.hooks != null) {
                for(RequestHook hook : request.hooks) {
                    try {
                        // Hooks get a null response, so they can tell that the request never went
                        // out.
                        hook.transformResponse(null);
                    } catch (Exception e) {
                        // ignored
                    }
                }
                request.hooks.clear();
            }
            if (request.callback != null) {
                // The offline failure uses code -4114, which differs from the -4113 used for
                // network and HTTP failures.
                request.callback.onFailed(-4114, StringTable.resolve(""));
                request.callback.onFinish();
            }
            return;
        }

        // A method other than the two handled adds nothing, so OkHttp's default GET is used.
        Request.Builder builder = (new Request.Builder()).url(request.url);

        // 17: POST, 34: GET
        switch (request.method) {
            case 17:
                builder.post(request.body);
                break;
            case 34:
                builder.get();
                break;
        }
        // onStart runs on the calling thread before the call is queued.
        if (request.callback != null)
            request.callback.onStart();
        //获取response
        Call call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            // Holds the decoded body so the Runnable posted to the main thread can read it.
            private String responseText = null;

            @Override
            public void onFailure(Call currentCall, final IOException e) {//在执行失败的时候
                // Runs the callback directly when already on the main thread; otherwise it posts
                // to the main looper.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    if (request.callback != null) {
                        request.callback.onFailed(-4113, e.getMessage());
                        request.callback.onFinish();
                    }
                } else {
                    if (handler == null)
                        handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (request.callback != null) {
                                request.callback.onFailed(-4113, e.getMessage());
                                request.callback.onFinish();
                            }
                        }
                    });
                }
                if (RequestReporting.getReporter() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringTable.resolve(""), request.url);
                    bundle.putString(StringTable.resolve(""), e.getMessage());
                    RequestReporting.getReporter().report(67244149, bundle);
                }
            }

            @Override
            public void onResponse(Call currentCall, final Response response) {//在执行成功的时候
                retryCount.set(0);
                ResponseBody responseBody = response.body();
                // mediaType.charset(charset) returns the fallback when the header has no charset
                // parameter, so charset1 is never null here.
                MediaType mediaType = responseBody.contentType();
                Charset charset1 = charset;
                if (mediaType != null) {
                    try {
                        charset1 = mediaType.charset(charset);
                    } catch (Exception e) {
                        // ignored
                    }
                }
                try {
                    // The body is read in full before the status is checked, so error responses
                    // are consumed too. A read failure calls the callback on the OkHttp thread and
                    // skips the report.
                    responseText = new String(responseBody.bytes(), charset1.name());
                } catch (Exception e) {
                    if (request.callback != null) {
                        request.callback.onFailed(-4113, e.getMessage());
                        request.callback.onFinish();
                    }
                    return;
                }
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes an IOException, for example "404 Not Found", so the
                    // callback gets onFailed(-4113, "404 Not Found") and the failure is reported.
                    onFailure(currentCall, new IOException(response.code() + " " + response.message()));
                    return;
                }

                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    if (request.callback != null) {
                        try {
                            // With a decoder, a NetException turns success into onFailed with its
                            // errorNo; onFinish follows in both cases.
                            request.callback.onSuccess(request.decoder == null ? responseText : request.decoder.decode(false, responseText));
                        } catch (NetException e) {
                            request.callback.onFailed(e.errorNo, e.getMessage());
                        }

                        request.callback.onFinish();
                    }
                } else {
                    if (handler == null)
                        handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (request.callback != null) {
                                try {
                                    request.callback.onSuccess(request.decoder == null ? responseText : request.decoder.decode(false, responseText));
                                } catch (NetException e) {
                                    request.callback.onFailed(e.errorNo, e.getMessage());
                                }
                                request.callback.onFinish();
                            }
                        }
                    });
                }
                if (RequestReporting.getReporter() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringTable.resolve(""), request.url);
                    bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
                    RequestReporting.getReporter().report(67244149, bundle);
                }
            }
        });

        // The map entry is added right after enqueueing, even if the call then fails.
        ensureCallMap();
        Uri uri = Uri.parse(request.url);
        if (uri.getPath() != null)
            callMap.put(uri.getPath(), new WeakReference<>(call));
    }

    public static class Builder extends RequestSettings<RequestBody> {
        /**
         * built is the OkHttpRequest this builder configures, and build hands back that same
         * instance.
         */
        public Builder(HttpRequest built) {
            super(built);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setCallback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public Builder setRequest(RequestBody body) {
            this.body = body;
            return this;
        }

        @Override
        public RequestSettings setPath(String url) {
            // setPath, setMode and set are aliases that forward to setUrl, setMethod and
            // setCallback.
            setUrl(url);
            return this;
        }

        @Override
        public RequestSettings setMode(int method) {
            setMethod(method);
            return this;
        }

        public RequestSettings set(RequestCallback callback) {
            setCallback(callback);
            return this;
        }

        @Override
        public RequestSettings addHook(RequestHook hook) {
            // A null hook is ignored, and the list is created on the first real hook.
            if(hook == null) {
                return this;
            }

            if(hooks == null) {
                hooks = new ArrayList<>();
            }
            hooks.add(hook);
            return this;
        }

        @Override
        public RequestSettings setDecoder(app.sdk.login.callbacks.request.ResponseDecoder decoder) {
            this.decoder = decoder;
            return this;
        }

        @Override
        public HttpRequest build() {
            return built;
        }
    }

    @Override
    public RequestSettings<RequestBody> getBuilder() {
        // Stores the new builder in the request field before returning it, so calling getBuilder
        // again discards earlier settings and hooks.
        return request = new Builder(this);
    }
}
