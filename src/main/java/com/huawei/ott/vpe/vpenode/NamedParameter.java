/*
 * Key/value pair of strings, built either by Jackson through the no-argument constructor or in
 * code through the two-argument one.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NamedParameter extends Metadata {
    @JsonProperty("key")
    private String key;
    @JsonProperty("value")
    private String value;

    /**
     * Jackson needs this constructor because the two-argument one carries no creator annotation.
     */
    public NamedParameter() {
    }

    public NamedParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
