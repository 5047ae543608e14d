package app.pkginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.download.CacheStore;
import app.cache.download.TaskRecord;
import app.scheduler.AppHolder;

@RunWith(RobolectricTestRunner.class)
public class PackageInfoLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void store(String id, int flags) {
        app.getSharedPreferences(CacheStore.PREFS, 0).edit()
                .putString(id, "{\"title\":\"" + id + "\",\"id\":7,\"status\":" + flags + ",\"url\":\"http://127.0.0.1:8765/p.apk\"}")
                .commit();
    }

    @Test
    public void installedPackageWithARecordIsLoadedAndRegistered() {
        store(app.getPackageName(), 8);
        Pair<PluginInfo, TaskRecord> loaded = PackageInfoLoader.load(app, app.getPackageName());
        PluginInfo info = loaded.first;
        assertEquals(7, info.versionCode);
        assertEquals("http://127.0.0.1:8765/p.apk", info.installer);
        assertEquals(CacheStore.checksum(loaded.second), info.key);
        assertSame(info, AppHolder.getInstance().plugins.get(app.getPackageName()));
        // The permission name is hidden (empty) and not granted: flag 8 on a connected network gives 2.
        assertEquals(2, info.computeStatus(app));
        info.flags = 0;
        assertEquals(0, info.computeStatus(app));
    }

    @Test
    public void packageWithoutARecordOrNotInstalledIsNotLoaded() {
        assertNull(PackageInfoLoader.load(app, app.getPackageName()));
        store("com.example.absent", 0);
        assertNull(PackageInfoLoader.load(app, "com.example.absent"));
    }
}
