/*
 * Receives download results: one download URL, VOD ids whose episode downloads start, or an error
 * or exception from the lookups.
 */
package com.huawei.ott.module.vod.control.voddetail;

import com.huawei.ott.vpe.errorcode.ErrorMessage;

import java.util.List;

public interface VODDownloadCallback {

    public void onGetDownloadUrlError(ErrorMessage message);

    public void onGetDownloadUrlListException();

    public void onGetDownloadUrlException();

    public void startEpisodeDownload(List<String> vodidList);

    public void setDownloadURL(String downloadURL);

}
