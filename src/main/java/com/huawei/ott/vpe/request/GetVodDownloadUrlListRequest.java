/*
 * Carries a list of download ids that is sent as a JSON array under downloadIdList; the list
 * passed in is stored as given, not copied.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GetVodDownloadUrlListRequest extends BaseRequest {
    @JsonProperty("downloadIdList")
    private List<String> downloadIdList;

    public void setDownloadIdList(List<String> downloadIdList) {
        this.downloadIdList = downloadIdList;
    }
}
