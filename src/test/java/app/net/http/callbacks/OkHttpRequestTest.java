package app.net.http.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.IllegalCharsetNameException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cloud.switches.ConfigStore;
import app.registry.LegacyConfig;
import app.registry.LegacyConfigCompat;

@RunWith(RobolectricTestRunner.class)
public class OkHttpRequestTest {
    @Test
    public void theRequestClientStopsAtItsHiddenCharsetName() {
        try {
            new OkHttpRequest(RuntimeEnvironment.getApplication());
            fail();
        } catch (IllegalCharsetNameException expected) {
        }
    }

    @Test
    public void legacyConfigReadsItsGroupOfTheCloudConfig() {
        ConfigStore.instance.put("legacy.key", "7");
        LegacyConfig config = new LegacyConfig(RuntimeEnvironment.getApplication(), "legacy", null, false);
        assertEquals("7", config.getString("key"));
        assertEquals("d", config.getStringOrDefault("other", "d"));
    }

    @Test
    public void aCompatConfigIsMadeWithoutAContextOrGroup() {
        LegacyConfig config = new LegacyConfigCompat() {};
        assertEquals("d", config.getStringOrDefault("key", "d"));
    }
}
