/*
 * Search reply parsed by Jackson through fields of any visibility, ignoring unknown keys: a total
 * hit count plus the Content array returned.
 */
package com.huawei.ott.module.search.network;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.response.BaseResponse;

/**
 * 搜索响应
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResponse extends BaseResponse {
    /**
     * counttotal is a primitive int, so a missing key reads as 0; it is parsed independently of
     * contentlist, so the two need not agree.
     */
    @JsonProperty(value = "counttotal")
    private int counttotal;

    /**
     * Null when the key is absent from the reply.
     */
    @JsonProperty(value = "contentlist")
    private Content[] contentlist;

    /**
     * 获取counttotal
     * 
     * @return counttotal
     */
    public int getCounttotal() {
        return counttotal;
    }

    /**
     * 设置counttotal
     * 
     * @param counttotal counttotal
     */
    public void setCounttotal(int counttotal) {
        this.counttotal = counttotal;
    }

    /**
     * 获取contentlist
     * 
     * @return contentlist
     */
    public Content[] getContentlist() {
        return contentlist;
    }

    /**
     * 设置contentlist
     * 
     * @param contentlist contentlist
     */
    public void setContentlist(Content[] contentlist) {
        this.contentlist = contentlist;
    }

}
