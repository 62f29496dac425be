package com.huawei.ott.module.tv.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

/**
 * 
 * @title  ChannelControllerInterface
 */
public interface ChannelControllerInterface extends BaseControllerInterface
{
    /**
     * query channel
     * @param categoryId  category id 
     * @param count       number of query channel
     * @param offset      query starting position
     * @param pictureSize picture Size
     * @return the registered task id
     * @see QueryChannelRequest
     */
    int queryChannel(String categoryId, int count, int offset, String pictureSize);

    /**
     * change programs
     * @param channelId   the channel id
     * @param mediaId     media id
     * @return the registered task id
     * @see CheckChannelRequest
     */
    int checkChannel(String channelId, String mediaId);

}
