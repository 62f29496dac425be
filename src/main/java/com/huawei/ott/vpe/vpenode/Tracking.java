/*
 * Holds two switches, bookmarks and events, read from JSON; both stay false when their keys are
 * missing, and the getters return them as stored.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Tracking extends Metadata {

    @JsonProperty("bookmarks")
    private boolean bookmarks;
    @JsonProperty("events")
    private boolean events;

    public void setBookmarks(boolean bookmarks) {
         this.bookmarks = bookmarks;
    }

    public boolean getBookmarks() {
        return this.bookmarks;
    }

    public void setEvents(boolean events) {
         this.events = events;
    }

    public boolean getEvents() {
        return this.events;
    }
}
