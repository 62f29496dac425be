/*
 * Minimal channel node holding only the id and name read from "ID" and "name", with getters for
 * both.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Channel extends Metadata {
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
