package app.data.repository.injection.internal.registry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;

import app.core.StringTable;
import app.data.api.callback.ResponseCallback;
import app.data.repository.injection.internal.AdRepository;
import app.data.repository.request.Request;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AppInfo implements AdRepository {
    public static volatile AppInfo instance;
    public static final CrashInitializer busy = new CrashInitializer(null);
    public final ArrayList<Request<?>> activities = new ArrayList<>();

    public static final void setInstance(AppInfo appInfo) {
        instance = appInfo;
    }

    public static final ArrayList getActivities(AppInfo appInfo) {
        return appInfo.activities;
    }

    public static final AppInfo getInstance() {
        return instance;
    }

    @Override
    public Object requestAd(String name, String tag, Object payload, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object loadAds(Continuation<? super Unit> bootstrap) {
        Iterator it = this.activities.iterator();
        while (it.hasNext()) {
            ((Request) it.next()).cancel();
        }
        return Unit.INSTANCE;
    }

    @Override
    public <T> void enqueue(final Request<T> ad, final ResponseCallback<T> callback) {
        Intrinsics.checkNotNullParameter(ad, StringTable.resolve("B0Ar"));
        Intrinsics.checkNotNullParameter(callback, StringTable.resolve("BVEuVARRIVM="));
        this.activities.add(ad);
        // The task leaves the registry once it has delivered a result or an error.
        ad.execute(new ResponseCallback<T>() {
            @Override
            public void onError(T t, int i, String str) {
                callback.onError(t, i, str);
                AppInfo.getActivities(AppInfo.this).remove(ad);
            }

            @Override
            public void onResult(T t) {
                callback.onResult(t);
                AppInfo.getActivities(AppInfo.this).remove(ad);
            }
        });
    }

    public static final class CrashInitializer {
        public CrashInitializer() {
        }

        public CrashInitializer(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Creates the shared instance lazily with double-checked locking.
        public final AppInfo getInstance() {
            AppInfo companion = AppInfo.getInstance();
            if (companion == null) {
                synchronized (this) {
                    companion = AppInfo.getInstance();
                    if (companion == null) {
                        companion = new AppInfo();
                        CrashInitializer crashInitializer = AppInfo.busy;
                        AppInfo.setInstance(companion);
                    }
                }
            }
            return companion;
        }
    }
}
