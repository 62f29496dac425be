/*
 * Carries a play-record report: the kind of viewing event (recordtype), the channel and next
 * channel involved, the play type and a product ID. Jackson writes each field under the lowercase
 * JSON key on its annotation. The nested RecordType and PlayType interfaces hold the String codes
 * meant for recordtype and playtype.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PlayRecordRequest extends BaseRequest{

    @JsonProperty("recordtype")
    private String recordtype;
    public String getRecordtype() {
        return recordtype;
    }
    public void setRecordtype(String recordtype) {
        this.recordtype = recordtype;
    }
    @JsonProperty("channel")
    private String channel;
    public String getChannel() {
        return channel;
    }
    public void setChannel(String channel) {
        this.channel = channel;
    }
    @JsonProperty("playtype")
    private String playType;
    public String getPlayType() {
        return playType;
    }
    public void setPlayType(String playtype) {
        playType = playtype;
    }
    @JsonProperty("nextchannel")
    private String nextChannel;
    public String getNextChannel() {
        return nextChannel;
    }
    public void setNextChannel(String nextChannel) {
        this.nextChannel = nextChannel;
    }
    @JsonProperty("productId")
    private String productId;
    public String getProductId() {
        return productId;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }


    public interface RecordType{
        String EXIT_WATCH_CHANNEL = "1";
        String SWITCH_TO_PLTV = "2";
        String SWITCH_CHANNEL = "3";
        String WATCH_FLOOD_VOD = "4";
        String EXIT_WATCH_FLOOD_VOD = "5";
        String WATCH_CHANNEL = "0";
    }
    /**
     * These codes belong to this request only. VOD is "3" here but "1" in PlayRequest.PlayType, so
     * codes must not be copied from one type to the other.
     */
    public interface PlayType{
        String CHANNNEL = "1";
        String TSTV = "2";
        String VOD = "3";
        String CATCH_UP_TV = "4";
        String VAS = "5";
        String NPVR = "6";
        String CPVR = "7";
        String IR = "8";

    }
}
