/*
 * Reply model for the surrounding-playbill query, parsed by Jackson with direct field access and
 * unknown keys ignored: one current playbill plus arrays of earlier and later ones.
 */
package com.huawei.ott.module.search.network;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.response.BaseResponse;

/**
 * 获取上下文节目的响应
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayBillContextExResponse extends BaseResponse {

    /**
     * current is a single object, not an array, and is null when the reply omits it.
     */
    @JsonProperty(value = "current")
    private PlayBill current;

    /**
     * preList and nextList stay null, not empty, when their keys are absent, so check them before
     * iterating; the accessors hand back the same array.
     */
    @JsonProperty(value = "preList")
    private PlayBill[] preList;

    @JsonProperty(value = "nextList")
    private PlayBill[] nextList;

    /**
     * 获取preList
     * 
     * @return preList
     */
    public PlayBill[] getPreList() {
        return preList;
    }

    /**
     * 设置preList
     * 
     * @param preList preList
     */
    public void setPreList(PlayBill[] preList) {
        this.preList = preList;
    }

    /**
     * 获取current
     * 
     * @return current
     */
    public PlayBill getCurrent() {
        return current;
    }

    /**
     * 设置current
     * 
     * @param current current
     */
    public void setCurrent(PlayBill current) {
        this.current = current;
    }

    /**
     * 获取nextList
     * 
     * @return nextList
     */
    public PlayBill[] getNextList() {
        return nextList;
    }

    /**
     * 设置nextList
     * 
     * @param nextList nextList
     */
    public void setNextList(PlayBill[] nextList) {
        this.nextList = nextList;
    }

}
