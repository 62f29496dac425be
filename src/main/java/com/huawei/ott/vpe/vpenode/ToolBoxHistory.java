/*
 * Stores one viewing-history entry with the same five fields as ToolBoxBookmark: content id,
 * position, status, order and last viewing date, all bound by Jackson.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class ToolBoxHistory extends Metadata {

    @JsonProperty("contentId")
    private String contentId;
    /**
     * Position and order stay 0 when absent, and nothing here keeps them within any range.
     */
    @JsonProperty("position")
    private int position;
    @JsonProperty("status")
    private String status;
    @JsonProperty("order")
    private int order;
    /**
     * The mapper's date settings decide how this JSON value is turned into a Date.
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
