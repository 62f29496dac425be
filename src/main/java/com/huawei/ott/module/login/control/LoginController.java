/*
 * Drives the sign-in sequence: a named or guest login runs an optional third-party SOAP credential
 * check and the platform login on a background task, derives an authenticator from the returned
 * encryption token, and then sends an authenticate request. A successful authentication stores
 * session data and fetches the customized configuration, which may start the upgrade service and
 * align the default profile's language. For users with an id, it also starts a chain of toolbox
 * calls: access token, profile query, optional rating reset, profile token and a login event.
 * Steps share state through instance fields and the SessionService session, which each step
 * updates and commits. Network failures are retried up to three attempts per step, and outcomes
 * reach the caller through LoginCallbackInterface.
 */
package com.huawei.ott.module.login.control;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.module.config.activity.ConfigActiviy;
import com.huawei.ott.module.login.bean.VerifyLogin;
import com.huawei.ott.module.mytv.control.ModifyProfileCallback;
import com.huawei.ott.module.mytv.control.ModifyProfileController;
import com.huawei.ott.module.service.CustomizedService;
import com.huawei.ott.module.service.UpgradeService;
import com.huawei.ott.module.toolbox.ToolBoxEventUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.ClassSetor;
import com.huawei.ott.sdk.ottutil.java.DESUtil;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.config.AppConfig;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.exception.NetworkException;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.HTTPUtils;
import com.huawei.ott.vpe.http.IdpmHttpClient;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.AuthenticateRequest;
import com.huawei.ott.vpe.request.BaseRequest;
import com.huawei.ott.vpe.request.GetCustomizeConfigRequest;
import com.huawei.ott.vpe.request.LogoutRequest;
import com.huawei.ott.vpe.response.AuthenticateResponse;
import com.huawei.ott.vpe.response.GetCustomizeConfigResponse;
import com.huawei.ott.vpe.response.LoginResponse;
import com.huawei.ott.vpe.response.LogoutResponse;
import com.huawei.ott.vpe.response.ToolBoxGetProfileTokenResponse;
import com.huawei.ott.vpe.response.ToolBoxLoginResponse;
import com.huawei.ott.vpe.response.ToolBoxQueryProfileResponse;
import com.huawei.ott.vpe.response.ToolBoxResetProfileResponse;
import com.huawei.ott.vpe.vpenode.Configuration;
import com.huawei.ott.vpe.vpenode.CustomConfig;
import com.huawei.ott.vpe.vpenode.ISOCode;
import com.huawei.ott.vpe.vpenode.Language;
import com.huawei.ott.vpe.vpenode.NamedParameter;
import com.huawei.ott.vpe.vpenode.Profile;
import com.huawei.ott.vpe.vpenode.Rating;
import com.huawei.ott.vpe.vpenode.ToolBoxEvent;
import com.huawei.ott.vpe.vpenode.ToolBoxProfile;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each public entry point returns at once and starts BaseAsyncTask work; results arrive later
 * through loginCallbackInterface, usually from a task's onSuccess or handleOnException. Retried
 * steps call themselves again with the same task id and a raised attempt counter, so a retry is
 * registered under the id the caller already holds.
 */
public class LoginController extends BaseController implements LoginControllerInterface
{
    protected static final String TAG = "LoginController";
    
    /**
     * Namespace of the third-party verify operation; soapAction is this value with methodName
     * appended, and both are used by thridLogin.
     */
    private final String nameSpace = "http://otta.carrier.example/";
    private final String methodName = "TraductorService";
    private final String soapAction = nameSpace + methodName;
    private final String toolboxWebService_test = "https://bss.backend.example:9041/idpm_test";
    
    /**
     * Receives every login, authenticate and exception outcome. It is dereferenced without a null
     * check, so a null passed to the constructor fails as soon as the first outcome arrives.
     */
    protected LoginCallbackInterface loginCallbackInterface = null;
    
    protected Context context = null;
    
    /**
     * Set by login(), but thridLogin overwrites it with the user name the third-party service
     * returns, and later steps use that value.
     */
    protected String userId = null;
    
    /**
     * Set by login() and possibly replaced by thridLogin; it feeds the authenticator and is stored
     * in the session once an authenticator is produced.
     */
    protected String userPassword = null;
    
    /**
     * Computed in onLoginSuccess for non-guest logins and sent in the authenticate request
     * together with userId.
     */
    protected String authenticator = null;
    
    /**
     * Copied from the login response and passed to DESUtil to choose how the authenticator is
     * built.
     */
    protected String encryptionType = null;
    
    protected String encryptionToken = null;
    
    // Terminal type of device, Andriod Pad or Andriod Phone
    protected String terminalType;
    
    protected VPEService service = null;
    
    private SessionService sessionService = null;
    
    /**
     * Profile whose language modifeProfile changed; the ModifyProfileCallback writes it back into
     * the session once the change succeeds.
     */
    private Profile defaultProfile;
    
    /**
     * Chooses the path: guests skip authenticator creation and authenticate with login type "3";
     * the value is also passed to onAuthenticateSuccess.
     */
    private boolean isGuest = false;
    
    /**
     * Written inside the authenticate task's background call when the response is not a success,
     * then read on the callback side by onAuthenticate.
     */
    ErrorMessage errorNode = null;
    
    /**
     * The field initializer for callback runs before this body, so callback is already set when
     * ModifyProfileController is built here. terminalType is written to the session before any
     * request is made.
     */
    public LoginController(Context context, LoginCallbackInterface loginCallbackInterface)
    {
        this.loginCallbackInterface = loginCallbackInterface;
        this.context = context;
        service = VPEService.getInstance();
        sessionService = SessionService.getInstance();
        if (DeviceInfo.isPad())
        {
            terminalType = "AndroidPad";
        }
        else
        {
            terminalType = "AndroidPhone";
        }
        sessionService.getSession().setTerminalType(terminalType);
        modifyProfile = new ModifyProfileController(context, callback);
    }
    
    /**
     * Routes task results by a code: one code for the login result and one for the authenticate
     * result; other codes are only logged.
     */
    protected void handlOnTaskReturn(final int what, int taskId, final Object obj)
    {
        DebugLog.info(TAG, "what = " + what + "|taskId = " + taskId);
        
        switch (what)
        {
            case 80001001:
                onLoginSuccess(taskId, (LoginResponse)obj);
                break;
            
            case 80001004:
                onAuthenticate(taskId, (AuthenticateResponse)obj);
                break;
            
            default:
                DebugLog.info(TAG, "handlOnTaskReturn, not processed");
                break;
        }
    }
    
    /**
     * Clears any earlier guest flag and stores the credentials. Both retry counters start at 1, so
     * each kind of retry allows at most three attempts. The task id is returned before any network
     * work completes.
     */
    @Override
    public int login(final String id, final String passWord)
    {
        isGuest = false;
        
        userId = id;
        userPassword = passWord;
        
        int taskId = generateTaskId();
        doLogin(taskId, 1, 1);
        
        return taskId;
    }
    
    /**
     * Runs the same doLogin path with the current userId and userPassword fields, which this
     * method does not set; only isGuest differs, which later changes the authenticate step.
     */
    @Override
    public int guestLogin()
    {
        isGuest = true;
        
        int taskId = generateTaskId();
        
        doLogin(taskId, 1, 1);
        
        return taskId;
    }
    
    /**
     * Sends a logout request of type "0" on a task registered under a fresh id that is not
     * returned. Success only sends the toolbox logout event, and failures are only logged, so the
     * caller gets no callback either way.
     */
    public void logout()
    {
        
        BaseAsyncTask<LogoutResponse> baseTask = new BaseAsyncTask<LogoutResponse>(context)
        {
            
            @Override
            public LogoutResponse call()
                throws Exception
            {
                DebugLog.info(TAG, "logout()-->call()");
                LogoutRequest req = new LogoutRequest();
                
                req.setType("0");
                
                return service.logout(req);
            }
            
            @Override
            protected void onSuccess(LogoutResponse result)
            {
                DebugLog.info(TAG, "logout()-->onSuccess()");
                sendLogoutEvent();
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.debug(TAG, "[logout] handleOnException");
            }
            
        };
        
        registeTask(generateTaskId(), baseTask);
        baseTask.execute();
        
    }
    
    /**
     * Builds a one-element list with toolbox event 12 and its name from eventMap, then sends it as
     * an extra event.
     */
    public void sendLogoutEvent()
    {
        List<ToolBoxEvent> events = new ArrayList<ToolBoxEvent>();
        events.add(new ToolBoxEvent(ToolBoxEventUtil.eventMap.get(12),
            12));
        ToolBoxEventUtil.getInstance().sendToolBoxExtraEvent(events);
    }
    
    /**
     * sum counts attempts made after network exceptions and threeSum counts attempts made after
     * result code "5". For example, with threeSum at 1, two "5" results lead to calls with 2 and
     * then 3, and a third "5" is reported as a failure. Each counter advances independently of the
     * other.
     */
    protected void doLogin(final int taskId, final int sum, final int threeSum)
    {
        BaseAsyncTask<LoginResponse> baseTask = new BaseAsyncTask<LoginResponse>(context)
        {
            
            @Override
            public LoginResponse call()
            {
                LoginResponse loginResponse = new LoginResponse();
                AppConfig config = ConfigUtil.getConfig(SessionService.getAppContext());
                // With the third-party check enabled, the response starts as a placeholder whose
                // memType "Authenticate" lets ErrorCode.findError map the third-party code. Only
                // "200" replaces it with the platform login response; the rsCode is then cleared
                // so onSuccess treats the result as a success.
                if (config.isOpenThrid())
                {
                    
                    loginResponse.setMemType("Authenticate");
                    loginResponse.setRsCode(thridLogin(userId, userPassword));
                    
                    if ("200".equals(loginResponse.getRsCode()))
                    {
                        loginResponse = service.login(userId);
                        loginResponse.setRsCode(null);
                    }
                }
                else
                {
                    loginResponse = service.login(userId);
                }
                
                DebugLog.info(TAG, "doLogin()-->call()");
                return loginResponse;
            }
            
            @Override
            protected void onSuccess(LoginResponse result)
            {
                DebugLog.info(TAG, "doLogin()-->onSuccess()");
                // An empty rsCode is the success signal and leads to onLoginSuccess. A null result
                // also takes this branch, and onLoginSuccess then reports onLoginFail(null).
                if (result == null || TextUtils.isEmpty(result.getRsCode()))
                {
                    DebugLog.info(TAG, "response == null || TextUtils.isEmpty(response.getRsCode())");
                    handlOnTaskReturn(80001001, taskId, result);
                }
                else
                {
                    DebugLog.info(TAG, "MemType = " + result.getMemType() + ",code = "
                        + result.getRsCode());
                    // Code "5" is retried. thridLogin returns "5" for any exception inside its
                    // SOAP exchange, so transport errors there are retried here rather than in
                    // handleOnException.
                    if (!TextUtils.isEmpty(result.getRsCode()) && result.getRsCode().equals("5"))
                    {
                        if (threeSum < 3)
                        {
                            doLogin(taskId, sum, threeSum + 1);
                        }
                        else
                        {
                            loginCallbackInterface.onLoginFail(ErrorCode.findError(result.getMemType(),
                                result.getRsCode()));
                        }
                    }
                    else
                    {
                        loginCallbackInterface.onLoginFail(ErrorCode.findError(result.getMemType(),
                            result.getRsCode()));
                    }
                }
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.debug(TAG, "[doLogin] handleOnException");
                DebugLog.error(TAG, e);
                // Only exceptions that isNetWorkException accepts are retried. Any other
                // exception, or a third failure, is reported as login exception code 1, and the
                // task id is cancelled.
                if (sum < 3 && isNetWorkException(e))
                {
                    doLogin(taskId, sum + 1, threeSum);
                }
                else
                {
                    sendNetworkException(e);
                    loginCallbackInterface.onLoginException(1);
                    cancelTask(taskId);
                }
            }
            
        };
        registeTask(taskId, baseTask);
        // Suppresses the task's own network hint because failures are reported through
        // loginCallbackInterface instead.
        baseTask.setPopupNetWorkHint(false);
        baseTask.execute();
    }
    
    /**
     * Verifies the credentials against the third-party login service and returns its result code
     */
    private String thridLogin(String username, String pwd)
    {
        // This check sits before the try block, so the NetworkException reaches doLogin's
        // handleOnException instead of being turned into code "5".
        if (OTTApplication.getContext().isNetworkAbnormal())
        {
            throw new NetworkException(new ConnectException(), "H900: network no connected");
        }
        // The transport timeout is given in milliseconds: 15 * 1000 = 15000, which is 15 seconds.
        HttpTransportSE ht = new HttpTransportSE(ConfigUtil.getConfig(context).getThirdLoginURL(), 15 * 1000);
        VerifyLogin login = new VerifyLogin(username, pwd);
        SoapObject object = new SoapObject(nameSpace, "verify");
        object.addProperty("verifyLogin", login);
        // The envelope uses plain SOAP 1.0 without .NET encoding or type adornments. The request
        // object is set both as bodyOut and through setOutputSoapObject.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.bodyOut = object;
        envelope.dotNet = false;
        envelope.setAddAdornments(false);
        
        envelope.setOutputSoapObject(object);
        String code = null;
        try
        {
            // 访问WebServe 指定的方法
            ht.call(soapAction, envelope);
            SoapObject bodyIn = (SoapObject)envelope.bodyIn;
            SoapObject result = (SoapObject)bodyIn.getProperty("verifyLoginResponse");
            
            // Replaces the stored credentials with the values the service returns. doLogin then
            // calls service.login with the new userId, and onLoginSuccess builds the authenticator
            // from these values.
            userId = result.getProperty("userName").toString();
            userPassword = result.getProperty("password").toString();
            
            DebugLog.info(TAG, "resultCode = " + result.getProperty("resultCode").toString());
            code = result.getProperty("resultCode").toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DebugLog.info(TAG, "" + e.getMessage());
            DebugLog.info(TAG, "code = 5");
            code = "5";
        }
        return code;
    }
    
    /**
     * Authenticate
     */
    protected void authenticate(final int taskId, final int sum)
    {
        DebugLog.debug(TAG, "authenticate|taskId = " + taskId);
        BaseAsyncTask<AuthenticateResponse> baseTask = new BaseAsyncTask<AuthenticateResponse>(context)
        {
            
            @Override
            public AuthenticateResponse call()
            {
                DebugLog.info(TAG, "authenticate()-->call()");
                
                AuthenticateRequest req;
                
                // Guests authenticate with login type "3" and no user id or authenticator. Named
                // users send "1" when the configured login type is the profile type, and "0"
                // otherwise.
                if (isGuest)
                {
                    req = new AuthenticateRequest();
                    req.setLoginType("3");
                }
                else
                {
                    req = new AuthenticateRequest(userId, authenticator);
                    
                    AppConfig config = ConfigUtil.getConfig(SessionService.getAppContext());
                    if (config.getLoginType() == ConfigActiviy.LOGIN_TYPE_PROFILE)
                    {
                        req.setLoginType("1");
                    }
                    else
                    {
                        req.setLoginType("0");
                    }
                    
                }
                
                req.setTerminalType(terminalType);
                req.setPhysicalDeviceId(SharedPreferenceUtil.getDeviceId(context));
                req.setLocale("1");
                req.setTerminalVendor(Build.MODEL);
                req.setOSVersion(Build.VERSION.RELEASE);
                req.setTimeZone(TimeZone.getDefault().getID());
                
                // The request's cnonce is saved to the session and committed before the request is
                // sent, so it is already stored when the authenticate call runs.
                String cnonce_ = req.getCnonce();
                sessionService.getSession().setCnonce(
                    cnonce_);
                sessionService.commitSession();
                AuthenticateResponse response = service.authenticate(req);
                
                // A null response is returned unchanged and leaves errorNode as it was. An
                // unsuccessful response records its mapped error for onAuthenticate.
                if (response != null)
                {
                    DebugLog.warn(TAG, "authenticate-->retCode=" + response.getRetCode());
                    if (!response.isSuccess())
                    {
                        errorNode =
                            ErrorCode.findError(response.getMemType(), response.getRetCode());
                    }
                }
                return response;
            }
            
            @Override
            protected void onSuccess(AuthenticateResponse result)
            {
                DebugLog.info(TAG, "authenticate()-->onSuccess()-" + result);
                handlOnTaskReturn(80001004, taskId, result);
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.debug(TAG, "[authenticate] handleOnException  e.getMessage() = " + e.getMessage());
                DebugLog.error(TAG, e);
                // This matches the exact exception message. An SSL failure is reported as
                // exception code 7 and is never retried, even when attempts remain.
                if ("H902: https ssl exception".equals(e.getMessage()))
                {
                    loginCallbackInterface.onLoginException(7);
                    cancelTask(taskId);
                }
                else if (sum < 3 && isNetWorkException(e))
                {
                    authenticate(taskId, sum + 1);
                }
                else
                {
                    sendNetworkException(e);
                    loginCallbackInterface.onLoginException(1);
                    cancelTask(taskId);
                }
            }
            
        };
        registeTask(taskId, baseTask);
        baseTask.setPopupNetWorkHint(false);
        baseTask.execute();
        
    }
    
    /**
     * Sends toolbox event 1. It is called only at the end of the toolbox chain, after a profile
     * token has been stored.
     */
    public void sendLoginEvent()
    {
        List<ToolBoxEvent> events = new ArrayList<ToolBoxEvent>();
        events.add(new ToolBoxEvent(ToolBoxEventUtil.eventMap.get(1),
            1));
        ToolBoxEventUtil.getInstance().sendToolBoxExtraEvent(events);
    }
    
    /**
     * On success, session data is saved first because getCustomizeConfig and modifeProfile read
     * the stored profile and config. On the first request the success callback is deferred until
     * the customized configuration is fetched; otherwise it fires at once and the configuration is
     * fetched afterwards.
     */
    protected void onAuthenticate(int taskId, AuthenticateResponse response)
    {
        
        DebugLog.info("onAuthenticate", "onAuthenticate-response-" + response);
        
        DebugLog.info(TAG, "[onAuthenticate] errorNode = " + errorNode);
        
        if (response == null)
        {
            DebugLog.info(TAG, "[onAuthenticate] response = null");
            // errorNode here may be null or may hold an error from an earlier unsuccessful
            // authenticate call.
            loginCallbackInterface.onAuthenticateFail(errorNode, null);
        }
        else
        {
            DebugLog.info(TAG, "[onAuthenticate] response.isSuccess() = " + response.isSuccess());
            if (response.isSuccess())
            {
                
                saveAuthenticateResponseData(response);
                
                if (SharedPreferenceUtil.getInstance().isFirstRequest())
                {
                    getCustomizeConfig(1, response);
                }
                else
                {
                    loginCallbackInterface.onAuthenticateSuccess(response, isGuest);
                    getCustomizeConfig(1, response);
                }
                
                // The toolbox chain runs only when a user id is known, so a guest login with no
                // earlier named login skips it.
                if (!TextUtils.isEmpty(userId))
                {
                    toolBoxLogin();
                }
            }
            else
            {
                loginCallbackInterface.onAuthenticateFail(errorNode, response);
            }
        }
    }
    
    /**
     * Not registered under any task id and never retried. A failure only logs, and a non-"success"
     * result ends the toolbox chain silently.
     */
    private void toolBoxLogin()
    {
        
        BaseAsyncTask<ToolBoxLoginResponse> baseTask = new BaseAsyncTask<ToolBoxLoginResponse>(context)
        {            
            @Override
            public ToolBoxLoginResponse call()
            {
                
                ToolBoxLoginResponse loginResponse =
                    IdpmHttpClient.getInstance(context).idpmRequest(ConfigUtil.getConfig(context).getIdpmURL(),
                        getXmlInfo());
                
                return loginResponse;
            }
            
            @Override
            protected void onSuccess(ToolBoxLoginResponse result)
            {
                DebugLog.debug(TAG, "toolboxlogin response received");
                // The IDPM token is stored as the session access token before the profile query.
                // getToolBoxProfileToken later replaces it with the profile token.
                if(result != null && "success".equals(result.getResultCode()))
                {
                    SessionService.getInstance().getSession().setAccessToken(result.getToken());
                    SessionService.getInstance().commitSession();
                    getToolBoxProfile(result.getToken());
                }
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, "toolboxlogin Exception:" + e.getMessage());
            }
        };
        
        baseTask.setPopupNetWorkHint(false);
        baseTask.setPopupNetDisconnect(false);
        baseTask.execute();
    }
    
    /**
     * Builds the SOAP genAccess envelope with the user id HTML-encoded and device type ANDR. For
     * example, userId "a&b" becomes <account>a&amp;b</account>.
     */
    private String getXmlInfo()
    {
        String token;
        String account = "<account>" + TextUtils.htmlEncode(userId) + "</account>";
        StringBuilder sb = new StringBuilder();
        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:idpm=\"http://idpm.carrier.example/\">");
        sb.append("<soapenv:Header/>");
        sb.append("<soapenv:Body>");
        sb.append("<idpm:genAccess><deviceInfo>");
        sb.append(account).append("<deviceType>ANDR</deviceType>");
        sb.append("</deviceInfo></idpm:genAccess>");
        sb.append("</soapenv:Body>");
        sb.append("</soapenv:Envelope>");
        token = sb.toString();
        return token;
    }
    
    /**
     * The token is only checked for emptiness and is not placed in the request. toolBoxLogin has
     * already committed it to the session before calling this method.
     */
    public void getToolBoxProfile(final String token)
    {
        if(!TextUtils.isEmpty(token))
        {
            BaseAsyncTask<ToolBoxQueryProfileResponse> baseTask =
                new BaseAsyncTask<ToolBoxQueryProfileResponse>(context)
                {
                    @Override
                    public ToolBoxQueryProfileResponse call()
                    {
                        BaseRequest request = new BaseRequest();                    
                        ToolBoxQueryProfileResponse response = service.getToolBoxProfile(request);
                        
                        return response;
                    }
                    
                    @Override
                    protected void onSuccess(ToolBoxQueryProfileResponse result)
                    {
                        DebugLog.info(TAG, "toolboxprofile size: " + result.getCount());
                        
                        // Only the first returned profile is considered, and only when it has a
                        // non-empty maximum rating.
                        if (result.getCount() != 0 && result.getResult() != null)
                        {
                            List<ToolBoxProfile> profiles = result.getResult();
                            if (profiles.size() > 0)
                            {
                                ToolBoxProfile profile = profiles.get(0);
                                if (!TextUtils.isEmpty(profile.getMaxRating()))
                                {
                                    // A rating below 4 is raised to 4 and saved through
                                    // resetToolBoxProfile before the token is requested. For
                                    // example, "2" becomes "4" and is reset first, while "6" goes
                                    // straight to getToolBoxProfileToken.
                                    int rating = Integer.parseInt(profile.getMaxRating());
                                    if (rating < 4)
                                    {
                                        profile.setMaxRating(String.valueOf(4));
                                        resetToolBoxProfile(profile);
                                    }
                                    else
                                    {
                                        getToolBoxProfileToken(profile);
                                    }
                                }
                            }
                        }
                    }
                    
                    @Override
                    protected void handleOnException(Exception e)
                    {
                        DebugLog.error(TAG, "getToolBoxProfile exception: " + e.getMessage());
                    }
                    
                };
            
            baseTask.setPopupNetWorkHint(false);
            baseTask.setPopupNetDisconnect(false);
            baseTask.execute();
        }
    }
    
    /**
     * Continues to the profile token only when the reset returns a non-empty id; otherwise the
     * toolbox chain stops without a callback.
     */
    private void resetToolBoxProfile(final ToolBoxProfile toolBoxProfile)
    {
        
        BaseAsyncTask<ToolBoxResetProfileResponse> baseTask =
            new BaseAsyncTask<ToolBoxResetProfileResponse>(context)
            {
                
                @Override
                public ToolBoxResetProfileResponse call()
                {
                    ToolBoxResetProfileResponse response = service.resetToolBoxProfile(toolBoxProfile);
                    return response;
                }
                
                @Override
                protected void onSuccess(ToolBoxResetProfileResponse result)
                {
                    if(result != null && !TextUtils.isEmpty(result.getId()))
                    {
                        getToolBoxProfileToken(toolBoxProfile);
                    }
                    
                }
                
                @Override
                protected void handleOnException(Exception e)
                {
                    DebugLog.error(TAG, "resetToolBoxProfile exception: " + e.getMessage());
                }
                
            };
        
        baseTask.setPopupNetWorkHint(false);
        baseTask.setPopupNetDisconnect(false);
        baseTask.execute();
        
    }
    
    /**
     * The profile is committed to the session before the request. On success the profile's access
     * token replaces the IDPM token, the profile is committed again, and the login event is sent.
     */
    private void getToolBoxProfileToken(final ToolBoxProfile toolBoxProfile)
    {
        
        SessionService.getInstance().getSession().setToolBoxProfile(toolBoxProfile);
        SessionService.getInstance().commitSession();
        
        BaseAsyncTask<ToolBoxGetProfileTokenResponse> baseTask =
            new BaseAsyncTask<ToolBoxGetProfileTokenResponse>(context)
            {
                
                @Override
                public ToolBoxGetProfileTokenResponse call()
                {
                    ToolBoxGetProfileTokenResponse response = service.getToolBoxProfileToken(toolBoxProfile);
                    return response;
                }
                
                @Override
                protected void onSuccess(ToolBoxGetProfileTokenResponse result)
                {
                    if(result != null && result.getToolBoxToken() != null)
                    {
                        SessionService.getInstance().getSession().setAccessToken(result.getToolBoxToken().getAccessToken());
                        SessionService.getInstance().getSession().setToolBoxProfile(toolBoxProfile);
                        SessionService.getInstance().commitSession();
                        
                        sendLoginEvent();
                    }
                    
                }
                
                @Override
                protected void handleOnException(Exception e)
                {
                    DebugLog.error(TAG, "getToolBoxProfileToken exception: " + e.getMessage());
                }
                
            };
        
        baseTask.setPopupNetWorkHint(false);
        baseTask.setPopupNetDisconnect(false);
        baseTask.execute();
    }
    
    /**
     * 登录成功啦
     * @param response
     */
    protected void onLoginSuccess(final int taskId, LoginResponse response)
    {
        DebugLog.info(TAG, "onLoginSuccess---->response=" + response);
        if (response == null
            || (TextUtils.isEmpty(response.getEpgURL()) && TextUtils.isEmpty(response.getEpgHTTPSURL())))
        {
            loginCallbackInterface.onLoginFail(null);
        }
        else
        {
            if (!isGuest)
            {
                this.encryptionType = response.getEncryptionType();
                this.encryptionToken = response.getEncryptToken();
                String ip = HTTPUtils.getIPAddress(true);
                String macAddr = SharedPreferenceUtil.getDeviceId(context);
                try
                {
                    String tokenString =
                        "$" + this.encryptionToken + "$" + this.userId + "$" + macAddr + "$" + ip + "$"
                            + macAddr;
                    
                    DebugLog.debug(TAG, "encryptionType=" + this.encryptionType + "isNew3DES="
                        + ConfigUtil.getConfig(OTTApplication.getContext()
                            .getApplicationContext()).isNew3DES());
                    
                    // The new 3DES path takes the same parts as separate arguments instead of the
                    // joined string.
                    if (ConfigUtil.getConfig(OTTApplication.getContext().getApplicationContext())
                        .isNew3DES())
                    {
                        DebugLog.debug(TAG, "DESUtil.generateNewAuthenticator");
                        this.authenticator =
                            DESUtil.generateNewAuthenticator(this.encryptionType,
                                this.encryptionToken,
                                this.userId,
                                macAddr,
                                ip,
                                this.userPassword);
                    }
                    else
                    {
                        DebugLog.debug(TAG, "DESUtil.generateAuthenticator");
                        this.authenticator =
                            DESUtil.generateAuthenticator(this.encryptionType,
                                tokenString,
                                this.userPassword);
                    }
                    // The credentials are stored in the session only when an authenticator was
                    // produced.
                    if (!TextUtils.isEmpty(authenticator))
                    {
                        sessionService.getSession().setPassWordValue(userPassword);
                        sessionService.getSession().setUserIdValue(userId);
                        sessionService.commitSession();
                    }
                }
                catch (Exception e)
                {
                    DebugLog.error(TAG, e);
                    loginCallbackInterface.onLoginFail(null);
                    return;
                }
            }
            authenticate(taskId, 1);
        }
    }
    
    /**
     * Marks the session as logged in and stores the profile id and list. The current profile is
     * the list entry whose id equals profileId. If there is no match, or the id is empty or the
     * list is null, the session profile is left unchanged. All changes are committed once at the
     * end.
     */
    private void saveAuthenticateResponseData(AuthenticateResponse response)
    {
        DebugLog.debug(TAG, "saveAuthenticateResponseData--->");
        sessionService.getSession().setInSession(true);
        
        DebugLog.debug(TAG, "--->LoginState[0,normal;1,occasion]=" + response.getLoginOccasion());
        if (response.getLoginOccasion() != null)
        {
            sessionService.getSession().setLoginOccasion(response.getLoginOccasion());
        }
        
        String profileId = response.getProfileId();
        
        DebugLog.debug(TAG, "TimeZone:" + response.getTimeZone());
        DateCalendarUtils.setTimeZone("");
        
        List<Profile> list = response.getProfileList();
        sessionService.getSession().setProfileId(profileId);
        sessionService.getSession().setProfileList(list);
        if (!TextUtils.isEmpty(profileId) && list != null)
        {
            for (Profile profile : list)
            {
                if (profileId.equals(profile.getId()))
                {
                    sessionService.getSession().setProfile(profile);
                    break;
                }
            }
        }
        sessionService.commitSession();
    }
    
    /**
     * Each attempt gets a new task id, so cancelTask on failure only cancels the latest attempt.
     * sum starts at 1, and network failures are retried until the third attempt.
     */
    public void getCustomizeConfig(final int sum, final AuthenticateResponse mAuthenticateResponse)
    {
        DebugLog.debug(TAG, "[getCustomizeConfig]");
        final int taskId = generateTaskId();
        BaseAsyncTask<GetCustomizeConfigResponse> baseTask =
            new BaseAsyncTask<GetCustomizeConfigResponse>(context)
            {
                
                @Override
                public GetCustomizeConfigResponse call()
                {
                    GetCustomizeConfigRequest req = new GetCustomizeConfigRequest();
                    req.setQueryType("0,2");
                    GetCustomizeConfigResponse response = service.getCustomizeConfig(req);
                    
                    // A CustomConfig is stored even when the response is null, so the session
                    // always receives one; it is filled and the upgrade check runs only for a
                    // non-null response.
                    CustomConfig customConfig = new CustomConfig();
                    if (response != null)
                    {
                        initCustomConfig(response, customConfig);
                        checkUpgrade();
                    }
                    
                    sessionService.getSession().setCustomConfig(customConfig);
                    sessionService.getSession().setNtpDomain(customConfig.getNtpOTT());
                    sessionService.getSession().setCurrencyAlphCode(
                        customConfig.getCurrencyAlphCode());
                    sessionService.commitSession();
                    return response;
                }
                
                @Override
                protected void onSuccess(GetCustomizeConfigResponse result)
                {
                    // Profile language is synchronized only when the authenticate response names a
                    // default profile. This runs after call() has stored the custom config that
                    // modifeProfile reads.
                    if (!TextUtils.isEmpty(mAuthenticateResponse.getDefaultProfileId()))
                    {
                        modifeProfile();
                    }
                    
                    // Pairs with onAuthenticate: on the first request this is where
                    // onAuthenticateSuccess is delivered, and the first-request flag is cleared so
                    // later logins report success immediately.
                    if (SharedPreferenceUtil.getInstance().isFirstRequest())
                    {
                        SharedPreferenceUtil.getInstance().saveIsFirstRequest(false);
                        loginCallbackInterface.onAuthenticateSuccess(mAuthenticateResponse, isGuest);
                    }
                }
                
                @Override
                protected void handleOnException(Exception e)
                {
                    DebugLog.debug(TAG, "[getCustomizeConfig] handleOnException");
                    if (sum < 3 && isNetWorkException(e))
                    {
                        getCustomizeConfig(sum + 1, mAuthenticateResponse);
                    }
                    else
                    {
                        // After retries run out on a first request, authentication success is
                        // still reported before exception code 10, so the caller does not wait for
                        // a success that never comes.
                        if (SharedPreferenceUtil.getInstance().isFirstRequest())
                        {
                            SharedPreferenceUtil.getInstance().saveIsFirstRequest(false);
                            loginCallbackInterface.onAuthenticateSuccess(mAuthenticateResponse,
                                isGuest);
                        }
                        sendNetworkException(e);
                        loginCallbackInterface.onLoginException(10);
                        cancelTask(taskId);
                    }
                    DebugLog.error(TAG, e);
                }
            };
        baseTask.setPopupNetWorkHint(false);
        registeTask(taskId, baseTask);
        baseTask.execute();
    }
    
    /**
     * Takes the id of the language whose name equals the app language, with the last match
     * winning, and falls back to "1". For example, if a profile's lang is 1 and the matching entry
     * has id "2", the lang is set to 2 and a modify request is sent. The custom config must
     * already be in the session.
     */
    public void modifeProfile()
    {
        List<Language> languageList =
            sessionService.getSession().getCustomConfig().getLanguageList();
        String myAPPLanguage = SettingLanguageUtil.getLanguage();
        String languageID = "1";
        if (languageList != null)
        {
            for (int i = 0; i < languageList.size(); i++)
            {
                if (languageList.get(i).getName().equals(myAPPLanguage))
                {
                    languageID = languageList.get(i).getId();
                }
            }
        }
        
        defaultProfile = sessionService.getSession().getProfile();
        if (defaultProfile != null && defaultProfile.getLang() != Integer.parseInt(languageID))
        {
            DebugLog.debug(TAG, "defaultProfile's lang is different from my APP lang");
            defaultProfile.setLang(Integer.parseInt(languageID));
            modifyProfile.modifyProfile(defaultProfile, "", "", "", true);
        }
    }
    
    /**
     * The application-wide checked flag is set before the service starts, so later configuration
     * fetches in the same process do not start UpgradeService again.
     */
    private void checkUpgrade()
    {
        if (OTTApplication.getContext().isCheckedUpdate())
        {
            DebugLog.debug(TAG, "isCheckedUpdate= true");
            
        }
        else
        {
            OTTApplication.getContext().setIsCheckedUpdate(true);
            
            Intent intent = new Intent();
            intent.setClass(context, UpgradeService.class);
            context.startService(intent);
        }
    }
    
    private void startCustomizedService()
    {
        Intent i = new Intent();
        i.setClass(context, CustomizedService.class);
        context.startService(i);
    }
    
    /**
     * 初始化custom 配置
     * @param customResponse
     * @param customConfig
     */
    private void initCustomConfig(GetCustomizeConfigResponse customResponse,
        CustomConfig customConfig)
    {
        DebugLog.info(TAG, "initCustomConfig--->");
        // initial customConfig params list
        if (customResponse.getExtensionInfo() != null)
        {
            // 先将各个Configuration中的list参数放入到map中
            Map<String, String> map = new HashMap<String, String>();
            List<NamedParameter> listParam;
            for (Configuration configs : customResponse.getExtensionInfo())
            {
                listParam = configs.getExtensionInfo();
                if (listParam != null)
                {
                    for (NamedParameter param : listParam)
                    {
                        map.put(param.getKey(), param.getValue());
                    }
                }
            }
            ClassSetor<CustomConfig> setor = new ClassSetor<CustomConfig>();
            try
            {
                setor.set(customConfig, map);
            }
            catch (IllegalArgumentException e)
            {
                DebugLog.error(TAG, e);
            }
        }
        // Only non-null values are copied; a null leaves the CustomConfig's own value in place.
        List<Rating> ratingList = customResponse.getRatingList();
        if (ratingList != null)
        {
            customConfig.setRatingList(ratingList);
        }
        List<ISOCode> iSOCodeList = customResponse.getISOCodeList();
        if (iSOCodeList != null)
        {
            customConfig.setISOCodeList(iSOCodeList);
        }
        if (customResponse.getCurrencyAlphCode() != null)
        {
            customConfig.setCurrencyAlphCode(customResponse.getCurrencyAlphCode());
        }
        List<Language> languageList = customResponse.getLanguageList();
        if (languageList != null)
        {
            customConfig.setLanguageList(languageList);
        }
    }
    
    /**
     * Returns the password as last set by login() or thridLogin.
     */
    public String getUserPassword()
    {
        return userPassword;
    }
    
    /**
     * May hold the user name returned by the third-party service rather than the id passed to
     * login().
     */
    public String getUserId()
    {
        return userId;
    }
    
    /**
     * Only a successful role change has an effect: it commits defaultProfile, with its updated
     * language, as the session profile. The other outcomes are ignored, so a failed change leaves
     * the session profile as it was.
     */
    ModifyProfileCallback callback = new ModifyProfileCallback()
    {
        
        @Override
        public void modifyProfileRoleSuccess(String id)
        {
            if (defaultProfile != null)
            {
                sessionService.getSession().setProfile(defaultProfile);
                sessionService.commitSession();
            }
        }
        
        @Override
        public void modifyProfileRoleFail(ErrorMessage errorMessage)
        {
        }
        
        @Override
        public void modifyProfileException(Exception e)
        {
        }
        
        @Override
        public void deleteProfileRoleSuccess(String res)
        {
        }
        
        @Override
        public void deleteProfileRoleFail(ErrorMessage errorMessage)
        {
        }
        
        @Override
        public void modifyPINSuccess(String result)
        {
            
        }
        
        @Override
        public void modifyPINFail(ErrorMessage errorMessage)
        {
        }
    };
    
    /**
     * Assigned in the constructor with the callback field above, and used by modifeProfile to send
     * the language change.
     */
    private ModifyProfileController modifyProfile;
    
}
