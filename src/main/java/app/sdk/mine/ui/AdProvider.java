/*
 * Declares an AppModule with no-argument lifecycle calls, a timeout setter and loading from a
 * string map and a class; show, start and showFallback take an Activity and report to an
 * AdListener.
 */
package app.sdk.mine.ui;

import android.app.Activity;

import java.util.Map;

import app.sdk.mine.base.AppModule;

public interface AdProvider extends AppModule {

    void preload();

    void showFallback(final Activity activity, final AdListener listener);

    void start();

    void start(final Activity activity, final AdListener listener);

    void pause();

    void resume();

    void destroy();

    void stop();

    void setTimeout(final int timeout);

    void show(final Activity activity, final AdListener listener);

    void load(final Map<String, String> registry, final Class<?> appConfig);

    void clear();
}
