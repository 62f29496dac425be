/*
 * Requests a page of the VOD list, optionally limited to a category and shaped by an order type,
 * filter parameters and excluder parameters. The constructors preset the paging pair, count and
 * offset, as Strings, with or without a category or filter list. The remaining fields are filled
 * through setters before the request is serialized under the annotated JSON keys.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMExcluderParameter;
import com.huawei.ott.vpe.memnode.MEMFilterParameter;

import java.util.List;

public class VODListRequest extends BaseRequest {

    @JsonProperty("categoryid")
    private String categoryId;

    @JsonProperty("count")
    private String vodListCount;

    @JsonProperty("offset")
    private String vodListOffset;

    @JsonProperty("orderType")
    private String vodListOrderType;

    @JsonProperty("filterlist")
    private List<MEMFilterParameter> vodListFilterList;

    @JsonProperty("excluderlist")
    private List<MEMExcluderParameter> vodListExcluderList;

    /**
     * Only count and offset are set, and categoryId, orderType and both lists stay null. For
     * example, new VODListRequest("20", "40") yields count "20" and offset "40".
     */
    public VODListRequest(String count, String offset)
    {
        super();
        this.vodListCount = count;
        this.vodListOffset = offset;
    }

    /**
     * The category comes first here, so when three Strings are passed the first is the category
     * ID, not the count.
     */
    public VODListRequest(String categoryid ,String count, String offset)
    {
        super();
        this.categoryId = categoryid;
        this.vodListCount = count;
        this.vodListOffset = offset;

    }
    public VODListRequest(String count, String offset, List<MEMFilterParameter> filterList)
    {
        super();
        this.vodListCount = count;
        this.vodListOffset = offset;
        this.vodListFilterList = filterList;
    }

    /**
     * Defaults count to "-1" and offset to "0". The superclass's no-argument constructor still
     * runs implicitly.
     */
    public VODListRequest(){
        this.vodListCount = "-1";
        this.vodListOffset = "0";
    }
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryid) {
        this.categoryId = categoryid;
    }

    public String getCount() {
        return vodListCount;
    }

    public void setCount(String count) {
        this.vodListCount = count;
    }

    public String getOffset() {
        return vodListOffset;
    }

    public void setOffset(String offset) {
        this.vodListOffset = offset;
    }

    public List<MEMFilterParameter> getFilterList() {
        return vodListFilterList;
    }

    public void setFilterList(List<MEMFilterParameter> filterList) {
        this.vodListFilterList = filterList;
    }

    public List<MEMExcluderParameter> getExcluderList() {
        return vodListExcluderList;
    }

    public void setExcluderList(List<MEMExcluderParameter> excluderList) {
        this.vodListExcluderList = excluderList;
    }

    public void setOrderType(String orderType)
    {
        this.vodListOrderType = orderType;
    }
    public String getOrderType()
    {
        return this.vodListOrderType;
    }
    /**
     * These codes are ints while vodListOrderType is a String, so a code must go through
     * String.valueOf before setOrderType. For example, RATE_DESCEND 1 becomes "1".
     */
    public interface OrderType {
        //按上线时间降序排列
        int ON_LINE_DESCEND = 0;
        //按评分降序排列
        int RATE_DESCEND = 1;

        //按浏览数降序
        int BROWSE_DESCEND = 2;
        //按内容次序
        int CONTENT_ARRANGE = 3;
        //按字典序升序
        int DICTIONARY_ASCEND = 4;
        //按字典序降序
        int DICTIONARY_DESCEND = 5;
    }
}
