/*
 * Fetches the viewing history from the VPE service with a BaseAsyncTask and passes the resulting
 * list to the HistoryCallbackInterface given at construction. queryHistory builds a
 * QueryHistoryRequest carrying the requested picture size. call() sends the request, and then
 * either onSuccess or handleOnException reports the outcome to the callback. The task is
 * registered with the base controller before execute() starts it.
 */
package com.huawei.ott.module.recommend.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.module.mytv.control.HistoryCallbackInterface;
import com.huawei.ott.module.mytv.control.HistoryControllerInterface;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.QueryHistoryRequest;
import com.huawei.ott.vpe.response.QueryHistoryResponse;
import com.huawei.ott.vpe.vpenode.History;

import java.util.ArrayList;
import java.util.List;

public class PhoneHistoryController extends BaseController implements HistoryControllerInterface {

    private static final String TAG = "PhoneHistoryController";

    protected Context mContext;
    protected HistoryCallbackInterface mCallback;
    protected VPEService mVpeService;


    public PhoneHistoryController(Context context,
                                  HistoryCallbackInterface historyCallbackInterface) {
        this.mContext = context;
        this.mCallback = historyCallbackInterface;
        this.mVpeService = VPEService.getInstance();
    }

    @Override
    public void deleteBookmark(final String bookmarkType, String contentId) {

    }

    @Override
    public void queryHistory(final String pictureSize) {
        BaseAsyncTask<QueryHistoryResponse> queryHistoryTask = new BaseAsyncTask<QueryHistoryResponse>(
                mContext) {

            @Override
            public QueryHistoryResponse call() {
                DebugLog.debug(TAG, "Call FE interface [QueryHistory].");
                QueryHistoryRequest request = new QueryHistoryRequest();
                request.setPictureSize(pictureSize);
                QueryHistoryResponse response = mVpeService.queryHistory(request);

                if (response == null) {
                    DebugLog.error(TAG, "The response of interface [QueryHistory] is null.");
                }

                return response;
            }

            @Override
            protected void onSuccess(QueryHistoryResponse response) {
                DebugLog.debug(TAG, "FE interface [QueryHistory] respond successfully.");
                // Starting from an empty list means the callback never receives null: a null
                // response or a null history list yields an empty list instead.
                List<History> historyList = new ArrayList<History>();
                DebugLog.error(TAG, "historyList.size = " + historyList.size());
                if (response != null && response.getHistoryList() != null) {
                    historyList = response.getHistoryList();
                }

                mCallback.onQueryHistoryResponse(historyList);
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.error(TAG, "FE interface [QueryHistory] respond exception. Detail message is as followed:>>>"
                        + "\n" + e.getMessage());
                // The callback gets only the exception message, and the error code passed is
                // always 0 whatever the exception was.
                mCallback.onQueryHistoryException(e.getMessage(), 0);
                DebugLog.error(TAG, e);
            }
        };
        // Registration with the base controller happens before execute(), so the task is already
        // tracked once it starts.
        registeTask(queryHistoryTask);
        queryHistoryTask.execute();
    }

}
