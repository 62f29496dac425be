/*
 * Request for the playbills surrounding a point on one channel: channelid and date select where to
 * look, and preNumber and nextNumber give how many entries to return before and after it. Jackson
 * writes each field under its annotated key, on top of the BaseQueryRequest parent.
 * PlayBillContextExResponse is the matching reply, with preList, current and nextList.
 */
package com.huawei.ott.module.search.network;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.request.BaseQueryRequest;

/**
 * 获取上下文节目的请求
 */
public class PlayBillContextExRequest extends BaseQueryRequest {

    /**
     * String fields left unset stay null, unlike the int fields below.
     */
    @JsonProperty(value = "channelid")
    private String channelid;

    /**
     * date is sent as a raw string and its format is not checked here, so the caller must supply
     * the form the server expects.
     */
    @JsonProperty(value = "date")
    private String date;

    /**
     * type, preNumber and nextNumber are primitive ints, so a value that was never set is sent as
     * 0 rather than omitted.
     */
    @JsonProperty(value = "type")
    private int type;

    @JsonProperty(value = "preNumber")
    private int preNumber;

    @JsonProperty(value = "nextNumber")
    private int nextNumber;

    @JsonProperty(value = "channelNamespace")
    private String channelNamespace;

    /**
     * 获取channelid
     * 
     * @return channelid
     */
    public String getChannelid() {
        return channelid;
    }

    /**
     * 设置channelid
     * 
     * @param channelid channelid
     */
    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    /**
     * 获取date
     * 
     * @return date
     */
    public String getDate() {
        return date;
    }

    /**
     * 设置date
     * 
     * @param date date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 获取type
     * 
     * @return type
     */
    public int getType() {
        return type;
    }

    /**
     * 设置type
     * 
     * @param type type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取preNumber
     * 
     * @return preNumber
     */
    public int getPreNumber() {
        return preNumber;
    }

    /**
     * 设置preNumber
     * 
     * @param preNumber preNumber
     */
    public void setPreNumber(int preNumber) {
        this.preNumber = preNumber;
    }

    /**
     * 获取nextNumber
     * 
     * @return nextNumber
     */
    public int getNextNumber() {
        return nextNumber;
    }

    /**
     * 设置nextNumber
     * 
     * @param nextNumber nextNumber
     */
    public void setNextNumber(int nextNumber) {
        this.nextNumber = nextNumber;
    }

    /**
     * 获取channelNamespace
     * 
     * @return channelNamespace
     */
    public String getChannelNamespace() {
        return channelNamespace;
    }

    /**
     * 设置channelNamespace
     * 
     * @param channelNamespace channelNamespace
     */
    public void setChannelNamespace(String channelNamespace) {
        this.channelNamespace = channelNamespace;
    }

}
