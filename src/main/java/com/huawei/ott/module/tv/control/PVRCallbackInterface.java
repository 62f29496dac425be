package com.huawei.ott.module.tv.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.response.CheckPVRResponse;

/**
 * 
 * @title  PVRCallbackInterface
 */
public interface PVRCallbackInterface
{
    /**
     * error code : PVR exception
     */
    final int PVR_EXCEPTION = -1;

    /**
     * check PVR success, and call back CheckPVRResponse
     * @param response CheckPVRResponse
     */
    void onCheckPVRSuccess(CheckPVRResponse response);

    /**
     * check PVR failed
     * @param errorMessage error message
     * @see ErrorCode
     */
    void onCheckPVRFailed(ErrorMessage errorMessage);

    /**
     * on exception while checking PVR
     * @param errorCode error code
     */
    void onPVRException(int errorCode);
}
