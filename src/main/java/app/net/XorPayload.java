package app.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import okhttp3.MediaType;
import okio.BufferedSink;

import app.io.XorOutputStream;

/** A payload sent raw-deflated and XOR-ed with a one-byte key, as app.io.XorInputStream reads it back. */
public final class XorPayload implements RequestPayload {
    private final byte[] bytes;
    private final MediaType type;

    public XorPayload(byte[] data, byte key, MediaType type) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(new XorOutputStream(out, key), new Deflater(Deflater.DEFAULT_COMPRESSION, true))) {
            deflate.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.bytes = out.toByteArray();
        this.type = type;
    }

    @Override
    public long length() {
        return bytes.length;
    }

    @Override
    public MediaType mediaType() {
        return type;
    }

    @Override
    public void writeTo(BufferedSink sink) {
        try {
            sink.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
