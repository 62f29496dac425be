/*
 * Caches responses in the SQLite table MemTable, keyed by the Base64 text of the request's Parcel
 * bytes. writeQuery marshals the request and the response with toBytes, stamps the row with the
 * current time and stores it with replace. readQuery builds the key the same way and unmarshals
 * the stored blob with fromBytes. Requests whose buffer cache type is CACHE_TEMP only match rows
 * written within the last CACHE_TIME; other types match regardless of age. Both calls lock on the
 * DBHelper and close the database before returning.
 */
package com.huawei.ott.vpe.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.util.Base64;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.request.BaseRequest;
import com.huawei.ott.vpe.request.CacheType;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * 
 * A Store, where the vpe services cache their Request/Response type objects.
 * 
 * @param T
 *            Request object type
 * @param R
 *            Response object type
 */
public class MemStore<T, R> {

    /** The table name */
    private static final String TABLE_NAME = "MemTable";

    private static final String TAG = "MemStore";

    /**
     * Cache time in ms = 15min
     */
    private static final long CACHE_TIME = 15 * 60 * 1000;
    /**
     * Obtained from DBHelper.getInstance; it is also the monitor that readQuery and writeQuery
     * synchronize on.
     */
    DBHelper iptvDataHandler = null;

    public MemStore(final Context context) {

        iptvDataHandler = DBHelper.getInstance(context);
    }

    /**
     * read from cache
     * 
     * @param request
     * @return
     */
    @SuppressWarnings({ "unchecked" })
    public R readQuery(final T request, Class<R> classType) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Held across open, query and close so a writeQuery on the same helper cannot run in
        // between.
        synchronized (iptvDataHandler) {
            try {
                db = iptvDataHandler.getReadableDatabase();

                // The request must be a BaseRequest, because it is cast to read the cache type;
                // any other type throws ClassCastException.
                if (CacheType.CACHE_TEMP.equals(((BaseRequest) request).getBufferCacheType())) {
                    String selectStr = "queryStr = ? and time > ?";
                    // The cutoff is now minus 900000 ms, so at 10:30:00 only rows stamped after
                    // 10:15:00 match.
                    String timeStr = DateCalendarUtils.formatStandard(new Date(System
                            .currentTimeMillis() - CACHE_TIME));
                    // Must be built exactly as in objectToContentValues, otherwise the lookup
                    // never finds the row that was written.
                    String queryStr = Base64.encodeToString(toBytes(request), Base64.DEFAULT);
                    cursor = db.query(TABLE_NAME, null, selectStr,
                            new String[] { queryStr, timeStr }, null, null, null);
                } else {
                    String selectStr = "queryStr = ?";
                    String queryStr = Base64.encodeToString(toBytes(request), Base64.DEFAULT);
                    cursor = db.query(TABLE_NAME, null, selectStr, new String[] { queryStr }, null,
                            null, null);
                    DebugLog.debug(TAG, "CACHE_PERM" + selectStr);
                }

                // No matching row, or for CACHE_TEMP only an expired one, gives null, which is the
                // cache miss.
                if (!cursor.moveToFirst()) {
                    return null;
                }

                byte[] data = cursor.getBlob(cursor.getColumnIndex("responseData"));
                if (null == data) {
                    return null;
                }

                // The blob was written with toBytes, so it is read back through Parcel readValue
                // using classType's class loader.
                return (R) fromBytes(data, classType);

            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                if (db != null) {
                    db.close();
                }
            }

        }
    }

    /**
     * Builds the row for writeQuery: queryStr is the lookup key, time is the write moment used by
     * the CACHE_TEMP freshness check, and responseData holds the marshalled response.
     */
    private ContentValues objectToContentValues(final T request, final R obj)
            throws UnsupportedEncodingException {
        ContentValues values = new ContentValues();
        String queryStr = Base64.encodeToString(toBytes(request), Base64.DEFAULT);
        String timeStr = DateCalendarUtils.formatStandard(new Date());
        values.put("time", timeStr);
        values.put("queryStr", queryStr);
        values.put("responseData", toBytes(obj));
        return values;
    }

    /**
     * write to cache
     * 
     * @param request
     * @param response
     * @return
     */
    public long writeQuery(final T request, final R response) {
        SQLiteDatabase db = null;
        long ret = 0L;
        synchronized (iptvDataHandler) {
            try {
                db = iptvDataHandler.getWritableDatabase();
                ContentValues values = objectToContentValues(request, response);
                // replace returns the new row ID, or -1 on error; the catch below turns an
                // encoding failure into 0.
                ret = db.replace(TABLE_NAME, null, values);

            } catch (UnsupportedEncodingException e) {
                DebugLog.error(TAG, e);
                ret = 0;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            return ret;
        }

    }

    /**
     * Marshals through Parcel.writeValue, so the object must be a type Parcel can write, such as a
     * Parcelable, Serializable, String or primitive wrapper, otherwise writeValue throws.
     */
    public static byte[] toBytes(Object dataObject) {
        byte[] bt;

        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(dataObject);
            bt = parcel.marshall();
        } finally {
            // recycle runs in finally, so the Parcel goes back to the pool even when marshalling
            // throws.
            parcel.recycle();
        }
        return bt;
    }

    /**
     * Reverse of toBytes: after unmarshall the position sits at the end of the data, so it is
     * reset to 0 before readValue.
     */
    public static <R> R fromBytes(byte[] bt, Class<R> classType) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bt, 0, bt.length);
            parcel.setDataPosition(0);
            return (R) parcel.readValue(classType.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
