/*
 * VOD list reply: the total count as text plus a page of MEMVOD entries read from "vodList". Both
 * are set by Jackson through private fields.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMVOD;

import java.util.List;

/**
 * countTotal is numeric text.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class VODListResponse extends BaseResponse {
    /**
     * Callers must parse this value, and they may get null when the key is absent.
     */
    @JsonProperty("countTotal")
    private String countTotal;

    @JsonProperty("vodList")
    private List<MEMVOD> vodList;

    public String getCountTotal() {
        return countTotal;
    }

    public List<MEMVOD> getVODList() {
        return vodList;
    }
}
