/*
 * Holds an optional bookmark type and id, sent as type and id; if neither setter is called, both
 * fields stay null.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Neither type nor id set clears all bookmarks; id may be a comma list.
 */
public class DeleteBookmarkRequest extends BaseRequest {
    @JsonProperty("type")
    private String type;

    @JsonProperty("id")
    private String id;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
