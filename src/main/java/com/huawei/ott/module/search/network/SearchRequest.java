/*
 * Search request body in which each field is written under its @JsonProperty key alongside what
 * BaseRequest adds. There are only setters, so the object is filled in and then sent.
 */
package com.huawei.ott.module.search.network;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.request.BaseRequest;

/**
 * contenttype "CHANNEL", "TVOD,PROGRAM" or "VOD"; order a comma list of sort keys.
 */
public class SearchRequest extends BaseRequest {
    @JsonProperty("key")
    private String key;

    @JsonProperty("contenttype")
    private String contenttype;

    /**
     * The int fields type, count and offset go out as 0 when their setters are not called; string
     * fields left unset stay null.
     */
    @JsonProperty("type")
    private int type;

    @JsonProperty("count")
    private int count;

    @JsonProperty("offset")
    private int offset;

    @JsonProperty("order")
    private String order;

    public void setKey(String key) {
        this.key = key;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
