/*
 * Holds a rating level that Jackson binds from the JSON keys ID and name, readable only through
 * getters.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Rating extends Metadata {
    /** Numeric level; a higher id allows more content. */
    @JsonProperty("ID")
    private int id;
    @JsonProperty("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
