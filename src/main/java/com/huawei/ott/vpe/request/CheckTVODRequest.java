/*
 * Carries a program id and a media id, serialized under programId and mediaId on top of
 * BaseRequest's fields.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckTVODRequest extends BaseRequest {
    @JsonProperty("programId")
    private String programId;

    @JsonProperty("mediaId")
    private String mediaId;

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
