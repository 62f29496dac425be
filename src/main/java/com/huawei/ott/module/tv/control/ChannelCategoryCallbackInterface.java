package com.huawei.ott.module.tv.control;

import com.huawei.ott.vpe.vpenode.Category;

import java.util.List;

/**
 * 
 * @title  ChannelCategoryCallbackInterface
 */
public interface ChannelCategoryCallbackInterface
{
    /**
     * error code : channel category exception
     */
    final int CHANNEL_CATEGORY_EXCEPTION = -1;
    
    /**
     * query channel categories success
     * @param categoryList channel categories list
     */
    void queryChannelCategory(List<Category> categoryList);

    /**
     * on exception while query the channel categories list
     * @param errorCode error code
     */
    void onException(int errorCode);

}
