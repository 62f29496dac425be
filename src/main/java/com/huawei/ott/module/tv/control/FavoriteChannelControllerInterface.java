package com.huawei.ott.module.tv.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

/**
 * 
 * @title  FavoriteChannelControllerInterface
 */
public interface FavoriteChannelControllerInterface extends BaseControllerInterface
{
    /**
     * query favorite channels
     * @param pictureSize picture size 
     * @return the registered task id
     * @see QueryFavoriteChannelRequest
     */
    int queryFavoriteChannel(String pictureSize);

}
