package app.ui.about;

import com.weldeza.stepcount.wp.ScanHomeFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.data.sync.ListCallback;
import app.data.sync.ListSyncHelper;

public final class ScanPermissionCallback implements ListCallback {

    private final Function0<Unit> onGranted;

    public ScanPermissionCallback(Function0<Unit> onGranted) {
        this.onGranted = onGranted;
    }

    @Override
    public final void refreshHome(List granted, boolean allGranted) {
        ScanHomeFragment.invokeIfGranted(this.onGranted, granted, allGranted);
    }

    @Override
    public void refreshList(List<String> list, boolean z) {
        ListSyncHelper.refreshList(this, list, z);
    }
}
