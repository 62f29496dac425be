package com.huawei.ott.module.tv.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

/**
 * 
 * @title  ChannelCategoryControllerInterface
 */
public interface ChannelCategoryControllerInterface extends BaseControllerInterface
{
    /**
     * query channel categories 
     * @param pictureSize picture size
     * @return the registered task id
     * @see QueryChannelCategoryRequest
     */
    int queryChannelCategory(String pictureSize);

}
