/*
 * Checks a PVR entry for a channel and media through VPEService on a BaseAsyncTask and reports to
 * the PVRCallbackInterface given at construction. Success is decided by ErrorCode.isSuccess on the
 * return code. Other codes either trigger a broadcast, when ConfigUtil.contains accepts them, or
 * become an ErrorMessage for onCheckPVRFailed. Network exceptions start a new task with the
 * attempt number raised by one, for at most three attempts, before sendNetworkException and
 * onPVRException run.
 */
package com.huawei.ott.module.tv.control;

import android.content.Context;
import android.content.Intent;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.CheckPVRRequest;
import com.huawei.ott.vpe.response.CheckPVRResponse;

/**
 * 
 * @title  PVRController
 */
public class PVRController extends BaseController implements PVRControllerInterface
{
    
    /**
     * TAG string
     */
    private static final String TAG = "PVRController";
    
    /**
     * VPEService Instance
     */
    private VPEService service = null;
    
    /**
     * context
     */
    private Context context;
    
    /**
     * {@link PVRCallbackInterface}
     */
    private PVRCallbackInterface pvrCallbackInterface;
    
    /**
     * constructor
     * @param context context
     * @param pvrCallbackInterface {@link PVRCallbackInterface}
     */
    public PVRController(Context context, PVRCallbackInterface pvrCallbackInterface)
    {
        this.context = context;
        this.pvrCallbackInterface = pvrCallbackInterface;
        this.service = VPEService.getInstance();
    }

    /**
     * {@inheritDoc}
     */
    public int checkPVR(String channelId, String mediaId,String pvrId)
    {
        // Begins at attempt 1, so a failing network gives attempts 1, 2 and 3 before the error is
        // reported.
        return checkPVR(channelId, mediaId,pvrId, 1);
    }

    /**
     * @param channelId                   the channel Id
     * @param mediaId                     media Id
     * @param pvrId                       PVR Id
     * @param sum                         current attempt, retried on network errors while below 3
     * @return the registered task id
     * @see CheckPVRRequest
     */
    public int checkPVR(final String channelId,final String mediaId,final String pvrId,final int sum)
    {
        DebugLog.debug(TAG, "checkPVR: channelId=" + channelId + ", mediaId=" + mediaId+ ", pvrId=" + pvrId );
        BaseAsyncTask<CheckPVRResponse> task = new BaseAsyncTask<CheckPVRResponse>(
                context)
        {
           
            public CheckPVRResponse call()
            {   CheckPVRRequest request = new CheckPVRRequest();
                request.setChannelId(channelId);
                request.setMediaId(mediaId);
                // All three ids go into the request as given, with no checks.
                request.setPVRId(pvrId);
                return service.checkPVR(request);
            }
            
            @Override
            protected void onSuccess(CheckPVRResponse response)
            {
                // Unlike the channel check, which matches two fixed codes, this test is left to
                // ErrorCode.isSuccess; a null response goes to the failure branch.
                if (response!=null && ErrorCode.isSuccess(response.getRetCode()))
                {
                    DebugLog.debug(TAG, "checkPVR success");
                    pvrCallbackInterface.onCheckPVRSuccess(response);
                }
                else
                {    
                    // When ConfigUtil.contains accepts the code, only the broadcast is sent and
                    // neither PVR callback runs.
                    if(response!=null && ConfigUtil.contains(response.getRetCode())){
                        context.sendBroadcast(new Intent("com.huawei.ott.user.activity.arrears"));
                    }else{
                        // Reached also for a null response, which findError receives unchanged.
                        ErrorMessage errorMessage = ErrorCode.findError(response);
                        DebugLog.debug(TAG, "checkPVR fail, errorMessage="
                                + errorMessage.getMessage());
                        pvrCallbackInterface.onCheckPVRFailed(errorMessage);
                    }
                }
            }                           
           
            @Override
            protected void handleOnException(Exception e)
            {   
                DebugLog.error(TAG, e);
                // Non-network exceptions, or any exception on attempt 3, go straight to the error
                // report.
                if(sum < 3 && isNetWorkException(e))
                {   
                    // The retry's task id is returned inside that call and not to the original
                    // caller, who keeps the first attempt's id.
                    checkPVR(channelId, mediaId,pvrId,sum+1);
                }
                else
                {   
                    sendNetworkException(e);
                    pvrCallbackInterface.onPVRException(PVRCallbackInterface.PVR_EXCEPTION);
                } 
            }
        };
        // The network hint is switched off; after the last attempt the exception goes to
        // sendNetworkException instead.
        task.setPopupNetWorkHint(false);
        task.execute();
        return registeTask(task);
    }

}
