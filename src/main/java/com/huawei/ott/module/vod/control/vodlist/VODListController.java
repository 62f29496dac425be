/*
 * Loads VOD list pages and VOD filter options from the VPE service on background tasks and hands
 * the results to one VODListCallback. Each query wraps the service call in a BaseAsyncTask,
 * registers it with the base controller to get the task id it returns, then starts it. List
 * results go to a pull-up or a normal display method depending on a flag the caller passes.
 * Exceptions reach the callback with result code 0.
 */
package com.huawei.ott.module.vod.control.vodlist;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.memnode.MEMVOD;
import com.huawei.ott.vpe.request.VODListRequest;
import com.huawei.ott.vpe.response.GetVODFilterResponse;
import com.huawei.ott.vpe.response.VODListResponse;

import java.util.ArrayList;
import java.util.List;

public class VODListController extends BaseController implements VODListControllerInterface {
    
    private Context context;
    
    private VODListCallback callback;
    
    private VPEService service;
    
    private static final String TAG = "VODListController";

    /**
     * The callback receives every list and filter result; the service is the VPEService singleton.
     */
    public VODListController(Context ctx, VODListCallback cb) {
        context = ctx;
        callback = cb;
        service = VPEService.getInstance();
    }
    
    @Override
    public int queryVODList(final VODListRequest request, final boolean isPullUp, final int currentSelectedSort) {
        BaseAsyncTask<VODListResponse> queryVODListTask = new BaseAsyncTask<VODListResponse>(
                context) {

            @Override
            public VODListResponse call() throws Exception {
                VODListResponse response;
                DebugLog.info(TAG, "queryVODListTask.call()");
                DebugLog.info(TAG, "showVODList=>request=>" + request);
                response = service.getVODList(request);
                if (response == null) {
                    DebugLog.info(TAG, "Response of getVODList is null.");
                }
                return response;
            }

            @Override
            protected void onSuccess(VODListResponse response) {
                DebugLog.info(TAG, "queryVODListTask.onSuccess");
                List<MEMVOD> memVodList = new ArrayList<MEMVOD>();
                // A null response is only logged, so the callback gets no call at all for it.
                if (response == null) {
                    DebugLog.info(TAG, "queryVODListTask.onSuccess: Response of getVODList is null.");
                } else {
                    memVodList = response.getVODList();
                    // countTotal arrives as a string and is parsed with Integer.parseInt, which
                    // throws NumberFormatException for null or non-numeric text; "42" gives 42.
                    int countTotal = Integer.parseInt(response.getCountTotal());
                    // Pull-up loads go to showVODList4PullUp and others to showVODList; both get
                    // the same list, total and sort.
                    if (isPullUp) {
                        callback.showVODList4PullUp(memVodList, countTotal, currentSelectedSort);
                    } else {
                        callback.showVODList(memVodList, countTotal, currentSelectedSort);
                    }
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.debug(TAG, "queryVODListTask.handleOnException, errorMessage = " + 
                        e.getMessage());
                callback.onQueryVODListException(e.getMessage(), 0);
                DebugLog.error(TAG, e);
            }

        };
        // registeTask returns the id handed back to the caller, and registration happens before
        // execute() starts the task.
        int taskId = registeTask(queryVODListTask);
        queryVODListTask.execute();
        return taskId;
    }

    @Override
    public int queryVODFilter() {
        BaseAsyncTask<GetVODFilterResponse> queryVODFilterTask = new BaseAsyncTask<GetVODFilterResponse>(
                context) {
            
            @Override
            public GetVODFilterResponse call() throws Exception {
                GetVODFilterResponse response;
                DebugLog.info(TAG, "queryVODFilterTask.call()");
                response = service.getVODFilter();
                if (response == null) {
                    DebugLog.info(TAG, "Response of getVODFilter is null.");
                }
                return response;
            }

            @Override
            protected void onSuccess(GetVODFilterResponse response) {
                DebugLog.info(TAG, "queryVODFilterTask.onSuccess");
                // Unlike the list query, a null filter response is passed straight to
                // setVODFilterList.
                callback.setVODFilterList(response);
            }
            
            @Override
            protected void handleOnException(Exception e) {
                DebugLog.debug(TAG, "queryVODFilterTask.handleOnException, errorMessage = " + 
                        e.getMessage());
                // The result code is fixed at 0; only the exception message carries detail.
                callback.onQueryVODFilterException(e.getMessage(), 0);
                DebugLog.error(TAG, e);
            }
        };

        int taskId = registeTask(queryVODFilterTask);
        queryVODFilterTask.execute();
        return taskId;
    }

}
