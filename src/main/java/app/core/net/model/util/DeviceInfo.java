/*
 * Collects device, account and app facts into a flat JSON object, each under a key taken from the
 * string table. buildInfo creates the object and hands it to fillInfo. The locale entry comes from
 * getLocaleString, which reads LocaleProvider.
 */
package app.core.net.model.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import platform.common.account.AccountInfo;
import app.config.core.AppContext;

import com.weldeza.bridge.paster.PasteManager;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    static {
        app.core.net.strings.StringTable.resolve("");
    }

    /**
     * Builds the locale as language plus optional region. For example, "en" with "US" gives
     * "en_US", while "en" with no country stays "en".
     */
    public static String getLocaleString() {
        Locale locale = LocaleProvider.getLocale();
        String localeString;
        localeString = locale.getLanguage();
        String region = locale.getCountry();
        if (!TextUtils.isEmpty(region)) {
            localeString = localeString + "_" + region;
        }
        return localeString;
    }

    /**
     * A JSONException is only printed, so callers always get an object. Any keys written before
     * the failure remain in it.
     */
    public static JSONObject buildInfo() {
        JSONObject params = new JSONObject();
        try {
            fillInfo(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void fillInfo(JSONObject params) throws JSONException {
        Context context = AppContext.getContext();
        String appId = context.getPackageName();
        String accountIdKey = app.core.net.strings.StringTable.resolve("");
        // The account id is swapped for "" when null, because org.json put with a null value
        // removes the key instead of storing it. Note that getAccountId is called twice.
        params.put(accountIdKey, AccountInfo.getAccountId(context) != null ? AccountInfo.getAccountId(context) : "");
        String pidKey = app.core.net.strings.StringTable.resolve("");
        params.put(pidKey, PasteManager.INSTANCE.getPid());
        String accountTokenKey = app.core.net.strings.StringTable.resolve("");
        // The token gets the same null-to-empty treatment as the account id, so the key is always
        // present.
        params.put(accountTokenKey, AccountInfo.getAccountToken(context) != null ? AccountInfo.getAccountToken(context) : "");
        String versionCodeKey = app.core.net.strings.StringTable.resolve("");
        params.put(versionCodeKey, PasteManager.INSTANCE.getVersionCode());
        String versionFullKey = app.core.net.strings.StringTable.resolve("");
        params.put(versionFullKey, PasteManager.INSTANCE.getVersionFull());
        String modelKey = app.core.net.strings.StringTable.resolve("");
        params.put(modelKey, Build.MODEL);
        String localeKey = app.core.net.strings.StringTable.resolve("");
        params.put(localeKey, getLocaleString() != null ? getLocaleString() : "");
        String packageKey = app.core.net.strings.StringTable.resolve("");
        params.put(packageKey, appId);
        String timeZoneKey = app.core.net.strings.StringTable.resolve("");
        TimeZone timeZone = TimeZone.getDefault();
        // getRawOffset is in milliseconds and ignores daylight saving. For example, a zone at
        // UTC+2 stores 7200000 all year.
        params.put(timeZoneKey, timeZone.getRawOffset());
    }
}
