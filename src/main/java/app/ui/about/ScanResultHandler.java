package app.ui.about;

import com.weldeza.stepcount.wp.ScanHomeFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.data.sync.ListCallback;
import app.data.sync.ListSyncHelper;

public final class ScanResultHandler implements ListCallback {

    private final Function0<Unit> controller;

    public ScanResultHandler(Function0<Unit> controller) {
        this.controller = controller;
    }

    @Override
    public final void refreshHome(List results, boolean fromScan) {
        ScanHomeFragment.invokeIfGranted(this.controller, results, fromScan);
    }

    @Override
    public void refreshList(List<String> list, boolean z) {
        ListSyncHelper.refreshList(this, list, z);
    }
}
