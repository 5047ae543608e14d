package app.home.support;

import com.weldeza.stepcount.home.HomeFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.data.sync.ListCallback;
import app.data.sync.ListSyncHelper;

public final class HomeListBridge implements ListCallback {
    private final Function0<Unit> settings;

    public HomeListBridge(Function0<Unit> scanController) {
        this.settings = scanController;
    }

    @Override
    public final void refreshHome(List stepsByHourModels, boolean z) {
        HomeFragment.onListResult(this.settings, stepsByHourModels, z);
    }

    @Override
    public void refreshList(List<String> info, boolean animate) {
        ListSyncHelper.refreshList(this, info, animate);
    }
}
