package com.huawei.ott.module.tv.control;

import com.huawei.ott.vpe.vpenode.FavoriteChannel;

import java.util.List;

/**
 * 
 * @title  FavoriteChannelCallbackInterface
 */
public interface FavoriteChannelCallbackInterface
{
    /**
     * favorite channel exception
     */
    final int FAVORITE_CHANNEL_EXCEPTION = -1;
    
    /**
     * success to query favorite channel list
     * @param favoriteChannelList favorite channel list
     */
    void onQueryFavoriteChannelSuccess(List<FavoriteChannel> favoriteChannelList);

    /**
     * exception
     * @param errorCode error code
     */
    void onFavoriteChannelException(int errorCode);

}
