/*
 * Shared login flow for login screens. A subclass passes in its account view and login type
 * through initSuperData, the account view calls onLogin or onGuestLogin, and LoginController
 * answers through the success, fail and exception callbacks. Account login first checks the
 * external-storage permissions and may wait for onRequestPermissionsResult, while guest login goes
 * straight to the controller. Results lead to profile selection, the pad or phone main screen,
 * device replacement, offline login or a toast, and isClickBack turns every outcome into finishing
 * or a session-timeout broadcast. Subclasses supply the layout reactions through
 * initLayoutOnAuthenSuccess and initLayoutOnAuthenFail.
 */
package com.huawei.ott.module.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.WindowManager;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.accontlogin.AccountLogin;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.base.PhoneMainActivity;
import com.huawei.ott.module.login.bean.LoginType;
import com.huawei.ott.module.login.control.LoginCallbackInterface;
import com.huawei.ott.module.login.control.LoginController;
import com.huawei.ott.module.tv.reminder.ReminderCacheData;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DESUtil;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.response.AuthenticateResponse;

/**
 * LoginBaseActivity class.
 */
public abstract class LoginBaseActivity extends BaseActivity implements
        LoginCallbackInterface, AccountLogin.AccountLoginCallback, ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "LoginBaseActivity";
    /**
     * REQUEST_CODE_DEVICELIST
     */
    private static final int REQUEST_CODE_DEVICELIST = 0;
    /**
     * RESULT_CODE_DEVICELIST
     */
    public static final int RESULT_CODE_DEVICELIST = 1;
    /**
     * Compared with the response's retCode in onAuthenticateFail to open the device-replacement
     * dialog instead of a toast.
     */
    private static final String DEVICE_LIMIT_ERROR_CODE = "33619984";
    /**
     * login controller
     */
    protected LoginController loginController;
    /**
     * account login view
     */
    private AccountLogin accountLogin;
    //Whether auto login is selected
    private static boolean misAutoLogin;
    //Whether rememberMe is selected
    private static boolean misRememberMe;
    private static final int REQUEST_CODE_SELECTPROFILE = 2;
    private static final int RESULT_CODE_SELECTPROFILE = 3;
    /**
     * The credentials are kept from onLogin so that permissGrantedLogin, saveDate and the
     * device-replacement intent can use them after the permission request or the network call.
     */
    private String currentAccountName;
    private String currentPassword;

    private static final int MY_PERMISSIONS_REQUEST = 300;
    /**
     * loginType
     */
    private String loginType;
    /**
     * taskId
     */
    protected int taskId = 0;
    /**
     * isClickBack
     */
    protected boolean isClickBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginController = new LoginController(this, this);
    }

    /**
     * Subclasses must call this in onCreate, before any callback. Without it loginType stays null
     * and every routing check treats the login as an ordinary one.
     */
    protected void initSuperData(AccountLogin accountLogin, String loginType) {
        this.accountLogin = accountLogin;
        this.loginType = loginType;
    }

    @Override
    public void onLogin(String userName, String password) {
        DebugLog.debug(TAG, "onLogin()");
        currentAccountName = userName;
        currentPassword = password;

        // On API 23 and above, if either storage permission is missing, one request asks for both
        // and the answer comes back through onRequestPermissionsResult. Below 23, notPermission is
        // false and login goes ahead at once.
        if (this.notPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this) || this.notPermission(Manifest.permission.READ_EXTERNAL_STORAGE, this)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST);
        } else {
            this.permissGrantedLogin();
        }

    }


    /**
     * Shows the blocking progress dialog that every result callback dismisses, starts the account
     * login and keeps its task id, then broadcasts the stop-heartbeat action.
     */
    public void permissGrantedLogin() {
        BlockedProgressDialog.showProgress(this);
        taskId = loginController.login(currentAccountName, currentPassword);
        Intent intent = new Intent("com.huawei.ott.stop.heartbit");
        sendBroadcast(intent);
    }

    @Override
    public void onGuestLogin() {
        DebugLog.debug(TAG, "onGuestLogin()");
        BlockedProgressDialog.showProgress(this);
        // Guest login skips the permission check and does not store any credentials.
        taskId = loginController.guestLogin();
    }

    @Override
    public void onLoginLayout() {

    }

    @Override
    public void onAuthenticateSuccess(AuthenticateResponse response, boolean isGuest) {
        DebugLog.info(TAG, "GuestLoginDialog->onAuthenticateSuccess()");
        BlockedProgressDialog.dismissProgress();
        // For a guest login started by going back, the heartbeat is restarted by broadcast and the
        // screen closes without any routing.
        if (isClickBack) {
            Intent intent = new Intent("com.huawei.ott.start.heartbit");
            sendBroadcast(intent);
            this.finish();
        } else {
            if (!isGuest) {
                // Only account logins save the credentials and checkbox choices.
                saveDate();
            }

            // Save config during authenticate
            Context context = SessionService.getAppContext();
            ConfigUtil.getConfig(context);
            // Goto select profile activity
            if (TextUtils.isEmpty(response.getDefaultProfileId())) {
                DebugLog.info(TAG, "Goto SelectProfileActivity from GuestLoginDialog");
                Intent intent = new Intent();
                intent.setClass(this, SelectProfileActivity.class);
                intent.putExtra("LOGIN_TYPE", loginType);
                if (LoginType.DETAILPAGE_LOGIN.getValue().equals(loginType)) {
                    startActivityForResult(intent, REQUEST_CODE_SELECTPROFILE); //Goto select profile
                } else {
                    startActivity(intent);
                    initLayoutOnAuthenSuccess();
                }
            } else {
                // With a default profile, the session is marked as logged in and the reminder
                // cache is cleared before the main screen opens.
                SessionService.getInstance().getSession().setLoginSuccess(true);
                ReminderCacheData.getInstance().clearReminderDate();
                startMainActivity();
            }
        }

    }

    /**
     * Keeps the full screen flag on pads other than small pads.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (DeviceInfo.isPad() && !OTTApplication.getContext().isSmallPad()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void saveDate() {
        // Both values are encrypted with DESUtil using AccountLogin.DES_KEY before being stored.
        SharedPreferenceUtil.getInstance().setAccount(DESUtil.encrypt(currentAccountName, AccountLogin.DES_KEY));
        SharedPreferenceUtil.getInstance().setPassword(DESUtil.encrypt(currentPassword, AccountLogin.DES_KEY));
        SharedPreferenceUtil.getInstance().setAutoLogin(misAutoLogin);
        SharedPreferenceUtil.getInstance().setRememberMe(misRememberMe);
    }

    @Override
    public void onLoginFail(ErrorMessage errorNode) {
        String err;
        // A null error falls back to the generic login_fail string.
        if (null != errorNode) {
            DebugLog.error(TAG, "LoginActivity.onLoginFail(), errorNode=" + errorNode.getMessage());
            err = errorNode.getMessage();
        } else {
            DebugLog.error(TAG, "LoginActivity.onLoginFail()");
            err = Strings.getInstance().getString(R.string.login_fail);
        }
        BlockedProgressDialog.dismissProgress();
        if (isClickBack) {
            Intent intent = new Intent("com.huawei.ott.session.timeout");
            sendBroadcast(intent);
        } else {
            ToastUtil.showToast(this, err);
            initLayoutOnAuthenFail();
        }
    }

    @Override
    public void onAuthenticateFail(ErrorMessage errorNode, final AuthenticateResponse response) {
        DebugLog.error(TAG, "onAuthenticateFail(), errorNode=" + errorNode);
        BlockedProgressDialog.dismissProgress();
        if (isClickBack) {
            Intent intent = new Intent("com.huawei.ott.session.timeout");
            sendBroadcast(intent);
        } else {
            initLayoutOnAuthenFail();
            if (null != response) {
                // For the device-limit code, a dialog's confirm opens DeviceReplaceActivity. It
                // receives the controller's user id and password, the response as JSON, the typed
                // credentials and the login type. Codes that ConfigUtil.contains accepts instead
                // broadcast the arrears action, and both paths return before the toast.
                if (DEVICE_LIMIT_ERROR_CODE.equals(response.getRetCode())) { // Device list max
                    DialogUtil.createOkAndCancelDialog(LoginBaseActivity.this, Strings
                                    .getInstance().getString(R.string.note),
                            Strings.getInstance().getString(R.string.device_reached_upper),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DebugLog.info(TAG, "onClick.which=" + which);
                                    Intent intent = new Intent();
                                    intent.setClass(LoginBaseActivity.this, DeviceReplaceActivity.class);
                                    intent.putExtra("userid", loginController.getUserId());
                                    intent.putExtra("devicelist", JsonParse.toJsonString(response));
                                    intent.putExtra("password", loginController.getUserPassword());
                                    intent.putExtra("thirduserid", currentAccountName);
                                    intent.putExtra("thirdpassword", currentPassword);
                                    intent.putExtra("logintype", loginType);
                                    startActivityForResult(intent, REQUEST_CODE_DEVICELIST);
                                    dialog.dismiss();
                                }
                            }).show();

                    return;
                } else if (ConfigUtil.contains(response.getRetCode())) {
                    Intent intent = new Intent("com.huawei.ott.user.activity.arrears");
                    sendBroadcast(intent);
                    return;
                }
            }

            if (null != errorNode) {
                DebugLog.error(TAG, "onAuthenticateFail(), errorNode.getMessage()=" + errorNode.getMessage());
                ToastUtil.showToast(this, errorNode.getMessage());
            } else {
                ToastUtil.showToast(this, Strings.getInstance().getString(R.string.login_fail));
            }
        }
    }

    @Override
    public void onLoginException(int errorId) {
        DebugLog.error(TAG, "onLoginException(), errorId=" + errorId);
        BlockedProgressDialog.dismissProgress();
        if (isClickBack) {
            Intent intent = new Intent("com.huawei.ott.session.timeout");
            sendBroadcast(intent);
        } else {
            // The offline screen opens only when auto-login is saved, the session has a default
            // profile and the network is flagged abnormal; any other case goes back to the form.
            final boolean isAutoLogin = SharedPreferenceUtil.getInstance().isAutoLogin();
            final String defaultProfileId = SessionService.getInstance().getSession().getDefaultProfileId();
            if (isAutoLogin && !TextUtils.isEmpty(defaultProfileId)
                    && OTTApplication.getContext().isNetworkAbnormal()) {
                startOfflineLoginActivity();
            } else {
                initLayoutOnAuthenFail();
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.info(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        // If device replacement returns RESULT_CODE_DEVICELIST, this screen closes. If profile
        // selection returns RESULT_CODE_SELECTPROFILE, a refresh is broadcast first and then the
        // screen closes. Any other pair is only passed to super.
        if (requestCode == REQUEST_CODE_DEVICELIST
                && RESULT_CODE_DEVICELIST == resultCode) {
            this.finish();
        } else if (REQUEST_CODE_SELECTPROFILE == requestCode
                && RESULT_CODE_SELECTPROFILE == resultCode) {
            Intent intent = new Intent("com.huawei.ott.login.activity.fresh");
            sendBroadcast(intent);
            this.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.info(TAG, "onDestroy()");
        // Only the most recent task id is cancelled; it is still 0 if no login was started.
        if (loginController != null) {
            loginController.cancelTask(taskId);
        }
    }

    /**
     * Start MainActivity
     */
    private void startMainActivity() {
        // Detail-page logins broadcast a refresh and close back to the caller instead of opening a
        // main screen.
        if (LoginType.DETAILPAGE_LOGIN.getValue().equals(loginType)) {
            Intent intent = new Intent("com.huawei.ott.login.activity.fresh");
            sendBroadcast(intent);
            this.finish();
        } else {
            Intent main;
            if (DeviceInfo.isPad()) {
                main = new Intent(this, PadMainActivity.class);
            } else {
                main = new Intent(this, PhoneMainActivity.class);
            }
            // The login type is passed on to the main screen, which is chosen by DeviceInfo.isPad.
            main.putExtra("LOGIN_TYPE", loginType);
            this.startActivity(main);
            this.finish();
            DebugLog.info(TAG, "startActivity to MainActivity");
        }
    }

    /**
     * Start OfflineLoginActivity
     */
    private void startOfflineLoginActivity() {
        DebugLog.info(TAG, "Goto OfflineLoginActivity");
        Intent intent = new Intent(this, OfflineLoginActivity.class);
        intent.putExtra("isFromAccountLogin", true);
        this.startActivity(intent);
    }

    /**
     * Init layout when Authen success
     */
    protected abstract void initLayoutOnAuthenSuccess();

    /**
     * Init layout when login fail
     */
    protected abstract void initLayoutOnAuthenFail();


    /**
     * Back guest login
     */
    protected void backGuestLogin() {
        // The flag is set before the guest login starts, so every result callback for it already
        // sees true.
        isClickBack = true;
        onGuestLogin();
    }

    @Override
    public void isStore(boolean isAutoLogin, boolean isRememberMe) {
        // Although assigned through this, these are the static fields shared by all instances.
        this.misAutoLogin = isAutoLogin;
        this.misRememberMe = isRememberMe;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            // Login goes ahead only when both permissions are granted, in the order they were
            // requested. A denial or a cancelled request with an empty array shows the deny toast,
            // and if auto-login was chosen the subclass also resets its layout.
            if (grantResults != null
                    && grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                this.permissGrantedLogin();
            } else {
                if (this.misAutoLogin) {
                    initLayoutOnAuthenFail();
                }
                ToastUtil.showToast(LoginBaseActivity.this,
                        getResources().getString(R.string.deny_permiss));
            }
        }
    }

    public boolean notPermission(String permission, Context mContext) {
        // Always false below Android M.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
