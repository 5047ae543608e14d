package app.update.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.cache.download.CacheStore;
import app.config.store.PackageUtil;
import app.crop.R;
import lib.util.config.ConfigReader;

@RunWith(RobolectricTestRunner.class)
public class PackageDownloaderTest {
    private static final String GAME = "com.example.game";
    private final Application app = RuntimeEnvironment.getApplication();
    private PackageDownloader helper;

    @Before
    public void newHelper() {
        PackageDownloader.instance = null;
        helper = PackageDownloader.getInstance(app);
    }

    private void record(String pkg, int versionCode, int flags) throws Exception {
        app.getSharedPreferences(CacheStore.PREFS, 0).edit().putString(pkg,
                new JSONObject().put("title", pkg).put("id", versionCode).put("status", flags).toString()).commit();
    }

    @Test
    public void downloadsOnlyARecordedNewerPackage() throws Exception {
        assertFalse(helper.canDownload(GAME, 5, false));
        record(GAME, 5, 0);
        assertTrue(helper.canDownload(GAME, 5, false));

        int running = PackageUtil.getVersionCode(app);
        record(app.getPackageName(), running, 0);
        assertFalse(helper.canDownload(app.getPackageName(), running, false));

        record(GAME, 5, 0b10);
        assertFalse("wifi-only, on a mobile network", helper.canDownload(GAME, 5, false));
        assertTrue("the flag is not checked", helper.canDownload(GAME, 5, false, false));
    }

    @Test
    public void anEventStartsTheDownloadWhichStopsWithoutTheStoragePermission() throws Exception {
        record(GAME, 5, 1);
        helper.handleEvent(GAME, 5, 0b100_0001, "home");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull("flag 64 skips the event", ShadowToast.getLatestToast());

        helper.handleEvent(GAME, 5, 1, "home");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.update_storage_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(-1L, helper.startDownload(GAME, "home"));
    }

    @Test
    public void aDownloadIsKeptOnlyWhenItsDigestMatches() throws Exception {
        File file = new File(app.getFilesDir(), "game.apk");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        helper.addEntry(GAME);
        assertTrue(ConfigReader.readList(app, "", "").contains(GAME));

        helper.removeEntry(GAME);
        assertFalse(ConfigReader.readList(app, "", "").contains(GAME));
        assertTrue("no digest stored", helper.verifyDownload(GAME, file, true));

        // the digest's algorithm name is hidden: no digest is computed, so a stored one never matches
        app.getSharedPreferences(CacheStore.toKey(GAME), 0).edit().putString("", "039058c6f2c0cb492c533b0a4d14ef77cc0f78abccced5287d84a1a2011cfb81").commit();
        assertFalse(helper.verifyDownload(GAME, file, true));
        assertFalse(file.exists());
        assertFalse(helper.verifyDownload(GAME, file, true));
    }
}
