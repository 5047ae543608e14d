package app.download.job;

import android.content.Context;

import java.util.Arrays;

/** Turns the bytes of a download of an unnamed (default) type into what is written: they are kept as they come. */
public final class FileStore {
    public final String mimeType;

    private FileStore(String mimeType) {
        this.mimeType = mimeType;
    }

    public static FileStore create(Context context, String mimeType) {
        return UrlUtils.isDefaultValue(mimeType) ? new FileStore(mimeType) : null;
    }

    public byte[] transform(byte[] buffer, int length) {
        return Arrays.copyOf(buffer, length);
    }
}
