/*
 * Carries one bookmark as strings for JSON exchange. The three-argument constructor sets type,
 * content id and position together, and setters fill the optional sub-content, sub-type and season
 * fields. No getters are declared.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A play position to store (AddBookmark) or returned by AuthorizeAndPlay.
 */
public class MEMUserBookmark extends MEMMetadata {
    /** 0 VOD, 2 NPVR, 3 TV program. */
    @JsonProperty("bookmarkType")
    private String bookmarkType;
    @JsonProperty("contentId")
    private String contentId;
    /** Position in seconds. */
    @JsonProperty("time")
    private String time;
    @JsonProperty("subContentId")
    private String subContentId;
    @JsonProperty("subBookmarkType")
    private String subBookmarkType;
    @JsonProperty("seasonId")
    private String seasonId;

    /**
     * Lets Jackson build the object from JSON; until it or a setter writes them, all six fields
     * are null.
     */
    public MEMUserBookmark() {
    }

    /**
     * Takes time as a string, so a position of 125 seconds must be passed as "125".
     */
    public MEMUserBookmark(String bookmarkType, String contentId, String time) {
        this.bookmarkType = bookmarkType;
        this.contentId = contentId;
        this.time = time;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Fills the field that is sent under the subContentId key.
     */
    public void setSubContenId(String subContentId) {
        this.subContentId = subContentId;
    }

    public void setSubBookmarkType(String subBookmarkType) {
        this.subBookmarkType = subBookmarkType;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }
}
