package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import app.sdk.base.lib.ads.AdController;
import app.sdk.base.lib.ads.ChannelHelper;
import app.sdk.base.lib.ads.StorageHelper;
import app.sdk.base.lib.info.AppInfo;
import app.sdk.base.lib.util.Bootstrap;

public class SystemConfigStore
{
    public static String loadValue(final Context context, final String name, final String key) {
        final String result = null;
        if (context != null) {
            if (!AppInfo.activities(name)) {
                if (!AppInfo.activities(key)) {
                    try {
                        final String stored = ChannelHelper.context(context, name, key, "");
                        if (AppInfo.activities(stored)) {
                            return result;
                        }
                        return Bootstrap.decrypt(Bootstrap.signatures(), stored);
                    }
                    catch (Throwable t) {
                        return result;
                    }
                }
            }
        }
        return result;
    }
    
    public static void saveValue(final Context context, final String name, final String key, final String value) {
        if (!AppInfo.activities(name)) {
            if (!AppInfo.activities(key)) {
                if (context != null) {
                    try {
                        final String encrypt = Bootstrap.encrypt(Bootstrap.signatures(), value);
                        final HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put(key, encrypt);
                        ChannelHelper.putAll(context, name, hashMap);
                    }
                    catch (Throwable t) {
                    }
                }
            }
        }
    }
    
    public static String getPropertyValue(final String name, final String key) {
        synchronized (SystemConfigStore.class) {
            if (AppInfo.activities(name)) {
                return null;
            }
            if (AppInfo.activities(key)) {
                return null;
            }
            try {
                final String property = AdController.readProperty(name);
                if (AppInfo.activities(property)) {
                    return null;
                }
                final String encrypted = new JSONObject(property).getString(key);
                if (!AppInfo.activities(encrypted)) {
                    return Bootstrap.decrypt(Bootstrap.signatures(), encrypted);
                }
                return null;
            }
            catch (Throwable t) {
                return null;
            }
        }
    }
    
    // Keeps the updated JSON value in the system property and removes the file on external storage.
    public static void saveProperty(final String name, final String key, final String value) {
        synchronized (SystemConfigStore.class) {
            if (!AppInfo.activities(name)) {
                if (!AppInfo.activities(key)) {
                    try {
                        final String property = AdController.readProperty(name);
                        JSONObject jsonObject = new JSONObject();
                        if (AppInfo.busy(property)) {
                            try {
                                jsonObject = new JSONObject(property);
                            }
                            catch (Exception ex) {
                                jsonObject = new JSONObject();
                            }
                        }
                        jsonObject.put(key, Bootstrap.encrypt(Bootstrap.signatures(), value));
                        final String json = jsonObject.toString();
                        try {
                            System.setProperty(name, json);
                        }
                        catch (Throwable t) {
                        }
                        if (StorageHelper.isEnabled()) {
                            final String path = ".SystemConfig" + File.separator + name;
                            try {
                                if (StorageHelper.isEnabled()) {
                                    final File file = new File(Environment.getExternalStorageDirectory(), path);
                                    if (file.exists() && file.isFile()) {
                                        file.delete();
                                    }
                                }
                            }
                            catch (Exception ex) {
                            }
                        }
                    }
                    catch (Throwable t) {
                    }
                }
            }
        }
    }
}
