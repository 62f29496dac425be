/*
 * Checks a program and media pair with the service and relays the result to one callback fixed at
 * construction. The public two-argument checkTVOD starts at attempt 1 and delegates to the
 * three-argument form, which resends itself after network exceptions. Response handling separates
 * three cases: success, return codes accepted by ConfigUtil, and all other failures.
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
import com.huawei.ott.vpe.request.CheckTVODRequest;
import com.huawei.ott.vpe.response.CheckTVODResponse;

public class TVODController extends BaseController implements TVODControllerInterface {

    private Context context;

    private VPEService service = null;

    private TVODCallbackInterface tvodCallbackInterface;

    private static final String TAG = "TVODController";

    public TVODController(Context context, TVODCallbackInterface tvodCallbackInterface) {
        super();

        this.context = context;
        this.tvodCallbackInterface = tvodCallbackInterface;

        this.service = VPEService.getInstance();
    }

    @Override
    public int checkTVOD(final String programId, final String mediaId) {
        // Starting at 1 under the sum < 3 check allows three attempts in all: failures at sums 1
        // and 2 retry, and a failure at sum 3 is reported.
        return checkTVOD(programId, mediaId, 1);
    }
    
    public int checkTVOD(final String programId, final String mediaId, final int sum) {

        DebugLog.debug(TAG, "checkTVOD: programId=" + programId + ", mediaId=" + mediaId);
        BaseAsyncTask<CheckTVODResponse> baseAsyncTask = new BaseAsyncTask<CheckTVODResponse>(context) {

            @Override
            public CheckTVODResponse call() {

                CheckTVODRequest checkTVODRequest = new CheckTVODRequest();
                checkTVODRequest.setProgramId(programId);
                checkTVODRequest.setMediaId(mediaId);
                return service.checkTVOD(checkTVODRequest);

            }

            @Override
            protected void onSuccess(CheckTVODResponse result) {

                if (result != null && ErrorCode.isSuccess(result.getRetCode())) {

                    DebugLog.debug(TAG, "checkTVOD success");
                    tvodCallbackInterface.onCheckTVODSuccess(result);
                } else if((result != null && ConfigUtil.contains(result.getRetCode()))) {
                    context.sendBroadcast(new Intent("com.huawei.ott.user.activity.arrears"));
                } else {
                    ErrorMessage errorMessage = ErrorCode.findError(result);

                    DebugLog.debug(TAG, "checkTVOD fail, errorMessage=" + errorMessage.getMessage());
                    tvodCallbackInterface.onCheckTVODFailed(errorMessage);
                }
            }

            @Override
            protected void handleOnException(Exception ex) {

                DebugLog.error(TAG, ex);
                // Only network exceptions are retried. Any other exception, or a network exception
                // at sum 3 or more, calls sendNetworkException and reports TVOD_EXCEPTION.
                if(sum < 3 && isNetWorkException(ex)) {
                    checkTVOD(programId, mediaId, sum + 1);
                }else {
                    sendNetworkException(ex);
                    tvodCallbackInterface.onTVODException(TVODCallbackInterface.TVOD_EXCEPTION);
                }
            }
        };
        // The network hint is turned off for every attempt, including retries.
        baseAsyncTask.setPopupNetWorkHint(false);
        baseAsyncTask.execute();

        return registeTask(baseAsyncTask);
    }
}
