package app.startup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;

import java.io.File;
import java.lang.reflect.Proxy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cloud.switches.ConfigStore;
import app.network.UploadService;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {
    @Before
    public void paste() {
        PasteManager.paste = (IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class[]{IPaste.class},
                (proxy, method, args) -> method.getName().equals("hostName") ? "http://127.0.0.1:8765"
                        : method.getReturnType() == String.class ? method.getName()
                        : method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null);
    }

    @After
    public void clear() {
        PasteManager.paste = null;
    }

    @Test
    public void launchHandsTheCloudConfigOverAndGettersReadIt() {
        assertTrue(ConfigStore.instance.config instanceof AppStartup.AppInit.DefaultCloudConfig);
        assertEquals(1, ConfigStore.instance.hosts.length);
        assertEquals("http://127.0.0.1:8765", ConfigStore.instance.config.نيتتيظلتل());
        assertEquals(8000L, AppConfig.instance.getConnectTimeout());
        assertEquals(5100L, AppConfig.instance.getReadTimeout());
        assertTrue(AppConfig.instance.isAutoUpdateDisabled());
        assertTrue(AppConfig.instance.isFeatureEnabled());
        assertEquals("http://127.0.0.1:8765", AppConfig.instance.getLogoUrl());
        assertEquals("equityName", AppConfig.instance.getEquityName());
        // every key is hidden behind the same string table entry, so one setting answers them all
        ConfigStore.instance.put(AppConfig.connectTimeoutKey, "3000");
        assertEquals(3000L, AppConfig.instance.getConnectTimeout());
        assertEquals(3000L, AppConfig.instance.getWriteTimeout());
        assertFalse(AppConfig.instance.isFeatureEnabled());
        ConfigStore.instance.put(AppConfig.connectTimeoutKey, "x");
        assertEquals(2000L, AppConfig.instance.getWriteTimeout());
    }

    @Test
    public void uploadStopsAtTheHiddenMethodName() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        try {
            UploadService.instance.upload(file, "app", 1, "sign", 2, new JSONObject(), data -> null);
            fail();
        } catch (IllegalArgumentException expected) {
            // the request method is an empty string-table entry, which OkHttp refuses
        }
    }
}
