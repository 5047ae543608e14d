package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.tencent.mmkv.MMKV;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.KvStore;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    @Test
    public void mmkvProviderOpensAStoreThatKeepsValues() {
        Robolectric.setupContentProvider(MmkvProvider.class, "app.crop.mmkv");
        MMKV first = KvStore.mmkv;
        first.encode("count", 3);
        first.encode("name", "ruler");

        Robolectric.setupContentProvider(MmkvProvider.class, "app.crop.mmkv");
        assertNotSame(first, KvStore.mmkv);
        assertEquals(3, KvStore.mmkv.decodeInt("count", 0));
        assertEquals("ruler", KvStore.mmkv.decodeString("name", null));
        assertEquals(-1, KvStore.mmkv.decodeInt("none", -1));
    }

    @Test
    public void fileProviderSharesCameraPhotos() {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "a.jpg");
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName(), photo);
        assertEquals("content://app.crop/dcim/a.jpg", uri.toString());
    }
}
