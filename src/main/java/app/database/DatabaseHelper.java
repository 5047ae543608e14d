package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The account provider's database: the account row the login stores, the profile, and the key/value table
 * ({@link org.n.account.core.data.DbProvider}).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS account (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_id TEXT UNIQUE,"
                + " account_name TEXT, status INTEGER, title TEXT, content TEXT, payload TEXT, extra TEXT,"
                + " sync_state INTEGER, priority INTEGER, remote_key TEXT, info TEXT, detail TEXT, timestamp INTEGER,"
                + " meta TEXT, uuid TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS profile (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_id TEXT UNIQUE,"
                + " data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS settings (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
