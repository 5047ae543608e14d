package app.ui.about;

import com.weldeza.stepcount.wp.ScanHomeFragment;

import java.util.List;

import lib.shared.scan.ScanController;

import app.common.callback.ListCallback;
import app.common.callback.ListSyncHelper;

public final class ScanResultHandler implements ListCallback {

    private final ScanController controller;

    public ScanResultHandler(ScanController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(List results, boolean fromScan) {
        ScanHomeFragment.invokeIfGranted(this.controller, results, fromScan);
    }

    @Override
    public void onSyncedResult(List<String> list, boolean z) {
        ListSyncHelper.syncList(this, list, z);
    }
}
