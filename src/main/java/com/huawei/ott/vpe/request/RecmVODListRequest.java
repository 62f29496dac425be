/*
 * Asks for a recommended VOD list, narrowed by VOD type, position, genre, category, recommendation
 * action, sort order and a list of named filter parameters, with offset and count for paging. Each
 * field is written under the JSON key on its annotation, and the nested interfaces hold the String
 * codes meant for vodtype, orderType and action.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.NamedParameter;

import java.util.List;

public class RecmVODListRequest extends BaseRequest{

    @JsonProperty("vodtype")
    private String vodType;

    /**
     * Besides the "0" and "1" values described below, "2" (ALL) is also defined for the vodtype
     * key.
     */
    public interface VODType {
        //为0时查询VOD列表，为1时查询父集列表
        String VOD = "0";
        String FATHER = "1";
        String ALL = "2";

    }

    @JsonProperty("position")
    private String recmVODPosition;
    
    @JsonProperty("genre")
    private String genre;


    @JsonProperty("categoryid")
    private String recmVODCategoryid;


    /**
     * Held as an Integer, while the OrderType codes are Strings, so a code such as "1" must be
     * converted, for example with Integer.valueOf, before setRecmVODOrderType is called. A null
     * value leaves the order type unset.
     */
    @JsonProperty("orderType")
    private Integer recmVODOrderType;

    public interface OrderType{
        String BROWSE_DESCEND = "0";
        //按评分降序排列
        String RATE_DESCEND = "1";
    }

    @JsonProperty("action")
    private String recmVODAction;
    public interface action{
        String TODAY_UPDATE = "1";
        String NEW_ONLINE = "2";
        String COMING_OFFLINE = "3";
        String HOT_TOP = "4";
        String WEEKLY_TOP = "5";
        //猜你喜欢推荐
        String RECOMMAND = "6";
    }

    /**
     * Offset and count are Strings, so any paging arithmetic has to be done by the caller before
     * the values are set.
     */
    @JsonProperty("offset")
    private String recmVODOffset;

    @JsonProperty("count")
    private String recmVODCount;

    /**
     * The list is stored as passed, not copied, so later changes the caller makes to it show up in
     * this request.
     */
    @JsonProperty("filterlist")
    private List<NamedParameter> filterList;





    public List<NamedParameter> getFilterList() {
        return filterList;
    }
    public void setFilterList(List<NamedParameter> filterList) {
        this.filterList = filterList;
    }
    public String getRecmVODCount() {
        return recmVODCount;
    }
    public void setRecmVODCount(String recmVODCount) {
        this.recmVODCount = recmVODCount;
    }
    public String getRecmVODOffset() {
        return recmVODOffset;
    }
    public void setRecmVODOffset(String recmVODOffset) {
        this.recmVODOffset = recmVODOffset;
    }
    public String getRecmVODAction() {
        return recmVODAction;
    }
    public void setRecmVODAction(String recmVODAction) {
        this.recmVODAction = recmVODAction;
    }
    public Integer getRecmVODOrderType() {
        return recmVODOrderType;
    }
    public void setRecmVODOrderType(Integer recmVODOrderType) {
        this.recmVODOrderType = recmVODOrderType;
    }
    public String getRecmVODCategoryid() {
        return recmVODCategoryid;
    }
    public void setRecmVODCategoryid(String recmVODCategoryid) {
        this.recmVODCategoryid = recmVODCategoryid;
    }
    public String getRecmVODPosition() {
        return recmVODPosition;
    }
    public void setRecmVODPosition(String recmVODPosition) {
        this.recmVODPosition = recmVODPosition;
    }
    public String getVODType() {
        return vodType;
    }
    public void setVODType(String vodType) {
        this.vodType = vodType;
    }
    
    public String getGenre() {
        return genre;
    }
    public void setGenre(String genre) {
        this.genre = genre;
    }
}
