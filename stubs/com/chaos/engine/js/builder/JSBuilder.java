package com.chaos.engine.js.builder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chaos.library.CallbackContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in of the "chaos" JS bridge (vendor library, not served): joins a page's script and the activity. {@link #buider()}
 * puts the clients on the WebView and adds the script object {@link #BRIDGE_NAME}; the page calls
 * {@code chaos.exec(action, dataJson, callbackId)}, which hands the action to the custom action listener with a
 * {@link CallbackContext} for the answer. {@link #callJsCustomAction} calls a function of the page with a JSON argument.
 */
public class JSBuilder {
    public static final String BRIDGE_NAME = "chaos";

    public interface CustomActionListener {
        String onAction(String action, JSONObject data, CallbackContext callback);
    }

    private WebView webView;
    private Activity activity;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private CustomActionListener actionListener;
    public final Map<String, Class<?>> plugins = new LinkedHashMap<>();

    public JSBuilder setWebViewClient(WebViewClient client) {
        webViewClient = client;
        return this;
    }

    public JSBuilder setWebViewChrome(WebChromeClient client) {
        webChromeClient = client;
        return this;
    }

    public JSBuilder setWebView(WebView view) {
        webView = view;
        return this;
    }

    public JSBuilder setActivity(Activity host) {
        activity = host;
        return this;
    }

    public JSBuilder registerChaosPlugIn(String name, Class<?> plugin) {
        plugins.put(name, plugin);
        return this;
    }

    public JSBuilder addCustomActionListener(CustomActionListener listener) {
        actionListener = listener;
        return this;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public JSBuilder buider() {
        if (webViewClient != null) webView.setWebViewClient(webViewClient);
        if (webChromeClient != null) webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, BRIDGE_NAME);
        return this;
    }

    /** Called by the page's script. */
    @JavascriptInterface
    public String exec(String action, String data, String callbackId) throws JSONException {
        if (actionListener == null) return null;
        JSONObject json = data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
        return actionListener.onAction(action, json, new CallbackContext(callbackId, webView));
    }

    public void callJsCustomAction(String name, JSONObject data, ValueCallback<String> callback) {
        String script = "javascript:" + name + "(" + data + ")";
        if (activity != null) {
            activity.runOnUiThread(() -> webView.evaluateJavascript(script, callback));
        } else {
            webView.post(() -> webView.evaluateJavascript(script, callback));
        }
    }
}
