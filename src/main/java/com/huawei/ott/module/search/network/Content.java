/*
 * Content item that Jackson reads straight into its private fields, skipping unknown keys. The
 * nested "picture" object becomes a Picture, while starttime and endtime stay raw strings that are
 * not parsed here. A missing key leaves its field null, and with only getters, instances come from
 * parsing.
 */
package com.huawei.ott.module.search.network;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Content {
    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("picture")
    private Picture picture;

    @JsonProperty("starttime")
    private String starttime;

    @JsonProperty("endtime")
    private String endtime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Picture getPicture() {
        return picture;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}
