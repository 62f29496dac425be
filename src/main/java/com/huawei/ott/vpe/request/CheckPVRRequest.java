/*
 * Gathers channel, media and recording ids through setters; Jackson writes them out under
 * channelId, mediaId and pvrId. There are no getters, so code cannot read these values back from
 * the object.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckPVRRequest extends BaseRequest {
    @JsonProperty("channelId")
    private String channelId;

    @JsonProperty("mediaId")
    private String mediaId;

    @JsonProperty("pvrId")
    private String pvrId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setPVRId(String pvrId) {
        this.pvrId = pvrId;
    }
}
