/*
 * Contract for requesting VOD category details by id, picture size and count.
 */
package com.huawei.ott.module.vod.control;

public interface VODMainControllerInterface {
    void queryVODCategoryDetail(String id,String pictureSize,String count); // VOD分类结构
}
