package app.core.net.model.util;

/** The flag that a finished refund sets so that the tabs showing the account's VIP state refresh. */
public final class TabItem {
    public static final TabItem refreshFlag = new TabItem();
    private volatile boolean refresh;

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
