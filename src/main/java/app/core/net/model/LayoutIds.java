package app.core.net.model;

/** Layout ids that the code names through this holder. */
public final class LayoutIds {
    public static final int layout = R.layout.prompt_dialog;
    public static final int layoutIapH5 = R.layout.activity_iap_h5;

    private LayoutIds() {
    }
}
