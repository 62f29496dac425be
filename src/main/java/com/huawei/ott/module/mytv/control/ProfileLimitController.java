/*
 * Fetches extension configuration entries from the VPE service's customize-config query on a
 * background task and hands them to a ProfileLimitCallback. queryExtensionInfo builds and runs the
 * task with the caller's query type. Its success path goes through onGetExtensionInfo, which
 * chooses between the success and exception callbacks.
 */
package com.huawei.ott.module.mytv.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.GetCustomizeConfigRequest;
import com.huawei.ott.vpe.response.GetCustomizeConfigResponse;
import com.huawei.ott.vpe.vpenode.Configuration;

import java.util.List;

public class ProfileLimitController extends BaseController {
    protected static final String TAG = "ProfileLimitController";

    protected VPEService service = null;

    protected ProfileLimitCallback profileLimitCallback;
    private int taskId;
    private Context mContext;

    public ProfileLimitController(Context context, ProfileLimitCallback profileLimitCallback) {
        mContext = context;
        this.profileLimitCallback = profileLimitCallback;
        // Made once per controller, so every query registers under this same id, and cancelTask on
        // an exception targets it.
        taskId = generateTaskId();
        service = VPEService.getInstance();
    }

    public void queryExtensionInfo(final String queryType) {
        BaseAsyncTask<GetCustomizeConfigResponse> task = new BaseAsyncTask<GetCustomizeConfigResponse>(mContext) {
            public GetCustomizeConfigResponse call() {
                GetCustomizeConfigRequest getCustomizeConfigRequest = new GetCustomizeConfigRequest();
                getCustomizeConfigRequest.setQueryType(queryType);
                GetCustomizeConfigResponse getCustomizeConfigResponse = service.getCustomizeConfig(getCustomizeConfigRequest);
                return getCustomizeConfigResponse;

            }

            protected void onSuccess(GetCustomizeConfigResponse getCustomizeConfigResponse) {
                onGetExtensionInfo(getCustomizeConfigResponse);
            }

            @Override
            protected void handleOnException(Exception e) {
                // Any exception, whatever its cause, is reported as QUERY_EXTENSION_INFO_FAIL.
                profileLimitCallback.getExtensionInfoException(ProfileLimitCallback.QUERY_EXTENSION_INFO_FAIL);
                cancelTask(taskId);

            }
        };
        registeTask(taskId, task);
        task.execute();
    }


    /**
     * A null response reports QUERY_EXTENSION_INFO_FAIL, while a null or empty extension list
     * makes no callback, so the caller hears nothing in that case.
     */
    public void onGetExtensionInfo(GetCustomizeConfigResponse getCustomizeConfigResponse) {
        DebugLog.info(TAG, "onGetExtensionInfo--->");
        if (getCustomizeConfigResponse == null) {
            profileLimitCallback.getExtensionInfoException(ProfileLimitCallback.QUERY_EXTENSION_INFO_FAIL);
        } else {
            List<Configuration> extensionInfo = getCustomizeConfigResponse.getExtensionInfo();
            if (extensionInfo != null && !extensionInfo.isEmpty())
            profileLimitCallback.getExtensionInfoSuccess(extensionInfo);
        }
    }
}
