/*
 * Singleton SQLiteOpenHelper that owns ott.db. getInstance builds it once from the application
 * context, onCreate makes the schema, onUpgrade rebuilds the schema empty, and deleteTable clears
 * one table while holding the helper's lock.
 */
package com.huawei.ott.vpe.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

/**
 * The app's local database: the saved session (SessionStore) and cached answers (MemStore).
 */
public final class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";

    private static final String DB_NAME = "ott.db";

    private static final int DB_VERSION = 1;

    /**
     * Guarded by the synchronized getInstance. It is built from the application context, so it
     * holds no activity.
     */
    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // session has no key and can hold several rows. MemTable is keyed on queryStr, so it keeps
        // one cached answer per query.
        db.execSQL("CREATE TABLE session (id TEXT, data BLOB)");
        db.execSQL("CREATE TABLE MemTable (queryStr TEXT PRIMARY KEY, time TEXT, responseData BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped and recreated, so every saved session and cached answer is lost
        // when DB_VERSION goes up.
        db.execSQL("DROP TABLE IF EXISTS session");
        db.execSQL("DROP TABLE IF EXISTS MemTable");
        onCreate(db);
    }

    /**
     * Removes every row of the table.
     */
    public void deleteTable(String table) {
        synchronized (this) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                // A null where-clause deletes every row. table goes into the SQL as given, so it
                // must be one of the names created in onCreate.
                db.delete(table, null, null);
            } finally {
                // The database is closed after each clear; a later getWritableDatabase call opens
                // it again.
                db.close();
            }
        }
        DebugLog.debug(TAG, "deleteTable " + table);
    }
}
