/*
 * Jackson data object: field visibility ANY lets Jackson read and write the private fields
 * directly, and unknown JSON properties are skipped instead of failing the whole Playable parse.
 * The getters and setters pass the two values through unchanged.
 */
package com.huawei.ott.composite.player.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Name and poster of a downloaded file played offline (play type 7). It travels inside the
 * Playable JSON.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayObject
{
    @JsonProperty("name")
    private String name;

    /**
     * The JSON key is postURL, with exactly this case, matching the field.
     */
    @JsonProperty("postURL")
    private String postURL;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPostURL()
    {
        return postURL;
    }

    public void setPostURL(String postURL)
    {
        this.postURL = postURL;
    }
}
