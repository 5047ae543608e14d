package app.core.net.model.util;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** Settings of the app's script pages (order and refund page): script and DOM storage on, no zoom. */
public final class WebSetup {
    @SuppressLint("SetJavaScriptEnabled")
    public static void attach(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
    }
}
