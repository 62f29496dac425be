/*
 * Carries the favorites list from the "list" key of a JSON reply. Private fields are bound
 * directly, and unknown keys are dropped instead of failing.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Favorite;

import java.util.List;

/**
 * 描述：获取点播收藏
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryFavoriteResponse extends BaseResponse {

    /**
     * 收藏列表
     */
    @JsonProperty("list")
    private List<Favorite> list;

    /**
     * @param list the list to set
     */
    public void setList(List<Favorite> list) {
        // Stores the reference itself, so later changes to the caller's list show here.
        this.list = list;
    }

    /**
     * @return the list
     */
    public List<Favorite> getList() {
        return list;
    }
}
