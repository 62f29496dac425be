package com.huawei.ott.module.tv.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

/**
 * 
 * @title  PVRControllerInterface
 */
public interface PVRControllerInterface extends BaseControllerInterface
{
    /**
     * check PVR information
     * @param channelId the channel id 
     * @param mediaId     media id
     * @param pvrId       PVR id
     * @return the registered task id
     * @see CheckPVRRequest
     */
    int checkPVR(String channelId, String mediaId, String pvrId);
}
