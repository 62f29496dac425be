/*
 * Holds the favorite-channel list that a JSON reply carries under the "list" key. Jackson reads
 * the private field directly and skips any key this class does not declare.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.FavoriteChannel;

import java.util.List;

/**
 * 描述：获取收藏频道列表
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryFavoriteChannelResponse extends BaseResponse {

    /**
     * 收藏频道列表
     */
    @JsonProperty("list")
    private List<FavoriteChannel> list;

    /**
     * @param list the list to set
     */
    public void setList(List<FavoriteChannel> list) {
        // Keeps the caller's list reference as given, without copying it, and accepts null.
        this.list = list;
    }

    /**
     * @return the list
     */
    public List<FavoriteChannel> getList() {
        // Returns null when the reply had no "list" key.
        return list;
    }
}
