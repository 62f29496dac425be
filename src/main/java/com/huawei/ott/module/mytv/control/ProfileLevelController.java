/*
 * Fetches the age rating list from the VPE service's customize-config query on a background task
 * and hands it to a ProfileLevelCallback. queryRatingList builds and runs the task, passing the
 * caller's query type through unchanged. Its success path goes through onGetRatingList, which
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
import com.huawei.ott.vpe.vpenode.Rating;

import java.util.List;

/**
 * 
 * 获取年龄等级
 */
public class ProfileLevelController extends BaseController {
    protected static final String TAG = "ProfileLevelController";

    protected VPEService service = null;

    protected ProfileLevelCallback profileLevelCallback;
    private int taskId;
    private Context mContext;

    public ProfileLevelController(Context context, ProfileLevelCallback profileLevelCallback) {
        mContext = context;
        this.profileLevelCallback = profileLevelCallback;
        // Made once per controller, so every query registers under this same id, and cancelTask on
        // an exception targets it.
        taskId = generateTaskId();
        service = VPEService.getInstance();
    }

    public void queryRatingList(final String queryType) {
        BaseAsyncTask<GetCustomizeConfigResponse> task = new BaseAsyncTask<GetCustomizeConfigResponse>(mContext) {
            public GetCustomizeConfigResponse call() {
                GetCustomizeConfigRequest getCustomizeConfigRequest = new GetCustomizeConfigRequest();
                getCustomizeConfigRequest.setQueryType(queryType);
                GetCustomizeConfigResponse getCustomizeConfigResponse = service.getCustomizeConfig(getCustomizeConfigRequest);
                return getCustomizeConfigResponse;

            }

            protected void onSuccess(GetCustomizeConfigResponse getCustomizeConfigResponse) {
                onGetRatingList(getCustomizeConfigResponse);
            }

            @Override
            protected void handleOnException(Exception e) {
                // Any exception, whatever its cause, is reported as QUERY_RATING_FAIL.
                profileLevelCallback.getRatingListException(ProfileLevelCallback.QUERY_RATING_FAIL);
                cancelTask(taskId);

            }
        };
        registeTask(taskId, task);
        task.execute();
    }


    /**
     * A null response reports QUERY_RATING_FAIL, while a null or empty rating list makes no
     * callback, so the caller hears nothing in that case.
     */
    public void onGetRatingList(GetCustomizeConfigResponse getCustomizeConfigResponse) {
        DebugLog.info(TAG, "onGetRatingList--->");
        if (getCustomizeConfigResponse == null) {
            profileLevelCallback.getRatingListException(ProfileLevelCallback.QUERY_RATING_FAIL);
        } else {
            List<Rating> ratingList = getCustomizeConfigResponse.getRatingList();
            if (ratingList != null && !ratingList.isEmpty())
            profileLevelCallback.getRatingListSuccess(ratingList);
        }
    }


}
