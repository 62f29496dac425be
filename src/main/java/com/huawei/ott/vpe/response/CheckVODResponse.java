/*
 * VOD check result with the same shape as CheckTVODResponse: a Bookmark from the "bookmark" key on
 * top of BaseCheckResponse.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Bookmark;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckVODResponse extends BaseCheckResponse
{
    /**
     * Null when the key is absent. The setter replaces the reference without making a copy.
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
