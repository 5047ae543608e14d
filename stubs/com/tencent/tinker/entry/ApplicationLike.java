package com.tencent.tinker.entry;

import android.app.Application;

/** Stand-in for Tinker's ApplicationLike (the hot-patch host is not rebuilt): wraps the app's Application. */
public class ApplicationLike {
    private final Application application;

    public ApplicationLike(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
