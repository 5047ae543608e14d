/*
 * Adapts a RequestPayload into an OkHttp RequestBody, asking the payload for its length, media
 * type and bytes on each call.
 */
package app.io;

import android.annotation.SuppressLint;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import app.net.RequestPayload;

@SuppressLint("LongLogTag")
public class XorRequestBody extends RequestBody {

    public final RequestPayload body;

    public XorRequestBody(RequestPayload body) {
        this.body = body;
    }

    @Override
    public long contentLength() {
        return body.length();
    }

    @Override
    public MediaType contentType() {
        return body.mediaType();
    }

    @Override
    public void writeTo(BufferedSink sink) {
        // The bytes come directly from the payload's writeTo, with no change made here.
        body.writeTo(sink);
    }
}
