package app.net;

import okhttp3.MediaType;
import okio.BufferedSink;

/** The content of a request body: its length, its media type and its bytes written to a sink. */
public interface RequestPayload {
    long length();

    MediaType mediaType();

    void writeTo(BufferedSink sink);
}
