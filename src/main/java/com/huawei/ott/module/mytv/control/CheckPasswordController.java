/*
 * Checks a password against the server on a background task and hands the raw response to a
 * CheckPasswordCallback without interpreting it. Failures are logged and passed to an optional
 * CheckPasswordException listener that is set after construction. If no listener is set, a failure
 * is only logged. The caller gets back the id under which the task was registered.
 */
package com.huawei.ott.module.mytv.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.CheckPasswordRequest;
import com.huawei.ott.vpe.response.CheckPasswordResponse;

public class CheckPasswordController extends BaseController implements CheckPasswordControllerInterface{
	private final static String TAG = "CheckPasswordController";
	
	private final static String errorCoder = "1";
	private Context context;
	private VPEService service;
	private CheckPasswordCallback callback;
	private CheckPasswordException exceptionCallback;
	
	public CheckPasswordController(Context context, CheckPasswordCallback callback) {
		this.context = context;
		this.callback = callback;
		service = VPEService.getInstance();
	}
	/**
	 * Optional listener. The handler reads this field when the exception arrives, so it can be set
	 * or replaced at any time before a check fails.
	 */
	public void setExceptionCallback(CheckPasswordException exceptionCallback) {
		this.exceptionCallback = exceptionCallback;
	}

	@Override
	public int checkPassWord(final String password, final String type){
		BaseAsyncTask<CheckPasswordResponse> checkPassWordTask = new BaseAsyncTask<CheckPasswordResponse>(context){
			@Override
			public CheckPasswordResponse call() throws Exception {
				DebugLog.info(TAG, "checkPassWordTask.call()");

				CheckPasswordRequest checkPasswordRequest = new CheckPasswordRequest();
				// The type and password are put into the request exactly as the caller passed
				// them.
				checkPasswordRequest.setType(type);
				checkPasswordRequest.setPassword(password);
				CheckPasswordResponse checkPasswordResponse = service.checkPassword(checkPasswordRequest);
				return checkPasswordResponse;
			}
			@Override
			protected void onSuccess(CheckPasswordResponse response) {
				DebugLog.info(TAG, "checkPassWordTask.onSuccess");
				callback.onCheckPasswordCode(response);
			}
			
			@Override
			protected void handleOnException(Exception e)
			{
				DebugLog.debug(TAG, "checkPassWordTask.handleOnException, errorMessage = " + e.getMessage());
				DebugLog.error(TAG, e);
	            if (exceptionCallback != null) {
					exceptionCallback.onException();
				}
			}
		};
		// Registers the task before execute. The id returned by registeTask is handed back to the
		// caller.
		int taskId = registeTask(checkPassWordTask);
		checkPassWordTask.execute();
		return taskId;
	}
	
}
