/*
 * Request body for fetching search detail, serialized by Jackson: the three string fields are
 * written under the JSON keys channel, playbill and vod, on top of whatever the BaseQueryRequest
 * parent contributes.
 */
package com.huawei.ott.module.search.network;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.request.BaseQueryRequest;

/**
 * 搜索详情请求
 */
public class ContentDetailRequest extends BaseQueryRequest {
    /**
     * Each key comes from the annotation, so renaming the Java field leaves the JSON key
     * unchanged, but editing the annotation value changes it.
     */
    @JsonProperty(value = "channel")
    private String channel;
    
    @JsonProperty(value = "playbill")
    private String playbill;
    
    @JsonProperty(value = "vod")
    private String vod;

    /**
     * 获取channel
     * 
     * @return channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 设置channel
     * 
     * @param channel channel
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 获取playbill
     * 
     * @return playbill
     */
    public String getPlaybill() {
        return playbill;
    }

    /**
     * 设置playbill
     * 
     * @param playbill playbill
     */
    public void setPlaybill(String playbill) {
        this.playbill = playbill;
    }

    /**
     * 获取vod
     * 
     * @return vod
     */
    public String getVod() {
        return vod;
    }

    /**
     * 设置vod
     * 
     * @param vod vod
     */
    public void setVod(String vod) {
        this.vod = vod;
    }
    
    
    
}
