package app.crop;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tinker.entry.ApplicationLike;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.project.AgreeAgreementInit;
import com.weldeza.stepcount.project.AppHomeKeyListener;

import app.analytics.lifecycle.AnalyticsBootstrap;
import app.analytics.lifecycle.AppReporter;
import app.config.core.AppContext;
import app.core.StringTable;
import app.core.modules.crash.CrashSupport;
import app.core.modules.registry.provider.ModuleRegistry;
import app.sdk.mine.base.AppModule;
import core.app.main.core.AppStateManager;
import app.startup2.AppStartup;
import app.tinker.keepalive.PatchHandler;

/** The app's Application: holds the context and sets the app's parts going at launch. */
public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        CrashSupport.initializer.initialize(this, StringTable.resolve(""));
        // after the crash handler's own launch work, which shares its hidden preference key with the analytics flags
        new Handler(Looper.getMainLooper()).post(() -> AnalyticsBootstrap.init(this, AppReporter.class));
        PatchHandler.getInstance().start();
        AppStartup.instance.init(this);
        PasteManager.INSTANCE.init(new PasteSettings(this));
        for (AppModule module : ModuleRegistry.getModules()) {
            module.init(this);
        }
        AppStateManager.instance.attach(this);
        AppHomeKeyListener.Companion.init(this);
        AgreeAgreementInit.INSTANCE.attach(this, new ApplicationLike(this));
    }
}
