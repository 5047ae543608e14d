/*
 * Stores string values encrypted by ValueCipher with a seed from keySeed, in two places. loadValue
 * and saveValue use shared preferences through PrefsHelper. getPropertyValue and saveProperty use
 * a JSON object kept in a Java system property. Each method turns a blank name or key, and any
 * thrown error, into a null result or a silent no-op, so callers cannot tell a missing value from
 * a failure.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import app.sdk.base.lib.ads.PropertyReader;
import app.sdk.base.lib.ads.PrefsHelper;
import app.sdk.base.lib.ads.StorageHelper;
import app.sdk.base.lib.info.TextChecks;
import app.sdk.base.lib.util.ValueCipher;

public class SystemConfigStore
{
    /**
     * Returns the decrypted preference, or null when the context is null, the name or key is
     * blank, nothing is stored, or reading or decrypting throws.
     */
    public static String loadValue(final Context context, final String name, final String key) {
        // Never reassigned, so every early exit returns null.
        final String result = null;
        if (context != null) {
            if (!TextChecks.isBlank(name)) {
                if (!TextChecks.isBlank(key)) {
                    try {
                        final String stored = PrefsHelper.getString(context, name, key, "");
                        if (TextChecks.isBlank(stored)) {
                            return result;
                        }
                        return ValueCipher.decrypt(ValueCipher.keySeed(), stored);
                    }
                    catch (Throwable t) {
                        return result;
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Writes a one-entry map, so only this key in the named preferences changes; the value is
     * encrypted first, and any failure leaves the old value in place.
     */
    public static void saveValue(final Context context, final String name, final String key, final String value) {
        if (!TextChecks.isBlank(name)) {
            if (!TextChecks.isBlank(key)) {
                if (context != null) {
                    try {
                        final String encrypt = ValueCipher.encrypt(ValueCipher.keySeed(), value);
                        final HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put(key, encrypt);
                        PrefsHelper.putAll(context, name, hashMap);
                    }
                    catch (Throwable t) {
                    }
                }
            }
        }
    }
    
    public static String getPropertyValue(final String name, final String key) {
        // Locks on the class like saveProperty, so a read never sees that method's
        // read-modify-write half done.
        synchronized (SystemConfigStore.class) {
            if (TextChecks.isBlank(name)) {
                return null;
            }
            if (TextChecks.isBlank(key)) {
                return null;
            }
            try {
                final String property = PropertyReader.readProperty(name);
                if (TextChecks.isBlank(property)) {
                    return null;
                }
                // getString throws when the key is absent, and the catch below turns that into
                // null.
                final String encrypted = new JSONObject(property).getString(key);
                if (!TextChecks.isBlank(encrypted)) {
                    return ValueCipher.decrypt(ValueCipher.keySeed(), encrypted);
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
            if (!TextChecks.isBlank(name)) {
                if (!TextChecks.isBlank(key)) {
                    try {
                        final String property = PropertyReader.readProperty(name);
                        JSONObject jsonObject = new JSONObject();
                        // A missing property, or one that is not valid JSON, starts from an empty
                        // object, so an unreadable value is replaced and any keys it held are
                        // lost.
                        if (TextChecks.isNotBlank(property)) {
                            try {
                                jsonObject = new JSONObject(property);
                            }
                            catch (Exception ex) {
                                jsonObject = new JSONObject();
                            }
                        }
                        // Only this key's entry changes; other keys already in the object keep
                        // their encrypted values.
                        jsonObject.put(key, ValueCipher.encrypt(ValueCipher.keySeed(), value));
                        final String json = jsonObject.toString();
                        try {
                            // A failure to set the property is ignored, and the file removal below
                            // still runs.
                            System.setProperty(name, json);
                        }
                        catch (Throwable t) {
                        }
                        if (StorageHelper.isEnabled()) {
                            // Example: for name "cfg" the path is .SystemConfig/cfg, resolved
                            // under the external storage directory.
                            final String path = ".SystemConfig" + File.separator + name;
                            try {
                                if (StorageHelper.isEnabled()) {
                                    final File file = new File(Environment.getExternalStorageDirectory(), path);
                                    // A directory at that path is left alone; only a regular file
                                    // is deleted.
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
