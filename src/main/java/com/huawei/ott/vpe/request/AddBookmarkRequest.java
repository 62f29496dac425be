/*
 * Carries a list of user bookmarks to the server under the JSON key "bookmarkList"; the list given
 * to the constructor or setter is held as given and written by Jackson under BaseRequest's rules.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMUserBookmark;

import java.util.List;

public class AddBookmarkRequest extends BaseRequest {
    @JsonProperty("bookmarkList")
    private List<MEMUserBookmark> bookmarkList;

    public List<MEMUserBookmark> getBookmarkList() {
        return bookmarkList;
    }

    public void setBookmarkList(List<MEMUserBookmark> bookmarkList) {
        this.bookmarkList = bookmarkList;
    }

    public AddBookmarkRequest()
    {

    }

    public AddBookmarkRequest (List<MEMUserBookmark> aBookmarkList)
    {
        bookmarkList = aBookmarkList;
    }
}
