/*
 * Submits an Android device token to the service through a BaseAsyncTask and reports the outcome
 * to the callback given at construction. submitDeviceInfo builds the request inside the task's
 * call(). onSuccess separates a successful return code from any other result, and
 * handleOnException reports an exception tag. The context and callback stay fixed for the
 * controller's lifetime, and the service comes from VPEService.getInstance().
 */
package com.huawei.ott.module.tv.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.SubmitDeviceInfoRequest;
import com.huawei.ott.vpe.response.SubmitDeviceInfoResponse;

public class PushServerController extends BaseController implements PushServerControllerInterface {

    private Context context;

    private VPEService service = null;

    private PushServerCallbackInterface pushServerCallbackInterface;

    private static final String TAG = "PushServerController";

    public PushServerController(Context context, PushServerCallbackInterface pushServerCallbackInterface) {
        super();

        this.context = context;
        this.pushServerCallbackInterface = pushServerCallbackInterface;

        this.service = VPEService.getInstance();
    }

    /**
     * Starts the task and returns whatever registeTask yields for it. Results reach the caller
     * only through the callback, never through the return value.
     */
    @Override
    public int submitDeviceInfo(final String deviceToken) {
        BaseAsyncTask<SubmitDeviceInfoResponse> baseAsyncTask = new BaseAsyncTask<SubmitDeviceInfoResponse>(context) {

            @Override
            public SubmitDeviceInfoResponse call() {

                SubmitDeviceInfoRequest submitDeviceInfoRequest = new SubmitDeviceInfoRequest();
                submitDeviceInfoRequest.setDeviceType(SubmitDeviceInfoRequest.DeviceType.ANDROID.toString());
                submitDeviceInfoRequest.setDeviceToken(deviceToken);
                return service.submitDeviceInfo(submitDeviceInfoRequest);

            }

            @Override
            protected void onSuccess(SubmitDeviceInfoResponse result) {

                // A null response and a non-success return code both take the failure branch,
                // where ErrorCode.findError turns the response into the message passed on.
                if (result != null && ErrorCode.isSuccess(result.getRetCode())) {

                    DebugLog.debug(TAG, "submitDeviceInfo success");
                    pushServerCallbackInterface.onSubmitDeviceInfoSuccess();
                } else {
                    ErrorMessage errorMessage = ErrorCode.findError(result);

                    DebugLog.debug(TAG, "submitDeviceInfo fail, errorMessage=" + errorMessage.getMessage());
                    pushServerCallbackInterface.onSubmitDeviceInfoFailed(errorMessage);
                }

            }

            @Override
            protected void handleOnException(Exception ex) {
                DebugLog.error(TAG, ex);
                // The exception path passes SUBMIT_DEVICEINFO_EXCEPTION (-1) instead of an
                // ErrorMessage, so a receiver tells exceptions from server failures by which
                // method fires.
                pushServerCallbackInterface.onException(PushServerCallbackInterface.SUBMIT_DEVICEINFO_EXCEPTION);
            }
        };
        baseAsyncTask.execute();

        return registeTask(baseAsyncTask);
    }

}
