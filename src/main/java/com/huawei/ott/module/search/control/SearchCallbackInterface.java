/*
 * Callback contract through which search results reach the UI. Each method receives the query
 * value (or hot type) it answers along with the result lists of one search kind, so an implementer
 * can tell replies to different queries apart. onSearchSuccess carries schedule, catch-up and VOD
 * lists together, while the other success methods each carry one list. onException is the shared
 * failure path.
 */
package com.huawei.ott.module.search.control;

import com.huawei.ott.vpe.vpenode.Schedule;
import com.huawei.ott.vpe.vpenode.SearchProgram;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.List;

/**
 * 搜索回调接口
 */
public interface SearchCallbackInterface {
    /**
     * 搜索成功
     * 
     * @param value 搜索值
     * @param orderby 搜索结果排序方式（支持以下值（默认fuzzy、accurate）： accurate - 精确排序 fuzzy - 模糊排序 hot - 热搜）
     * @param time 剩余有效时间
     * @param scheduleList schedule列表
     * @param catchUpTVList catchup列表
     * @param vodList 点播内容列表
     */
    void onSearchSuccess(String value, String orderby, String time, List<Schedule> scheduleList,
                              List<SearchProgram> catchUpTVList, List<VOD> vodList);

    /**
     * 查询点播内容
     * 
     * @param value 搜索值
     * @param vodList 点播内容列表
     */
    void onSearchVODSuccess(String value, List<VOD> vodList);

    /**
     * 查询SCHEDULE内容
     * 
     * @param value 搜索值
     * @param scheduleList schedule列表
     */
    void onSearchLiveTVSuccess(String value, List<Schedule> scheduleList);

    /**
     * 查询catchup内容
     * 
     * @param value 搜索值
     * @param catchUpTVList catchUp TV列表
     */
    void onSearchCatchUpTVSuccess(String value, List<SearchProgram> catchUpTVList);

    /**
     * 获取热搜关键字
     * 
     * @param hotType 类型
     * @param highlightKeys 高亮搜索词
     */
    void onGetHotKeywordsSuccess(int hotType, List<String> highlightKeys);

    /**
     * 获取搜索内容（vod列表）
     * 
     * @param value 搜索词
     * @param vodList vod列表
     */
    void onSearchContentVODSuccess(String value, List<VOD> vodList);

    /**
     * 获取搜索内容（节目列表）
     * 
     * @param value 搜索词
     * @param programList programList列表
     */
    void onSearchContentProgramSuccess(String value, List<SearchProgram> programList);

    /**
     * 获取搜索频道
     * 
     * @param value 搜索词
     * @param channelList 频道列表
     */
    void onSearchContentLiveTVSuccess(String value, List<SearchProgram> channelList);

    /**
     * 获取热词列表
     * 
     * @param keyList keyList
     */
    void onQueryHotKeySuccess(List<String> keyList);

    /**
     * 联想搜索成功
     * 
     * @param queryKey 搜索词
     * @param type 类型
     * @param vodList vodList
     * @param playbillList playbillList
     */
    void onCombineSearchSuccess(String queryKey, String type, List<VOD> vodList, List<SearchProgram> playbillList);

    /**
     * Failure counterpart to the success callbacks: queryKey identifies which search failed and
     * retCode is the numeric result code. The interface does not fix which requests report through
     * it.
     */
    void onException(String queryKey, int retCode);
    
}
