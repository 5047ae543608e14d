/*
 * ListCallback adapter that keeps one callback and sends each callback method elsewhere:
 * refreshHome passes the callback and both results to HomeFragment.onListResult, and refreshList
 * passes this object to ListSyncHelper.
 */
package app.home.support;

import com.weldeza.stepcount.home.HomeFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.data.sync.ListCallback;
import app.data.sync.ListSyncHelper;

public final class HomePermissionCallback implements ListCallback {
    private final Function0<Unit> onGranted;

    public HomePermissionCallback(Function0<Unit> onGranted) {
        this.onGranted = onGranted;
    }

    @Override
    public final void refreshHome(List granted, boolean allGranted) {
        // The stored function is passed on unchanged; whether and when it runs is decided by
        // HomeFragment.onListResult.
        HomeFragment.onListResult(this.onGranted, granted, allGranted);
    }

    @Override
    public void refreshList(List<String> info, boolean animate) {
        ListSyncHelper.refreshList(this, info, animate);
    }
}
