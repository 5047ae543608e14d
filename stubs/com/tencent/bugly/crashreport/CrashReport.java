package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Tencent Bugly's crash-report SDK: keeps the strategy and user data and, like the SDK, installs its own
 * default uncaught-exception handler in front of the one present, handing every crash on to it.
 */
public final class CrashReport {
    public static final Map<String, String> userData = new ConcurrentHashMap<>();
    public static String appId;
    public static UserStrategy strategy;

    public static class UserStrategy {
        public final Context context;
        public String appChannel;
        public String appVersion;
        public boolean uploadProcess;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public void setAppChannel(String channel) {
            appChannel = channel;
        }

        public void setAppVersion(String version) {
            appVersion = version;
        }

        public void setUploadProcess(boolean upload) {
            uploadProcess = upload;
        }
    }

    public static void putUserData(Context context, String key, String value) {
        if (key != null && value != null) {
            userData.put(key, value);
        }
    }

    public static void initCrashReport(Context context, String id, boolean debug, UserStrategy userStrategy) {
        appId = id;
        strategy = userStrategy;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
