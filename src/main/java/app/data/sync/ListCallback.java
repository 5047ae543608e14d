package app.data.sync;

import java.util.List;

/** The outcome of a permission request: the granted ones (and whether all were), then the denied ones. */
public interface ListCallback {
    void refreshHome(List<String> granted, boolean allGranted);

    default void refreshList(List<String> denied, boolean neverAskAgain) {
        ListSyncHelper.refreshList(this, denied, neverAskAgain);
    }
}
