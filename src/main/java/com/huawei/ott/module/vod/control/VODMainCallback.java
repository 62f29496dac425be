/*
 * Receives the category details from a VOD main query, or an exception message and code.
 */
package com.huawei.ott.module.vod.control;

import com.huawei.ott.vpe.vpenode.CategoryDetail;

import java.util.List;

public interface VODMainCallback {
    public void showCategoryDetail(List<CategoryDetail> categoryList);
    
    public void onException(String flag, int code);
}
