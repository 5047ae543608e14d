/*
 * OkHttp interceptor that inspects the request's URL, method, protocol, headers, size and small
 * plain-text body, passes the request on unchanged, and times the call. It then inspects the
 * response's status, message, headers, size and plain-text body. Pieces are built from StringTable
 * lookups. The caller gets back the same response object the chain produced, after its body source
 * has been fully buffered. PlainTextChecker decides whether a body is decoded, and shouldSkipBody
 * gates body reading on a header on each side.
 */
package app.http.logging.internal.intercept;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;



import okhttp3.internal.http.HttpHeaders;

import app.core.StringTable;

/**
 * Reads request and response details for logging; the assembled lines are discarded.
 */
public final class LoggingInterceptor implements Interceptor {
    /**
     * Charset used when a body has no content type, or its content type names no charset; set once
     * when the class loads.
     */
    public static final Charset DEFAULT_CHARSET;

    static {
        StringTable.resolve("");
        new Companion(null);
        // Charset.forName throws if the resolved name is not a supported charset, which would make
        // class initialization fail.
        DEFAULT_CHARSET = Charset.forName(StringTable.resolve(""));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, StringTable.resolve(""));
        StringTable.resolve("");
        StringTable.resolve("");

        // Request details
        Request request = chain.request();
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // chain.connection() is null when this runs as an application interceptor, so HTTP_1_1 is
        // assumed in that case.
        Protocol protocol = (connection != null) ? connection.protocol() : Protocol.HTTP_1_1;

        String urlLine = StringTable.resolve("") + request.url();
        String methodLine = StringTable.resolve("") + request.method();
        String protocolLine = StringTable.resolve("") + protocol;

        // Headers.toString ends each header line with a newline; trimming drops the trailing one
        // so an empty header set becomes an empty string.
        String requestHeaders = StringsKt.trim((CharSequence) request.headers().toString()).toString();
        new StringBuilder().append(StringTable.resolve(""))
                .append(TextUtils.isEmpty(requestHeaders) ? StringTable.resolve("") : requestHeaders).toString();

        if (hasRequestBody) {
            Intrinsics.checkNotNull(requestBody);
            long contentLength = requestBody.contentLength();
            // Zero and -1 (length unknown) get their own labels; any other length is printed as a
            // number, e.g. 512 gives "512".
            String sizeLine = StringTable.resolve("") + ((contentLength == 0L) ? StringTable.resolve("")
                    : ((contentLength == -1L) ? StringTable.resolve("") : String.valueOf(contentLength)));
            if (requestBody.contentType() != null) {
                String contentTypeLine = StringTable.resolve("") + requestBody.contentType();
            } else {
                StringTable.resolve("");
            }
        }

        // Request body
        if (!hasRequestBody) {
            StringTable.resolve("");
        } else if (shouldSkipBody(request.headers())) {
            StringTable.resolve("");
        } else {
            long maxBodySize = (requestBody != null) ? requestBody.contentLength() : 0;
            // The limit is 1,024,000 bytes. An unknown length of -1 also passes, so bodies of
            // unknown size are still copied in full.
            if (maxBodySize < 1024 * 1000) {
                Buffer buffer = new Buffer();
                Intrinsics.checkNotNull(requestBody);
                // The body is copied into a local buffer, so the request passed down the chain is
                // not altered.
                requestBody.writeTo(buffer);

                Charset charset = DEFAULT_CHARSET;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // Returns the media type's own charset, or DEFAULT_CHARSET when it names none.
                    charset = contentType.charset(DEFAULT_CHARSET);
                    Intrinsics.checkNotNull(charset);
                }

                // Only the first 64 bytes, up to 16 code points, are checked, so a body with
                // control characters later on still counts as text.
                if (PlainTextChecker.instance.isPlainText(buffer)) {
                    String bodyPrefix = StringTable.resolve("");
                    Intrinsics.checkNotNullExpressionValue(charset, StringTable.resolve(""));
                    String bodyLine = bodyPrefix + buffer.readString(charset);
                } else {
                    String bodySizeLine = StringTable.resolve("") + requestBody.contentLength()
                            + StringTable.resolve("");
                }
            }
        }

        long startTime = System.nanoTime();
        Response response;
        try {
            // Failures from the rest of the chain are rethrown as they are; no timing or response
            // details are gathered for them.
            response = chain.proceed(request);
        } catch (Exception e) {
            throw e;
        }

        // Response details
        long costTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
        String costLine = StringTable.resolve("") + costTime;
        String responseUrlLine = StringTable.resolve("") + response.request().url();
        String codeLine = StringTable.resolve("") + response.code();

        String responseMessage = response.message();
        new StringBuilder().append(StringTable.resolve(""))
                .append(TextUtils.isEmpty(responseMessage) ? StringTable.resolve("") : responseMessage).toString();

        // promisesBody is false for, e.g., responses to HEAD or with status 204 or 304, so no body
        // is read for them.
        if (!HttpHeaders.promisesBody(response)) {
            StringTable.resolve("");
        } else if (shouldSkipBody(response.headers())) {
            StringTable.resolve("");
        } else {
            ResponseBody responseBody = response.body();
            Intrinsics.checkNotNull(responseBody);

            long contentLength = responseBody.contentLength();
            String sizeLine = StringTable.resolve("") + ((contentLength == 0L) ? StringTable.resolve("")
                    : ((contentLength == -1L) ? StringTable.resolve("") : String.valueOf(contentLength)));

            BufferedSource source = responseBody.source();
            // Buffer the entire body
            source.request(Long.MAX_VALUE);
            // After request(Long.MAX_VALUE) the whole body is in the source's buffer. Reading
            // through a clone leaves those bytes in place, so the caller still reads the full body
            // from the returned response.
            Buffer buffer = source.getBuffer();

            Charset charset = DEFAULT_CHARSET;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(DEFAULT_CHARSET);
                Intrinsics.checkNotNull(charset);
                String contentTypeLine = StringTable.resolve("") + contentType;
            } else {
                StringTable.resolve("");
            }

            if (!PlainTextChecker.instance.isPlainText(buffer)) {
                String bufferSizeLine = StringTable.resolve("") + buffer.size() + StringTable.resolve("");
                // Non-text bodies end the method here; the response is returned with its body
                // already buffered but unread.
                return response;
            } else if (contentLength != 0) {
                // Cloning lets the text be decoded without consuming the bytes the caller will
                // read. A declared length of 0 skips decoding, but -1 does not.
                Buffer bufferClone = buffer.clone();
                Intrinsics.checkNotNullExpressionValue(charset, StringTable.resolve(""));
                bufferClone.readString(charset);
            }
        }

        return response;
    }

    /**
     * Returns true when the header is present and does not match the expected value, ignoring case.
     */
    public final boolean shouldSkipBody(Headers headers) {
        String headerValue = headers.get(StringTable.resolve(""));
        // A missing header yields false, so the body is read; only a present header with a
        // different value, compared ignoring case, skips it.
        return headerValue != null && !StringsKt.equals(headerValue, StringTable.resolve(""), true);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
