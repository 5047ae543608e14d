/*
 * Builds a Retrofit for one request by taking the shared client and Retrofit from NetManager and
 * adding two interceptors. The request's parameters are validated and then signed before any
 * client work. A fresh OkHttpClient is then built from the shared one: a ResponseBodyInterceptor
 * bound to this request goes first among the application interceptors, and a network interceptor
 * sets two headers. The shared Retrofit is rebuilt around that client. If there is no shared
 * client, the shared Retrofit is returned as it is. Each call creates new objects and leaves the
 * shared instances unchanged.
 */
package app.main.net.api.service.client;

import com.weldeza.net.NetManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.core.StringTable;
import app.http.logging.internal.intercept.ResponseBodyInterceptor;
import app.main.net.request.ApiRequest;
import retrofit2.Retrofit;

public final class ApiClients {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {}

        public final Retrofit create(ApiRequest<?> params) {
            // Read first so the fallback is available whether or not a custom client gets built.
            Retrofit defaultRetrofit = NetManager.SingletonHolder.getInstance().getRetrofit();
            params.getParams().validate();
            // Signing comes after validation, so the signature covers parameters already checked;
            // both run even when no custom client is built.
            params.getParams().sign();
            OkHttpClient client = NetManager.SingletonHolder.getInstance().getClient();
            Retrofit retrofit = null;
            OkHttpClient.Builder builder;
            // A null shared client leaves the builder null, which skips every later step and makes
            // the method return defaultRetrofit.
            if (client != null) {
                // newBuilder copies the shared client's settings into a new builder, so
                // interceptors added below do not reach the shared client.
                builder = client.newBuilder();
            } else {
                builder = null;
            }
            if (builder != null) {
                List<Interceptor> interceptors = builder.interceptors();
                if (interceptors != null) {
                    // Index 0 places this per-request interceptor ahead of the application
                    // interceptors already copied from the shared client.
                    interceptors.add(0, new ResponseBodyInterceptor(params));
                }
            }
            if (builder != null) {
                // As a network interceptor it runs once for each network request OkHttp sends,
                // redirects and retries included, after the application interceptors.
                builder.addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // Request.Builder.header replaces any earlier value under the same name,
                        // so these two headers win over values set upstream.
                        request.header(StringTable.resolve(""), StringTable.resolve(""));
                        request.header(StringTable.resolve(""), StringTable.resolve(""));
                        return chain.proceed(request.build());
                    }
                });
            }
            OkHttpClient builtClient;
            if (builder != null) {
                builtClient = builder.build();
            } else {
                builtClient = null;
            }
            Retrofit.Builder retrofitBuilder;
            if (builtClient != null) {
                // Copies the shared Retrofit's base URL and converters and then replaces only its
                // client.
                retrofitBuilder = defaultRetrofit.newBuilder();
                retrofitBuilder.client(builtClient);
            } else {
                retrofitBuilder = null;
            }
            if (retrofitBuilder != null) {
                retrofit = retrofitBuilder.build();
            }
            // Returns the per-request Retrofit when it was built, else the shared one.
            return retrofit != null ? retrofit : defaultRetrofit;
        }
    }
}
