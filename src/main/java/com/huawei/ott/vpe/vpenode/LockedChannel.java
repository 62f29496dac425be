/*
 * Jackson node for a locked channel: id, name, channel number, logo URL and HD flag, each read
 * from its own key.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LockedChannel extends Metadata {
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * Kept as text, exactly as sent.
     */
    @JsonProperty("number")
    private String number;
    /** Logo URL. */
    @JsonProperty("picture")
    private String picture;
    /** 1 for HD. */
    @JsonProperty("definition")
    private int definition;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * A missing key reads as 0, so the channel counts as not HD.
     */
    public int getDefinition() {
        return definition;
    }
}
