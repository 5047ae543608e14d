/*
 * Keeps a ContentResolver-backed table of download rows and starts the background work that
 * processes them. DownloadRequest objects, DownloadItem objects and existing files are turned into
 * ContentValues and inserted at DownloadStatus.contentUri; the new row id is parsed from the
 * returned Uri's last path segment. QueryBuilder builds a selection from ids, a status bit mask
 * and a flag, and query wraps the result in DownloadCursor, which computes some columns from the
 * stored status when they are read. Callbacks are kept per row id in requestMap or in
 * pendingRequests, and adding either one first calls registerReceiver, which registers
 * networkReceiver at most once. startServiceForeground chooses between starting the service,
 * starting it as a foreground service, or scheduling JobScheduler job 2097187, based on SDK level,
 * whether the service is running, and hasPendingWork.
 */
package app.download.job;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import app.core.StringTable;
import app.download.job.media.UrlMatchers;
import app.update.net.Resolver;
import app.service.ComponentRefs;
import app.sync.DownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadStore {
    /**
     * Appended once per id by joinIds, so every id-based selection repeats this column reference.
     */
    public static final String idSeparator;
    /**
     * Receives the file name in buildFileValues, and the title or URL in buildRequestValues.
     */
    public static final String nameColumn;
    /**
     * Written as 200 by both row builders; hasActiveDownload and hasPendingWork read it back to
     * classify rows.
     */
    public static final String statusColumn;
    /**
     * Column list that query passes to QueryBuilder.query for every wrapped DownloadCursor.
     */
    public static final String[] projection;
    /**
     * Shared store; getInstance creates it on the first call and returns it from then on.
     */
    public static DownloadStore instance;

    // Column names are decoded once when the class loads.
    static {
        StringTable.resolve("");
        idSeparator = StringTable.resolve("");
        nameColumn = StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        statusColumn = StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        projection = new String[] {
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve("")
        };
        instance = null;
    }

    /**
     * Read by hasPendingWork: when it is null, has no notification, or has startCount -1, that
     * method falls back to scanning the table.
     */
    public ServiceState serviceState;
    public DownloadConfig config;
    public Strings helper;
    public DownloadCallback mediaDb;
    /**
     * Overwritten by addRequest with the enabled flag of the most recent request, before the
     * insert is attempted, so a failed insert still updates it.
     */
    public boolean isPending = true;
    /**
     * Set in the constructor from DownloadStatus.contentUri. Used by query, update, updateFlags,
     * clearRow and hasActiveDownload, and passed to DownloadCursor to build row URIs.
     */
    public Uri baseUri = null;
    /**
     * Callbacks not tied to a row id; addPendingRequest appends one only if an equal callback is
     * not already present.
     */
    public List<NotificationCallback> pendingRequests = new ArrayList<>();
    /**
     * Maps a row id to its callbacks; addListener creates the list on first use and skips
     * callbacks already present by equals.
     */
    public Map<Long, List<NotificationCallback>> requestMap = new HashMap<>();
    public NetworkSyncReceiver networkReceiver = new NetworkSyncReceiver();
    /**
     * Guard for registerReceiver. It is set before the registration attempt, so a registration
     * that throws is not retried.
     */
    public boolean registered = false;
    /**
     * The package name given to the constructor; written into each row built by toContentValues
     * and buildFileValues.
     */
    public String storageTag;
    /**
     * Application context taken in the constructor; the resolver, system services and service
     * intents all come from it.
     */
    public Context appContext;
    public ContentResolver resolver;

    /**
     * This class contains all the information necessary to request a new download. The URI is the
     * only required parameter.
     */
    public static class DownloadRequest {
        /** the title of this download */
        public String title;

        /** the uri to place the downloaded file */
        public Uri destinationUri;

        /**
         * Written as a string by putIfNotNull only when non-null.
         */
        public CharSequence notificationTitle;

        /**
         * Put unconditionally by toContentValues, so a null here is stored as a null column value.
         */
        public String displayName;

        /** the description of this download */
        public CharSequence notificationDescription;

        /**
         * May be rewritten by toContentValues when the directory-renaming branch runs;
         * setLocalFile fills it from a directory and a file name.
         */
        public String localPath;

        /**
         * When non-null, addRequest registers it as a listener for the newly inserted row id.
         */
        public NotificationCallback parentRequest;

        /**
         * Copied into the row only when greater than zero.
         */
        public int httpStatus;

        /**
         * Selects which of two keys toContentValues writes, and whether the value is 5 (true) or 4
         * (false).
         */
        public boolean overMetered = false;

        /** list of request headers */
        public List<Pair<String, String>> headers = new ArrayList<>();

        public boolean visible = true;

        /**
         * Written as-is to the row; defaults to 2 and is replaced by setNetworkTypes.
         */
        public int networkTypes = 2;

        public boolean allowRoaming = true;

        /**
         * -1 is the default written to the row when no size is known.
         */
        public long totalBytes = -1;

        /**
         * Stored as 0 when true and 2 when false.
         */
        public boolean isPublic = false;

        public int flags = 0;

        /**
         * Because these default to empty strings, putIfNotNull writes them unless they are set to
         * null; the cookie is written only when non-empty.
         */
        public String mimeType = "";

        public String extraData = "";

        public String cookie = "";

        /**
         * Written as-is by toContentValues; defaults to 1 and is replaced by setPriority.
         */
        public int priority = 1;

        /**
         * Read through isEnabled by addRequest to set the store's isPending.
         */
        public boolean enabled = true;

        /** the uri to download */
        public Uri sourceUri;

        /**
         * Constructor
         * @param uri the URI to download.
         */
        public DownloadRequest(Uri uri) {
            // A null URI is rejected before the scheme check. The scheme must equal one of two
            // accepted values; a missing or different scheme throws IllegalArgumentException with
            // the URI appended to the message.
            if (uri == null) {
                throw new NullPointerException();
            }
            String scheme = uri.getScheme();
            if (scheme == null || (!scheme.equals(StringTable.resolve(""))
                    && !scheme.equals(StringTable.resolve("")))) {
                throw new IllegalArgumentException(StringTable.resolve("") + uri);
            }
            sourceUri = uri;
        }

        /**
         * Static accessor used by addRequest to decide whether to register a listener for the new
         * row.
         */
        public static NotificationCallback getParent(DownloadRequest request) {
            return request.parentRequest;
        }

        public DownloadRequest setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public DownloadRequest setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Builds the insert row for this request in a fixed order. The directory step must run
         * before localPath is written, because it may replace localPath. Optional fields go
         * through putIfNotNull or an emptiness check, while the flags, counts and status are
         * always written.
         */
        public ContentValues toContentValues(String packageName) {
            ContentValues values = new ContentValues();
            // Only checked when assertions are enabled; the constructor already guarantees a
            // non-null sourceUri.
            assert sourceUri != null;
            values.put(StringTable.resolve(""), sourceUri.toString());
            values.put(StringTable.resolve(""), true);
            values.put(StringTable.resolve(""), packageName);

            String key;
            int value;
            if (overMetered) {
                key = StringTable.resolve("");
                value = 5;
            } else {
                key = StringTable.resolve("");
                value = 4;
            }
            values.put(key, value);

            if (destinationUri != null) {
                values.put(StringTable.resolve(""), destinationUri.toString());
            }

            // The directory adjustment runs only when the title matches UrlMatchers.matcher, or
            // when the source URI or a non-null destination URI passes Resolver.isExternal. The
            // null check keeps a missing destination from reaching isExternal.
            if (UrlMatchers.matcher.matches(title, "") || Resolver.isExternal(sourceUri.toString())
                    || (destinationUri != null && Resolver.isExternal(destinationUri.toString()))) {
                if (!TextUtils.isEmpty(localPath)) {
                    //check dup dir
                    int i = localPath.lastIndexOf(StringTable.resolve(""));
                    if (i > 0 && i < localPath.length() - 1) {
                        String _1 = localPath.substring(0, i);
                        String _2 = localPath.substring(i);
                        int _i = _2.lastIndexOf(StringTable.resolve(""));
                        if (_i > 0 && _i < _2.length()) {
                            // The first piece of _2 is appended to _1 to form a directory path;
                            // localPath is then rebuilt under that directory.
                            String[] list = _2.split(StringTable.resolve(""));
                            _1 += list[0];
                            File _l = new File(_1);
                            // An existing directory of that name gets the current time in
                            // milliseconds appended, so a new directory is created instead of
                            // reusing the old one.
                            if (_l.exists()) {
                                _1 += System.currentTimeMillis();
                                _l = new File(_1);
                            }
                            _l.mkdir();
                            // The path is rejoined from the possibly renamed directory and the
                            // untouched remainder _2, and is written to the row a few steps later.
                            localPath = _1 + _2;
                        }
                    }
                }
            }

            putIfNotNull(values, StringTable.resolve(""), localPath);
            values.put(StringTable.resolve(""), displayName);
            // Public requests store 0 and others store 2.
            values.put(StringTable.resolve(""), isPublic ? 0 : 2);
            if (!headers.isEmpty()) {
                // Skipped for an empty header list, so a request without headers adds no header
                // keys.
                putHeaders(values);
            }
            putIfNotNull(values, StringTable.resolve(""), notificationDescription);
            putIfNotNull(values, StringTable.resolve(""), notificationTitle);
            putIfNotNull(values, StringTable.resolve(""), title);
            putIfNotNull(values, StringTable.resolve(""), mimeType);
            putIfNotNull(values, StringTable.resolve(""), extraData);
            values.put(StringTable.resolve(""), priority);
            values.put(StringTable.resolve(""), networkTypes);
            values.put(StringTable.resolve(""), visible);
            values.put(StringTable.resolve(""), allowRoaming);
            values.put(StringTable.resolve(""), totalBytes);
            // Every new request row starts with status 190, the value QueryBuilder selects with
            // mask bit 1 and DownloadCursor.mapErrorType maps to 1.
            values.put(StringTable.resolve(""), 190);
            // Zero or negative values leave the column unset in the insert.
            if (httpStatus > 0) {
                values.put(StringTable.resolve(""), httpStatus);
            }
            values.put(StringTable.resolve(""), flags);
            values.put(StringTable.resolve(""), false);
            if (!TextUtils.isEmpty(cookie)) {
                values.put(StringTable.resolve(""), cookie);
            }

            return values;
        }

        public DownloadRequest setNetworkTypes(int flags) {
            networkTypes = flags;
            return this;
        }

        /**
         * Set a description for this download.
         * @param description
         * @return this object
         */
        public DownloadRequest setNotificationDescription(CharSequence description) {
            this.notificationDescription = description;
            return this;
        }

        /**
         * Creates the directory if needed. It throws IllegalStateException when the path exists
         * but is not a directory, or when mkdirs fails. It then sets both destinationUri and
         * localPath through setLocalFile.
         */
        public DownloadRequest setDestination(String path, String fileName) {
            File directoryFile = new File(path);
            if (directoryFile.exists()) {
                if (!directoryFile.isDirectory()) {
                    throw new IllegalStateException(directoryFile.getAbsolutePath()
                            + StringTable.resolve(""));
                }
            } else {
                if (!directoryFile.mkdirs()) {
                    throw new IllegalStateException(StringTable.resolve(""
                            ) + directoryFile.getAbsolutePath());
                }
            }
            setLocalFile(directoryFile, fileName);
            return this;
        }

        /**
         * Define whether roaming connection will be used for this request.
         * The default is allowed.
         * @param allowed sets whether the roaming connection can be used.
         */
        public DownloadRequest setAllowRoaming(boolean allowed) {
            // Chained setter; the value is written to the row as a boolean by toContentValues.
            allowRoaming = allowed;
            return this;
        }

        /**
         * Each header is written under a fixed key prefix followed by its position, so two headers
         * produce keys ending in 0 and 1. The value is the name and value joined by a fixed
         * separator.
         */
        public final void putHeaders(ContentValues values) {
            int marker = 0;
            for (Pair<String, String> header : headers) {
                String headerString = header.first + StringTable.resolve("") + header.second;
                values.put(StringTable.resolve("") + marker, headerString);
                marker++;
            }
        }

        /**
         * Stores value.toString(), so CharSequence fields are stored as strings; null values add
         * no key at all.
         */
        public final void putIfNotNull(ContentValues values, String key, Object value) {
            if (value != null) {
                values.put(key, value.toString());
            }
        }

        /**
         * A null fileName clears destinationUri but leaves any earlier localPath in place.
         * Otherwise both the file Uri and the absolute path are built from the same directory and
         * name.
         */
        public final void setLocalFile(File directoryFile, String fileName) {
            if (fileName == null) {
                destinationUri = null;
            } else {
                destinationUri = Uri.withAppendedPath(Uri.fromFile(directoryFile), fileName);
                localPath = directoryFile.getAbsolutePath() + StringTable.resolve("") + fileName;
            }
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Helps build queries for {@link DownloadStore#query}.
     */
    public static class QueryBuilder {
        /**
         * Null means no id filter. When set, each id becomes one selection argument.
         */
        public long[] ids = null;
        /**
         * Bit set whose values match DownloadCursor.mapErrorType output: 1, 2, 4, 8, 0x10, 0x20
         * and 0x40 each select the statuses that map to that bit. Null skips status filtering.
         */
        public Integer statusMask = null;
        public String sortOrder = StringTable.resolve("");
        /**
         * The value 1 picks one of two direction strings, and any other value picks the other.
         */
        public int sortDirection = 2;
        /**
         * When true, query adds one more fixed selection clause.
         */
        public boolean flagged =
                false;

        /**
         * Include only the downloads with the given IDs.
         *
         * @return this object
         */
        public QueryBuilder setIds(long... ids) {
            // Varargs setter; the array is kept as passed.
            this.ids = ids;
            return this;
        }

        /**
         * Collects selection parts and joins them with a fixed delimiter. The id clause comes from
         * joinIds and its arguments from toStringArray, so the number of placeholders matches the
         * argument count.
         */
        public Cursor query(ContentResolver resolver, String[] projection, Uri baseUri) {
            List<String> selectionParts = new ArrayList<String>();
            String[] selectionArgs = null;

            if (this.ids != null) {
                selectionParts.add(joinIds(this.ids));
                selectionArgs = toStringArray(this.ids);
            }

            // Worked case: a mask of 0x09 sets bits 1 and 8, giving two conditions for 190 and
            // 200. They are joined into one part, so a row with either status passes.
            if (statusMask != null) {
                List<String> parts = new ArrayList<String>();
                if ((statusMask & 1) != 0) {
                    parts.add(condition(StringTable.resolve(""), 190));
                }
                if ((statusMask & 2) != 0) {
                    parts.add(condition(StringTable.resolve(""), 192));
                }
                if ((statusMask & 4) != 0) {
                    parts.add(condition(StringTable.resolve(""), 193));
                }
                // Bit 0x40 covers two statuses, 195 and 196, matching mapErrorType, which maps
                // both to 64.
                if ((statusMask & 0x40) != 0) {
                    parts.add(condition(StringTable.resolve(""), 195));
                    parts.add(condition(StringTable.resolve(""), 196));
                }
                if ((statusMask & 0x20) != 0) {
                    parts.add(condition(StringTable.resolve(""), 194));
                }
                if ((statusMask & 8) != 0) {
                    parts.add(condition(StringTable.resolve(""), 200));
                }
                // Bit 0x10 adds one grouped clause built from two conditions on the bounds 400 and
                // 600, instead of a single status value.
                if ((statusMask & 0x10) != 0) {
                    parts.add(StringTable.resolve("")
                            + condition(StringTable.resolve(""), 400)
                            + StringTable.resolve("")
                            + condition(StringTable.resolve(""), 600)
                            + StringTable.resolve(""));
                }
                selectionParts.add(join(StringTable.resolve(""), parts));
            }

            if (flagged) {
                selectionParts.add(StringTable.resolve(""));
            }

            // This fixed clause is always appended, so the joined selection is never empty even
            // without ids, mask or flag.
            selectionParts.add(StringTable.resolve(""));
            String selection = join(StringTable.resolve(""), selectionParts);
            String direction = StringTable.resolve(sortDirection == 1 ? "" : "");
            // The order clause is the sort column, a space, and the chosen direction.
            String orderBy = sortOrder + " " + direction;

            return resolver.query(baseUri, projection, selection, selectionArgs, orderBy);
        }

        /**
         * The delimiter goes only between parts. One part is returned as-is, and an empty iterable
         * gives an empty string.
         */
        public final String join(String delimiter, Iterable<String> parts) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (String part : parts) {
                if (!first) {
                    builder.append(delimiter);
                }
                builder.append(part);
                first = false;
            }
            return builder.toString();
        }

        /**
         * Wraps the column and the numeric value in fixed text, producing one comparison clause.
         */
        public final String condition(String column, int value) {
            return StringTable.resolve("") + column + StringTable.resolve("")
                    + value + StringTable.resolve("");
        }
    }

    /**
     * Cursor returned by DownloadStore.query. Reads of two column names return values mapped from
     * the stored status, and reads of one string column return a Uri built from the row.
     */
    public static class DownloadCursor extends CursorWrapper {
        public Uri baseUri;

        public DownloadCursor(Cursor cursor, Uri baseUri) {
            super(cursor);
            this.baseUri = baseUri;
        }

        /**
         * Two-stage mapping: mapErrorType first classifies the status, then each class maps to a
         * code. Examples: 404 is unlisted, so it is typed 16 and mapHttpError returns 404. 194 is
         * typed 32 and returns 1; 195 is typed 64 and returns 2; 190 is typed 1 and falls to 0.
         */
        public final long mapErrorCode(int status) {
            int problem = mapErrorType(status);
            switch (problem) {
                case 4:
                    return mapHttpGroup(status);
                case 16:
                    return mapHttpError(status);
                case 32:
                    return 1;
                case 64:
                    return 2;
                case 1006:
                    return 1006;
                default:
                    return 0;
            }
        }

        /**
         * Maps each known status to one bit: 190→1, 192→2, 193→4, 200→8, 194→32, and 195, 196 or
         * 499→64. 198 maps to 1006, and any other status to 16. The assert runs only when
         * assertions are enabled.
         */
        public final int mapErrorType(int status) {
            switch (status) {
                case 190:
                    return 1;
                case 192:
                    return 2;
                case 193:
                    return 4;
                case 194:
                    return 32;
                case 195:
                case 196:
                case 499:
                    return 64;
                case 198:
                    return 1006;
                case 200:
                    return 8;
                default:
                    assert DownloadStatus.isError(status);
                    return 16;
            }
        }

        public final long mapHttpError(int status) {
            // The ranges are tested first, so any status from 400 to 487 or 500 to 599 is returned
            // unchanged. Only statuses outside them are decided by the switch: 488 gives 1009, 492
            // gives 1001, and an unlisted value such as 600 gives 1000.
            if ((400 <= status && status < 488) || (500 <= status && status < 600)) {
                return status;
            }

            switch (status) {
                case 199:
                    return 1007;
                case 404:
                case 503:
                case 493:
                case 494:
                case 495:
                case 500:
                    return 1011;
                case 488:
                    return 1009;
                case 489:
                    return 1008;
                case 492:
                    return 1001;
                case 497:
                    return 1005;
                case 498:
                    return 1010;
                case 499:
                    return 1012;
                default:
                    return 1000;
            }
        }

        /**
         * From mapErrorCode this is reached only for status 193, which takes the default and
         * yields 4.
         */
        public final long mapHttpGroup(int status) {
            switch (status) {
                case 198:
                    return 1006;
                default:
                    return 4;
            }
        }

        @Override
        public long getLong(int index) {
            // The raw status is read with super.getInt, not this class's overridden getInt, so the
            // mapping starts from the stored number. Other columns pass through to the wrapped
            // cursor.
            if (getColumnName(index).equals(StringTable.resolve(""))) {
                return mapErrorCode(super.getInt(getColumnIndex(StringTable.resolve(""))));
            } else if (getColumnName(index).equals(StringTable.resolve(""))) {
                return mapErrorType(super.getInt(getColumnIndex(StringTable.resolve(""))));
            } else {
                return super.getLong(index);
            }
        }

        @Override
        public int getInt(int pos) {
            // Narrows getLong so that int reads of the derived columns get the same mapped values.
            return (int) getLong(pos);
        }

        @Override
        public String getString(int col) {
            // One column's stored text is replaced by the Uri from getUriString; all others come
            // from the wrapped cursor.
            return (getColumnName(col).equals(StringTable.resolve(""))) ? getUriString()
                    : super.getString(col);
        }

        public final String getUriString() {
            // Read through the overridden getLong, so this may already be a mapped value. Values
            // 4, 5 or 6 select a file Uri from a stored path.
            long status = getLong(getColumnIndex(StringTable.resolve("")));
            Uri uri;
            if (status == 4 || status == 5 || status == 6) {
                String filename = getString(getColumnIndex(StringTable.resolve("")));
                // A row in that state with no stored path yields a null string rather than a Uri.
                if (filename == null) {
                    return null;
                }
                uri = Uri.fromFile(new File(filename));
            } else {
                // Otherwise the row's id is appended to baseUri; for example, id 42 gives baseUri
                // followed by /42.
                long subUid = getLong(getColumnIndex(StringTable.resolve("")));
                uri = ContentUris.withAppendedId(baseUri, subUid);
            }

            return uri.toString();
        }
    }

    public final void registerReceiver() {
        // Locks on the class rather than the instance, so concurrent callers cannot both register.
        // Any exception from registerReceiver is ignored, and the flag stays set.
        synchronized (DownloadStore.class) {
            if (!registered) {
                registered = true;
                try {
                    appContext.registerReceiver(networkReceiver, networkReceiver.createIntentFilter());
                } catch (Exception ex) { }
            }
        }
    }

    public static Long getRootId(Context context) {
        // Ignores the context and always returns 1 shifted left by 32, which is 4294967296.
        return 1L << 32;
    }

    public static String[] toStringArray(long[] args) {
        // One decimal string per id, in order; an empty array gives an empty array.
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = Long.toString(args[i]);
        }
        return out;
    }

    public static String joinIds(long[] subIds) {
        // For n ids, emits an opening string, then n copies of idSeparator plus a fixed string
        // separated by a fixed delimiter, then a closing string. The ids themselves are not
        // embedded; their values arrive separately as selection arguments.
        StringBuilder fieldDefaultKeys = new StringBuilder();
        fieldDefaultKeys.append(StringTable.resolve(""));
        for (int i = 0; i < subIds.length; i++) {
            if (i > 0) {
                fieldDefaultKeys.append(StringTable.resolve(""));
            }
            fieldDefaultKeys.append(idSeparator).append(StringTable.resolve(""));
        }
        fieldDefaultKeys.append(StringTable.resolve(""));
        return fieldDefaultKeys.toString();
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static synchronized DownloadStore getInstance(Context context) {
        // Synchronized so that only one instance is built; the context matters only on the first
        // call, and later calls return the same instance.
        if (instance == null) {
            String packageName = context.getPackageName();
            instance = new DownloadStore(context, packageName);
        }
        return instance;
    }

    /**
     * Creates the store for the application context of the given context.
     */
    public DownloadStore(Context context, String packageName) {
        // This receiver is created but never registered.
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Null intents and intents without an action are ignored. A matching action calls
                // startService(true, true), which does nothing unless hasActiveDownload finds an
                // active row.
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                if (StringTable.resolve("").equals(action)) {
                    DownloadStore.this.startService(true, true);
                }
            }
        };
        this.storageTag = packageName;
        // The application context is stored instead of the passed context, and the resolver and
        // baseUri are both taken from it.
        this.appContext = context.getApplicationContext();
        resolver = appContext.getContentResolver();
        baseUri = DownloadStatus.contentUri(appContext);
        EnvironmentChecker.check();
    }

    /**
     * Whether a service with the given class name is running.
     */
    public static boolean isServiceRunning(String packageName, Context context) {
        try {
            // Compares the packageName argument with the class name of each running service and
            // checks at most 100 of them. A null manager or any exception results in false.
            ActivityManager manager = (ActivityManager) context.getSystemService(
                    StringTable.resolve(""));
            if (manager == null) {
                return false;
            }
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(100)) {
                if (service.service.getClassName().equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Read by hasPendingWork. A null notification or a startCount of -1 marks the state as not set
     * up.
     */
    public static class ServiceState {
        public int id;
        public int startCount;
        public Notification notification;
        public Class serviceClass;
    }

    public long insert(File file) {
        // With no resolver, or a null Uri from the insert, the result is -1. Otherwise the last
        // path segment is parsed as the row id, and a non-numeric segment makes Long.parseLong
        // throw.
        if (resolver != null) {
            Uri contentUri = resolver.insert(DownloadStatus.contentUri(appContext), buildFileValues(file, "", 0, false));
            if (contentUri == null) {
                return -1;
            }
            String lastPathSegment = contentUri.getLastPathSegment();
            return Long.parseLong(lastPathSegment);
        }
        return -1;
    }

    public long insert(File file, String encodedUrl, int mxTimestamp) {
        if (resolver != null) {
            // encodedUrl and mxTimestamp are passed to buildFileValues as its url and bitrate
            // arguments.
            Uri contentUri = resolver.insert(DownloadStatus.contentUri(appContext), buildFileValues(file, encodedUrl, mxTimestamp, false));
            if (contentUri == null) {
                return -1;
            }
            String lastPathSegment = contentUri.getLastPathSegment();
            return Long.parseLong(lastPathSegment);
        }
        return -1;
    }

    public long insert(File file, String query, int docDisplayName, boolean isDir) {
        if (resolver != null) {
            // Arguments go to buildFileValues by position: query as url, docDisplayName as
            // bitrate, and isDir as isCloud.
            Uri contentUri = resolver.insert(DownloadStatus.contentUri(appContext), buildFileValues(file, query, docDisplayName, isDir));
            if (contentUri == null) {
                return -1;
            }
            String lastPathSegment = contentUri.getLastPathSegment();
            return Long.parseLong(lastPathSegment);
        }
        return -1;
    }

    public long insert(File file, boolean isDir) {
        if (resolver != null) {
            // Same as the first overload, except that isDir is passed as buildFileValues' isCloud
            // argument.
            Uri contentUri = resolver.insert(DownloadStatus.contentUri(appContext), buildFileValues(file, "", 0, isDir));
            if (contentUri == null) {
                return -1;
            }
            String lastPathSegment = contentUri.getLastPathSegment();
            return Long.parseLong(lastPathSegment);
        }
        return -1;
    }

    public void clearRow(long queueId) {
        ContentValues valuesToUpdate = new ContentValues();
        // Writes empty strings into two columns of one row. It uses the same joinIds selection as
        // a multi-id update, with a single argument.
        valuesToUpdate.put(StringTable.resolve(""), "");
        valuesToUpdate.put(StringTable.resolve(""), "");
        resolver.update(baseUri, valuesToUpdate, joinIds(new long[]{queueId}), toStringArray(new long[]{queueId}));
    }

    /**
     * Same as {@link #updateFlags(boolean, long...)} with {@code false}.
     *
     * @param ids the IDs of the downloads to update
     * @return the number of rows updated
     */
    public int clearFlags(long... ids) {
        // Passes false as the value written to the second column by updateFlags.
        return updateFlags(false, ids);
    }

    /**
     * Describes an existing file as a finished row with status 200, which QueryBuilder bit 8
     * selects and mapErrorType maps to 8. For a missing file, File.length and lastModified return
     * 0, so both size columns and the time are 0.
     */
    public final ContentValues buildFileValues(File file, String url, int bitrate, boolean isCloud) {
        ContentValues cv = new ContentValues();
        cv.put(StringTable.resolve(""), storageTag);
        cv.put(StringTable.resolve(""), 6);
        cv.put(StringTable.resolve(""), file.getParent());
        cv.put(nameColumn, file.getName());
        cv.put(StringTable.resolve(""), file.getAbsolutePath());
        cv.put(StringTable.resolve(""), false);
        cv.put(statusColumn, 200);
        cv.put(StringTable.resolve(""), false);
        cv.put(StringTable.resolve(""), true);
        cv.put(StringTable.resolve(""), file.length());
        cv.put(StringTable.resolve(""), file.length());
        cv.put(StringTable.resolve(""), file.lastModified());
        cv.put(StringTable.resolve(""), 0);
        // Stores the absolute path encoded by DownloadFileUtils.encodePath alongside the plain
        // path written above.
        cv.put(StringTable.resolve(""), DownloadFileUtils.encodePath(file.getAbsolutePath()));
        cv.put(StringTable.resolve(""), bitrate);
        cv.put(StringTable.resolve(""), url);
        cv.put(StringTable.resolve(""), isCloud);
        return cv;
    }

    public final ContentValues buildRequestValues(DownloadItem syncRequest, boolean isPlayable) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringTable.resolve(""), 6);
        contentValues.put(StringTable.resolve(""), syncRequest.url);
        // An empty or null title falls back to the URL, so the name column is never left empty for
        // a request that has a URL.
        contentValues.put(nameColumn, TextUtils.isEmpty(syncRequest.title) ? syncRequest.url : syncRequest.title);
        contentValues.put(StringTable.resolve(""), syncRequest.priority);
        contentValues.put(StringTable.resolve(""), syncRequest.enabled);
        contentValues.put(StringTable.resolve(""), true);
        contentValues.put(statusColumn, 200);
        contentValues.put(StringTable.resolve(""), false);
        contentValues.put(StringTable.resolve(""), true);
        contentValues.put(StringTable.resolve(""), syncRequest.totalBytes);
        contentValues.put(StringTable.resolve(""), syncRequest.lastModified);
        contentValues.put(StringTable.resolve(""), 0);
        contentValues.put(StringTable.resolve(""), syncRequest.networkTypes);
        contentValues.put(StringTable.resolve(""), syncRequest.isPublic);
        contentValues.put(StringTable.resolve(""), syncRequest.mediaType);
        contentValues.put(StringTable.resolve(""), syncRequest.extraData);
        contentValues.put(StringTable.resolve(""), syncRequest.visible);
        // Like toContentValues, this writes the cookie only when it is non-empty.
        if (!TextUtils.isEmpty(syncRequest.cookie)) {
            contentValues.put(StringTable.resolve(""), syncRequest.cookie);
        }
        contentValues.put(StringTable.resolve(""), isPlayable);
        return contentValues;
    }

    public long insert(DownloadItem request) {
        // Defaults the playable flag to false.
        return insert(request, false);
    }

    public long insert(DownloadItem request, boolean bool) {
        if (resolver != null) {
            // Same return contract as the file inserts: -1 for a missing resolver or a null Uri,
            // otherwise the parsed last segment.
            Uri u = resolver.insert(DownloadStatus.contentUri(appContext),
                    buildRequestValues(request, bool));
            if (u == null) {
                return -1;
            }
            return Long.parseLong(u.getLastPathSegment());
        }
        return -1;
    }

    public Strings getHelper() {
        return helper;
    }

    public DownloadConfig getConfig() {
        return config;
    }

    public Map<Long, List<NotificationCallback>> getRequestMap() {
        return requestMap;
    }

    public List<NotificationCallback> getPendingRequests() {
        return pendingRequests;
    }

    public ServiceState getServiceState() {
        return serviceState;
    }

    public DownloadCallback getMediaDb() {
        return mediaDb;
    }

    /**
     * Updates the rows of the given downloads.
     *
     * @param ids the IDs of the downloads to update; must not be empty
     * @return the number of rows updated
     */
    public int updateFlags(boolean v, long... ids) {
        if (ids == null || ids.length == 0) {
            throw new IllegalArgumentException(StringTable.resolve(""));
        }
        ContentValues values = new ContentValues();
        values.put(StringTable.resolve(""),
                1);
        values.put(StringTable.resolve(""),
                v);
        // A single id updates through the row's own Uri with no selection. Two or more ids use the
        // joinIds selection with one argument per id. One column is always set to 1 and the other
        // to v.
        if (ids.length == 1) {
            return resolver.update(ContentUris.withAppendedId(baseUri, ids[0]), values, null, null);
        }
        return resolver.update(baseUri, values, joinIds(ids), toStringArray(ids));
    }

    /**
     * Inserts the request and returns its row id, or -1 on failure.
     */
    public long addRequest(DownloadRequest request) {
        // Any exception returns -1, including one thrown by toContentValues while making a
        // directory or by parsing a non-numeric segment. The parent listener is registered only
        // after a row id exists.
        try {
            isPending = request.isEnabled();
            ContentValues values = request.toContentValues(storageTag);
            Uri downloadUri = resolver.insert(DownloadStatus.contentUri(appContext), values);
            if (downloadUri == null) {
                return -1;
            }
            long id = Long.parseLong(downloadUri.getLastPathSegment());
            if (DownloadStore.DownloadRequest.getParent(request) != null) {
                addListener(id, DownloadStore.DownloadRequest.getParent(request));
            }
            return id;
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Runs the query and wraps the result.
     * @param query
     * @return Cursor over the result set for the query.
     */
    public Cursor query(QueryBuilder query) {
        // A null cursor from the resolver is passed back as null instead of being wrapped.
        Cursor underlyingCursor = query.query(resolver, projection, baseUri);
        if (underlyingCursor == null) {
            return null;
        }
        return new DownloadCursor(underlyingCursor, baseUri);
    }

    @VisibleForTesting
    public int update(long id, ContentValues values) {
        // Updates a single row addressed by its id Uri; the result is the row count the resolver
        // reports.
        return resolver.update(ContentUris.withAppendedId(baseUri, id), values, null, null);
    }

    /**
     * Registers a callback for the download with the given id.
     */
    public synchronized void addListener(long id, NotificationCallback callback) {
        // Negative ids are rejected because addRequest uses -1 to signal failure. Synchronized on
        // the instance, so lookup-then-add on requestMap cannot interleave.
        if (id < 0) {
            throw new IllegalArgumentException(StringTable.resolve(""));
        }
        registerReceiver();
        if (!requestMap.containsKey(id)) {
            requestMap.put(id, new ArrayList<NotificationCallback>());
        }
        if (!requestMap.get(id).contains(callback)) {
            requestMap.get(id).add(callback);
        }
    }

    @TargetApi(24)
    public final void scheduleJob(Context context, boolean deleted, int mediaType) {
        // getPendingJob needs API 24, hence the TargetApi annotation. If job 2097187 is already
        // pending, nothing is rescheduled.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(StringTable.resolve(""));

        if (jobScheduler.getPendingJob(2097187) != null) {
            return;
        }

        try {
            PersistableBundle extras = new PersistableBundle();
            extras.putBoolean(StringTable.resolve(""), deleted);
            extras.putInt(StringTable.resolve(""), mediaType);
            // The job may run immediately, must run within 30000 ms, needs no network and has no
            // charging or idle requirement; the two extras carry the arguments. Any scheduling
            // exception is ignored.
            JobInfo jobInfo = new JobInfo.Builder(2097187,
                new ComponentName(context.getPackageName(), ComponentRefs.jobServiceClass().getName()))
                .setMinimumLatency(0)
                .setOverrideDeadline(1000 * 30)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                .setRequiresCharging(false)
                .setRequiresDeviceIdle(false)
                .setExtras(extras)
                .build();

            jobScheduler.schedule(jobInfo);
        } catch (Exception ex) {
        }
    }

    public synchronized void addPendingRequest(NotificationCallback callback) {
        // Null is rejected before the receiver is registered or the list is changed.
        if (callback == null) {
            throw new IllegalArgumentException(StringTable.resolve(""));
        }
        registerReceiver();
        if (!pendingRequests.contains(callback)) {
            pendingRequests.add(callback);
        }
    }

    public boolean hasActiveDownload() {
        // Scans every row with a null projection and stops at the first status that
        // DownloadStatus.isActive accepts. The cursor is closed on both exit paths.
        Cursor resultCursor = resolver.query(baseUri, null, null, null, StringTable.resolve(""));

        if (resultCursor == null) {
            return false;
        }

        while (resultCursor.moveToNext()) {
            int status = resultCursor.getInt(resultCursor.getColumnIndex(statusColumn));
            if (DownloadStatus.isActive(status)) {
                resultCursor.close();
                return true;
            }
        }
        resultCursor.close();
        return false;
    }

    public void startService(boolean deleted, boolean playable) {
        // Same as startServiceForeground with a media type of 0.
        startServiceForeground(deleted, playable, 0);
    }

    public void startServiceForeground(boolean deleted, boolean playable, int mediaType) {
        // With deleted set and no active row, nothing is started or scheduled.
        if (deleted && !hasActiveDownload()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and above, a running service is sent the intent through
            // startForegroundService, and exceptions are ignored.
            if (isServiceRunning(ComponentRefs.serviceClass().getName(), appContext)) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(appContext.getPackageName(), ComponentRefs.serviceClass().getName());
                    intent.putExtra(StringTable.resolve(""), playable);
                    intent.putExtra(StringTable.resolve(""), mediaType);
                    intent.setPackage(appContext.getPackageName());
                    appContext.startForegroundService(intent);
                } catch (Exception ex) {
                }
            } else {
                // When hasPendingWork is true the service is started in the foreground, and any
                // pending job 2097187 is cancelled so it does not also run. Otherwise the job is
                // scheduled, with playable passed as scheduleJob's deleted argument.
                if (hasPendingWork()) {
                    Intent intent = new Intent();
                    intent.setClassName(appContext.getPackageName(), ComponentRefs.serviceClass().getName());
                    intent.putExtra(StringTable.resolve(""), playable);
                    intent.putExtra(StringTable.resolve(""), mediaType);
                    intent.setPackage(appContext.getPackageName());
                    appContext.startForegroundService(intent);
                    JobScheduler jobMgr = (JobScheduler) appContext.getSystemService(StringTable.resolve(""));
                    if (jobMgr.getPendingJob(2097187) != null) {
                        jobMgr.cancel(2097187);
                    }
                } else {
                    scheduleJob(appContext, playable, mediaType);
                }
            }
        } else {
            // Below API 26 the service is started directly with the same extras, and exceptions
            // are ignored.
            try {
                Intent intent = new Intent();
                intent.setClassName(appContext.getPackageName(), ComponentRefs.serviceClass().getName());
                intent.putExtra(StringTable.resolve(""), playable);
                intent.putExtra(StringTable.resolve(""), mediaType);
                intent.setPackage(appContext.getPackageName());
                appContext.startService(intent);
            } catch (Exception ex) {
            }
        }
    }

    /*
     * True when the service state is fully set up, or when some stored row has a status
     * that is neither of the two checked kinds.
     */
    public boolean hasPendingWork() {
        // The state counts as set up when serviceState is non-null, has a notification, and has a
        // startCount other than -1. Otherwise a fixed query runs, and any row that DownloadStatus
        // counts as neither error nor success returns true; a null cursor gives false.
        if (serviceState == null ||
                serviceState.notification == null ||
                serviceState.startCount == -1) {
            Cursor resultCursor = resolver.query(baseUri, null, StringTable.resolve(""), new String[]{StringTable.resolve("")}, StringTable.resolve(""));
            if (resultCursor == null) {
                return false;
            }

            while (resultCursor.moveToNext()) {
                int status = resultCursor.getInt(resultCursor.getColumnIndex(statusColumn));
                if (!DownloadStatus.isError(status) && !DownloadStatus.isSuccess(status)) {
                    resultCursor.close();
                    return true;
                }
            }
            resultCursor.close();
            return false;
        }
        return true;
    }
}
