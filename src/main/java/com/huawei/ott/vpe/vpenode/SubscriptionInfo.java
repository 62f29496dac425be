/*
 * Binds one order entry from JSON and lets later code enrich it. contentid, contentName and the
 * two times come only from the response. picture, definition and the two tbVod values have
 * setters, so they can be filled from other sources after parsing. picture is the Picture type
 * from the search module, not a URL string as in VOD. The JSON keys are spelled in lower case,
 * such as contentid and ordertime, and the annotations must keep that spelling.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.module.search.network.Picture;

/**
 * One order of the QueryOrder list.
 */
public class SubscriptionInfo extends Metadata {
    /** Id of the VOD bought. */
    @JsonProperty("contentid")
    private String contentid;
    @JsonProperty("contentName")
    private String contentName;
    /** UTC yyyyMMddHHmmss. */
    @JsonProperty("ordertime")
    private String ordertime;
    /** UTC yyyyMMddHHmmss. */
    @JsonProperty("endtime")
    private String endtime;
    /** Copied from the ContentDetail VOD of the same id. */
    @JsonProperty("picture")
    private Picture picture;
    /** 1 for HD. */
    @JsonProperty("definition")
    private int definition;
    @JsonProperty("tbVodFlag")
    private String tbVodFlag;
    @JsonProperty("tbVodCPLogoURL")
    private String tbVodCPLogoURL;

    public String getContentid() {
        return contentid;
    }

    public String getContentName() {
        return contentName;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getEndtime() {
        return endtime;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getTbVodFlag() {
        return tbVodFlag;
    }

    public void setTbVodFlag(String tbVodFlag) {
        this.tbVodFlag = tbVodFlag;
    }

    public String getTbVodCPLogoURL() {
        return tbVodCPLogoURL;
    }

    public void setTbVodCPLogoURL(String tbVodCPLogoURL) {
        this.tbVodCPLogoURL = tbVodCPLogoURL;
    }
}
