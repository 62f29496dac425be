/*
 * Pairs a name with a VODListRequestParam, written under the JSON keys "name" and "param". The
 * no-argument constructor leaves both null, so an item built that way needs both setters called
 * before use.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VODListRequestItem {

    @JsonProperty("name")
    private String name;

    @JsonProperty("param")
    private VODListRequestParam vodListParam;

    public VODListRequestItem(String name, VODListRequestParam param)
    {
        this.name = name;
        this.vodListParam = param;
    }

    public VODListRequestItem(){
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public VODListRequestParam getParam() {
        return vodListParam;
    }

    public void setParam(VODListRequestParam param) {
        this.vodListParam = param;
    }
}
