/*
 * Fixes count, offset and type at construction and gives them no setters, while categoryId is set
 * afterwards. All four are sent under their field names.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryVODFromCategoryRequest extends BaseQueryRequest {
    @JsonProperty("count")
    private String count;

    @JsonProperty("offset")
    private String offset;

    @JsonProperty("type")
    private String type;

    @JsonProperty("categoryId")
    private String categoryId;

    /**
     * With no no-argument constructor, Jackson cannot build this type from JSON unless it is
     * configured further.
     */
    public QueryVODFromCategoryRequest(String count, String offset, String type) {
        this.count = count;
        this.offset = offset;
        this.type = type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
