/*
 * Builds a schedule query from six string fields, each set through its own setter. Which fields
 * matter depends on type, but nothing here enforces that, and fields that are never set stay null.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * type "0" all or by category, "3" favourites, "4" subscribed; count "-1" = all;
 * date yyyyMMdd; channelIds a comma list.
 */
public class QueryScheduleRequest extends BaseQueryRequest {
    @JsonProperty("count")
    private String count;

    @JsonProperty("offset")
    private String offset;

    @JsonProperty("type")
    private String type;

    @JsonProperty("categoryId")
    private String categoryId;

    @JsonProperty("date")
    private String date;

    /**
     * The field is named channelids, but the annotation makes the JSON key channelIds.
     */
    @JsonProperty("channelIds")
    private String channelids;

    public void setCount(String count) {
        this.count = count;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Expects the ids already joined with commas; three channels, for example, arrive as the
     * single string "1,2,3".
     */
    public void setChannelids(String channelids) {
        this.channelids = channelids;
    }
}
