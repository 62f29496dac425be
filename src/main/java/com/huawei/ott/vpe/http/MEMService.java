/*
 * Wraps each server interface in a method that passes a request object and a response class to an
 * HTTP client and returns the parsed response. Most methods post to a named interface through
 * getClient(), which picks VideoAppClient or HTTPClient from the app config on every call. The
 * toolbox methods always build an HTTPClient, set the HTTP verb on the request, and build
 * REST-style paths from profile and content ids. The shared SessionService is the only state:
 * login writes server-supplied values into its session, and checkPassword reads the encryption
 * type and token back out, so checkPassword uses whatever the last committed login stored.
 */
package com.huawei.ott.vpe.http;

import android.text.TextUtils;

import com.huawei.ott.sdk.ottutil.java.DESUtil;
import com.huawei.ott.vpe.cache.Refresher;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.request.AddBookmarkRequest;
import com.huawei.ott.vpe.request.AddPVRRequest;
import com.huawei.ott.vpe.request.AddProfileRequest;
import com.huawei.ott.vpe.request.AuthorizeAndPlayRequest;
import com.huawei.ott.vpe.request.BaseRequest;
import com.huawei.ott.vpe.request.CheckPasswordRequest;
import com.huawei.ott.vpe.request.DelProfileRequest;
import com.huawei.ott.vpe.request.DeleteBookmarkRequest;
import com.huawei.ott.vpe.request.DeletePVRRequest;
import com.huawei.ott.vpe.request.DeleteSubPVRRequest;
import com.huawei.ott.vpe.request.DynamicRecmFilmRequest;
import com.huawei.ott.vpe.request.FavoriteManagementRequest;
import com.huawei.ott.vpe.request.GetDeviceListRequest;
import com.huawei.ott.vpe.request.GetDownloadUrlRequest;
import com.huawei.ott.vpe.request.GetHotKeywordsRequest;
import com.huawei.ott.vpe.request.LockManagementRequest;
import com.huawei.ott.vpe.request.LogoutRequest;
import com.huawei.ott.vpe.request.ModifyDeviceNameRequest;
import com.huawei.ott.vpe.request.PeriodPVRMgmtRequest;
import com.huawei.ott.vpe.request.PlayRecordRequest;
import com.huawei.ott.vpe.request.PlayRequest;
import com.huawei.ott.vpe.request.QueryHotKeyRequest;
import com.huawei.ott.vpe.request.RecmVODListRequest;
import com.huawei.ott.vpe.request.ReminderManagementRequest;
import com.huawei.ott.vpe.request.ReplaceDeviceRequest;
import com.huawei.ott.vpe.request.SetDefaultProfileRequest;
import com.huawei.ott.vpe.request.SubscribeAndPlayRequest;
import com.huawei.ott.vpe.request.ToolBoxCanPlayRequest;
import com.huawei.ott.vpe.request.ToolBoxEventExtraRequest;
import com.huawei.ott.vpe.request.ToolBoxEventRequest;
import com.huawei.ott.vpe.request.ToolBoxPlayingStateRequest;
import com.huawei.ott.vpe.request.UpdatePVRRequest;
import com.huawei.ott.vpe.request.UserTraceRequest;
import com.huawei.ott.vpe.request.VODListRequest;
import com.huawei.ott.vpe.response.AddBookmarkResponse;
import com.huawei.ott.vpe.response.AddPVRResponse;
import com.huawei.ott.vpe.response.AddProfileResponse;
import com.huawei.ott.vpe.response.AuthorizeAndPlayResponse;
import com.huawei.ott.vpe.response.BaseErrorResponse;
import com.huawei.ott.vpe.response.CheckPasswordResponse;
import com.huawei.ott.vpe.response.DelProfileResponse;
import com.huawei.ott.vpe.response.DeleteBookmarkResponse;
import com.huawei.ott.vpe.response.DeletePVRResponse;
import com.huawei.ott.vpe.response.DeleteSubPVRResponse;
import com.huawei.ott.vpe.response.DynamicRecmFilmResponse;
import com.huawei.ott.vpe.response.FavoriteManagementResponse;
import com.huawei.ott.vpe.response.GetDeviceListResponse;
import com.huawei.ott.vpe.response.GetDownloadUrlResponse;
import com.huawei.ott.vpe.response.GetHotKeywordsResponse;
import com.huawei.ott.vpe.response.LockManagementResponse;
import com.huawei.ott.vpe.response.LoginResponse;
import com.huawei.ott.vpe.response.LogoutResponse;
import com.huawei.ott.vpe.response.ModifyDeviceNameResponse;
import com.huawei.ott.vpe.response.NullResponse;
import com.huawei.ott.vpe.response.PeriodPVRMgmtResponse;
import com.huawei.ott.vpe.response.PlayResponse;
import com.huawei.ott.vpe.response.QueryHotKeyResponse;
import com.huawei.ott.vpe.response.RecmVODListResponse;
import com.huawei.ott.vpe.response.ReminderManagementResponse;
import com.huawei.ott.vpe.response.ReplaceDeviceResponse;
import com.huawei.ott.vpe.response.SetDefaultProfileResponse;
import com.huawei.ott.vpe.response.SubscribeAndPlayResponse;
import com.huawei.ott.vpe.response.ToolBoxCanPlayResponse;
import com.huawei.ott.vpe.response.ToolBoxDeleteBookMarkResponse;
import com.huawei.ott.vpe.response.ToolBoxGetProfileTokenResponse;
import com.huawei.ott.vpe.response.ToolBoxPlayingStateResponse;
import com.huawei.ott.vpe.response.ToolBoxQueryHistoryResponse;
import com.huawei.ott.vpe.response.ToolBoxQueryProfileResponse;
import com.huawei.ott.vpe.response.ToolBoxQueryUrlResponse;
import com.huawei.ott.vpe.response.ToolBoxResetProfileResponse;
import com.huawei.ott.vpe.response.ToolboxEventResponse;
import com.huawei.ott.vpe.response.UpdatePVRResponse;
import com.huawei.ott.vpe.response.UserTraceResponse;
import com.huawei.ott.vpe.response.VODListResponse;
import com.huawei.ott.vpe.vpenode.ToolBoxProfile;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MEMService {

	private static final String TAG = MEMService.class.getSimpleName();

	/**
	 * Lazily created singleton, filled only by getInstance; it stays null until the first call.
	 */
	private static MEMService gInstance = null;
	
	/**
	 * Protected so subclasses can reach the session, both through getClient and through the
	 * HTTPClient instances that the toolbox methods build.
	 */
	protected SessionService sessionService = null;
	
	/**
	 * Public, so callers can create instances beside the singleton; every instance still shares
	 * the single SessionService returned by SessionService.getInstance().
	 */
	public MEMService() {
		sessionService = SessionService.getInstance();
	}

	/**
	 * Synchronized, so two threads making the first call at the same time cannot each create and
	 * publish a separate instance.
	 */
	public static synchronized MEMService getInstance() {
		if (null == gInstance) {
			gInstance = new MEMService();
		}
		return gInstance;
	}
	
	protected BaseClient getClient() {
		// The config is read on every call, so a change to isUseCURL applies to the next request;
		// each call also builds a new client rather than reusing one.
		return ConfigUtil.getConfig(SessionService.getAppContext()).isUseCURL() ? new VideoAppClient(sessionService) : new HTTPClient(sessionService);
	}
	
	/** 
	 * login 
	 */
    public LoginResponse login(String userId) {
    	// params stays null when userId is null or empty, so the client gets null instead of an
    	// empty list. For example, "" gives null, and "u1" gives one pair UserId=u1.
    	ArrayList<NameValuePair> params = null;
    	if(!TextUtils.isEmpty(userId)){
    		params = new ArrayList<NameValuePair>();
        	params.add(new BasicNameValuePair("UserId", userId));
    	}
        // Login goes through the client's dedicated login method, not post, and passes the
        // interface name "Login".
        LoginResponse loginResponse = getClient().login("Login", LoginResponse.class, params);
        
        // A null response leaves the session untouched, and the caller still gets that null back.
        if (loginResponse != null) {
        	Session session = sessionService.getSession();
        	session.setEncryptionType(loginResponse.getEncryptionType());
        	session.setEncryptToken(loginResponse.getEncryptToken());
        	session.setEpgURL(loginResponse.getEpgURL());
        	session.setEpgHTTPSURL(loginResponse.getEpgHTTPSURL());
        	session.setRootCerAddr(loginResponse.getRootCerAddr());
        	session.setRootCerPath(loginResponse.getRootCerPath());
        	session.setPlatformCode(loginResponse.getPlatformCode());
        	session.setUpgAddr4OTT(loginResponse.getUpgAddr4OTT());
        	// Commits once, after all eight setters have run, so the session's encryption, EPG,
        	// certificate, platform and upgrade values are committed together.
        	sessionService.commitSession();
        }
        
        return loginResponse;
    }

    /**
     * manageFavorite FavoriteManagement
     */
    public FavoriteManagementResponse manageFavorite(FavoriteManagementRequest request) {
    	// Passes the request through unchanged and returns whatever the client parses into
    	// FavoriteManagementResponse.
    	return getClient().post("FavoriteManagement", FavoriteManagementResponse.class, request);
    }
    
    /**
     * lockManagement LockManagement
     */
    public LockManagementResponse lockManagement(LockManagementRequest request) {
    	// Posts to the LockManagement interface and returns the parsed LockManagementResponse as
    	// is.
    	return getClient().post("LockManagement", LockManagementResponse.class, request);
    }
    
    /**
     * manageReminder ReminderManagement
     */
    public ReminderManagementResponse manageReminder(ReminderManagementRequest request) {
    	// Posts to the ReminderManagement interface and returns the parsed response with no
    	// post-processing.
    	return getClient().post("ReminderManagement", ReminderManagementResponse.class, request);
    }
    
    /**
     * addPVR AddPVR
     */
    public AddPVRResponse addPVR(AddPVRRequest request) {
    	// The local variable adds no processing; the client's result is returned unchanged.
    	AddPVRResponse response = getClient().post("AddPVR", AddPVRResponse.class, request);
    	return response;
    }
    
    /**
     * deletePVR DeletePVR
     */
    public DeletePVRResponse deletePVR(DeletePVRRequest request) {
    	// Posts to the DeletePVR interface; the result is returned without inspection.
    	DeletePVRResponse response = getClient().post("DeletePVR", DeletePVRResponse.class, request);
    	return response;
    }
    
    /**
     * updatePVR UpdatePVR
     */
    public UpdatePVRResponse updatePVR(UpdatePVRRequest request) {
    	// Posts to the UpdatePVR interface; the result is returned without inspection.
    	UpdatePVRResponse response = getClient().post("UpdatePVR", UpdatePVRResponse.class, request);
    	return response;
    }
    
    /**
     * managePeriodPVR
     */
    public PeriodPVRMgmtResponse managePeriodPVR(PeriodPVRMgmtRequest request) {
    	// The interface name "PeriodPVRMgmt" differs from the method name; the client's result is
    	// returned as is.
    	PeriodPVRMgmtResponse response = getClient().post("PeriodPVRMgmt", PeriodPVRMgmtResponse.class, request);
    	return response;
    }
    
    /**
     * deleteSubPVR
     */
    public DeleteSubPVRResponse deleteSubPVR(DeleteSubPVRRequest request) {
    	// Posts to the DeleteSubPVR interface and returns the parsed response directly.
    	return getClient().post("DeleteSubPVR", DeleteSubPVRResponse.class, request);
    }
    
    /** 
     * authorizeAndPlay 
     */
    public AuthorizeAndPlayResponse authorizeAndPlay(
            AuthorizeAndPlayRequest request) {
        // Posts to the AuthorizeAndPlay interface; the response is not checked here.
        return getClient().post("AuthorizeAndPlay", AuthorizeAndPlayResponse.class, request);
    }
    
    /** 
     * subscribeAndPlay 
     */
    public SubscribeAndPlayResponse subscribeAndPlay(
            SubscribeAndPlayRequest request) {
        // Posts to the SubscribeAndPlay interface; the response is not checked here.
        return getClient().post("SubscribeAndPlay", SubscribeAndPlayResponse.class, request);
    }

    /** 
     * delProfile 
     */
    public DelProfileResponse delProfile(DelProfileRequest request) {
    	DelProfileResponse response = getClient().post("DelProfile", DelProfileResponse.class, request);
        // Refreshes the profile list only when a response exists and reports success. A failed or
        // null response skips the refresh, and the response is returned either way.
        if(response!=null && response.isSuccess()){
        	// 重新ProfileQueryList
            new Refresher().queryProfile();
        }
    	return response;
    }

    /** 
     * addProfile 
     */
    public AddProfileResponse addProfile(AddProfileRequest request) {
    	AddProfileResponse response = getClient().post("AddProfile", AddProfileResponse.class, request);
        // Same rule as delProfile: a new Refresher queries profiles only after a successful add.
        if(response!=null && response.isSuccess()){
        	// 重新ProfileQueryList
            new Refresher().queryProfile();
        }
    	return response;
    }

    /** 
     * playRecord 
     */
    public NullResponse playRecord(PlayRecordRequest request) {
    	// Parses into NullResponse, so the caller gets that type rather than an interface-specific
    	// one.
    	return getClient().post("PlayRecord", NullResponse.class, request);
    }
    
    /** 
     * play 
     */
    public PlayResponse play(PlayRequest request) {
        // Posts to the Play interface and returns the parsed PlayResponse directly.
        return getClient().post("Play", PlayResponse.class, request);
    }
    
    /** 
     * addBookmark 
     */
    public AddBookmarkResponse addBookmark(AddBookmarkRequest request) {
        // Posts to the AddBookmark interface and returns the parsed response.
        return getClient().post("AddBookmark", AddBookmarkResponse.class, request);
    }
    
    /** 
     * queryDynamicRecmFilm 
     */
    public DynamicRecmFilmResponse queryDynamicRecmFilm(DynamicRecmFilmRequest request) {
        // The interface name carries a "Query" prefix that the method name lacks.
        return getClient().post("QueryDynamicRecmFilm", DynamicRecmFilmResponse.class, request);
    }
    
    /** 
     * deleteBookmark 
     */
    public DeleteBookmarkResponse deleteBookmark(DeleteBookmarkRequest request) {
        // Posts to the DeleteBookmark interface and returns the parsed response.
        return getClient().post("DeleteBookmark", DeleteBookmarkResponse.class, request);
    }
    
    /** 
     * getVODList 
     */
    public VODListResponse getVODList(VODListRequest request) {
        // The interface is named "VodList", not after the method; a response class is parsed from
        // whatever the client returns.
        return getClient().post("VodList", VODListResponse.class, request);
    }
    
    /** 
     * getRecmVODList 
     */
    public RecmVODListResponse getRecmVODList(RecmVODListRequest request) {
        // The interface is named "RecmVodList"; the request passes through unchanged.
        return getClient().post("RecmVodList", RecmVODListResponse.class, request);
    }
    
    /**
	 * logout
	 */
	public LogoutResponse logout(LogoutRequest request) {
		// Posts to Logout without touching the session state that login committed.
		return getClient().post("Logout", LogoutResponse.class, request);
	}
	
	/**
	 * checkPassword
	 */
	public CheckPasswordResponse checkPassword(CheckPasswordRequest request) {
		// The inputs for the password transform come from the session, so they reflect the last
		// committed login together with the stored user id, password and cnonce.
		Session session = sessionService.getSession();
    	String type = session.getEncryptionType();
    	String name = session.getUserIdValue();
    	String pass = session.getPassWordValue();
    	String token = session.getEncryptToken();
    	String cnonce = session.getCnonce();
    	// Overwrites the password on the caller's request object in place. Passing the same
    	// request object again would transform the already-transformed value.
    	request.setPassword(DESUtil.getPassword(request.getPassword(), type, name, pass, token, cnonce));
		return getClient().post("CheckPassword", CheckPasswordResponse.class, request);
	}
	
	/**
	 * setDefaultProfile
	 */
	public SetDefaultProfileResponse setDefaultProfile(SetDefaultProfileRequest request) {
		// Posts to the SetDefaultProfile interface; no profile refresh follows, unlike add and
		// delete.
		return getClient().post("SetDefaultProfile", SetDefaultProfileResponse.class, request);
	}
	
	/**
	 * modifyDeviceName
	 */
	public ModifyDeviceNameResponse modifyDeviceName(ModifyDeviceNameRequest request) {
		// Posts to the ModifyDeviceName interface and returns the parsed response.
		return getClient().post("ModifyDeviceName", ModifyDeviceNameResponse.class, request);
	}

	/**
	 * queryHotKey
	 */
	public QueryHotKeyResponse queryHotKey(QueryHotKeyRequest request) {
		// Posts to the QueryHotKey interface and returns the parsed response.
		return getClient().post("QueryHotKey", QueryHotKeyResponse.class, request);
	}
	
	/**
	 * getHotKeywords
	 */
	public GetHotKeywordsResponse getHotKeywords(GetHotKeywordsRequest request) {
		// Posts to the GetHotKeywords interface and returns the parsed response.
		return getClient().post("GetHotKeywords", GetHotKeywordsResponse.class, request);
	}

	/**
	 * userTrace
	 */
	public UserTraceResponse userTrace(UserTraceRequest request) {
		// Posts to the UserTrace interface and returns the parsed response.
		return getClient().post("UserTrace", UserTraceResponse.class, request);
	}
	
	/**
	 * replaceDevice
	 */
	public ReplaceDeviceResponse replaceDevice(ReplaceDeviceRequest request) {
		// Posts to the ReplaceDevice interface and returns the parsed response.
		return getClient().post("ReplaceDevice", ReplaceDeviceResponse.class, request);
	}
	
	/**
	 * getDeviceList
	 */
	public GetDeviceListResponse getDeviceList(GetDeviceListRequest request) {
		// Posts to the GetDeviceList interface and returns the parsed response.
		return getClient().post("GetDeviceList", GetDeviceListResponse.class, request);
	}
	
	/**
	 * getDownloadURL
	 */
	public GetDownloadUrlResponse getDownloadURL(GetDownloadUrlRequest request) {
		// The interface name is "GetDownloadUrl", with different casing from the method name.
		return getClient().post("GetDownloadUrl", GetDownloadUrlResponse.class, request);
	}
	
	/**
	 * getToolBoxProfile
	 */
	public ToolBoxQueryProfileResponse getToolBoxProfile(BaseRequest request) {
		// The verb travels on the request, so the client's post method is used for GET, PUT, POST
		// and DELETE alike.
		request.setRequestMethod(HTTPMethod.GET);
		// Always builds an HTTPClient, ignoring the isUseCURL choice made by getClient.
		return  new HTTPClient(sessionService).post("profiles", ToolBoxQueryProfileResponse.class, request);
	}
	
	/**
	 * resetToolBoxProfile
	 */
	public ToolBoxResetProfileResponse resetToolBoxProfile(ToolBoxProfile request) {
		// Sets PUT on the caller's profile object, which is also sent as the request.
		request.setRequestMethod(HTTPMethod.PUT);
		// The path comes from the profile id; for example, id 7 gives "profiles/7".
		return new HTTPClient(sessionService).post("profiles/"+request.getId(),
				ToolBoxResetProfileResponse.class, request);
	}
	
	/**
	 * getToolBoxProfileToken
	 */
	public ToolBoxGetProfileTokenResponse getToolBoxProfileToken(ToolBoxProfile req) {
		// A fresh BaseRequest carries only the verb; the profile object supplies just its id to
		// the path.
		BaseRequest request = new BaseRequest();
		request.setRequestMethod(HTTPMethod.PUT);
		// For example, profile id 7 gives "profiles/7/current".
		return new HTTPClient(sessionService).post("profiles/"+req.getId()+"/current",
				ToolBoxGetProfileTokenResponse.class, request);
	}
	
	/**
	 * toolBoxVodCanplay
	 */
	public ToolBoxCanPlayResponse toolBoxVodCanplay(ToolBoxProfile req, String id,
			ToolBoxCanPlayRequest request) { 
		// Sets POST explicitly on the caller's request before sending.
		request.setRequestMethod(HTTPMethod.POST);
		// For example, profile 7 and content c1 give "profiles/7/contents/c1/canplay".
		return new HTTPClient(sessionService).post("profiles/"+req.getId()+"/contents/"+id+"/canplay", 
				ToolBoxCanPlayResponse.class, request);
	}
	
	/**
	 * toolBoxQueryUrl
	 */
	public ToolBoxQueryUrlResponse toolBoxQueryUrl(String id, String network) {
		BaseRequest request = new BaseRequest();
		// The GET carries its parameters in the path's query string, not in the request object.
		request.setRequestMethod(HTTPMethod.GET);
		// Concatenated as given; for example, id c1 and network wifi give
		// "contents/c1/url?network=wifi".
		return new HTTPClient(sessionService).post("contents/"+id+"/url?network="+network, 
				ToolBoxQueryUrlResponse.class, request);
	}
	
	/**
	 * toolBoxQueryHistory
	 */
	public ToolBoxQueryHistoryResponse toolBoxQueryHistory(ToolBoxProfile req, 
			int pageSize, int page) {
		BaseRequest request = new BaseRequest();
		request.setRequestMethod(HTTPMethod.GET);
		// For example, profile 7, pageSize 20 and page 2 give
		// "profiles/7/contents?pageSize=20&page=2".
		return new HTTPClient(sessionService).post("profiles/"+req.getId()+"/contents"
				+"?pageSize="+pageSize+"&page="+page, ToolBoxQueryHistoryResponse.class, request);
	
	}
	
	/**
	 * sendToolBoxPlayingState
	 * 
	 */
	public ToolBoxPlayingStateResponse 
		sendToolBoxPlayingState(ToolBoxProfile req, String id, ToolBoxPlayingStateRequest request) {
		// Shares its path prefix with sendToolBoxStopState; only the last segment, nowplaying,
		// differs.
		request.setRequestMethod(HTTPMethod.POST);
		return new HTTPClient(sessionService).post("profiles/"+req.getId()
				+"/contents/"+id+"/nowplaying", ToolBoxPlayingStateResponse.class, request);
	}
	
	/**
	 * sendToolBoxStopState
	 * 
	 */
	public ToolBoxPlayingStateResponse 
		sendToolBoxStopState(ToolBoxProfile req, String id, ToolBoxPlayingStateRequest request) {
		request.setRequestMethod(HTTPMethod.POST);
		// Reuses ToolBoxPlayingStateResponse; the path ends in "/stop" instead of "/nowplaying".
		return new HTTPClient(sessionService).post("profiles/"+req.getId()
				+"/contents/"+id+"/stop", ToolBoxPlayingStateResponse.class, request);
	}
	
	/**
	 * sendToolBoxPlayEvent
	 * "tracking/events", 
	 */
	public ToolboxEventResponse sendToolBoxPlayEvent(ToolBoxEventExtraRequest request) {
		request.setRequestMethod(HTTPMethod.POST);
		// The path is fixed, so every play event goes to the same "tracking/events" endpoint.
		return new HTTPClient(sessionService).post("tracking/events", ToolboxEventResponse.class, request);
	}
	
	/**
	 * sendToolBoxEvent
	 * "tracking/events/{url}"
	 */
	public ToolboxEventResponse sendToolBoxEvent(String url, ToolBoxEventRequest request) {
		request.setRequestMethod(HTTPMethod.POST);
		// url is appended as-is after "tracking/events/"; for example, "start" gives
		// "tracking/events/start".
		return new HTTPClient(sessionService).post("tracking/events/"
				+url, ToolboxEventResponse.class, request);
	}

	/**
	 * toolBoxQueryContent
	 * 
	 */
	public BaseErrorResponse toolBoxQueryContent(ToolBoxProfile req, int pageSize, int page) {
		BaseRequest request = new BaseRequest();
		request.setRequestMethod(HTTPMethod.POST);
		// Uses POST with fixed network and contentType values. For example, pageSize 10 and page 1
		// give "contents?pageSize=10&page=1&network=space&contentType=EPISODE".
		return new HTTPClient(sessionService).post("contents"+"?pageSize="+pageSize
				+"&page="+page+"&network=space&contentType=EPISODE", BaseErrorResponse.class, request);
		
	}
	
	/**
	 * deleteToolBoxBookMark
	 * 
	 */
	public ToolBoxDeleteBookMarkResponse 
		deleteToolBoxBookMark(ToolBoxProfile req, String id) {
		BaseRequest request = new BaseRequest();
		// DELETE is sent through the same post call, with an otherwise empty BaseRequest.
		request.setRequestMethod(HTTPMethod.DELETE);
		// For example, profile 7 and content c1 give "profiles/7/contents/c1".
		return new HTTPClient(sessionService).post("profiles/"+req.getId()
				+"/contents/"+id, ToolBoxDeleteBookMarkResponse.class, request);
		
	}
}
