/*
 * Declares the home recommendation query and the paged per-category VOD query, both implemented by
 * RecommendedController.
 */
package com.huawei.ott.module.recommend.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

/**
 * 
 * Recommended controller interface
 */
public interface RecommendedControllerInterface extends BaseControllerInterface {
    
    public int queryHomeRecommend(String pictureSize);
    
    public int queryVODFromCategory(int integer1, int integer2, int integer3, String id,
            String pictureSize);
}
