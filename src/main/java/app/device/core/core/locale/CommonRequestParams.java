/*
 * Static helpers that build the shared form fields for outgoing HTTP requests, plus wrappers for
 * launching activities and closing cursors. addCommonParams fills an OkHttp FormBody.Builder with
 * the app id, version code, channel, an emulator flag, a device-info string, a stored advertising
 * id and a string from ParamUtils. The device-info string comes from buildQueryString, which fills
 * missing channel, MAC-interface and Android ID entries into a Bundle, joins the pairs, and passes
 * the result through CryptoUtil and URL encoding. Every field key and delimiter is resolved at run
 * time through StringTable. Both channel lookups read AppVersion.getAppInfo(), and are
 * synchronized on the class.
 */
package app.device.core.core.locale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.FormBody;

import okio.ByteString;

import org.obvabex.common.utils.ParamUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import app.config.core.ChannelDefaults;
import app.network.info.NetworkUtils;
import app.config.store.CryptoUtil;
import app.config.store.DeviceInfo;
import app.config.store.DigestUtils;
import app.config.store.EmulatorGuard;
import app.device.core.core.AppVersion;
import app.database.SettingsStore;
import app.core.StringTable;

public class CommonRequestParams {

    @Deprecated
    public static void startActivity(Context context, Intent intent) {
        // Delegates with throwException false, so launch failures are swallowed.
        startActivity(context, intent, false);
    }

    @Deprecated
    public static void startActivity(Context context, Intent intent, boolean throwException) {
        if (context == null || intent == null) {
            return;
        }
        // A non-Activity context has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK or it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Only rethrows when the caller asked; otherwise the method returns normally after a
            // failed launch.
            if (throwException) {
                throw e;
            }
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, requestCode, false);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode,
                                               boolean throwException) {
        // A null activity or intent is a silent no-op.
        if (activity == null || intent == null) {
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            if (throwException) {
                throw e;
            }
        }
    }

    /**
     * Prefers the channel from AppVersion's app info; any exception there, including a null app
     * info, switches to a static method invoked by name with the Context, and null is returned if
     * that also fails.
     */
    public static synchronized String getChannelViaReflection(Context context) {
        try {
            return AppVersion.getAppInfo().getChannel();
        } catch (Exception e) {
            // Fall back to a static method looked up by name
            String className = StringTable.resolve("");
            String methodName = StringTable.resolve("");
            try {
                return (String) ReflectionUtils.invokeStatic(
                        className,
                        methodName,
                        new Class[]{Context.class},
                        new Object[]{context});
            } catch (Exception ex) {
                return null;
            }
        }
    }

    public static boolean hasServiceState(int state) {
        if (AppVersion.getAppInfo() == null) {
            return false;
        }
        // A null app info or null states array gives false instead of throwing; with states {3,
        // 7}, asking for 7 returns true and asking for 5 returns false.
        int[] states = AppVersion.getAppInfo().getServiceStates();
        if (states == null) {
            return false;
        }
        for (int s : states) {
            // -4900 matches every state
            if (s == -4900 || s == state) {
                return true;
            }
        }
        return false;
    }

    public static String getStoredChannel(Context context) {
        // The preferences file name is the package name plus a resolved suffix; an absent key
        // yields the empty string.
        String prefsName = context.getPackageName() + StringTable.resolve("");
        String keyFull = StringTable.resolve("");
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(keyFull, "");
    }

    public static String getMacInterfacesJson() {
        try {
            JSONArray array = new JSONArray();
            ArrayList<NetworkUtils.InterfaceInfo> macList = NetworkUtils.getMacInterfaces();
            // An empty interface list still produces the JSON text "[]"; any exception while
            // reading interfaces or building entries yields null.
            if (!macList.isEmpty()) {
                int size = macList.size();
                for (int i = 0; i < size; i++) {
                    JSONObject entry = new JSONObject();
                    NetworkUtils.InterfaceInfo info = macList.get(i);
                    // okio renders the hardware address bytes as lowercase hex, so bytes 0x0a 0x1b
                    // become "0a1b".
                    String hex = ByteString.of(info.hardwareAddress).hex();
                    String nameKey = StringTable.resolve("");
                    entry.put(nameKey, info.name);
                    String macKey = StringTable.resolve("");
                    entry.put(macKey, hex);
                    String upKey = StringTable.resolve("");
                    entry.put(upKey, info.isUp);
                    array.put(entry);
                }
            }
            return array.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String randomString(int length) {
        String sRand = StringTable.resolve("");
        Random rand = new Random();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // The index runs 0 to 61, so the resolved alphabet must hold at least 62 characters or
            // charAt throws; a length of zero or less returns "".
            int random = rand.nextInt(62);
            buf.append(sRand.charAt(random));
        }
        return buf.toString();
    }

    public static synchronized String getChannelId(Context context) {
        // This read is outside the try, so app info must already be non-null.
        String channelId = AppVersion.getAppInfo().getChannelId();
        try {
            // The stored value replaces the id only when the current id is empty or equals the
            // default and the stored value is non-empty; a failure while loading keeps the
            // original id.
            if (TextUtils.isEmpty(channelId)
                    || TextUtils.equals(channelId, ChannelDefaults.defaultChannelId())) {
                String storedValue = StoredChannel.loadStoredValue(context);
                if (!TextUtils.isEmpty(storedValue)) {
                    channelId = storedValue;
                }
            }
        } catch (Exception e) {
        }
        return channelId;
    }

    public static FormBody.Builder addCommonParams(Context context, FormBody.Builder builder) {
        // A null builder yields null; otherwise the same builder is returned with fields appended.
        if (builder == null) {
            return null;
        }
        // App id and version code are read without a guard, so a null app info throws here.
        String appId = AppVersion.getAppInfo().getAppId();
        String appIdKey = StringTable.resolve("");
        builder.add(appIdKey, appId);

        String version = String.valueOf(AppVersion.getAppInfo().getVersionCode());
        String versionKey = StringTable.resolve("");
        builder.add(versionKey, version);

        String channel = getChannelViaReflection(context);
        // The channel field is omitted entirely when no channel resolves.
        if (!TextUtils.isEmpty(channel)) {
            String channelKey = StringTable.resolve("");
            builder.add(channelKey, channel);
        }

        String isEmularKey = StringTable.resolve("");
        try {
            // The flag is 1 for an emulator and 0 otherwise; if the check throws, the field is
            // simply left out.
            String isEmularVal = String.valueOf(EmulatorGuard.isEmulator(context) ? 1 : 0);
            builder.add(isEmularKey, isEmularVal);
        } catch (Throwable e) {
        }

        // The device string and advertising id share one guard, so a failure in buildQueryString
        // also skips the advertising id.
        try {
            if (AppVersion.getAppInfo() != null) {
                Bundle deviceInfo = AppVersion.getAppInfo().getExtraParams();
                String deviceHashKey = StringTable.resolve("");
                builder.add(deviceHashKey, buildQueryString(context, deviceInfo));
            }

            final String advertisingId = SettingsStore.readValue(context,
                    StringTable.resolve(""));
            if (!TextUtils.isEmpty(advertisingId)) {
                final String advertisingIdKey = StringTable.resolve("");
                builder.add(advertisingIdKey, advertisingId);
            }
        } catch (Throwable e) {
        }

        String configId = AppVersion.getAppInfo().getConfigId();
        String channelId = getChannelId(context);
        // The config id and the possibly stored channel id go to ParamUtils' call with an empty
        // last argument, and its result is added under the resolved key.
        String params = ParamUtils.تنتياظليف().نيتتيظلتل(
                context, configId, channelId, "");
        String paramKey = StringTable.resolve("");
        builder.add(paramKey, params);

        return builder;
    }

    public static String buildQueryString(Context context, Bundle params) {
        // Missing defaults are put into the passed Bundle itself, so a caller's Bundle keeps them
        // afterwards.
        if (params == null) {
            params = new Bundle();
        }

        String channelKey = StringTable.resolve("");
        if (!params.containsKey(channelKey)) {
            String channel = getStoredChannel(context);
            params.putString(channelKey, channel);
        }

        String macKey = StringTable.resolve("");
        if (!params.containsKey(macKey)) {
            String macJson = getMacInterfacesJson();
            params.putString(macKey, macJson);
        }

        String deviceKey = StringTable.resolve("");
        if (!params.containsKey(deviceKey)) {
            String androidId = DeviceInfo.getAndroidId(context);
            params.putString(deviceKey, androidId);
        }

        StringBuilder queryBuilder = new StringBuilder();
        boolean first = true;
        // Pairs follow the Bundle's key order; empty keys are skipped and the delimiter goes only
        // between pairs, so {a=1, b=2} becomes a, key delimiter, 1, delimiter, b, key delimiter,
        // 2.
        for (String key : params.keySet()) {
            if (TextUtils.isEmpty(key)) continue;
            // getString returns null for a non-String value, which StringBuilder appends as the
            // text "null".
            String value = params.getString(key);
            if (!first) {
                String delim = StringTable.resolve("");
                queryBuilder.append(delim);
            } else {
                first = false;
            }
            queryBuilder.append(key);
            String keyDelim = StringTable.resolve("");
            queryBuilder.append(keyDelim);
            queryBuilder.append(value);
        }

        // The joined text goes through CryptoUtil.encodeBase64 with DigestUtils' fixed key, then
        // CryptoUtil.encryptDes, before URL encoding.
        String rawData = queryBuilder.toString();
        String fixedKey = DigestUtils.getFixedKey();
        String encoded = CryptoUtil.encodeBase64(rawData, fixedKey);
        String encrypted = CryptoUtil.encryptDes(encoded);

        try {
            // An unsupported charset name makes URLEncoder throw, and the method then returns "".
            String charset = StringTable.resolve("");
            return URLEncoder.encode(encrypted, charset);
        } catch (Exception e) {
            return "";
        }
    }

    public static void closeCursor(Cursor cursor) {
        // Null cursors are ignored and any error from close is discarded.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable t) {
            }
        }
    }

}
