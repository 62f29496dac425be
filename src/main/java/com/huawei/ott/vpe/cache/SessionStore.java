/*
 * Persists the single login Session as a JSON blob in the SQLite table session. saveSession clears
 * the table and inserts one row inside a transaction. getSession parses that row back with
 * JsonParse, and deleteSession empties the table, after which getSession returns null. Every
 * method locks on the DBHelper and closes the database before leaving.
 */
package com.huawei.ott.vpe.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.json.JsonParse;

public class SessionStore {

    /**
     * The name of this Class, required for the logging
     */
    private static final String TAG = "SessionStore";

    /**
     * Obtained from DBHelper.getInstance; its monitor serializes getSession, deleteSession and
     * saveSession.
     */
    DBHelper databaseHandler = null;

    public SessionStore(Context context) {
        databaseHandler = DBHelper.getInstance(context);

    }

    /**
     * Returns the Session JSON string from SQLite database, And create new
     * Session Object by passing JSON String. If no record for session
     * <code>null</code> will be returned
     * 
     * @return Session Instance
     */
    public Session getSession() {
        synchronized (databaseHandler) {
            Session ret = null;
            SQLiteDatabase db = null;
            Cursor sessionCursor = null;
            try {
                db = databaseHandler.getReadableDatabase();
                sessionCursor = db.rawQuery("select * from session", null);
                // If several rows exist, the loop keeps the last one parsed; with no row, ret
                // stays null.
                if (sessionCursor.moveToFirst()) {
                    do {
                        // Column index 1 is read as the JSON bytes and turned into a String with
                        // the platform default charset.
                        ret = JsonParse.toObject(Session.class, new String(sessionCursor.getBlob(1)));
                    } while (sessionCursor.moveToNext());
                }

            } finally {

                if (sessionCursor != null) {
                    sessionCursor.close();
                }

                if (db != null) {
                    db.close();
                }
            }
            return ret;
        }
    }

    /**
     * This method will delete the session from SQLite Database.
     */
    public void deleteSession() {
        DebugLog.debug(TAG, "deleteSession");
        synchronized (databaseHandler) {
            SQLiteDatabase db = null;
            try {
                db = databaseHandler.getWritableDatabase();
                db.execSQL("delete from session");

            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * Store the {@link Session} to internal Sqlite
     * 
     * @param session
     */
    public void saveSession(Session session) {
        DebugLog.debug(TAG, "saveSession");
        synchronized (databaseHandler) {
            SQLiteDatabase sessionDb = databaseHandler.getWritableDatabase();
            if (sessionDb != null) {
                // The delete and the insert commit together; if replace throws, endTransaction
                // runs without setTransactionSuccessful, so the delete is undone and the old
                // session survives.
                sessionDb.beginTransaction();
                try {
                    sessionDb.execSQL("delete from session");
                    sessionDb.replace("session", null, sessionToContentValues(session));
                    sessionDb.setTransactionSuccessful();
                } finally {
                    sessionDb.endTransaction();
                    sessionDb.close();
                }
            }
        }

    }

    /**
     * Convert the {@link Session} to ContentValues for Sqlite
     * 
     * @param session
     */
    private ContentValues sessionToContentValues(Session session) {
        ContentValues values = new ContentValues();
        // id takes the session id, and data holds the JSON bytes that getSession later parses.
        values.put("id", session.getSessionId());
        values.put("data", JsonParse.toJsonByte(session));
        return values;
    }
}
