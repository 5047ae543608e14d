package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import app.autostart.vendor.AutostartHelper;
import app.config.store.NativeLibLoader;
import app.config.store.StorageUtils;
import app.config.store.PackageUtil;
import app.device.core.core.locale.CommonRequestParams;
import app.media.image.ProcessUtils;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.FormBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    @Test
    public void deviceIdKeepsTheCachedDevicePartAndAddsARandomSuffix() {
        Context context = RuntimeEnvironment.getApplication();
        String first = DeviceInfo.getDeviceId(context);
        String second = DeviceInfo.getDeviceId(context);
        CRC32 crc = new CRC32();
        crc.update(context.getPackageName().getBytes());
        String devicePart = DeviceInfo.cachedInfo;
        assertTrue(devicePart.endsWith(crc.getValue() + context.getPackageName() + "M"));
        assertTrue(first.startsWith(DeviceInfo.stripNonPrintable(devicePart)));
        assertTrue(second.startsWith(DeviceInfo.stripNonPrintable(devicePart)));
        assertNotEquals(first, second);
        assertEquals("ab~", DeviceInfo.stripNonPrintable("a\u0001b\n~\u00e9"));
    }

    @Test
    public void saveIntStoresUnderTheKeyOfTheNameAndProcess() {
        Context context = RuntimeEnvironment.getApplication();
        ProcessKeyedPrefs.saveInt(context, "launches", 7);
        String key = ProcessKeyedPrefs.buildToken("launches", "");
        assertEquals(7, context.getSharedPreferences("", 0).getInt(key, -1));
        assertNotEquals(key, ProcessKeyedPrefs.buildToken("other", ""));
    }

    @Test
    public void commonRequestBodyIsFilledFromTheDevice() throws Exception {
        PasteManager.paste = (IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class[]{IPaste.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getName());
        JSONObject params = new JSONObject();
        app.core.net.model.util.DeviceInfo.fillInfo(params);
        // every key is the hidden "" string, so the last one written (the time zone offset) is what stays
        assertEquals(TimeZone.getDefault().getRawOffset(), params.getInt(""));
        assertEquals(params.toString(), app.core.net.model.util.DeviceInfo.buildInfo().toString());
        PasteManager.paste = null;
    }

    @Test
    public void commonFormParamsCarryTheAppIdsAndTheStoredChannel() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("", "store7").commit();
        FormBody body = CommonRequestParams.addCommonParams(context, new FormBody.Builder()).build();
        // every name is the hidden "" string; the values come in the order the code adds them
        assertEquals("10001", body.value(0));
        assertEquals(String.valueOf(PackageUtil.getVersionCode(context)), body.value(1));
        assertEquals("local", body.value(2));
        assertEquals("0", body.value(3));
        // the device query is URL-encoded under a hidden charset name, which fails: it goes as ""
        assertEquals("", body.value(4));
        String vendorParams = body.value(body.size() - 1);
        assertTrue(vendorParams, vendorParams.contains("config=20001") && vendorParams.contains("channel=store7"));
        assertEquals(null, CommonRequestParams.addCommonParams(context, null));
    }

    @Test
    public void startingFromTheApplicationOpensANewTaskAndMemoryNeedsTheHiddenPath() {
        Context context = RuntimeEnvironment.getApplication();
        CommonRequestParams.startActivity(context, new Intent(Intent.ACTION_VIEW));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0, StorageUtils.getProcessMemory()[1]);
    }

    @Test
    public void processNameBelowApi28IsReadWhole() throws Exception {
        // the path's parts are hidden strings (empty here): the name is read from a file named after the pid
        File cmdline = new File(String.valueOf(android.os.Process.myPid()));
        int sdk = Build.VERSION.SDK_INT;
        try {
            Files.write(cmdline.toPath(), "com.example.app".getBytes());
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
            assertEquals("com.example.app", ProcessUtils.Companion.getProcessName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            cmdline.delete();
        }
    }

    @Test
    public void aNativeLibraryWhoseExtractionBreaksOffLeavesNoFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.mapLibraryName("cut");
        StringBuilder lib = new StringBuilder();
        for (int i = 0; i < 50000; i++) lib.append(i).append(',');
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // the entry's folder parts are hidden strings (empty here)
            zip.putNextEntry(new ZipEntry(name));
            zip.write(lib.toString().getBytes());
        }
        // a damaged apk: the central directory gives the entry half its compressed size, so reading it stops midway
        ByteBuffer apk = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        int central = apk.capacity() - 22 - 46 - name.length();
        assertEquals(0x02014b50, apk.getInt(central));
        apk.putInt(central + 20, apk.getInt(central + 20) / 2);
        File apkFile = new File(context.getCacheDir(), "cut.apk");
        Files.write(apkFile.toPath(), apk.array());
        context.getApplicationInfo().publicSourceDir = apkFile.getPath();
        NativeLibLoader.loadNativeLibrary(context, "cut");
        assertFalse(context.getFileStreamPath(name).exists());
    }

    @Test
    public void autostartScreenMissingOnTheDeviceFallsBackToTheAppDetails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // only the app details screen exists here; the vendor's autostart component (hidden names) does not
        Intent details = new Intent("").setData(Uri.fromParts("", activity.getPackageName(), null));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AppDetails";
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(details, settings);
        AutostartHelper.instance.launchModelSpecificSettings(activity);
        assertTrue(details.filterEquals(Shadows.shadowOf(activity).getNextStartedActivity()));
    }
}
