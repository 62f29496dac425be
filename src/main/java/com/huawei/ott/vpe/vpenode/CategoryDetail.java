/*
 * Category node that nests its subcategories and VODs, so a single parse yields a whole row.
 * childrenType picks which of the two lists is shown.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A category with its subcategories and first VODs (home rows, VOD main screen).
 */
public class CategoryDetail extends Metadata {
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    /** Row layout on the VOD main screen: 1 shows categoryList, anything else VODList. */
    @JsonProperty("childrenType")
    private int childrenType;
    /**
     * Nothing here checks that the list chosen by childrenType is non-null, so either list may be
     * null when its key is absent.
     */
    @JsonProperty("categoryList")
    private List<Category> categoryList;
    /**
     * Uses the upper-case key, the same one the annotated getter below declares.
     */
    @JsonProperty("VODList")
    private List<VOD> vodList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChildrenType() {
        return childrenType;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    /** Named here too, or Jackson would take this getter as a second property "vodlist". */
    @JsonProperty("VODList")
    public List<VOD> getVODList() {
        return vodList;
    }
}
