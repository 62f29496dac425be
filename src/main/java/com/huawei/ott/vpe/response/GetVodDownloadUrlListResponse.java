/*
 * Reply listing the download URLs of a VOD as plain strings. Jackson fills the private field
 * directly and skips any other key, so a missing list reads back as null.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetVodDownloadUrlListResponse extends BaseMessageResponse {
    @JsonProperty("downloadUrlList")
    private List<String> downloadUrlList;

    public List<String> getDownloadUrlList() {
        return downloadUrlList;
    }
}
