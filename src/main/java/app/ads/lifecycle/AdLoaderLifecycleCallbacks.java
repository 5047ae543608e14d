/*
 * Tracks activities through the application lifecycle and drives a map of per-activity ad feed
 * loaders, resuming and pausing each with its activity and destroying it when that activity ends.
 * One activity class is the target: creating an instance of it records it as current, and
 * destroying it destroys every remaining loader, clears the map, fires the all-unregistered
 * callback and drops the current activity. Nothing here adds entries; they arrive through
 * getLoaders or the public field, and no events are seen until register has been called.
 */
package app.ads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weldeza.stepcount.ads.adloader.AdFeedLoader;

import java.util.HashMap;

import ad.banner.host.BaseAdHost;
import app.config.core.AppContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AdLoaderLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;
    public Function1<? super BaseAdHost, Unit> onDestroyCallback;
    public Function0<Unit> onAllUnregisteredCallback;
    public Class<?> targetClass;
    public HashMap<Activity, AdFeedLoader> loaders = new HashMap<>();

    public final Activity getActivity() {
        return this.currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Exact class match, so subclasses of the target do not count; with no target set,
        // equals(null) is false and nothing is recorded.
        if (activity.getClass().equals(this.targetClass)) {
            this.currentActivity = activity;
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.loaders.containsKey(activity)) {
            // The destroy callback runs first, so it receives the loader before destroy() is
            // called on it.
            Function1<? super BaseAdHost, Unit> callback = this.onDestroyCallback;
            if (callback != null) {
                callback.invoke(this.loaders.get(activity));
            }

            AdFeedLoader loader = this.loaders.get(activity);
            if (loader != null) {
                loader.destroy();
            }

            // Removing the entry here keeps the target sweep below from destroying this loader a
            // second time.
            this.loaders.remove(activity);
        }

        // The tracked host activity is gone: release every loader that is still registered.
        if (activity.getClass().equals(this.targetClass)) {
            for (Activity loaderActivity : this.loaders.keySet()) {
                AdFeedLoader loader = this.loaders.get(loaderActivity);
                if (loader != null) {
                    loader.destroy();
                }
            }

            // Cleared after the loop, because removing entries while iterating keySet would throw
            // ConcurrentModificationException.
            this.loaders.clear();
            Function0<Unit> allUnregisteredCallback = this.onAllUnregisteredCallback;
            if (allUnregisteredCallback != null) {
                allUnregisteredCallback.invoke();
            }

            this.currentActivity = null;
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (this.loaders.containsKey(activity)) {
            AdFeedLoader loader = this.loaders.get(activity);
            if (loader != null) {
                loader.pause();
            }
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.loaders.containsKey(activity)) {
            AdFeedLoader loader = this.loaders.get(activity);
            if (loader != null) {
                loader.resume();
            }
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public final void register() {
        AppContext.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public final void unregister() {
        AppContext.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * Returns the live map, so changes made through it affect which loaders these callbacks pause,
     * resume and destroy.
     */
    public final HashMap<Activity, AdFeedLoader> getLoaders() {
        return this.loaders;
    }

    public final void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public final void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public final void setOnDestroyCallback(Function1<? super BaseAdHost, Unit> callback) {
        this.onDestroyCallback = callback;
    }

    public final void setOnAllUnregisteredCallback(Function0<Unit> callback) {
        this.onAllUnregisteredCallback = callback;
    }
}
