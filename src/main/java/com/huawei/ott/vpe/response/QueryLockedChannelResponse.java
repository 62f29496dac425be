/*
 * Carries the locked-channel list read from the "list" key of a JSON reply. Private fields are
 * bound directly, and unknown keys are skipped.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.LockedChannel;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryLockedChannelResponse extends BaseResponse {

    /**
     * 加锁频道列表
     */
    @JsonProperty("list")
    private List<LockedChannel> list;

    /**
     * @param list
     *            the list to set
     */
    public void setList(List<LockedChannel> list) {
        this.list = list;
    }

    /**
     * @return the list
     */
    public List<LockedChannel> getList() {
        // Returns the same list reference that was stored, or null if "list" was absent or never
        // set.
        return list;
    }

}
