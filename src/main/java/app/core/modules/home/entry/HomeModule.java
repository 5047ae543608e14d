package app.core.modules.home.entry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import app.common.module.service.ServiceLocator;
import app.lib.sdk.main.EnvironmentStatus;
import app.sdk.mine.base.AppModule;
import app.security.root.detect.checks.VirtualEnvironmentCheck;

/** The home module: the environment checks that the scan home reports, over the network and security checks. */
public final class HomeModule implements AppModule, EnvironmentStatus {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
        ServiceLocator.register(EnvironmentStatus.class.getName(), this);
    }

    @Override
    public boolean isOffline() {
        NetworkInfo network = ContextCompat.getSystemService(context, ConnectivityManager.class).getActiveNetworkInfo();
        return network == null || !network.isConnected();
    }

    @Override
    public boolean isVirtualEnvironment() {
        return new VirtualEnvironmentCheck().isRooted(context);
    }

    @Override
    public boolean isHooked() {
        return new app.security.root.detect.checks.HookCheck(new Throwable()).isCompromised();
    }

    @Override
    public boolean isDuplicateInstall() {
        return new VirtualEnvironmentCheck().checkDuplicateInstall(context);
    }
}
