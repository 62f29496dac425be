/*
 * Jackson node for a category: id and name, an int hasChildren flag and a poster URL. Id and name
 * also have setters, so code can build or rename a Category.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Category extends Metadata {
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    /** 1 has subcategories, -1 restricted, 0 holds VODs. */
    @JsonProperty("hasChildren")
    private int hasChildren;
    /** Poster URL of the category. */
    @JsonProperty("pictureAD")
    private String pictureAD;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw flag; a missing key reads as 0, the same value as a category that holds
     * VODs.
     */
    public int getHasChildren() {
        return hasChildren;
    }

    public String getPictureAD() {
        return pictureAD;
    }
}
