/*
 * Adds program and channel ids to a BaseQueryRequest; both are strings serialized under programId
 * and channelId.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetProgramDetailRequest extends BaseQueryRequest {
    @JsonProperty("programId")
    private String programId;

    @JsonProperty("channelId")
    private String channelId;

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
