package app.media.compress.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zxy.tiny.Tiny;

import java.io.ByteArrayOutputStream;

/**
 * Part of the Tiny stand-in: the compression of one bitmap. withCallback scales it to the options' size (or its longest
 * side to at most 1280 px), re-encodes it as JPEG and hands the decoded result to the callback.
 */
public final class CompressResult {
    public interface Callback {
        void callback(boolean success, Bitmap bitmap, Throwable error);
    }

    private final Bitmap source;
    private Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();

    public CompressResult(Bitmap source) {
        this.source = source;
    }

    public CompressResult withOptions(Tiny.BitmapCompressOptions options) {
        this.options = options;
        return this;
    }

    public void withCallback(Callback callback) {
        try {
            int w = source.getWidth(), h = source.getHeight();
            float scale = options.width > 0 && options.height > 0 ? Math.min((float) options.width / w, (float) options.height / h)
                    : Math.min(1f, 1280f / Math.max(w, h));
            Bitmap scaled = scale == 1f ? source
                    : Bitmap.createScaledBitmap(source, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, options.quality, out);
            byte[] bytes = out.toByteArray();
            Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            callback.callback(result != null, result, null);
        } catch (Exception e) {
            callback.callback(false, null, e);
        }
    }
}
