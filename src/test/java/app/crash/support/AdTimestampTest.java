package app.crash.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTimestampTest {
    @Test
    public void recordedWithinADayOnlyWhileAdsAreOn() {
        assertFalse(AdTimestamp.INSTANCE.isRecentlyRecorded());
        AdTimestamp.INSTANCE.recordTimestamp();
        assertTrue(AdTimestamp.INSTANCE.isRecentlyRecorded());

        IPaste settings = PasteManager.paste;
        PasteManager.paste = (IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class[]{IPaste.class},
                (proxy, method, args) -> method.getName().equals("showAd") ? false : method.invoke(settings, args));
        assertFalse(AdTimestamp.INSTANCE.isRecentlyRecorded());
        PasteManager.paste = settings;
    }
}
