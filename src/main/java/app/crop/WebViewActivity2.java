/*
 * Activity that hosts one WebView. onCreate configures its settings, loads a URL resolved from
 * StringTable, and routes key events to onBackKey, which steps back through the page history. The
 * Companion object is created once in the static initializer and carries no state.
 */
package app.crop;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import common.core.ui.page.ViewIds;
import common.core.ui.page.LayoutIds;
import app.core.StringTable;
import androidx.appcompat.app.AppCompatActivity;

public final class WebViewActivity2 extends AppCompatActivity {

    static {
        new Companion(null);
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.webViewLayout);
        String strResolve = StringTable.resolve("");
        // This first findCachedView call stores the WebView in viewCache, so the later lookups in
        // this method are map hits.
        WebSettings webSettings = ((WebView) findCachedView(ViewIds.webView)).getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, StringTable.resolve(""));
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBlockNetworkImage(false);
        // Because mixed content is never allowed, an HTTPS page will not load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        ((WebView) findCachedView(ViewIds.webView)).setFitsSystemWindows(true);
        ((WebView) findCachedView(ViewIds.webView)).setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ((WebView) findCachedView(ViewIds.webView)).loadUrl(strResolve);
        ((WebView) findCachedView(ViewIds.webView)).setOnKeyListener((v, keyCode, event) -> onBackKey(this, v, keyCode, event));
    }

    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        // Lookups that find nothing are not cached, so a missing id is searched again on every
        // call.
        if (view == null) {
            View view2 = findViewById(id);
            if (view2 == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view2);
            return view2;
        }
        return view;
    }

    public static final boolean onBackKey(final WebViewActivity2 webViewActivity2, final View view, final int keyCode, final KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(webViewActivity2, StringTable.resolve(""));
        // Back key goes back in the page history while there is any
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Only key-down is acted on. Returning true consumes the event. Returning false, for
            // key-up or when there is no history, lets the activity handle back as usual and
            // close.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && ((WebView) webViewActivity2.findCachedView(ViewIds.webView)).canGoBack()) {
                ((WebView) webViewActivity2.findCachedView(ViewIds.webView)).goBack();
                return true;
            }
        }
        return false;
    }

    /**
     * Has no fields or methods; the marker constructor only forwards to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
