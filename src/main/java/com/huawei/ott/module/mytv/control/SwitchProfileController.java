/*
 * Switches the active profile through a background request and, on success, writes the chosen
 * profile into the shared session. The constructor reads the encryption and credential values from
 * the session once, and switchProfile uses them to derive the encrypted PIN. The request also
 * carries the language id and, when it changes, the default flag. onSwitchProfile sorts the
 * response into four outcomes: a session update with switchProfileSuccess(0); an arrears broadcast
 * with no callback; an ErrorMessage passed to switchProfileFail; or switchProfileException(2) for
 * a null response or an exception.
 */
package com.huawei.ott.module.mytv.control;

import android.content.Context;
import android.content.Intent;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.java.DESUtil;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.SwitchProfileRequest;
import com.huawei.ott.vpe.response.SwitchProfileResponse;
import com.huawei.ott.vpe.vpenode.Language;
import com.huawei.ott.vpe.vpenode.Profile;

import java.util.List;

public class SwitchProfileController extends BaseController
{
    protected static final String TAG = "ProfileController";

    protected Context context = null;

    protected SwitchProfileCallback profileOperator = null;

    protected VPEService service = null;

    protected String encryptionType = null;

    protected String encryptionToken = null;

    protected String cnonce = null;

    private String userId = null;

    private String profilePIN = null;

    private String passWordValue = null;

    private SessionService sessionService = null;

    private boolean isDefaultProfile = false;

    private int taskId;

    /**
     * The session values are captured here only once, so later switchProfile calls on this
     * instance use these values even if the session has changed since.
     */
    public SwitchProfileController(Context con, SwitchProfileCallback operator)
    {
        profileOperator = operator;
        context = con;
        this.taskId = generateTaskId();
        service = VPEService.getInstance();
        sessionService = SessionService.getInstance();
        Session session = sessionService.getSession();
        encryptionType = session.getEncryptionType();
        encryptionToken = session.getEncryptToken();
        cnonce = session.getCnonce();
        userId = session.getUserIdValue();
        passWordValue = session.getPassWordValue();
    }

    public void switchProfile(final Profile profile, final String pwd, final String isDefault)
    {
        // Stored before the task starts so that onSwitchProfile can save the plain PIN into the
        // session after a successful switch.
        profilePIN = pwd;
        BaseAsyncTask<SwitchProfileResponse> task = new BaseAsyncTask<SwitchProfileResponse>(context)
        {
            @Override
            public SwitchProfileResponse call()
            {
                // Set on the worker inside call() and read later in onSwitchProfile, which decides
                // whether the default profile id is updated as well.
                isDefaultProfile = "1".equals(isDefault);
                String id = profile.getId();
                String passWord = DESUtil.getPassword(pwd, encryptionType, userId, passWordValue, encryptionToken, cnonce);
                SwitchProfileRequest request = new SwitchProfileRequest();
                request.setId(id);
                request.setPassword(passWord);
                // The default flag and device id are sent only when the requested flag differs
                // from the profile's current flag. For example, "1" against a current "0" sends
                // both, while "1" against "1" sends neither.
                if (!isDefault.equals(profile.isDefault()))
                {
                    request.setAsDefaultProfile(isDefault);
                    request.setDeceiveId(SessionService.getInstance().getSession().getDeviceId());
                }
                String languageName = SettingLanguageUtil.getLanguage();
                List<Language> LanguageList = sessionService.getSession().getCustomConfig().getLanguageList();
                // The language id defaults to 1. The loop stops at the first entry whose name
                // matches the current setting language and uses that entry's numeric id. For
                // example, a match with id "3" sends "3". If there is no match, or the id does not
                // parse, "1" is sent.
                int lang = 1;
                for (Language language : LanguageList)
                {
                    if (!languageName.equals(language.getName()))
                    {
                        continue;
                    }
                    try
                    {
                        lang = Integer.parseInt(language.getId());
                    }
                    catch (Exception e)
                    {
                        DebugLog.error(TAG, e);
                    }
                    break;
                }
                String localLanguage = String.valueOf(lang);
                request.setLang(localLanguage);
                return service.switchProfile(request);
            }

            @Override
            protected void onSuccess(SwitchProfileResponse response)
            {
                onSwitchProfile(response, profile);
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
                profileOperator.switchProfileException(SwitchProfileCallback.SWITCH_PROFILE_FAIL_FORSYSTEM_EXECPTION);
                cancelTask(taskId);
            }
        };
        this.registeTask(taskId, task);
        task.execute();
    }

    /**
     * Handles the switch result: on success stores the profile in the session,
     * otherwise reports the error or broadcasts the arrears notice.
     * 
     * @param response
     * @param profile
     */
    private void onSwitchProfile(SwitchProfileResponse response, Profile profile)
    {
        if (response == null)
        {
            // A null response is treated like an exception and reported with reason 2.
            profileOperator.switchProfileException(SwitchProfileCallback.SWITCH_PROFILE_FAIL_FORSYSTEM_EXECPTION);
        }
        else
        {
            String ret = response.getRetCode();
            if (SwitchProfileCallback.SWITCH_PROFILE_SUCCESS_STR.equals(ret))
            {
                // With a null profile the session is left untouched, but success is still
                // reported.
                if (profile != null)
                {
                    if (isDefaultProfile)
                    {
                        sessionService.getSession().setDefaultProfileId(profile.getId());
                    }
                    sessionService.getSession().setProfileId(profile.getId());
                    sessionService.getSession().setProfile(profile);
                    sessionService.getSession().setInSession(true);
                    sessionService.getSession().setProfilePIN(profilePIN);
                    // The session is committed only after all the fields above are set, so the
                    // profile, its id, the in-session flag and the PIN are saved together.
                    sessionService.commitSession();
                }
                profileOperator.switchProfileSuccess(SwitchProfileCallback.SWITCH_PROFILE_SUCCESS);
            }
            else if (ConfigUtil.contains(ret))
            {
                context.sendBroadcast(new Intent("com.huawei.ott.user.activity.arrears"));
            }
            else
            {
                // The error is looked up from both the member type and the return code of the
                // response.
                ErrorMessage errorNode = ErrorCode.findError(response.getMemType(), response.getRetCode());
                profileOperator.switchProfileFail(errorNode);
            }

        }
    }
}
