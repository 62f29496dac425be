/*
 * Measures elapsed wall-clock time per record type: startRecord stores a start time in a shared
 * concurrent map, and printTimeCostInMillis logs the time since that start.
 */
package com.huawei.ott.sdk.ottutil.java;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.util.concurrent.ConcurrentHashMap;

public class TimerUtil {

    private static final String TAG = "TimerUtil";
    private static ConcurrentHashMap<RecordType, Long> startTimeMap = new ConcurrentHashMap<RecordType, Long>();

    public enum RecordType {
        KPI_LOGIN, KPI_PLAY,
    }

    public static void startRecord(RecordType recordType) {
        // A second call overwrites the earlier start for the same type.
        startTimeMap.put(recordType, System.currentTimeMillis());
    }

    public static void printTimeCostInMillis(RecordType recordType) {
        // The entry is not removed, so repeated calls all measure from the same start until
        // startRecord is called again.
        Long startTime = startTimeMap.get(recordType);
        if (startTime == null) {
            DebugLog.debug(TAG, "Time cost for " + recordType + ": please call startRecord first");
        } else {
            long timeCost = System.currentTimeMillis() - startTime;
            DebugLog.debug(TAG, "Time cost for " + recordType + ": " + timeCost + " ms.");
        }
    }

}
