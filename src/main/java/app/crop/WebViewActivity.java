/*
 * Shows a web page in a WebView under a title bar with a back button, taking the URL and title
 * from the launching Intent's string extras. onCreate reads both extras and sets the title. Only
 * when the URL is non-empty does it configure the WebView through setupWebView and load the page.
 * setupWebView adds a WebViewClient that shows and hides the progress bar, cancels on certificate
 * errors and keeps link navigation inside this WebView. It also adds a WebChromeClient that turns
 * JavaScript alert and confirm calls into native dialogs and feeds load progress to the bar.
 * onDestroy stops and destroys the WebView before the activity is torn down.
 */
package app.crop;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.LinkedHashMap;
import java.util.Map;


import androidx.appcompat.app.AppCompatActivity;
import app.base.ui.about.LayoutIds;
import app.ui.about.StyleIds;
import app.base.ui.about.ViewIds;
import app.core.StringTable;

public final class WebViewActivity extends AppCompatActivity {
    /**
     * Holds the page address; it stays empty when no URL extra arrives, and onCreate then skips
     * WebView setup and loading.
     */
    public String url = "";
    /**
     * Id-to-view memo used by findCachedView; it holds only views that findViewById actually
     * found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ACTIVITY_WEB);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ImageView backButton = (ImageView) findCachedView(ViewIds.BACK_BUTTON);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WebViewActivity.onBackClick(WebViewActivity.this, view);
                }
            });
        }
        Intent intent = getIntent();
        String title = null;
        // A missing Intent and a missing extra both end as an empty url rather than null, so the
        // length check below needs no null test.
        String urlExtra = intent != null ? intent.getStringExtra(StringTable.resolve("")) : null;
        this.url = urlExtra == null ? "" : urlExtra;
        // The title extra may be null, and TextView.setText(null) then shows empty text.
        Intent titleIntent = getIntent();
        if (titleIntent != null) {
            title = titleIntent.getStringExtra(StringTable.resolve(""));
        }
        TextView titleView = (TextView) findCachedView(ViewIds.TITLE);
        if (titleView != null) {
            titleView.setText(title);
        }
        // setupWebView runs before loadUrl so the settings and clients are in place for the first
        // page.
        if (this.url.length() > 0) {
            setupWebView();
            ((WebView) findCachedView(ViewIds.WEB_VIEW)).loadUrl(this.url);
        }
    }

    public static final void onBackClick(WebViewActivity activity, View it) {
        // The on-screen back button behaves like the system Back key.
        activity.onBackPressed();
    }

    /**
     * The WebView is stopped and destroyed before the superclass teardown, and this happens even
     * when onCreate never loaded a URL.
     */
    @Override
    public void onDestroy() {
        ((WebView) findCachedView(ViewIds.WEB_VIEW)).stopLoading();
        ((WebView) findCachedView(ViewIds.WEB_VIEW)).destroy();
        super.onDestroy();
    }

    /**
     * Returns the view for id: a hit returns the cached View, and a miss calls findViewById and
     * caches only a non-null result, so an absent id is looked up again each time.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                cache.put(Integer.valueOf(id), findViewById);
            } else {
                findViewById = null;
            }
            view = findViewById;
        }
        return view;
    }

    public final void setupWebView() {
        WebSettings webSettings = ((WebView) findCachedView(ViewIds.WEB_VIEW)).getSettings();
        // LOAD_DEFAULT follows normal HTTP cache rules. JavaScript is enabled, and its alert and
        // confirm dialogs are handled by the chrome client set below.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        ((WebView) findCachedView(ViewIds.WEB_VIEW)).setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        ((WebView) findCachedView(ViewIds.WEB_VIEW)).setOnCreateContextMenuListener(this);
        ((WebView) findCachedView(ViewIds.WEB_VIEW)).setWebViewClient(new WebViewClient() {
            // The progress bar is shown when a page starts and hidden when it finishes, for every
            // navigation inside this WebView.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ((ProgressBar) WebViewActivity.this.findCachedView(ViewIds.PROGRESS)).setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ((ProgressBar) WebViewActivity.this.findCachedView(ViewIds.PROGRESS)).setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate could not be verified
                handler.cancel();
            }

            // Any URL other than the one from StringTable is loaded in this same WebView and
            // reported as handled by returning true. For that one URL, returning false lets the
            // WebView carry on with its own loading.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!Intrinsics.areEqual(url, StringTable.resolve(""))) {
                    ((WebView) WebViewActivity.this.findCachedView(ViewIds.WEB_VIEW)).loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        ((WebView) findCachedView(ViewIds.WEB_VIEW)).setWebChromeClient(new WebChromeClient() {
            // Returning true tells the WebView the app shows the dialog itself. The page's alert
            // call waits until the JsResult is confirmed, and setCancelable(false) keeps the
            // dialog open until the OK button resolves it.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WebViewActivity.this);
                alertDialogBuilder.setTitle(StyleIds.ALERT_TITLE);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        onJsAlertOk(result, dialogInterface, i);
                    }
                });
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.create();
                alertDialogBuilder.show();
                return true;
            }

            // Called from the OK button; confirm releases the waiting alert call.
            public static final void onJsAlertOk(JsResult result, DialogInterface dialog, int i) {
                result.confirm();
            }

            // OK maps to result.confirm and Cancel to result.cancel, so the script's confirm()
            // returns true or false to match; the dialog cannot be dismissed without one of them.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WebViewActivity.this);
                alertDialogBuilder.setTitle(StyleIds.ALERT_TITLE);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        onJsConfirmOk(result, dialogInterface, i);
                    }
                });
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        onJsConfirmCancel(result, dialogInterface, i);
                    }
                });
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.create();
                alertDialogBuilder.show();
                return true;
            }

            public static final void onJsConfirmOk(JsResult result, DialogInterface dialog, int i) {
                result.confirm();
            }

            public static final void onJsConfirmCancel(JsResult result, DialogInterface dialog, int i) {
                result.cancel();
            }

            // Prompt dialogs fall through to the default WebChromeClient handling.
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            // newProgress runs from 0 to 100 and is copied straight into the progress bar.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ((ProgressBar) WebViewActivity.this.findCachedView(ViewIds.PROGRESS)).setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
