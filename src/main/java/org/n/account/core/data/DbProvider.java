/*
 * ContentProvider over the app SQLite database, which DatabaseHelper opens lazily on first use.
 * URIs under the package-derived authority match codes 0 to 2, and each code resolves to a table
 * name. Most tables pass reads and writes straight to SQLite, with inserts done as replace. One
 * key/value table is mirrored in an in-memory HashMap: query answers it from the map, and the
 * write methods keep the map in step. The access methods are synchronized so the map and the lazy
 * helper see one caller at a time, and failures come back as null or -1 instead of exceptions.
 */
package org.n.account.core.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.StringTable;
import app.database.DatabaseHelper;
import sdk.core.storage.local.util.CloseUtils;

public class DbProvider extends ContentProvider {

    public static volatile Boolean accountExists;
    public SQLiteOpenHelper dbHelper = null;
    /**
     * Key to value mirror of the key/value table. loadCache fills it only when it is empty, so
     * whatever entries are present are treated as the whole table.
     */
    public HashMap<String, String> valueCache = new HashMap<String, String>();
    public final static UriMatcher uriMatcher;

    static {
        StringTable.resolve("");
        // Static and shared by every instance; its paths are registered in onCreate.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    @Override
    public boolean onCreate() {
        // The authority is the package name plus a suffix, so each app bundling this provider gets
        // its own authority.
        String authority = getAuthority(getContext());
        // Codes 0, 1 and 2 are the same numbers that getTableName and buildUri switch on.
        uriMatcher.addURI(authority, StringTable.resolve(""), 0);
        uriMatcher.addURI(authority, StringTable.resolve(""), 1);
        uriMatcher.addURI(authority, StringTable.resolve(""), 2);
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tableName = getTableName(uri);
        // The key/value table is answered from the in-memory cache
        if (tableName.equals(StringTable.resolve(""))) {
            try {
                this.ensureHelper();
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                this.loadCache(db, uri);
                // Only the first selection argument is used, as the key. The result is a
                // one-column, one-row cursor, and an unknown key gives a row holding null. With no
                // arguments the method falls through to return null.
                if (null != selectionArgs && selectionArgs.length >= 1) {
                    String value = this.valueCache.get(selectionArgs[0]);
                    MatrixCursor matrixCursor = new MatrixCursor(new String[]{StringTable.resolve("")});
                    matrixCursor.addRow(new Object[]{value});
                    return matrixCursor;
                }
            } catch (Exception e) {
            }
            return null;
        }
        try {
            this.ensureHelper();
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            // Other tables go straight to SQLite, with no grouping or having clause.
            return db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);

        } catch (Exception ce) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return StringTable.resolve("");
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String tableName = this.getTableName(uri);
        try {
            this.ensureHelper();
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            String itemKey;
            String itemValue;
            switch (uriMatcher.match(uri)) {
                case 2:
                    itemKey = String.valueOf(values.get(StringTable.resolve("")));
                    itemValue = String.valueOf(values.get(StringTable.resolve("")));
                    // The map is filled before the put. Otherwise a single new entry would make it
                    // non-empty, and loadCache would never read the rest of the table.
                    if (null == this.valueCache || this.valueCache.isEmpty()) {
                        this.loadCache(db, uri);
                    }
                    this.valueCache.put(itemKey, itemValue);
                    break;
            }
            // replaceOrThrow overwrites a row that clashes on a unique key. The cache put above
            // has already replaced any old value for the same key.
            long rowId = db.replaceOrThrow(tableName, null, values);
            if (rowId < 0L) {
                return null;
            }
            Uri resultUri = getContentUri(this.getContext());
            // The returned URI is the content URI plus the row id, for example row 7 gives .../7,
            // whichever table was written.
            return Uri.withAppendedPath(resultUri, String.valueOf(rowId));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName = this.getTableName(uri);
        try {
            this.ensureHelper();
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            int affectCount = db.update(tableName, values, selection, selectionArgs);
            // An update's selection can touch any rows, so the whole map is dropped and reread
            // rather than patched.
            if (TextUtils.equals(tableName, StringTable.resolve("")) && null != this.valueCache) {
                this.valueCache.clear();
                this.loadCache(db, uri);
            }
            return affectCount;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = this.getTableName(uri);
        try {
            this.ensureHelper();
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            int affectCount = db.delete(tableName, selection, selectionArgs);
            if (TextUtils.equals(tableName, StringTable.resolve(""))) {
                // With no selection arguments the whole map is cleared. Otherwise only the first
                // argument's key is removed, and loadCache rereads the table only if that removal
                // emptied the map.
                if (null == selectionArgs || selectionArgs.length < 1) {
                    if (null != this.valueCache) {
                        this.valueCache.clear();
                    }
                } else {
                    if (null != this.valueCache) {
                        this.valueCache.remove(selectionArgs[0]);
                    }
                    this.loadCache(db, uri);
                }
            }
            return affectCount;
        } catch (Exception e) {
            return -1;
        }
    }

    public final void ensureHelper() {
        // Not guarded on its own; it is safe from races only because every caller is synchronized.
        if (this.dbHelper == null) {
            this.dbHelper = new DatabaseHelper(getContext());
        }
    }

    // Fills the key/value cache from the table when it is empty
    public final void loadCache(SQLiteDatabase db, Uri uri) {
        if (null == this.valueCache) {
            this.valueCache = new HashMap<String, String>();
        }
        if (this.valueCache.isEmpty()) {
            // Reads every row and looks up the key and value columns by name. If reading fails
            // midway, the rows read so far stay cached, and the finally block closes the cursor
            // either way.
            Cursor cursor = db.query(this.getTableName(uri), null, null, null, null, null, null);
            if (null != cursor) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            String itemKey = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
                            String itemValue = cursor.getString(cursor.getColumnIndex(StringTable.resolve("")));
                            this.valueCache.put(itemKey, itemValue);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                } finally {
                    CloseUtils.close(cursor);
                }
            }
        }
    }

    public final String getTableName(Uri uri) {
        String tableName = "";
        // An unmatched URI gives -1, which hits no case, so the initial name is resolved.
        switch (uriMatcher.match(uri)) {
            case 0:
                tableName = "";
                break;
            case 1:
                tableName = "";
                break;
            case 2:
                tableName = "";
                break;
        }
        return StringTable.resolve(tableName);
    }

    public static String getAuthority(Context ctx) {
        String pkg = ctx.getPackageName();
        // Also used by onCreate, so the authority registered there is the one these URI builders
        // produce.
        return pkg + StringTable.resolve("");
    }

    public static Uri getAuthorityUri(Context ctx) {
        String authority = getAuthority(ctx);
        return Uri.parse(StringTable.resolve("") + authority);
    }

    public static Uri getPrimaryUri(Context ctx) {
        return buildUri(ctx, 1);
    }

    public static Uri getSecondaryUri(Context ctx) {
        return buildUri(ctx, 2);
    }

    public static Uri getContentUri(Context ctx) {
        return buildUri(ctx, 0);
    }

    public static Uri buildUri(Context ctx, int uriMatchType) {
        // Appends a path chosen by match code to the authority URI; unknown codes take the default
        // branch.
        Uri authorityUri = getAuthorityUri(ctx);
        String path;
        switch (uriMatchType) {
            case 0:
                path = (StringTable.resolve(""));
                break;
            case 1:
                path = (StringTable.resolve(""));
                break;
            case 2:
                path = (StringTable.resolve(""));
                break;
            default:
                path = (StringTable.resolve(""));
                break;
        }
        return Uri.withAppendedPath(authorityUri, path);
    }
}
