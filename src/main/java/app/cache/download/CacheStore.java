package app.cache.download;

import android.content.Context;

import org.json.JSONObject;

import app.config.store.HexUtils;
import app.config.store.MessageDigestHelper;

/** The stored package records, one JSON object per package id in the app's "plugin_entries" prefs. */
public final class CacheStore {
    public static final String PREFS = "plugin_entries";

    private CacheStore() {
    }

    /** The record of the package, or null when none is stored or it can not be read. */
    public static TaskRecord loadEntry(Context context, String packageId) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(packageId, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            TaskRecord r = new TaskRecord();
            r.title = o.optString("title", packageId);
            r.url = o.optString("url", null);
            r.referer = o.optString("referer", null);
            r.mimeType = o.optString("mimeType", null);
            r.etag = o.optString("etag", null);
            r.folder = o.optString("folder", null);
            r.summary = o.optString("summary", null);
            r.extra = o.optString("extra", null);
            r.userAgent = o.optString("userAgent", null);
            r.owner = o.optString("owner", null);
            r.message = o.optString("message", null);
            r.category = o.optString("category", null);
            r.destination = o.optString("destination", null);
            r.packageName = o.optString("packageName", null);
            r.tag = o.optString("tag", null);
            r.subfolder = o.optString("subfolder", null);
            r.id = o.optInt("id");
            r.status = o.optInt("status");
            r.retryCount = o.optInt("retryCount");
            r.createdAt = o.optLong("createdAt");
            return r;
        } catch (Exception e) {
            return null;
        }
    }

    /** The name of the prefs that keep the download state of a package. */
    public static String toKey(String packageId) {
        return PREFS + "." + packageId;
    }

    /** The stored version code of the package, 0 without a record. */
    public static int getInt(Context context, String packageId) {
        TaskRecord record = loadEntry(context, packageId);
        return record == null ? 0 : record.id;
    }

    /** The stored flags of the package, 0 without a record. */
    public static int getIntOrDefault(Context context, String packageId) {
        TaskRecord record = loadEntry(context, packageId);
        return record == null ? 0 : record.status;
    }

    /** The key of a record: hex MD5 of its package id and version code. */
    public static String checksum(TaskRecord record) {
        return HexUtils.toHex(MessageDigestHelper.digestBytes("MD5", (record.title + ":" + record.id).getBytes()));
    }
}
