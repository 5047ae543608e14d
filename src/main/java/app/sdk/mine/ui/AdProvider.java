package app.sdk.mine.ui;

import android.app.Activity;

import java.util.Map;

import app.sdk.mine.base.Bootstrap;

public interface AdProvider extends Bootstrap {

    void preload();

    void showFallback(final Activity activity, final AppInfo appInfo);

    void start();

    void start(final Activity activity, final AppInfo appInfo);

    void pause();

    void resume();

    void destroy();

    void stop();

    void setTimeout(final int timeout);

    void show(final Activity activity, final AppInfo appInfo);

    void load(final Map<String, String> registry, final Class<?> appConfig);

    void clear();
}
