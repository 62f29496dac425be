/*
 * TVOD check result that adds a bookmark, read from the "bookmark" key, to the flags, play URL and
 * product lists of BaseCheckResponse.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Bookmark;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckTVODResponse extends BaseCheckResponse
{
    /**
     * Stays null when the server sends no bookmark, so callers check for null before use.
     */
    @JsonProperty("bookmark")
    private Bookmark bookmark;

    public Bookmark getBookmark()
    {
        return bookmark;
    }

    public void setBookmark(Bookmark bookmark)
    {
        this.bookmark = bookmark;
    }
}
