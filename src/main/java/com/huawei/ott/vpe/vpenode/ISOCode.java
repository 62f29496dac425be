/*
 * Pairs an ISO language code with its display name, both read from their keys by Jackson.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ISOCode extends Metadata {
    /** ISO 639 code, as in the languages and audio tracks of a VOD. */
    @JsonProperty("code")
    private String code;
    @JsonProperty("name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
