/*
 * Loads VOD category details from the VPE service on a background task and passes them to a
 * VODMainCallback. queryVODCategoryDetail builds the request from the id, picture size and count,
 * registers the task with the base controller and executes it. A missing response or list becomes
 * an empty list, and only a thrown exception reaches onException. The two cancel methods just
 * forward to the base controller.
 */
package com.huawei.ott.module.vod.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.QueryVODCategoryDetailRequest;
import com.huawei.ott.vpe.response.QueryVODCategoryDetailResponse;
import com.huawei.ott.vpe.vpenode.CategoryDetail;

import java.util.ArrayList;
import java.util.List;

public class VODMainController extends BaseController implements
    VODMainControllerInterface {
	private static final String TAG = "VODMainController";
	/** 请求上下文 **/
	protected Context context;
	/** 回调函数 */
	protected VODMainCallback callback;
	protected VPEService service;

	public VODMainController(Context context, VODMainCallback callback) {
		this.context = context;
		this.callback = callback;
		service = VPEService.getInstance();
	}

	@Override
	public void queryVODCategoryDetail(final String id,
			final String pictureSize, final String count) {
		BaseAsyncTask<QueryVODCategoryDetailResponse> queryVODCategoryDetailTask = new BaseAsyncTask<QueryVODCategoryDetailResponse>(
				context) {
			@Override
			public QueryVODCategoryDetailResponse call() {
				DebugLog.debug(TAG, "queryVODCategoryDetail call");
				QueryVODCategoryDetailRequest request = new QueryVODCategoryDetailRequest();
				request.setId(id);
				request.setPictureSize(pictureSize);
				request.setCount(count);
				QueryVODCategoryDetailResponse response = service
						.queryVODCategoryDetail(request);
				// A null response is returned as-is and turned into an empty list in onSuccess.
				if (response == null) {
					DebugLog.info(TAG, "QueryVODCategoryDetailResponse is null");
				}
				return response;
			}

			@Override
			protected void onSuccess(QueryVODCategoryDetailResponse response) {
				DebugLog.debug(TAG, "queryVODCategoryDetail onSuccess");
				List<CategoryDetail> categoryDetailList = new ArrayList<CategoryDetail>();
				// A null response and a null list both end as an empty list, so showCategoryDetail
				// always receives a non-null list.
				if(response != null && response.getList() != null){
					categoryDetailList = response.getList();
					callback.showCategoryDetail(categoryDetailList);
				} else {
					callback.showCategoryDetail(categoryDetailList);
				}
			}

			@Override
			protected void handleOnException(Exception e) {
				DebugLog.debug(TAG, "queryVODCategoryDetail handleOnException");
				// The exception message is passed as the flag and the code is always 0.
				callback.onException(e.getMessage(), 0);
				DebugLog.error(TAG, e);
			}

		};
		registeTask(queryVODCategoryDetailTask);
		queryVODCategoryDetailTask.execute();
	}

	/**
	 * Delegates to BaseController, which received this controller's tasks through registeTask.
	 */
	public void cancelAllTask() {
		super.cancelAllTask();
	}

	/**
	 * Synchronized on this controller while the base class cancels the task with that id.
	 */
	public synchronized void cancelTask(long taskId) {
		super.cancelTask(taskId);
	}
}
