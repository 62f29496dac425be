/*
 * Fetches the profiles of a given type on a background task and hands the result to a
 * QueryProfileCallback. queryProfile builds the request inside the task's call(), registers the
 * task under this controller's taskId and then runs it. A returned response goes through
 * onQueryProfile, which sorts it into a success list or an error code. An exception reports "1"
 * and cancels the task.
 */
package com.huawei.ott.module.mytv.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.QueryProfileRequest;
import com.huawei.ott.vpe.response.QueryProfileResponse;
import com.huawei.ott.vpe.vpenode.Profile;

import java.util.List;

/**
 * @ClassName: QueryProfileController
 * @Description: 角色查询类
 */
public class QueryProfileController extends BaseController
{
    private static final String TAG = "QueryProfileController";

    private Context context;

    /**
     * Generated once in the constructor, so every queryProfile call on the same controller
     * registers and cancels under this one id.
     */
    private int taskId;

    private QueryProfileCallback queryProfileCallback;

    private VPEService service;

    public QueryProfileController(Context context, QueryProfileCallback queryProfileCallback)
    {
        this.context = context;
        this.queryProfileCallback = queryProfileCallback;
        this.taskId = generateTaskId();
        service = VPEService.getInstance();
    }

    /**
     * The request is built inside call() so that it is created on the task's worker rather than on
     * the caller's thread.
     */
    public void queryProfile(final String type)
    {
        DebugLog.debug(TAG, "queryProfile");
        BaseAsyncTask<QueryProfileResponse> task = new BaseAsyncTask<QueryProfileResponse>(context)
        {
            @Override
            public QueryProfileResponse call()
            {
                QueryProfileRequest queryProfileRequest = new QueryProfileRequest();
                queryProfileRequest.setType(type);
                return service.queryProfile(queryProfileRequest);
            }

            @Override
            protected void onSuccess(QueryProfileResponse response)
            {
                onQueryProfile(response);
            }

            @SuppressWarnings("hiding")
            @Override
            protected void handleOnException(Exception e)
            {
                // An exception reports the same code "1" as an empty result, so the callback
                // cannot tell a failed request from a response with no profiles.
                queryProfileCallback.queryProfileRoleException("1");
                cancelTask(taskId);
            }
        };
        this.registeTask(taskId, task);
        task.execute();
    }

    public void onQueryProfile(QueryProfileResponse response)
    {
        DebugLog.debug(TAG, "onQueryProfile");
        // A null response is the only case reported as "3".
        if (response == null)
        {
            queryProfileCallback.queryProfileRoleException("3");
        }
        else
        {
            List<Profile> list = response.getList();
            // A response whose list is null or empty, for example a list with size 0, counts as a
            // failure with "1", so queryProfileRoleSuccess always receives at least one profile.
            if (list == null || list.isEmpty())
            {
                queryProfileCallback.queryProfileRoleException("1");
            }
            else
            {
                queryProfileCallback.queryProfileRoleSuccess(list);
            }
        }
    }
}
