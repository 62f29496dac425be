/*
 * Records one bookmark for a content item: its id, playback position, status text, order and last
 * viewing time, read by Jackson and exposed through plain accessors.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class ToolBoxBookmark extends Metadata {

    @JsonProperty("contentId")
    private String contentId;
    /**
     * Position and order are ints left at 0 when their keys are absent, and nothing here limits
     * their range.
     */
    @JsonProperty("position")
    private int position;
    @JsonProperty("status")
    private String status;
    @JsonProperty("order")
    private int order;
    /**
     * How the JSON value becomes a Date is decided by the mapper's date settings, not by this
     * class.
     */
    @JsonProperty("lastViewing")
    private Date lastViewing;

    public void setContentId(String contentId) {
         this.contentId = contentId;
    }

    public String getContentId() {
        return this.contentId;
    }

    public void setPosition(int position) {
         this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public void setStatus(String status) {
         this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setOrder(int order) {
         this.order = order;
    }

    public int getOrder() {
        return this.order;
    }

    public void setLastViewing(Date lastViewing) {
         this.lastViewing = lastViewing;
    }

    public Date getLastViewing() {
        return this.lastViewing;
    }
}
