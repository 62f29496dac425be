/*
 * A read-only pair of image URLs that Jackson fills from the image and thumbnail keys; there are
 * no setters.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A still of a VOD: full image and thumbnail URLs.
 */
public class Still extends Metadata {
    @JsonProperty("image")
    private String image;
    @JsonProperty("thumbnail")
    private String thumbnail;

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
