package app.pkginfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.download.CacheStore;
import app.cache.download.TaskRecord;
import app.config.store.NibbleSwapper;
import app.config.store.PermissionUtil;
import app.core.StringTable;
import app.scheduler.AppHolder;

public class PluginInfo {
    public static final String PREFIX_LEGACY = NibbleSwapper.toSwappedString(new byte[]{});
    public static final String PREFIX_PLUGIN = NibbleSwapper.toSwappedString(new byte[]{});
    public static final String PREFIX_ALT_A = NibbleSwapper.toSwappedString(new byte[]{});
    public static final String PREFIX_ALT_B = NibbleSwapper.toSwappedString(new byte[]{});
    public static final String PREFIX_ALT_C = NibbleSwapper.toSwappedString(new byte[]{});
    public final int category;
    public final String checksum;
    public final PackageInfo packageInfo;
    public final String packageName;
    public final String tagB;
    public final String host;
    public final String sourceKind;
    public final String hostDigest;
    public final String tag;
    public final String installer;
    public final String fallbackLabel;
    public final String extraA;
    public final String tagC;
    public final String tagD;
    public final String tagA;
    public final String extraB;
    public final String tagF;
    public final String key;
    public final int versionCode;
    public final String tagE;
    public int flags;
    public long lastUpdated;


    public PluginInfo(String key, String packageName, int versionCode, String installer, int flags, String fallbackLabel, String checksum, int category, String host, String hostDigest,
                      String sourceKind, String extraA, String extraB, String tagA, String tag, String tagB,
                      String tagC, String tagD, String tagE, String tagF,
                      long lastUpdated, PackageInfo packageInfo) {

        this.key = key;
        this.packageName = packageName;

        this.versionCode = versionCode;
        this.installer = installer;
        this.flags = flags;
        this.fallbackLabel = fallbackLabel;

        this.checksum = checksum;
        this.category = category;

        this.host = host;
        this.hostDigest = hostDigest;
        this.sourceKind = sourceKind;

        this.extraA = extraA;
        this.extraB = extraB;

        this.tagA = tagA;
        this.tag = tag;
        this.tagB = tagB;
        this.tagC = tagC;
        this.tagD = tagD;
        this.tagE = tagE;
        this.tagF = tagF;

        this.lastUpdated = lastUpdated;

        this.packageInfo = packageInfo;
    }

    public PluginInfo(TaskRecord entry, PackageInfo packageInfo) {

        this.key = CacheStore.checksum(entry);
        this.packageName = entry.title;
        this.versionCode = entry.id;

        this.installer = entry.url;
        this.flags = entry.status;
        this.fallbackLabel = entry.referer;

        this.checksum = entry.mimeType;
        this.category = entry.retryCount;

        this.host = entry.etag;
        this.hostDigest = entry.folder;
        this.sourceKind = entry.summary;

        this.extraA = entry.extra;
        this.extraB = entry.userAgent;

        this.tagA = entry.owner;
        this.tag = entry.message;
        this.tagB = entry.category;
        this.tagC = entry.destination;
        this.tagD = entry.packageName;
        this.tagE = entry.tag;
        this.tagF = entry.subfolder;

        this.lastUpdated = entry.createdAt;

        this.packageInfo = packageInfo;
    }

    public PluginInfo(JSONObject payload, PackageInfo packageInfo) {
        this.key = payload.optString(StringTable.resolve(""));
        this.packageName = payload.optString(StringTable.resolve(""));
        this.versionCode = payload.optInt(StringTable.resolve(""));
        this.installer = payload.optString(StringTable.resolve(""));
        this.flags = payload.optInt(StringTable.resolve(""));
        this.fallbackLabel = payload.optString(StringTable.resolve(""));

        this.checksum = payload.optString(StringTable.resolve(""));
        this.category = payload.optInt(StringTable.resolve(""));

        this.host = payload.optString(StringTable.resolve(""));
        this.hostDigest = payload.optString(StringTable.resolve(""));
        this.sourceKind = payload.optString(StringTable.resolve(""));

        this.extraA = payload.optString(StringTable.resolve(""));
        this.extraB = payload.optString(StringTable.resolve(""));

        this.tagA = payload.optString(StringTable.resolve(""));
        this.tag = payload.optString(StringTable.resolve(""));
        this.tagB = payload.optString(StringTable.resolve(""));
        this.tagC = payload.optString(StringTable.resolve(""));
        this.tagD = payload.optString(StringTable.resolve(""));
        this.tagE = payload.optString(StringTable.resolve(""));
        this.tagF = payload.optString(StringTable.resolve(""));

        this.lastUpdated = payload.optLong(StringTable.resolve(""));

        this.packageInfo = packageInfo;
    }


    @Nullable
    public static PluginInfo fromIntent(Intent intent) {
        String pk = intent.getStringExtra(StringTable.resolve(""));
        PluginInfo pluginInfo = null;

        if (TextUtils.isEmpty(pk))
            return null;

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(pk);
        } catch (JSONException ignored) {
        }

        if (jsonObject != null) {

            PackageInfo packageInfo = intent.getParcelableExtra(StringTable.resolve(""));

            pluginInfo = new PluginInfo(jsonObject, packageInfo);
        }

        return pluginInfo;
    }


    /** True when every bit of {@code flag} is set in {@code mFlags}. */
    public static boolean hasFlag(int mFlags, int flag) {
        return (mFlags & flag) == flag;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public boolean isPluginTagged() {
        return !TextUtils.isEmpty(tag) && tag.startsWith(PREFIX_PLUGIN);
    }

    public boolean hasFlag512() {
        return hasFlag(flags, 512);
    }

    public boolean isUpdateAvailable() {
        return !isAltPrefixed() && (this.packageInfo != null && this.versionCode > this.packageInfo.versionCode);
    }

    public boolean isLegacyPrefixed() {
        return !TextUtils.isEmpty(this.tag) && this.tag.startsWith(PREFIX_LEGACY);
    }

    public boolean hasFlag16() {
        return hasFlag(this.flags, 16);
    }

    public boolean isAltPrefixedC() {
        return !TextUtils.isEmpty(this.tag) && this.tag.startsWith(PREFIX_ALT_C);
    }

    public String getDisplayName() {
        if (!isPluginTagged()) return formatPackageLabel();

        try {
            if (TextUtils.isEmpty(tag))
                return fallbackLabel;

            return this.tag.replace(PREFIX_PLUGIN, "");
        } catch (Exception e) {
            return !TextUtils.isEmpty(fallbackLabel)
                    ? fallbackLabel
                    : formatPackageLabel();
        }
    }

    public boolean hasFlag1() {
        return hasFlag(this.flags, 1);
    }

    public boolean isPlainEntry() {
        return !isAltPrefixedC() && !isAltPrefixed();
    }

    public boolean hasFlag128() {
        return hasFlag(this.flags, 128);
    }

    public boolean hasFlag8() {
        return hasFlag(this.flags, 8);
    }

    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringTable.resolve(""), this.key);
            jsonObject.put(StringTable.resolve(""), this.packageName);
            jsonObject.put(StringTable.resolve(""), this.versionCode);
            jsonObject.put(StringTable.resolve(""), this.installer);
            jsonObject.put(StringTable.resolve(""), this.flags);
            jsonObject.put(StringTable.resolve(""), this.fallbackLabel);

            jsonObject.put(StringTable.resolve(""), this.checksum);
            jsonObject.put(StringTable.resolve(""), this.category);

            jsonObject.put(StringTable.resolve(""), this.host);
            jsonObject.put(StringTable.resolve(""), this.hostDigest);
            jsonObject.put(StringTable.resolve(""), this.sourceKind);

            jsonObject.put(StringTable.resolve(""), this.extraA);
            jsonObject.put(StringTable.resolve(""), this.extraB);

            jsonObject.put(StringTable.resolve(""), this.tagA);
            jsonObject.put(StringTable.resolve(""), this.tag);
            jsonObject.put(StringTable.resolve(""), this.tagB);
            jsonObject.put(StringTable.resolve(""), this.tagC);
            jsonObject.put(StringTable.resolve(""), this.tagD);
            jsonObject.put(StringTable.resolve(""), this.tagE);
            jsonObject.put(StringTable.resolve(""), this.tagF);

            jsonObject.put(StringTable.resolve(""), this.lastUpdated);
        } catch (JSONException ignored) {

        }

        return jsonObject.toString();
    }

    public boolean hasFlag256() {
        return hasFlag(this.flags, 256);
    }

    public boolean hasStringTagPrefix() {
        return !TextUtils.isEmpty(this.tag) && this.tag.startsWith(StringTable.resolve(""));
    }

    public String buildLaunchKey() {
        if (!hasLegacyPrefixNonNull()) return formatPackageLabel();

        try {
            String base = StringTable.resolve("");

            if (PREFIX_LEGACY.equals(tag)) {
                return base + StringTable.resolve("") + this.packageName;
            } else {
                return base + this.tag.substring(PREFIX_LEGACY.length());
            }
        } catch (Exception e) {
            return formatPackageLabel();
        }
    }

    public boolean hasFlag64() {
        return hasFlag(this.flags, 64);
    }

    /** 1 if the permission is granted, 2 if flag 8 is set and the registry allows use, else 0. */
    public int computeStatus(Context context) {

        String swappedPermission = NibbleSwapper.toSwappedString(new byte[]{});

        boolean wifiAllowed = hasFlag8();
        boolean permissionGranted = PermissionUtil.checkPermissionSafe(context, swappedPermission) == PackageManager.PERMISSION_GRANTED;
        boolean networkOk = AppHolder.getInstance().getRegistry().canUse(context);

        if (permissionGranted)
            return 1;

        return (wifiAllowed && networkOk) ? 2 : 0;
    }

    public final String formatPackageLabel() {
        return String.format(Locale.US, StringTable.resolve(""), this.packageName);
    }

    public void writeToIntent(Intent intent) {
        intent.putExtra(StringTable.resolve(""), toJsonString());
        intent.putExtra(StringTable.resolve(""), this.packageInfo);
    }

    public boolean hasLegacyPrefixNonNull() {
        return this.tag != null && this.tag.startsWith(PREFIX_LEGACY);
    }

    public boolean hasFlag32() {
        return hasFlag(this.flags, 32);
    }

    public boolean isAltPrefixed() {
        return !TextUtils.isEmpty(this.tag) && (this.tag.startsWith(PREFIX_ALT_A) || this.tag.startsWith(PREFIX_ALT_B));
    }
}
