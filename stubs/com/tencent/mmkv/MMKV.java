package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for MMKV (its native library cannot load here): a key/value store kept in memory and written through to a
 * properties file under files/mmkv, one file per store id; the multi-process mode only names the store's mode.
 */
public final class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;
    private static final String DEFAULT_ID = "mmkv.default";

    private static File rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.isFile()) {
            try (FileInputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
                // an unreadable store starts empty
            }
        }
    }

    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        stores.clear();
        return rootDir.getAbsolutePath();
    }

    /** The default store; {@code cryptKey} is kept by MMKV to encrypt it, this stand-in stores plain text. */
    public static synchronized MMKV defaultMMKV(int mode, String cryptKey) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV store = stores.get(DEFAULT_ID);
        if (store == null) {
            store = new MMKV(new File(rootDir, DEFAULT_ID));
            stores.put(DEFAULT_ID, store);
        }
        return store;
    }

    public synchronized boolean encode(String key, String value) {
        values.setProperty(key, value);
        return save();
    }

    public synchronized boolean encode(String key, int value) {
        return encode(key, String.valueOf(value));
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    private boolean save() {
        try (FileOutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
