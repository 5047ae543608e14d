package com.weldeza.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Loads a picture from its address into an image view, off the main thread. */
public final class Images {

    /** Hears how a load goes. */
    public interface Listener<T> {
    }

    public static final class Builder {
        private final String url;
        private ImageView view;
        private final List<Listener<?>> listeners = new ArrayList<>();

        public Builder(String url) {
            this.url = url;
        }

        public Builder setView(ImageView view) {
            this.view = view;
            return this;
        }

        public Builder addListener(Listener<?> listener) {
            listeners.add(listener);
            return this;
        }

        public void load() {
            final ImageView target = view;
            if (url == null || url.isEmpty() || target == null) {
                return;
            }
            new Thread(() -> {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        target.post(() -> target.setImageBitmap(bitmap));
                    }
                } catch (Exception ignored) {
                }
            }).start();
        }
    }
}
