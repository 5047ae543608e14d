package app.core.net.model;

/** View ids that the code names through this holder. */
public final class ViewIds {
    public static final int confirmButton = R.id.prompt_confirm;
    public static final int cancelButton = R.id.prompt_close;
    public static final int messageText = R.id.prompt_message;
    public static final int loadingView = R.id.iap_loading;
    public static final int webView = R.id.iap_web;

    private ViewIds() {
    }
}
