/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry: initialize() takes the config; the mediation config then counts as loaded (there is no server here)
 * and every registered config callback is called once.
 */
public class GMMediationAdSdk {
    private static GMAdConfig adConfig;
    private static GMPrivacyConfig privacyConfig;
    private static GMConfigUserInfoForSegment userInfo;
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    public static void initialize(Context context, GMAdConfig config) {
        adConfig = config;
        privacyConfig = config.getPrivacyConfig();
        userInfo = config.getConfigUserInfoForSegment();
        configLoaded = config.getAppId() != null && config.getAppId().length() > 0;
        if (configLoaded) {
            List<GMSettingConfigCallback> pending = new ArrayList<>(callbacks);
            callbacks.clear();
            for (GMSettingConfigCallback callback : pending) callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() { return configLoaded; }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) { callbacks.remove(callback); }

    public static void updatePrivacyConfig(GMPrivacyConfig config) { privacyConfig = config; }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment info) { userInfo = info; }

    public static GMAdConfig getAdConfig() { return adConfig; }

    public static GMPrivacyConfig getPrivacyConfig() { return privacyConfig; }

    public static GMConfigUserInfoForSegment getUserInfoForSegment() { return userInfo; }
}
