/*
 * Extends BaseQueryRequest with a search key and two result counts, all strings, written out as
 * key, programCount and VODCount.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CombineSearchRequest extends BaseQueryRequest {
    @JsonProperty("key")
    private String key;

    @JsonProperty("programCount")
    private String programCount;

    /**
     * The annotation, not the field name vodCount, decides the key, so the upper-case VODCount is
     * what is sent.
     */
    @JsonProperty("VODCount")
    private String vodCount;

    public void setKey(String key) {
        this.key = key;
    }

    public void setProgramCount(String programCount) {
        this.programCount = programCount;
    }

    public void setVODCount(String vodCount) {
        this.vodCount = vodCount;
    }
}
