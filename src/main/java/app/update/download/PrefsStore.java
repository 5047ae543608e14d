package app.update.download;

import android.content.Context;

import app.cache.download.CacheStore;
import app.cache.download.TaskRecord;

/** The package records kept in CacheStore's prefs: whether a record is still the one stored for its package. */
public final class PrefsStore {
    private final Context context;

    private PrefsStore(Context context) {
        this.context = context;
    }

    public static PrefsStore getInstance(Context context) {
        return new PrefsStore(context.getApplicationContext());
    }

    /** The entry of a record, null for none. */
    public static Entry toEntry(TaskRecord record) {
        return record == null ? null : new Entry(record.title, CacheStore.checksum(record));
    }

    public boolean containsEntry(Entry entry) {
        if (entry == null) {
            return false;
        }
        Entry stored = toEntry(CacheStore.loadEntry(context, entry.packageId));
        return stored != null && stored.key.equals(entry.key);
    }

    public static final class Entry {
        public final String packageId;
        public final String key;

        public Entry(String packageId, String key) {
            this.packageId = packageId;
            this.key = key;
        }
    }
}
