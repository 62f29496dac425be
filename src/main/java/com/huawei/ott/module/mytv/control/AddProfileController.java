/*
 * Builds and sends an add-profile request on a background task, then routes the server's return
 * code to an AddProfileCallback. The constructor copies the session's encryption type, token, user
 * id, cnonce and stored password value once. A password passed to addProfile is therefore
 * encrypted with the session that was active when the controller was created. Every addProfile
 * call registers its task under the single task id generated at construction, and a failure
 * cancels that id after closing the blocking progress dialog.
 */
package com.huawei.ott.module.mytv.control;

import android.content.Context;

import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.java.DESUtil;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.AddProfileRequest;
import com.huawei.ott.vpe.response.AddProfileResponse;
import com.huawei.ott.vpe.vpenode.Profile;

public class AddProfileController extends BaseController {
	private static final String TAG = "AddProfileController";
	private Context mContext;
	private AddProfileCallback addProfileCallback;
	private VPEService service;
	private int taskId;
	
	/**
	 * Encryption inputs copied from the session at construction. They feed DESUtil.getPassword
	 * only when a password is supplied.
	 */
	protected String encryptionType = null;
    protected String encryptionToken = null;
    protected String cnonce = null;
    
    private String userId = null;
    private String passWordValue = null;
    
    private Session session;
    private SessionService sessionService;

	public AddProfileController(Context context, AddProfileCallback callback) {
		mContext = context;
		addProfileCallback = callback;
		service = VPEService.getInstance();
		// One id is generated per controller. It is reused by every addProfile call and by the
		// cancel in the exception handler.
		taskId = generateTaskId();
		sessionService = SessionService.getInstance();
		session = sessionService.getSession();
		encryptionType = session.getEncryptionType();
		encryptionToken = session.getEncryptToken();
		userId = session.getUserIdValue();
		cnonce = session.getCnonce();
		passWordValue = session.getPassWordValue();
	}

	/**
	 * The identity id is always set. The avatar, name, login name and rating are copied only when
	 * non-null, so absent fields stay unset in the request.
	 */
	public void addProfile(final Profile profile, final String password) {
	    
		BaseAsyncTask<AddProfileResponse> task = new BaseAsyncTask<AddProfileResponse>(mContext) {

			@Override
			public AddProfileResponse call() {
			    AddProfileRequest addProfileRequest = new AddProfileRequest();
			    addProfileRequest.setAddedIdentityId(profile.getId());
			    if (null != profile.getAvatar()) {
			        DebugLog.info(TAG, "profile.getAvatar()=" + profile.getAvatar());
			        addProfileRequest.setAddedLogoURL(profile.getAvatar());
			    }
			    if (null != profile.getName()) {
			        DebugLog.info(TAG, "profile.getName()=" + profile.getName());
			        addProfileRequest.setAddedName(profile.getName());
			    }
			    if (null != profile.getLoginName()) {
			        DebugLog.info(TAG, "profile.getLoginName()=" + profile.getLoginName());
			        addProfileRequest.setAddedLoginName(profile.getLoginName());
			    }
			    if (null != profile.getRatingId()) {
    			    DebugLog.info(TAG, "profile.getRatingId()=" + profile.getRatingId());
                    addProfileRequest.setAddedLevels(profile.getRatingId());
			    }
			    if (null != String.valueOf(profile.getQuota())) {
			        DebugLog.info(TAG, "profile.getQuota()=" + profile.getQuota());
			        addProfileRequest.setAddedQuota(String.valueOf(profile.getQuota()));
			    }
			    // A null password leaves the request's password unset. Otherwise the password is
			    // encrypted with the session values captured in the constructor rather than sent
			    // as given.
			    if (null != password) {  
                    DebugLog.info(TAG, "password is set");
                    addProfileRequest.setAddedPassword(DESUtil.getPassword(password, encryptionType, userId, passWordValue, encryptionToken, cnonce));
                }
			    
				return service.addProfile(addProfileRequest);
			}

			@Override
			protected void onSuccess(AddProfileResponse response) {
				onAddProfile(response);
			}

			@Override
			protected void handleOnException(Exception e) {
				DebugLog.error(TAG, e);
				// Closes the blocking progress dialog before cancelling this controller's task id,
				// so the dialog does not remain open after a failed request.
				BlockedProgressDialog.dismissProgress();
				AddProfileController.this.cancelTask(taskId);
			}
		};
		registeTask(taskId, task);
		task.execute();
		
	}

	/**
	 * Maps a response to the callback. Return code "0" gives addProfileRoleSuccess with that code,
	 * and any other code gives addProfileRoleFail with the error found by ErrorCode.findError. A
	 * null response calls neither method.
	 */
	private void onAddProfile(AddProfileResponse response) {
		
		if (response != null) {
			String retCode = response.getRetCode();
			DebugLog.info(TAG, "ret=" + retCode);

			if (retCode.equals(AddProfileCallback.ADD_PROFILE_ROLE_SUCCESS)) {
				addProfileCallback.addProfileRoleSuccess(retCode);
			} else {
				addProfileCallback.addProfileRoleFail(ErrorCode
						.findError(response));
			}
		}
	}

}
