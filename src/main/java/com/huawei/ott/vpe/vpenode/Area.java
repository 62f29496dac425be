/*
 * Jackson node for one filter area, read from the "ID" and "name" keys. It has only getters, so
 * its values come from parsing alone.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One area of the VOD filter; its id is the "Producezone" filter value.
 */
public class Area extends Metadata {
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
