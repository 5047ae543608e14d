package app.download.job;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The download rows of DownloadStore. A row holds the values under the keys the store writes; a key that the table
 * does not have yet becomes a column. Selections and sort orders are the store's SQL; content://authority/downloads/N
 * names row N.
 */
public class DownloadProvider extends ContentProvider {
    public static final String TABLE = "downloads";
    public static final String ID = "_id";

    private SQLiteOpenHelper helper;
    private final Set<String> columns = new HashSet<>();

    public static String authority(Context context) {
        return context.getPackageName() + ".downloads";
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private synchronized void ensureColumns(SQLiteDatabase db, ContentValues values) {
        if (columns.isEmpty()) {
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + TABLE + ")", null)) {
                while (c.moveToNext()) {
                    columns.add(c.getString(1));
                }
            }
        }
        for (String key : values.keySet()) {
            if (!columns.contains(key)) {
                db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + quote(key));
                columns.add(key);
            }
        }
    }

    private static String whereOf(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return TextUtils.isEmpty(selection) ? null : selection;
        }
        String byId = ID + " = " + Long.parseLong(segments.get(1));
        return TextUtils.isEmpty(selection) ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuilder sql = new StringBuilder("SELECT ");
        if (projection == null) {
            sql.append('*');
        } else {
            for (int i = 0; i < projection.length; i++) {
                sql.append(i == 0 ? "" : ", ").append(quote(projection[i]));
            }
        }
        sql.append(" FROM ").append(TABLE);
        String where = whereOf(uri, selection);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (!TextUtils.isEmpty(sortOrder) && !TextUtils.isEmpty(sortOrder.trim())) {
            sql.append(" ORDER BY ").append(sortOrder);
        }
        Cursor cursor = db.rawQuery(sql.toString(), selectionArgs);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ensureColumns(db, values);
        List<String> names = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (String key : values.keySet()) {
            names.add(quote(key));
            args.add(values.get(key));
        }
        String sql = names.isEmpty()
                ? "INSERT INTO " + TABLE + " DEFAULT VALUES"
                : "INSERT INTO " + TABLE + " (" + TextUtils.join(", ", names) + ") VALUES ("
                        + TextUtils.join(", ", java.util.Collections.nCopies(names.size(), "?")) + ")";
        db.execSQL(sql, args.toArray());
        long id = DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null);
        Uri row = ContentUris.withAppendedId(DownloadStatus.contentUri(getContext()), id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where = whereOf(uri, selection);
        int count = helper.getWritableDatabase().delete(TABLE, where, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ensureColumns(db, values);
        List<String> sets = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (String key : values.keySet()) {
            sets.add(quote(key) + " = ?");
            args.add(values.get(key));
        }
        if (sets.isEmpty()) {
            return 0;
        }
        if (selectionArgs != null) {
            java.util.Collections.addAll(args, (Object[]) selectionArgs);
        }
        String where = whereOf(uri, selection);
        db.execSQL("UPDATE " + TABLE + " SET " + TextUtils.join(", ", sets) + (where == null ? "" : " WHERE " + where),
                args.toArray());
        int count = (int) DatabaseUtils.longForQuery(db, "SELECT changes()", null);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
