/*
 * Image URLs of a search result, which Jackson reads into private fields while skipping unknown
 * keys; a missing key makes its getter return null.
 */
package com.huawei.ott.module.search.network;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Picture {
    @JsonProperty("icon")
    private String icon;

    @JsonProperty("icon1")
    private String icon1;

    @JsonProperty("poster")
    private String poster;

    public String getIcon() {
        return icon;
    }

    public String getIcon1() {
        return icon1;
    }

    public String getPoster() {
        return poster;
    }

    /**
     * The server sends a single icon URL, which serves every size code.
     */
    public String getIconBySize(String size) {
        return icon;
    }
}
