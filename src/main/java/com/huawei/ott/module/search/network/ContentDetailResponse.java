/*
 * Detail response model filled by Jackson. Every field is read directly at any visibility, and
 * unknown JSON keys are ignored, so extra server fields never fail parsing. VOD entries arrive as
 * a List while channels and playbills arrive as arrays, so callers iterate them differently.
 */
package com.huawei.ott.module.search.network;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.module.search.control.GetChannel;
import com.huawei.ott.vpe.response.BaseResponse;
import com.huawei.ott.vpe.vpenode.VodBase;

import java.util.List;

/**
 * 搜索详情响应
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContentDetailResponse extends BaseResponse {

    /**
     * A key absent from the JSON leaves its field null, so callers must null-check each list
     * before use.
     */
    @JsonProperty(value = "vodlist")
    private List<VodBase> vodlist;

    /**
     * Elements are GetChannel instances; the accessors return and store the array itself, not a
     * copy.
     */
    @JsonProperty(value = "channellist")
    private GetChannel[] channellist;

    @JsonProperty(value = "playbilllist")
    private PlayBill[] playbilllist;

    /**
     * 获取vodlist
     * 
     * @return vodlist
     */
    public List<VodBase> getVodlist() {
        return vodlist;
    }

    /**
     * 设置vodlist
     * 
     * @param vodlist vodlist
     */
    public void setVodlist(List<VodBase> vodlist) {
        this.vodlist = vodlist;
    }

    /**
     * 获取channellist
     * 
     * @return channellist
     */
    public GetChannel[] getChannellist() {
        return channellist;
    }

    /**
     * 设置channellist
     * 
     * @param channellist channellist
     */
    public void setChannellist(GetChannel[] channellist) {
        this.channellist = channellist;
    }

    /**
     * 获取playbilllist
     * 
     * @return playbilllist
     */
    public PlayBill[] getPlaybilllist() {
        return playbilllist;
    }

    /**
     * 设置playbilllist
     * 
     * @param playbilllist playbilllist
     */
    public void setPlaybilllist(PlayBill[] playbilllist) {
        this.playbilllist = playbilllist;
    }

}
