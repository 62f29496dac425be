package com.huawei.ott.module.search.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

/**
 * 搜索接口类
 */
public interface SearchControllerInterface extends BaseControllerInterface {
    /**
     * 获取热搜关键字
     * 
     * @param hotType 类型
     * @return int 类型
     */
    int getHotKeywords(int hotType);

    /**
     * 联想搜索请求
     *
     * @param queryKey 搜索词
     * @param type 1 vod 2,playbill 3,vod和playbill组合
     * @param startRow 偏移
     * @param maxRows 最大条目
     * @return int 类型
     */
    int queryCombineSearch(String queryKey, String type, String startRow, String maxRows);

    /**
     * 热词查询
     *
     * @param channelNamespace channelNamespace
     * @return int 类型
     */
    int queryHotKey(int contentType, String channelNamespace);

    /**
     * 查询catchup内容
     * 
     * @param value 搜索值
     * @return int 类型
     */
    int searchCatchUpTV(String value, int offset, int count, int type);

    /**
     * 查询搜索频道
     * 
     * @param value 搜索值
     * @param channelNamespace channelNamespace
     * @return int 类型
     */
    int searchContentLiveTV(String value, int offset, int count, String channelNamespace);

    /**
     * 查询搜索节目
     * 
     * @param value 搜索值
     * @param channelNamespace channelNamespace
     * @return int 类型
     */
    int searchContentProgram(String value, int offset, int count, String channelNamespace);

    /**
     * 查询搜索点播内容
     * 
     * @param value 搜索值
     * @param channelNamespace channelNamespace
     * @return int 类型
     */
    int searchContentVOD(String value, int offset, int count, String channelNamespace);

    /**
     * 查询直播内容
     * 
     * @param value 搜索值
     * @return int 类型
     */
    int searchLiveTv(String value, int offset, int count, int type);

    /**
     * 查询点播内容
     * 
     * @param value 搜索值
     * @return int 类型
     */
    int searchVod(String value, int offset, int count, int type);

}
