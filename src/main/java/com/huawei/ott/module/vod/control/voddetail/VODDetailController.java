/*
 * Fetches VOD details, remaining rental time and ratings from the VPE service on background tasks
 * and reports the results to a callback. Each method builds a BaseAsyncTask: call() does the
 * network work, onSuccess routes the response, and handleOnException handles thrown errors. The
 * task is registered with the base controller before execute() starts it. The constructor used
 * decides which callback is set, so the detail and remaining-time methods need the
 * VODDetailCallback instance and manageVODScore needs the VODScoreCallback one.
 */
package com.huawei.ott.module.vod.control.voddetail;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.module.search.network.ContentDetailRequest;
import com.huawei.ott.module.search.network.ContentDetailResponse;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.GetVODDetailRequest;
import com.huawei.ott.vpe.request.ScoreVODRequest;
import com.huawei.ott.vpe.response.GetVODDetailResponse;
import com.huawei.ott.vpe.response.ScoreVODResponse;

import java.text.DecimalFormat;
import java.text.Format;

public class VODDetailController extends BaseController implements VODDetailControllerInterface {

	private Context context;
	private VODDetailCallback vodDetailCallback;
	private VODScoreCallback vodScoreCallback;
	/**
	 * Singleton from VPEService.getInstance(), used by all three request methods.
	 */
	private VPEService vpeService;
	private static final String TAG = "VODDetailController";
	
	/**
	 * Leaves vodScoreCallback null, so this instance only serves the detail and remaining-time
	 * requests.
	 */
	public VODDetailController(Context context, VODDetailCallback vodDetailCallback) {
		this.context = context;
		this.vodDetailCallback = vodDetailCallback;
		this.vpeService = VPEService.getInstance();
	}
	
	/**
	 * Leaves vodDetailCallback null, so this instance only serves manageVODScore.
	 */
	public VODDetailController(Context context, VODScoreCallback vodScoreCallback) {
		this.context = context;
		this.vodScoreCallback = vodScoreCallback;
		this.vpeService = VPEService.getInstance();
	}
	
	@Override
    public int getVODRemaining(final String vodId) {
        int taskId = generateTaskId();
        BaseAsyncTask<ContentDetailResponse> baseAsyncTask = new BaseAsyncTask<ContentDetailResponse>(context) {
            @Override
            public ContentDetailResponse call() {
                ContentDetailRequest contentRequest = new ContentDetailRequest();
                contentRequest.setVod(vodId);
                return vpeService.getContentDetail(contentRequest);
            }
            
            @Override
            protected void onSuccess(ContentDetailResponse response) {
                String rs = null;
                int type = -1;
                if (response != null && response.getVodlist() != null && response.getVodlist().size() > 0) {
                    // Only the first list entry is read, and the rent period is divided by 60
                    // twice: 7500 gives time 125 and rs "02:05", while anything below 60 gives
                    // time 0 and leaves rs null.
                    long time = response.getVodlist().get(0).getRentperiod() / 60;
                    type = response.getVodlist().get(0).getSubscriptionType();
                    Format format = new DecimalFormat("00");
                    if (time > 0) {
                        // The "00" pattern pads each part to at least two digits but does not cap
                        // the hours, so time 6000 gives "100:00".
                        rs = String.format("%s:%s", format.format(time / 60), format.format(time % 60));
                    }
                    System.err.println("getRentperiod:" + rs);
                }
                
                // Also called when the response or its list is empty, then with rs null and type
                // -1.
                vodDetailCallback.onGetVODRemaining(rs, type);
            }

            @Override
            protected void handleOnException(Exception e) {
                
            }
        };
        
        registeTask(taskId, baseAsyncTask);
        baseAsyncTask.execute();
        return taskId;
    }

	@Override
	public int getVODDetail(final String vodId) {
		int taskId = generateTaskId();
		BaseAsyncTask<GetVODDetailResponse> baseAsyncTask = new BaseAsyncTask<GetVODDetailResponse>(
				this.context) {

			@Override
			public GetVODDetailResponse call() {
			    DebugLog.info(TAG, "getVODDetail, vodId = " + vodId);
				GetVODDetailRequest request = new GetVODDetailRequest();
				request.setId(vodId);
				// Pads ask for the larger picture size "L", other devices for "M".
				if (DeviceInfo.isPad()) {
					request.setPictureSize("L");
				} else {
					request.setPictureSize("M");
				}
				GetVODDetailResponse response = vpeService.getVODDetail(request);
				if (response == null) {
				    DebugLog.error(TAG, "Get no VOD details by vodId = " + vodId);
				} else if (null != response.getVOD()) {
				    ContentDetailRequest contentRequest = new ContentDetailRequest();
				    contentRequest.setVod(vodId);
				    ContentDetailResponse contentResponse = vpeService.getContentDetail(contentRequest);
				    if (null != contentResponse && null != contentResponse.getVodlist() && contentResponse.getVodlist().size() > 0) {
				         // Same hours:minutes conversion as getVODRemaining; when time is 0 the
				         // VOD keeps its own rent period.
				         long time = contentResponse.getVodlist().get(0).getRentperiod() / 60;
				         Format format = new DecimalFormat("00");
		                 if (time > 0) {
		                     response.getVOD().setRentperiod(String.format("%s:%s", format.format(time / 60), format.format(time % 60)));
		                 }
		                 
		                 // The flag is copied only when it equals "1"; any other value keeps the
		                 // detail's own flag.
		                 if ("1".equals(contentResponse.getVodlist().get(0).getTbVodFlag())) {
		                     response.getVOD().setTbVodFlag(contentResponse.getVodlist().get(0).getTbVodFlag());
		                 }
				    }
				}
				
				return response;
			}

			@Override
			protected void onSuccess(GetVODDetailResponse response) {
				// A null or unsuccessful response takes the failure path, where
				// ErrorCode.findError is given the response even when it is null.
				if (response != null && response.isSuccess()) {
				    vodDetailCallback.showVODDetail(response.getVOD());
					vodDetailCallback.setVODBookmark(response.getBookmark());
				} else {
					ErrorMessage errorMessage = ErrorCode.findError(response);
					DebugLog.debug(TAG, "getVODDetail fail, errorMessage="
							+ errorMessage.getMessage());
					vodDetailCallback.onGetVODDetailFailed(errorMessage);
				}
			}

			@Override
			protected void handleOnException(Exception e) {
			    DebugLog.error(TAG, e);
				vodDetailCallback.onGetVODDetailException(e.getMessage());
				
			}

		};
		// Registered under the same id that is returned, before execute() starts the task.
		registeTask(taskId, baseAsyncTask);
		baseAsyncTask.execute();
		return taskId;
	}

	@Override
    public void manageVODScore(final String vodId, final int score) {

		BaseAsyncTask<ScoreVODResponse> baseAsyncTask = new BaseAsyncTask<ScoreVODResponse>(
				this.context) {

			@Override
			public ScoreVODResponse call() throws Exception {
                DebugLog.info(TAG, "Send the request to rate VOD, vodId = " + vodId + ", score = " + score);
				// The score is sent as its decimal string, e.g. 8 becomes "8".
				ScoreVODRequest scoreContentRequest = new ScoreVODRequest(vodId, "" + score);
				ScoreVODResponse response = vpeService.scoreVOD(scoreContentRequest);
				if (response == null) {
                    DebugLog.error(TAG, "The response of rating VOD is null,vodID = " + vodId);
                }
				return response;
			}

			@Override
			protected void onSuccess(ScoreVODResponse response) {
				// rateVODSuccess gets the score echoed in the server's response, not the value
				// that was sent.
				if (response != null && response.isSuccess()) {
				    DebugLog.info(TAG, "Rate VOD successfully, the score is " + response.getScore());
					vodScoreCallback.rateVODSuccess(response.getScore());
				} else {
					ErrorMessage errorMessage = ErrorCode.findError(response);
					DebugLog.debug(TAG, "Rate VOD fail, errorMessage=" + errorMessage.getMessage());
					vodScoreCallback.onVODScoreManageFailed(errorMessage);
				}
			}

			@Override
			protected void handleOnException(Exception e) {
				vodScoreCallback.onVODScoreManageException(e.getMessage());
			}

		};
		registeTask(baseAsyncTask);
		baseAsyncTask.execute();
    }
}
