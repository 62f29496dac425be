/*
 * Receives which recording option the user picked in a record menu: single or series.
 */
package com.huawei.ott.module.tv.activity;

public interface RecordMenuCallback {

    public void onAddSingleRecording();

    public void onAddSeriesRecording();
}
