/*
 * Holds a genre name read from the "name" key, with a getter only.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One genre of the VOD filter.
 */
public class Genre extends Metadata {
    @JsonProperty("name")
    private String name;

    public String getName() {
        return name;
    }
}
