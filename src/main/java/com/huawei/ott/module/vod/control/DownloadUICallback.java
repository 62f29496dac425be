/*
 * Actions a download dialog reports back: choosing or showing bitrates, and confirming or
 * cancelling a download of given IDs.
 */
package com.huawei.ott.module.vod.control;

import java.util.List;
import java.util.Map;

public interface DownloadUICallback {
    /** 设置码率 **/
    void setDownloadBitrate(int bitrate);
    
    /** 确定下载 **/
    void confirmDownloadTask(List<String> downloadIDList, Map<Integer, String> bitrateMap);
    
    /** 取消下载 **/
    void cancelDownloadTask();
    
    /** 显示码率 **/
    void showBitratePopupWindow();
}
