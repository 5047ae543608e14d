package app.http.logging.internal.intercept;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;


import app.http.logging.Logger;
import app.core.StringTable;

/**
 * description：Interceptor for HTTP response bodies.
 * Implements OkHttp Interceptor and passes plain-text response data to the logger.
 */
public final class ResponseBodyInterceptor implements Interceptor {

    public static final Charset DEFAULT_CHARSET;

    public final Logger<?> logger;

    static {
        new Companion(null);
        DEFAULT_CHARSET = Charset.forName(StringTable.resolve(""));
    }


    public ResponseBodyInterceptor(Logger<?> logger) {
        Intrinsics.checkNotNullParameter(logger, StringTable.resolve(""));
        this.logger = logger;
    }

    /**
     * Intercept chain and pass the response through {@link #logResponse(Response)}.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, StringTable.resolve(""));

        Request request = chain.request();
        logRequest(request);
        Response response = chain.proceed(request);

        return logResponse(response);
    }

    /**
     * Returns the request unchanged.
     */
    public final Request logRequest(Request request) {
        return request;
    }

    /**
     * For a 200 response with a plain-text body, hands the body text to the logger
     * and returns a copy of the response carrying that text as its body.
     */
    public final Response logResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        int httpCode = response.code();

        if (httpCode != HttpURLConnection.HTTP_OK || body == null) {
            return response;
        }

        BufferedSource source = body.source();
        // Buffer the entire body
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();

        Charset charset = DEFAULT_CHARSET;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(DEFAULT_CHARSET);
            Intrinsics.checkNotNull(charset);
        }

        if (!PlainTextChecker.instance.isPlainText(buffer)) {
            return response;
        }

        Buffer bufferClone = buffer.clone();
        Intrinsics.checkNotNullExpressionValue(charset, StringTable.resolve(""));

        String resultMessage = bufferClone.readString(charset);

        logger.format(resultMessage);

        return response.newBuilder()
                .body(ResponseBody.Companion.create(contentType, resultMessage))
                .build();
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
