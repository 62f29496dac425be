/*
 * Holds two friend lists from one JSON reply: pending requests under "requestList" and confirmed
 * friends under "activeList". Each list is set and read on its own, and nothing here checks that a
 * friend appears in only one of them.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Friend;

import java.util.List;

/**
 * Field visibility ANY lets Jackson fill the private lists without the setters, and ignoreUnknown
 * skips extra keys in the reply.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryFriendResponse extends BaseResponse {

    /**
     * 请求好友列表
     */
    @JsonProperty("requestList")
    private List<Friend> requestList;

    /**
     * 已经成为好友列表
     */
    @JsonProperty("activeList")
    private List<Friend> activeList;

    /**
     * @param requestList the requestList to set
     */
    public void setRequestList(List<Friend> requestList) {
        this.requestList = requestList;
    }

    /**
     * @param activeList the activeList to set
     */
    public void setActiveList(List<Friend> activeList) {
        this.activeList = activeList;
    }

    /**
     * @return the requestList
     */
    public List<Friend> getRequestList() {
        // Null when the reply left out "requestList".
        return requestList;
    }

    /**
     * @return the activeList
     */
    public List<Friend> getActiveList() {
        return activeList;
    }

}
