/*
 * Drives the login screen: onCreate reads the LOGIN_TYPE extra and picks one of three starts. A
 * logout calls clearData and shows the account form, non-auto and detail-page logins show the form
 * with a back button, and any other type either plays the first-run guide or lets the account view
 * start itself. The handler switches between the cover, guide and account layouts after short
 * delays. The base class calls initLayoutOnAuthenSuccess and initLayoutOnAuthenFail when
 * authentication ends. Back presses fall back to guest login for the two back-button types, and a
 * receiver registered in onCreate and unregistered in onDestroy lets broadcasts close the screen.
 */
package com.huawei.ott.module.login.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.accontlogin.AccountLogin;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.ButtonExt;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.viewpage.loginguide.LoginGuide;
import com.huawei.ott.module.config.activity.ConfigActiviy;
import com.huawei.ott.module.login.bean.LoginType;
import com.huawei.ott.module.login.control.LoginController;
import com.huawei.ott.module.login.receiver.FinishReceiver;
import com.huawei.ott.module.tv.reminder.GCMRegistration;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.http.AsyncTaskPool;

import roboguice.inject.InjectView;

/**
 * Login page
 */
public class LoginActivity extends LoginBaseActivity implements
        LoginGuide.LoginGuideCallback, View.OnClickListener, RelativeLayoutExt.OnLayoutChangListener {
    private static final String TAG = "LoginActivity";
    /**
     * Top bar image
     */
    @InjectView(R.id.login_top_logo)
    private ImageViewExt loginTop;
    /**
     * Login as guest layout
     */
    @InjectView(R.id.layout_login_as_guest)
    private RelativeLayout loginAsGuestLayout;
    /**
     * Top bar back button
     */
    @InjectView(R.id.imageview_back)
    private ImageViewExt backImg;
    /**
     * Login help button
     */
    @InjectView(R.id.login_help)
    private ButtonExt loginHelp;
    /**
     * Login guide main layout
     */
    @InjectView(R.id.login_guide_layout)
    private RelativeLayout loginGuideLayout;
    /**
     * Login guide layout
     */
    @InjectView(R.id.login_guide)
    private LoginGuide loginGuide;
    /**
     * Login cover layout
     */
    @InjectView(R.id.login_cover_layout)
    private RelativeLayout loginCoverLayout;
    /**
     * Login account layout
     */
    @InjectView(R.id.account_login)
    private AccountLogin accountLogin;

    private static final int MAX_CLICK_NUMBER = 10;
    private int clickNum = 0;
    private long firstClickTime = 0;
    private Dialog exitDialog;
    private String loginType;
    private FinishReceiver finishReceiver;


    /**
     * Only initLayoutOnAuthenSuccess (what 100) and initLayout (what 101) post to this handler,
     * both with a 500 ms delay. It is built without a Looper argument, so it binds to the creating
     * thread's looper and the view changes run on the UI thread.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 100 follows the start of profile selection and reveals the account form.
                case 100:
                    showLoginLayout();
                    break;
                // 101 follows a first start or a version change: the cover is hidden and the guide
                // shown, and the guide's start callback later calls accountLogin.init.
                case 101:
                    loginCoverLayout.setVisibility(View.GONE);
                    loginGuideLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    };

    /*
     * (non-Javadoc)
     *
     * @see
     * com.huawei.ott.module.login.activity.LoginBaseActivity#onCreate(android
     * .os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The dataCleared flag is reset to false every time this screen is created.
        SharedPreferences shareP = PreferenceManager.getDefaultSharedPreferences(this);
        shareP.edit().putBoolean("dataCleared", false).apply();
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the form can
        // still be reached.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        loginGuide.setCallback(this);
        accountLogin.setCallback(this);
        loginController = new LoginController(this, this);
        // When the intent has no LOGIN_TYPE extra this is null, which matches none of the
        // LoginType values below, so the start takes the initLayout branch.
        loginType = getLoginType();

        // Must run before any login callback, because the base class routes results by the
        // loginType it stores here.
        this.initSuperData(accountLogin, loginType);
        DebugLog.debug(TAG, "loginType=" + loginType);
        if (LoginType.LOGOUT.getValue().equals(loginType)) { // Logout
            logOut();
        } else if (LoginType.NOTAUTO_LOGIN.getValue().equals(loginType) // Not auto login
                || LoginType.DETAILPAGE_LOGIN.getValue().equals(loginType)) { // Content detail page guest login
            showLoginLayout();
        } else {
            initLayout();
            OTTApplication.getContext().setIsCheckedUpdate(false);
        }

        // On pads the body layout reports size changes to onSizeChange, which scrolls the form.
        if (DeviceInfo.isPad()) {
            RelativeLayoutExt rl = (RelativeLayoutExt) findViewById(R.id.rl_body);
            rl.setListener(this);
        }
        registerFinishReceiver();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        DebugLog.info(TAG, "onResume()");
        super.onResume();
    }

    /**
     * Log out.
     */
    private void logOut() {
        DebugLog.debug(TAG, "logOut");
        // The flag defaults to true when the extra is absent and is passed straight to clearData
        // before the form is shown.
        boolean isClearPwd = getIntent().getBooleanExtra("FLAG_CLEAR_PWD", true);
        accountLogin.clearData(isClearPwd);
        showLoginLayout();
    }

    /**
     * Get login type
     */
    private String getLoginType() {
        // The result is an empty string only when there is no intent; an intent without the extra
        // gives null.
        String loginType = "";
        Intent intent = getIntent();
        if (intent != null) {
            loginType = intent.getStringExtra("LOGIN_TYPE");
        }
        return loginType;
    }

    /**
     * Show the login layout
     */
    public void showLoginLayout() {
        // Taps on the top logo feed the hidden counter in onShowVersion.
        loginTop.setOnClickListener(this);
        accountLogin.setLoginButtonStatus();

        loginGuideLayout.setVisibility(View.GONE);
        loginCoverLayout.setVisibility(View.GONE);
        accountLogin.setVisibility(View.VISIBLE);
        // Only these two login types get the back image; its click goes to backGuestLogin, the
        // same path onBackPressed uses for them.
        if (LoginType.DETAILPAGE_LOGIN.getValue().equals(loginType)
                || LoginType.NOTAUTO_LOGIN.getValue().equals(loginType)) {
            backImg.setVisibility(View.VISIBLE);
            backImg.setOnClickListener(this);
        } else {
            backImg.setVisibility(View.GONE);
        }

        // The help button stays hidden, but it still gets a listener that leads to onConfig.
        loginHelp.setVisibility(View.GONE);
        loginHelp.setOnClickListener(this);
    }

    /**
     * Go to ConfigActiviy
     */
    private void onConfig() {
        DebugLog.debug(TAG, "onConfig(), Goto ConfigActiviy from LoginActivity");
        Intent intent = new Intent(this, ConfigActiviy.class);
        startActivity(intent);
    }

    /**
     * Show current version info
     */
    private void onShowVersion() {
        DebugLog.debug(TAG, "onShowVersion()");
        // Counts logo taps in a window that starts with the first tap and restarts on any tap 3000
        // ms or more later. Example: ten taps within 2.5 s reach the limit, but a tap at 3.2 s
        // sets clickNum back to 1 and starts a new window from that tap.
        if (0 == firstClickTime) {
            clickNum++;
            firstClickTime = SystemClock.elapsedRealtime();
        } else {
            if (SystemClock.elapsedRealtime() - firstClickTime < 3000L) {
                clickNum++;
            } else {
                firstClickTime = SystemClock.elapsedRealtime();
                clickNum = 1;
            }
        }
        // On the tenth tap in a window the app-info dialog shows and both counters reset, so
        // another ten taps are needed to show it again.
        if (MAX_CLICK_NUMBER == clickNum) {
            DialogUtil.createPromptDialog(this, OTTApplication.getAppInfo()).show();
            clickNum = 0;
            firstClickTime = 0;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        DebugLog.info(TAG, "onBackPressed()");
        // Pending login tasks are cancelled first, so a late result does not act on the screen
        // being left.
        loginController.cancelAllTask();
        // Login as guest
        if (LoginType.DETAILPAGE_LOGIN.getValue().equals(loginType)
                || LoginType.NOTAUTO_LOGIN.getValue().equals(loginType)) {
            // backGuestLogin sets isClickBack, so the base class finishes this screen on success
            // or sends a session-timeout broadcast on failure, instead of updating the form.
            backGuestLogin();
        } else {
            // The quit dialog is built once and reused: a back press while it shows dismisses it,
            // and otherwise shows it again.
            if (null == exitDialog) {
                exitDialog = DialogUtil.createOkAndCancelDialog(LoginActivity.this,
                        Strings.getInstance().getString(R.string.note),
                        Strings.getInstance().getString(R.string.message_quit_application),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On confirm: broadcast the app-exit action, close this screen,
                                // cancel the reminder timer, mark resources for reload and clear
                                // the async task pool.
                                DebugLog.info(TAG, "sendBroadcast,action = com.huawei.ott.app.exit");
                                Intent intent = new Intent("com.huawei.ott.app.exit");
                                sendBroadcast(intent);
                                dialog.dismiss();
                                LoginActivity.this.finish();
                                GCMRegistration.getInstance().cancelTimer();
                                OTTApplication.getContext().setNeedLoadResource();
                                AsyncTaskPool.getInstance().clearAll();

                            }
                        });
                exitDialog.show();
            } else if (!exitDialog.isShowing()) {
                exitDialog.show();
            } else {
                exitDialog.dismiss();
            }

        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        DebugLog.info(TAG, "onDestroy()");
        super.onDestroy();
        unregisterFinishReceiver();
    }

    /**
     * Register finish receiver
     */
    private void registerFinishReceiver() {
        // Register finish receiver
        IntentFilter intentFilter = new IntentFilter();
        // Either action is delivered to FinishReceiver, which is handed this activity.
        intentFilter.addAction("com.huawei.ott.login.activity.finish");
        intentFilter.addAction("com.huawei.ott.user.mistrust.certificate");
        finishReceiver = new FinishReceiver(this);
        registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * Unregister finish receiver
     */
    private void unregisterFinishReceiver() {
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.huawei.ott.gadget.viewpage.loginguide.LoginGuide.LoginGuideCallback#onStartClick()
     */
    @Override
    public void onStartClick() {
        // The guide's start button hands over to the account view's own init, the same call
        // initLayout makes when the guide is skipped.
        accountLogin.init();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick, viewId=" + v.toString());
        // The logo is exempt from the fast-double-click filter, so rapid taps all reach the
        // version counter.
        if (R.id.login_top_logo != v.getId() && DealSecondClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.login_top_logo:
                onShowVersion();
                break;
            case R.id.imageview_back:
                backGuestLogin();
                break;
            case R.id.login_help:
                onConfig();
                break;
            default:
                break;
        }

    }

    /**
     * Update login layout when authentication succeeds
     */
    protected void initLayoutOnAuthenSuccess() {
        // The base class calls this right after starting SelectProfileActivity, so the form
        // appears half a second later, behind that screen.
        handler.sendEmptyMessageDelayed(100, 500);

    }

    /**
     * Update login layout when authentication fails
     */
    protected void initLayoutOnAuthenFail() {
        showLoginLayout();
    }

    /**
     * True when the version code saved in preferences differs from the installed package's
     * versionCode. If the package lookup fails, the error is logged and the result stays false.
     */
    private boolean isVersionUpgrade() {
        boolean flag = false;
        OTTApplication getContext = OTTApplication.getContext();
        int versionCode = SharedPreferenceUtil.getInstance().getVersionCode();
        try {
            PackageInfo pi = getContext.getPackageManager().getPackageInfo(getContext.getPackageName(), 0);
            int code = pi.versionCode;
            DebugLog.info(TAG, "versionCode=" + versionCode + "|code=" + code);
            if (versionCode != code) {
                flag = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.error(TAG, e);
        }
        return flag;
    }


    private void initLayout() {
        // On a first start or a changed version, the current version is saved and the first-start
        // flag cleared before the guide is posted, so the guide appears once per install or
        // upgrade.
        if (isVersionUpgrade() || SharedPreferenceUtil.getInstance().isFirstStartup()) {
            SharedPreferenceUtil.getInstance().saveVersionCode();
            SharedPreferenceUtil.getInstance().saveIsFirstStartup(false);
            handler.sendEmptyMessageDelayed(101, 500);
        } else {
            accountLogin.init();
        }
    }

    @Override
    public void onLoginLayout() {
        showLoginLayout();
    }

    @Override
    public void onSizeChange() {
        // When the pad layout's size changes, for example when the keyboard opens, the form is
        // scrolled to a fixed 130 px offset. The null check covers layouts without this scroll
        // view.
        ScrollView scrollView = (ScrollView) findViewById(R.id.account_login_scrollview);
        if (scrollView != null) {
            scrollView.setScrollY(130);
        }
    }
}
