/*
 * Turns app-wide broadcasts into UI reactions on the BaseActivity it was built with: upgrade
 * prompts, arrears and session-timeout screens, network and SSL error notices, refresh, exit, and
 * the unknown-sources settings page. Session timeout is the involved path. When a session was
 * active, the receiver either logs in again silently through doBackgroundLogin (possibly followed
 * by doSwitchToLastProfile) or opens the timeout screen, and then marks the session as ended.
 * Requests held in AsyncTaskPool are resent after a successful silent recovery; on any failure
 * they are cleared and the timeout prompt leads to LoginActivity.
 */
package com.huawei.ott.module.service;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.config.activity.ConfigActiviy;
import com.huawei.ott.module.login.activity.ArrearsDialog;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.module.login.activity.SessionTimeOutDialog;
import com.huawei.ott.module.login.bean.LoginType;
import com.huawei.ott.module.login.control.LoginCallbackInterface;
import com.huawei.ott.module.login.control.LoginController;
import com.huawei.ott.module.mytv.control.SwitchProfileCallback;
import com.huawei.ott.module.mytv.control.SwitchProfileController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.config.AppConfig;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.AsyncTaskPool;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.response.AuthenticateResponse;
import com.huawei.ott.vpe.vpenode.Profile;
import com.dratatix.videoapp.sdk.bec.HTTPCommunication;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = "SF_SWITCH_NO_DEFAULT")
public class BaseBroadcastReceiver extends BroadcastReceiver {
    
    private static final String TAG = "BaseBroadcastReceiver";

    /**
     * Owning activity, used to start screens, finish and send broadcasts; it must be non-null,
     * since only the install-permission case checks it.
     */
    BaseActivity activity;

    UpgradeHelper upgradeHelper;

    /**
     * Session-timeout prompt, created once and then reused, so repeated timeouts never stack
     * dialogs.
     */
    Dialog backDialog = null;
    
    public BaseBroadcastReceiver(BaseActivity activity, UpgradeHelper upgradeHelper) {
        this.activity = activity;
        this.upgradeHelper = upgradeHelper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.info(TAG, "intent action =  " + intent.getAction());
        String action = intent.getAction();
        // Actions are matched by exact string; an unlisted action falls to default and is only
        // logged.
        switch (action) {
            case "com.huawei.ott.upgrade":
                // The force flag defaults to false when the extra is absent; it is stored on the
                // application together with the dialog-shown flag before the dialog opens.
                boolean isForceUpgrade = intent.getBooleanExtra("isForceToUpgrade", false);
                OTTApplication.getContext().setForceUpgrade(isForceUpgrade);
                OTTApplication.getContext().setShowUpGradeDialog(true);
                upgradeHelper.showUpgradeDialog(isForceUpgrade);
                // Stops delivery to lower-priority receivers; this has effect only when the
                // broadcast was sent as an ordered broadcast.
                abortBroadcast();
                break;
            case "com.huawei.ott.user.activity.arrears":
                // The arrears screen opens first, then the session flag is cleared and committed.
                toArrearsActivity();
                SessionService.getInstance().getSession().setInSession(false);
                SessionService.getInstance().commitSession();
                break;
            case "com.huawei.ott.app.exit":
                activity.finish();
                break;
            case "com.huawei.ott.network.exception":
                String networkMessage = intent.getStringExtra("network.message");
                // An exact match on this message text shows the localized no-network toast; any
                // other message is looked up as an HTTP error code.
                if ("H900: network no connected".equals(networkMessage)) {
                    ToastUtil.showToast(context, Strings.getInstance()
                            .getString(R.string.message_network_disconnect));
                } else {
                    ErrorMessage errorMessage = ErrorCode.findError("HTTP", networkMessage);
                    ToastUtil.showToast(context, errorMessage.getMessage());
                }
                break;
            case "com.huawei.ott.login.activity.fresh":
                activity.refreshData();
                break;
            case "com.huawei.ott.session.timeout":
                DebugLog.info(TAG, "action = " + action);
                String errorCode = intent.getStringExtra("errorCode");
                DebugLog.info(TAG, "errorCode = " + errorCode);
                // A timeout received while the app is in the background is ignored and the session
                // flag is left untouched, so a later timeout still acts on it.
                if (OTTApplication.isBackground()) {
                    DebugLog.debug(TAG, "app is not under background.");
                    break;
                }
                // isInSession returns a Boolean that may be null, hence the null check before
                // unboxing; only an active session triggers recovery.
                if (SessionService.getInstance().getSession().isInSession() != null
                        && SessionService.getInstance().getSession().isInSession()) {
                    // This one error code selects silent re-login; every other code opens the
                    // timeout screen.
                    if ("85983549".equals(errorCode)) {
                        doBackgroundLogin();
                    } else {
                        toSessionActivity();
                    }
                    // The flag is cleared right after dispatch, before the asynchronous login
                    // finishes, so duplicate timeout broadcasts fall into the else branch.
                    SessionService.getInstance().getSession().setInSession(false);
                    SessionService.getInstance().commitSession();
                } else {
                    DebugLog.debug(TAG, "not login success, or is login under background.");
                }
                break;
            case "com.huawei.ott.ssl.exception":
                Dialog dialog =
                        DialogUtil.createCustomDialog(context, Strings.getInstance().getString(R.string.note),
                                Strings.getInstance().getString(R.string.message_ssl_error), R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DebugLog.info(TAG, "onClick.which=" + which);
                                        dialog.dismiss();
                                        // User chose to continue: turn off certificate verification, then resend
                                        if (ConfigUtil.getConfig(OTTApplication.getContext().getApplicationContext())
                                                .isUseCURL()) {
                                            // With the CURL transport the setting is changed on
                                            // the HTTP layer; otherwise it is changed in the app
                                            // config.
                                            HTTPCommunication.getInstance().config("", 15, false);
                                        } else {
                                            ConfigUtil.getConfig(OTTApplication.getContext().getApplicationContext())
                                                    .setVerifyCerEnable(false);
                                        }
                                        AsyncTaskPool.getInstance().executeResendTasks();
                                    }
                                }, R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DebugLog.info(TAG, "onClick.which=" + which);
                                        // Cancel discards the parked requests and announces
                                        // through a broadcast that the certificate was refused.
                                        AsyncTaskPool.getInstance().clearResendTaskMap();
                                        sendUserMistrustCertificateBroadcast();
                                        dialog.dismiss();
                                    }
                                });
                dialog.show();
                break;
            // Opens the system page for allowing installs from unknown sources; the result returns
            // to the activity's onActivityResult under request code 11011.
            case "com.huawei,ott.upgrade_request_install_permission":
                if (activity != null) {
                    Intent it = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    activity.startActivityForResult(it, 11011);
                }
                break;
            default:
                DebugLog.debug(TAG, "get in the default case");
                break;
        }

    }

    private void sendUserMistrustCertificateBroadcast() {
        DebugLog.debug(TAG,
                "sendUserMistrustCertificateBroadcast,action = com.huawei.ott.user.mistrust.certificate");
        Intent sessionIntent = new Intent("com.huawei.ott.user.mistrust.certificate");
        activity.sendBroadcast(sessionIntent);
    }

    /**
     * Returns to login in logout mode: CLEAR_TOP drops activities above an existing LoginActivity,
     * and this activity is finished.
     */
    private void toLoginActivity() {
        Intent intent = new Intent(activity, LoginActivity.class);
        DebugLog.info(TAG, "startActivity to LoginActivity");
        intent.putExtra("LOGIN_TYPE", LoginType.LOGOUT.getValue());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The prompt appears only when it is not already visible and LoginActivity is not on top.
     * Tapping it while login is already on top just dismisses it instead of restarting login.
     */
    private void showSessionTimeoutDialog() {

        if (backDialog == null) {
            backDialog =
                    DialogUtil.createPromptDialog(activity, R.string.message_session_timeout,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (LoginActivity.class.getName().equals(
                                            OTTApplication.getContext().getTopActivityName())) {
                                        backDialog.dismiss();
                                    } else {
                                        toLoginActivity();
                                    }
                                }
                            });
        }
        if (!backDialog.isShowing()
                && !LoginActivity.class.getName().equals(OTTApplication.getContext().getTopActivityName())) {
            backDialog.show();
        }
    }

    /**
     * Re-authenticates as guest or with the stored account and password, and decides from the
     * result whether pending requests can be replayed.
     */
    private void doBackgroundLogin() {

        LoginController loginController = new LoginController(activity, new LoginCallbackInterface() {

            @Override
            public void onAuthenticateSuccess(AuthenticateResponse response, boolean isGuest) {
                AppConfig config = ConfigUtil.getConfig(SessionService.getAppContext());
                // Requests are replayed directly when the login is a guest login, when the app
                // uses the profile login type, or when the server returned the same profile id as
                // before. For example, stored profile A with response profile B goes to
                // doSwitchToLastProfile if a PIN is saved; otherwise the requests are dropped and
                // the prompt is shown.
                if (isGuest || config.getLoginType() == ConfigActiviy.LOGIN_TYPE_PROFILE.intValue()
                        || (SessionService.getInstance().getSession().getProfileId() != null && SessionService
                                .getInstance().getSession().getProfileId().equals(response.getProfileId()))) {
                    AsyncTaskPool.getInstance().saveUnFinishTask();
                    AsyncTaskPool.getInstance().executeResendTasks();
                } else {
                    if (TextUtils.isEmpty(SessionService.getInstance().getSession().getProfilePIN())) {
                        AsyncTaskPool.getInstance().clearAll();
                        showSessionTimeoutDialog();
                    } else {
                        doSwitchToLastProfile();
                    }
                }
            }

            @Override
            public void onLoginFail(ErrorMessage errorNode) {
                // Every failure path clears the queued tasks before prompting, so nothing is
                // replayed after recovery fails.
                AsyncTaskPool.getInstance().clearAll();
                showSessionTimeoutDialog();
            }

            @Override
            public void onAuthenticateFail(ErrorMessage errorNode, AuthenticateResponse response) {
                AsyncTaskPool.getInstance().clearAll();
                showSessionTimeoutDialog();
            }

            @Override
            public void onLoginException(int errorId) {
                AsyncTaskPool.getInstance().clearAll();
                showSessionTimeoutDialog();
            }
        });

        if (SessionService.getInstance().getSession().isGuest()) {
            loginController.guestLogin();
        } else {
            String accountString = SessionService.getInstance().getSession().getUserIdValue();
            String passwordString = SessionService.getInstance().getSession().getPassWordValue();
            loginController.login(accountString, passwordString);
        }

    }

    /**
     * Switches back to the profile held in the session using its saved PIN; it is reached only
     * when that PIN is non-empty. Success replays pending requests, and failure behaves like a
     * login failure.
     */
    private void doSwitchToLastProfile() {
        SwitchProfileController switchProfileController =
                new SwitchProfileController(activity, new SwitchProfileCallback() {
                    @Override
                    public void switchProfileSuccess(int retCode) {
                        AsyncTaskPool.getInstance().saveUnFinishTask();
                        AsyncTaskPool.getInstance().executeResendTasks();
                    }

                    @Override
                    public void switchProfileFail(ErrorMessage errorNode) {
                        AsyncTaskPool.getInstance().clearAll();
                        showSessionTimeoutDialog();
                    }

                    @Override
                    public void switchProfileException(int retCode) {
                        AsyncTaskPool.getInstance().clearAll();
                        showSessionTimeoutDialog();
                    }
                });

        // getProfile must return non-null here, since isDefault is called on the result directly.
        Profile lastLoginProfile = SessionService.getInstance().getSession().getProfile();

        switchProfileController.switchProfile(lastLoginProfile,
                SessionService.getInstance().getSession().getProfilePIN(), lastLoginProfile.isDefault());
    }

    /**
     * Opens the arrears screen unconditionally, unlike toSessionActivity, which skips when
     * LoginActivity is on top.
     */
    private void toArrearsActivity() {

        Intent intent = new Intent(activity, ArrearsDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Does nothing when the top activity is already LoginActivity.
     */
    private void toSessionActivity() {
        if (!LoginActivity.class.getName().equals(OTTApplication.getContext().getTopActivityName())) {
            Intent intent = new Intent(activity, SessionTimeOutDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
