/*
 * Sends profile edits, PIN changes and profile deletions to the VPE service on background tasks.
 * Each outcome is reported through the ModifyProfileCallback given at construction. The
 * constructor copies the session's encryption type, token, cnonce, user id and password value
 * once, and both password-sending requests encrypt with those copied values through
 * DESUtil.getPassword. A return code of exactly "0" counts as success; any other code becomes an
 * error through ErrorCode.findError. modifyProfile keeps the PIN it was given in a field, so its
 * success handler can store that PIN in the session afterwards.
 */
package com.huawei.ott.module.mytv.control;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.module.config.activity.ConfigActiviy;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.java.DESUtil;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;
import com.huawei.ott.vpe.config.AppConfig;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.DelProfileRequest;
import com.huawei.ott.vpe.request.ModifyProfileRequest;
import com.huawei.ott.vpe.request.UpdatePasswordRequest;
import com.huawei.ott.vpe.response.BaseMessageResponse;
import com.huawei.ott.vpe.response.DelProfileResponse;
import com.huawei.ott.vpe.response.ModifyProfileResponse;
import com.huawei.ott.vpe.vpenode.Language;
import com.huawei.ott.vpe.vpenode.Profile;

import java.util.List;

/**
 * 修改用户信息
 * 
 */
public class ModifyProfileController extends BaseController {
	private static final String TAG = "ModifyProfileController";

	/**
	 * Copied from the session in the constructor, so a session renewed after this controller was
	 * built is not seen by its requests.
	 */
	protected String encryptionType = null;
	protected String encryptionToken = null;
	protected String cnonce = null;
	private ModifyProfileCallback modifyProfileCallback;
	private VPEService service;
	/**
	 * Generated once in the constructor and shared by modifyPIN and deleteProfile, so their tasks
	 * register under the same id; modifyProfile makes a fresh id on each call instead.
	 */
	private int taskId;
	/**
	 * Written by modifyProfile before its task starts and read by onModify on success, so a second
	 * modifyProfile call made before the first finishes replaces the value the first one will
	 * store.
	 */
	private String profilePIN = null;
	private String userId = null;
	private String passWordValue = null;
	private SessionService sessionService;
	private Context mContext;

	public ModifyProfileController(Context context,
			ModifyProfileCallback modifyProfileCallback) {
		mContext = context;
		this.modifyProfileCallback = modifyProfileCallback;
		service = VPEService.getInstance();
		taskId= generateTaskId();
		sessionService = SessionService.getInstance();
		Session session = sessionService.getSession();
		encryptionType = session.getEncryptionType();
		encryptionToken = session.getEncryptToken();
		cnonce = session.getCnonce();
		userId = session.getUserIdValue();
		passWordValue = session.getPassWordValue();
	};
	
	public int modifyProfile(final Profile currentProfile, final String psw,
			final String isDefaultUser, final String deviceId, final boolean isloginprofile) {
		// This local id shadows the taskId field and is the one returned, so the caller can refer
		// to this particular request.
		int taskId = generateTaskId();
		profilePIN = psw;
		BaseAsyncTask<ModifyProfileResponse> task = new BaseAsyncTask<ModifyProfileResponse>(
				mContext) {

			public ModifyProfileResponse call() {
				ModifyProfileRequest request = new ModifyProfileRequest();
				request.setModifiedId(currentProfile.getId());
				request.setModifiedName(currentProfile.getName());
				AppConfig config = ConfigUtil.getConfig(SessionService.getAppContext());
				// The login name is sent only when the app is configured for profile login.
				if (config.getLoginType() == ConfigActiviy.LOGIN_TYPE_PROFILE){
					request.setModifiedLoginName(currentProfile.getLoginName());
				}
				String avatarURL = currentProfile.getAvatar();
				if (!TextUtils.isEmpty(avatarURL)) {
					request.setModifiedLogourl(avatarURL);
				}
				// An empty PIN leaves the password out of the request entirely rather than sending
				// an encrypted empty value.
				if (!TextUtils.isEmpty(psw)) {
					request.setModifiedPassword(DESUtil.getPassword(psw,
							encryptionType, userId, passWordValue,
							encryptionToken, cnonce));
				}
				String ratingId = currentProfile.getRatingId();
				if (!TextUtils.isEmpty(ratingId)) {
					request.setModifiedLevels(ratingId);
				}
				String quota = currentProfile.getQuota();
				if (!TextUtils.isEmpty(quota)) {
					request.setModifiedQuota(quota);
				}
				if (!TextUtils.isEmpty(isDefaultUser)) {
					request.setDefaultUser(isDefaultUser);
				}
				if (!TextUtils.isEmpty(deviceId)) {
					request.setDeviceId(deviceId);
				}
				// A lang of 0 means none is set, so the id is looked up by matching the current UI
				// language name in the session's language list. If the UI language matches an
				// entry with id "2", "2" is sent; with no match, "1" is sent.
				if(currentProfile.getLang()==0){//default value of lang is 1
					String languageName = SettingLanguageUtil.getLanguage();
					int lang = 1;
					List<Language> LanguageList = sessionService.getSession().getCustomConfig().getLanguageList();
					for(Language language:LanguageList){
						if(languageName.equals(language.getName())){
							// A non-numeric id is only logged, and the loop still stops at the
							// first name match, so lang stays 1.
							try{
								lang = Integer.parseInt(language.getId());
							}catch(Exception e){
								DebugLog.error(TAG, e);
							}
							
							break;
						}
						
					}
					String localLanguage = String.valueOf(lang);
					request.setModifiedLang(localLanguage);
				}else{
					request.setModifiedLang(String.valueOf(currentProfile.getLang()));
				}

				ModifyProfileResponse response = service
						.modifyProfile(request);
				return response;
			}

			protected void onSuccess(ModifyProfileResponse response) {
				onModify(response,isloginprofile);
			}

			@Override
           protected void handleOnException(Exception e) {
				modifyProfileCallback.modifyProfileException(e);
				DebugLog.error(TAG, e);

            }
        };
		registeTask(taskId, task);
		task.execute();
		return taskId;
	}

	// changes the PIN
	public int modifyPIN(final String userId,final String newPwd, final int type) {
		// The userId parameter shadows the field, so both the id sent and the one fed to the
		// encryption come from the caller, not the session; the returned value is the shared field
		// taskId.
		BaseAsyncTask<BaseMessageResponse> task = new BaseAsyncTask<BaseMessageResponse>(
				mContext) {

			public BaseMessageResponse call() throws Exception {
				UpdatePasswordRequest request=new UpdatePasswordRequest(); //construct request
				if (!TextUtils.isEmpty(userId)) {
					request.setUserId(userId);
				}
				if (!TextUtils.isEmpty(newPwd)) {
					request.setResetpwd(DESUtil.getPassword(newPwd,
							encryptionType, userId, passWordValue,
							encryptionToken, cnonce));
				}
				request.setType(type);
				BaseMessageResponse response = service.UpdatePassword(request);//send request to server and get response 
				return response;
			}

			protected void onSuccess(BaseMessageResponse response) {
				    //notify to upper module 
					if (response != null) {
						String ret = response.getRetCode();
						if (ret.equals("0")) {
							modifyProfileCallback.modifyPINSuccess(ret);
						} else {
							modifyProfileCallback.modifyPINFail(ErrorCode.findError(response));
						}
					} else {
						// A null response still reaches modifyPINFail, with ErrorCode.findError
						// given null.
						modifyProfileCallback.modifyPINFail(ErrorCode.findError(response));
					}
	        }

			@Override
            protected void handleOnException(Exception e) {
				modifyProfileCallback.modifyProfileException(e);
				DebugLog.error(TAG, e);

            }
        };
		registeTask(taskId, task);
		task.execute();
		return taskId;
	}
	
	
	/**
	 * Handles a modifyProfile result; a null response produces no callback at all.
	 */
	private void onModify(ModifyProfileResponse response, boolean isloginProfile) {
		if (response != null) {
			String ret = response.getRetCode();
			if (ret.equals("0")) {
				// Without braces this if governs only the inner if, so modifyProfileRoleSuccess
				// runs for every "0" code. The session PIN is updated and committed only when a
				// PIN was sent and the edited profile is the logged-in one.
				if(!TextUtils.isEmpty(profilePIN))
					if(isloginProfile){ // only when login profile when need update PIN locally
						SessionService sessionService = SessionService
								.getInstance();
						sessionService.getSession().setProfilePIN(profilePIN);
						sessionService.commitSession();
					}
					
				modifyProfileCallback.modifyProfileRoleSuccess(ret);
			} else {
				modifyProfileCallback.modifyProfileRoleFail(ErrorCode
						.findError(response));
			}
		}
	}

	/**
	 * Returns nothing, unlike the other two requests, so results arrive only through
	 * deleteProfileRoleSuccess or deleteProfileRoleFail.
	 */
	public void deleteProfile(final String id) {
		BaseAsyncTask<DelProfileResponse> task = new BaseAsyncTask<DelProfileResponse>(
				mContext) {
			public DelProfileResponse call() {
				DelProfileRequest delProfileRequest = new DelProfileRequest();
				delProfileRequest.setId(id);
				DelProfileResponse delProfileResponse = service
						.delProfile(delProfileRequest);
				return delProfileResponse;

			}

			protected void onSuccess(DelProfileResponse delProfileResponse) {
				String ret = delProfileResponse.getRetCode();
				if (ret.equals("0")) {
					modifyProfileCallback.deleteProfileRoleSuccess(ret);
				} else {
					modifyProfileCallback.deleteProfileRoleFail(ErrorCode
							.findError(delProfileResponse));

				}
			}

			@Override
            protected void handleOnException(Exception e) {
				// Exceptions report a null error, then cancel whatever task is registered under
				// the shared taskId.
				modifyProfileCallback.deleteProfileRoleFail(null);
				DebugLog.error(TAG, e);
				cancelTask(taskId);

            }
        };
		registeTask(taskId, task);
		task.execute();
	}
}
