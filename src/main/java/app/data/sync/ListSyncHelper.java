package app.data.sync;

import java.util.List;

/** What a permission callback does with the denied permissions unless it says otherwise: nothing. */
public final class ListSyncHelper {
    public static void refreshList(ListCallback callback, List<String> denied, boolean neverAskAgain) {
    }
}
