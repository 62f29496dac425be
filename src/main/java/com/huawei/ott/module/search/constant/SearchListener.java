package com.huawei.ott.module.search.constant;

/**
 * 搜索界面相关回调
 */
public interface SearchListener {
    /**
     * 跳转到搜索页面
     * 
     * @param value 搜索的关键字
     */
    void gotoSearch(String value);

    /**
     * 显示历史搜索的记录
     */
    void showHistory();
}
