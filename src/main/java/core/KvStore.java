package core;

import com.tencent.mmkv.MMKV;

/** The app's key/value store, opened by {@link app.crop.MmkvProvider} when the app starts. */
public final class KvStore {
    public static MMKV mmkv;

    private KvStore() {
    }
}
