/*
 * Sets a channel id and a media id, which Jackson serializes under channelId and mediaId alongside
 * the fields BaseRequest adds.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckChannelRequest extends BaseRequest {
    @JsonProperty("channelId")
    private String channelId;

    @JsonProperty("mediaId")
    private String mediaId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
