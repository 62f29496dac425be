/*
 * Callbacks the VOD main screen fires on user actions: asking for another batch of VODs or
 * categories, or picking the item at a grid position.
 */
package com.huawei.ott.module.vod.constant;

import com.huawei.ott.vpe.vpenode.CategoryDetail;

public interface VODMainUiCallback {
    /** 点击换一批 **/
    void onClickVODListMore(CategoryDetail categoryDetail);
    
    /** 点击更换一批 **/
    void onClickCategoryListMore(CategoryDetail categoryDetail);
    
    /** 点击按照确定的列排列 VOD **/
    void onClickVODListGridView(CategoryDetail categoryDetail, int position);
    
    /** 点击按照确定的列排列 VODCategory **/
    void onClickCategoryListGridView(CategoryDetail categoryDetail, int position);
}
