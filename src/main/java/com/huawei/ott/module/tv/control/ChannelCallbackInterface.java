package com.huawei.ott.module.tv.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.response.CheckChannelResponse;
import com.huawei.ott.vpe.vpenode.Channel;

import java.util.List;

/**
 * 
 * @title  ChannelCallbackInterface
 */
public interface ChannelCallbackInterface
{
    /**
     * channel exception
     */
    final int CHANNEL_EXCEPTION = -1;
    
    /**
     * query channel success
     * @param total the amount of the channel
     * @param channelList channel list
     */
    void onQueryChannelSuccess(int total, List<Channel> channelList);
    
    /**
     * exception
     * @param errorCode error code
     */
    void onChannelException(int errorCode);
    
    /**
     * check channel success
     * @param response {@link CheckChannelResponse}
     */
    void onCheckChannelSuccess(CheckChannelResponse response);
    
    /**
     * failed with the failure message
     * @param errorMessage failure message
     */
    void onCheckChannelFailed(ErrorMessage errorMessage);

}
