package com.chaos.library;

import android.webkit.WebView;

import org.json.JSONObject;

/** Stand-in of the chaos bridge's answer channel: sends a plugin result back to the page's callback of one call. */
public class CallbackContext {
    public final String callbackId;
    private final WebView webView;

    public CallbackContext(String callbackId, WebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void sendPluginResult(PluginResult result) {
        String script = "javascript:chaos.callback(" + JSONObject.quote(callbackId) + "," + result.status.ordinal() + ","
                + JSONObject.quote(result.message) + ")";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
