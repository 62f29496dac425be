/*
 * Holds purchased content from a JSON reply, with a count under "total" and the items under
 * "list". The two fields are filled separately, so total need not equal the list size.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.PurchasedContent;

import java.util.List;

/**
 * Private fields are bound directly. An absent "total" leaves it 0, and an absent "list" leaves it
 * null.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryPurchasedContentResponse extends BaseResponse {
    /**
     * 数量
     */
    @JsonProperty("total")
    private int total;

    /**
     * 已购内容列表
     */
    @JsonProperty("list")
    private List<PurchasedContent> list;

    /**
     * @param total the total to set
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * @param list the list to set
     */
    public void setList(List<PurchasedContent> list) {
        this.list = list;
    }

    /**
     * @return the total
     */
    public int getTotal() {
        return total;
    }

    /**
     * @return the list
     */
    public List<PurchasedContent> getList() {
        return list;
    }

}
