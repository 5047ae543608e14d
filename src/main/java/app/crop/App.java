package app.crop;

import android.app.Application;

import app.config.core.AppContext;

/** The app's Application: holds the context and sets the app's parts going at launch. */
public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        app.tinker.keepalive.PatchHandler.getInstance().start();
    }
}
