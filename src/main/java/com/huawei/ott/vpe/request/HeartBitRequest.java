/*
 * Carries a heartbeat request whose only field is a list of NamedParameter entries, which Jackson
 * writes as personalDataVersionList. PersonalDataVersionList holds the names of the data kinds
 * whose versions are listed, such as CHANNEL or FAVORITE.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.NamedParameter;

import java.util.List;

/**
 * 类描述: 心跳请求类
 *
 */
public class HeartBitRequest extends BaseRequest
{
    /**
     * 请求机顶盒需要同步的个人数据及版本号列表。
     */
    @JsonProperty(value = "personalDataVersionList")
    private List<NamedParameter> personalDataVersionList;
    
    /**
     * Stores the caller's list reference as given, so later changes to that list show up in this
     * request.
     */
    public void setPersonalDataVersionList(List<NamedParameter> parameterRequest)
    {
        this.personalDataVersionList = parameterRequest;
    }
    
    public List<NamedParameter> getPersonalDataVersionList()
    {
        return personalDataVersionList;
    }


    public interface PersonalDataVersionList
    {
        /**
         * 频道列表版本
         */
        String CHANNEL = "CHANNEL";
        
        /**
         * 收藏夹
         */
        String FAVORITE = "FAVORITE";
        
        /**
         * 浏览记录
         */
        String BOOKMARK = "BOOKMARK";
        
        /**
         * 录制版本列表
         */
        String NPVR = "NPVR";
        
        /**
         * 周期录制
         */
        String CPVR = "CPVR";
        
        /**
         * 预约
         */
        String REMINDER = "REMINDER";
        
        /**
         * 锁定
         */
        String LOCK = "LOCK";
    }
}
