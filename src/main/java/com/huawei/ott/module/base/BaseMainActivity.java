/*
 * Hosts the main screen: a bottom grid of tabs where each selection swaps a content fragment in
 * one container. It also owns the background services and broadcasts this screen relies on.
 * onCreate registers the receiver and binds the heartbeat, time and reminder services. It then
 * either sends the user to login or builds the tab list, the grid and the first tab, in that
 * order, because the adapter and the initial focus both need the list. Every tab change goes
 * through clickTab, which builds fragments lazily through the subclass and hands them to
 * switchContent, and onDestroy undoes the bindings and the registration.
 */
package com.huawei.ott.module.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.login.bean.LoginType;
import com.huawei.ott.module.mytv.activity.MyTVGoFragment;
import com.huawei.ott.module.recommend.activity.PhoneRecommendedFragment;
import com.huawei.ott.module.service.HeartBitService;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.service.ReminderSerivce;
import com.huawei.ott.module.setting.control.SettingsCallbackInterface;
import com.huawei.ott.module.setting.control.SettingsController;
import com.huawei.ott.module.tv.activity.PadTVProgramActivity;
import com.huawei.ott.module.tv.reminder.GCMRegistration;
import com.huawei.ott.module.tv.reminder.ReminderCacheData;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.ViewHandler;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.AsyncTaskPool;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Base activity
 *
 */
@SuppressLint("HandlerLeak")
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Evade the bug of findbugs before 2.0.2")
public abstract class BaseMainActivity extends BaseActivity {

    /**
     * Message code handled by mainHanlder. It is separate from MainTab.SWITCH_LIVETV_PAGE, which
     * is an intent extra value.
     */
    private static final int SWITCH_LIVETV_PAGE = 1;

    /**
     * TAG
     */
    private static final String TAG = "BaseMainActivity";
    /**
     * Content fragment
     */
    protected Fragment fragment;

    /**
     * Connect service list.
     */
    List<BaseServiceConnection> connectionList = new ArrayList<BaseServiceConnection>();

    /**
     * Re-Login receiver
     */
    private BroadcastReceiver reLoginReceiver = new BroadcastReceiver() {

        // Dispatches on the action. Logout clears the session's login flag and closes this screen,
        // the two heartbeat actions start or stop the bound heartbeat service, and the language
        // action does nothing here.
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.info(TAG, "intent action=" + intent.getAction());

            if ("com.huawei.ott.logout.success".equals(intent.getAction())) {
                SessionService.getInstance().getSession().setLoginSuccess(false);
                finish();
            } else if ("com.huawei.ott.start.heartbit".equals(intent.getAction())) {
                startHeartBit();
            } else if ("com.huawei.ott.stop.heartbit".equals(intent.getAction())) {
                stopHeartBit();
            } else if ("com.huawei.ott.switch_language.mytv.fresh".equals(intent.getAction())) {
                //inactive
            }
        }
    };

    /**
     * The only message acted on opens the live TV program screen with the JSON saved by
     * onNewIntent. Those values are null if no live-TV intent has arrived yet.
     */
    private ViewHandler mainHanlder = new ViewHandler() {
        @Override
        public void handleMessage(Message msg) {
            DebugLog.info(TAG, "handleMessage, msg.what=" + msg.what);
            switch (msg.what) {
                case SWITCH_LIVETV_PAGE:
                    Intent intent = new Intent(OTTApplication.getContext(), PadTVProgramActivity.class);
                    intent.putExtra("program", jsonProgram);
                    intent.putExtra("schedule", jsonSchedule);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Taken from the live-TV intent in onNewIntent and read later by mainHanlder, so they hold the
     * last values received.
     */
    private String jsonProgram;
    private String jsonSchedule;
    /**
     * Built on the first back press that reaches the exit branch and reused afterwards, so only
     * one exit dialog exists.
     */
    private Dialog exitDialog;

    /**
     * {@inheritDoc}
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        registerReLoginReceiver();
        bindHeartBitService();

        bindNtpService();
        bindReminderService();
        // A missing preference reads as true, so a store with no stored value counts as cleared
        // and routes to login.
        boolean isDataCleared = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dataCleared", true);
        // Runs before the branch, so the device name is requested even when the activity is about
        // to finish for login.
        modifyDeviceName();
        if (isDataCleared) {
            startLoginActivity();
            // On this path the main layout is never set, so mainTabList and bottomGridViewAdapter
            // stay null.
            finish();
        } else {
            setContentView(R.layout.activity_main);
            initMainTabList();
            initMainGridView();
            initMainTabPos();
        }
        // Added on both paths; onDestroy removes it again.
        OTTApplication.getContext().getActivityStack().add(this);
    }

    private Session session;
    private SettingsController settingsController;

    /**
     * Acts only when the session has no device name. It asks SettingsController to set the name
     * from getDeviceName for this device id. The callbacks ignore success and failure, so nothing
     * updates the session here.
     */
    private void modifyDeviceName() {
        session = SessionService.getInstance().getSession();
        if (TextUtils.isEmpty(session.getDeviceName())) {
            DebugLog.debug(TAG, "first modifyDeviceName");
            settingsController = new SettingsController(this, new SettingsCallbackInterface() {
                @Override
                public void onModifyDeviceNameSuccess() {

                }

                @Override
                public void onModifyDeviceNameFail(ErrorMessage errorMessage) {
                }

                @Override
                public void onModifyDeviceNameException() {
                }
            });
            settingsController.modifyDeviceName(session.getDeviceId(), getDeviceName());
        }
    }

    /**
     * Takes the first non-empty value of the session name, the Bluetooth adapter name and the
     * session terminal type, then cuts it to 20 characters. For example, a 25-character Bluetooth
     * name keeps only its first 20. The result stays empty or null when all three are empty.
     */
    public String getDeviceName() {
        String deviceName = session.getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            // getDefaultAdapter returns null on devices without Bluetooth, hence the check.
            BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
            if (null != myDevice) {
                deviceName = myDevice.getName();
            }
        }
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = session.getTerminalType();
        }
        if (!TextUtils.isEmpty(deviceName) && deviceName.length() > 20) {
            deviceName = deviceName.substring(0, 20);
        }
        return deviceName;
    }

    /**
     * Chooses the first tab from the launching intent: the download key opens My TV, and any other
     * value opens Recommended.
     */
    private void initMainTabPos() {
        String key = null;
        if (null != getIntent()) {
            key = getIntent().getStringExtra("key");
        }
        DebugLog.info(TAG, "onNewIntent, key=" + key);
        if (!TextUtils.isEmpty(key) && MainTab.SWITCH_DOWNLOAD_PAGE.equals(key)) {
            switchToDownloadPage();
        } else {
            // Default show Recommended page.
            bottomGridViewAdapter.setFocus(TabId.RECOMMENDED);
            clickTab(getMainTabById(TabId.RECOMMENDED));
        }
    }

    /**
     * Handles a new request to the running activity. It first restarts the heartbeat if it was
     * stopped, then routes on the key extra. Download goes to My TV, and live TV stores the JSON
     * extras and opens the live tab and program screen. Otherwise a non-automatic login type opens
     * My TV and anything else opens Recommended, both after flagging built tab fragments for
     * refresh.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startHeartBit();
        String key = null;
        String loginType = null;
        if (null != intent) {
            key = intent.getStringExtra("key");
            loginType = intent.getStringExtra("LOGIN_TYPE");
        }
        DebugLog.info(TAG, "onNewIntent, key=" + key + "loginType:" + loginType);
        if (TextUtils.isEmpty(key) || !MainTab.SWITCH_DOWNLOAD_PAGE.equals(key)) {
            if (!TextUtils.isEmpty(key) && MainTab.SWITCH_LIVETV_PAGE.equals(key)) {
                jsonProgram = intent.getStringExtra("program");
                jsonSchedule = intent.getStringExtra("schedule");
                switchToLiveTVPage();
            } else {
                if (!TextUtils.isEmpty(loginType) && LoginType.NOTAUTO_LOGIN.getValue().equals(loginType)) {
                    refreshTabContentFragments();
                    bottomGridViewAdapter.setFocus(TabId.MYTV);
                    clickTab(getMainTabById(TabId.MYTV));
                } else {
                    // Default show Recommended page.
                    refreshTabContentFragments();
                    bottomGridViewAdapter.setFocus(TabId.RECOMMENDED);
                    clickTab(getMainTabById(TabId.RECOMMENDED));
                }
            }
        } else {
            switchToDownloadPage();
        }
    }

    /**
     * Download requests are served by the My TV tab.
     */
    public void switchToDownloadPage() {
        bottomGridViewAdapter.setFocus(TabId.MYTV);
        clickTab(getMainTabById(TabId.MYTV));
    }

    /**
     * Flags each tab's already-built fragment to update. Tabs never opened have no fragment and
     * are built fresh on their first click.
     */
    private void refreshTabContentFragments() {
        DebugLog.info(TAG, "refreshTabContentFragments");
        if (mainTabList != null) {
            for (MainTab mainTab : mainTabList) {
                if (mainTab != null) {
                    BaseFragment baseFragment = mainTab.getContentFragment();
                    if (baseFragment != null) {
                        baseFragment.setUpdateFlag(true);
                    }
                }
            }
        }
    }

    /**
     * One receiver covers the logout, heartbeat start/stop and language actions. Priority 1000
     * places it early among receivers of ordered broadcasts, and it must be unregistered in
     * onDestroy.
     */
    private void registerReLoginReceiver() {
        IntentFilter mLoginFilter = new IntentFilter();
        mLoginFilter.addAction("com.huawei.ott.logout.success");
        mLoginFilter.addAction("com.huawei.ott.start.heartbit");
        mLoginFilter.addAction("com.huawei.ott.stop.heartbit");
        mLoginFilter.addAction("com.huawei.ott.switch_language.mytv.fresh");

        mLoginFilter.setPriority(1000);
        registerReceiver(reLoginReceiver, mLoginFilter);
    }

    /**
     * Binding is asynchronous, so heartBitService stays null, and heartbeat start/stop calls do
     * nothing, until HeartBitOTTConnection receives the binder.
     */
    private void bindHeartBitService() {
        Intent intent = new Intent();
        intent.setClass(this, HeartBitService.class);
        BaseServiceConnection heartBitOTTConnection = new HeartBitOTTConnection();
        bindService(intent, heartBitOTTConnection, BIND_AUTO_CREATE);
        // Every connection is kept so onDestroy can unbind it.
        connectionList.add(heartBitOTTConnection);
    }

    private void bindNtpService() {
        Intent intent = new Intent();
        intent.setClass(this, NtpTimeService.class);
        // A plain OTTConnection only tracks connection state; no service object is kept for the
        // time or reminder services.
        BaseServiceConnection packageOTTConnection = new OTTConnection();
        bindService(intent, packageOTTConnection, Context.BIND_AUTO_CREATE);
        connectionList.add(packageOTTConnection);
    }

    private void bindReminderService() {
        // Cached reminder data is cleared before the reminder service is bound.
        ReminderCacheData.getInstance().clearReminderDate();
        Intent intent = new Intent();
        intent.setClass(this, ReminderSerivce.class);
        BaseServiceConnection packageOTTConnection = new OTTConnection();
        bindService(intent, packageOTTConnection, Context.BIND_AUTO_CREATE);
        connectionList.add(packageOTTConnection);
    }

    /**
     * {@inheritDoc}
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        DebugLog.info(TAG, "onResume()");
        super.onResume();
    }

    /**
     * Init main grid view.
     */
    private void initMainGridView() {
        // Consuming ACTION_MOVE keeps the grid from scrolling, while taps still reach the item
        // click listener.
        bottomGridView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        // Needs mainTabList, which initMainTabList must have built first.
        bottomGridViewAdapter = new MainGridViewAdapter(this, mainTabList);
        bottomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DebugLog.info(TAG, "onItemClick, view.getId=" + view.toString() + ", position=" + position);
                // The position equals the tab list index because the adapter is built on the same
                // list.
                bottomGridViewAdapter.setFocus(position);
                clickTab(mainTabList.get(position));
            }

        });
        // One column per tab keeps all tabs on a single row.
        bottomGridView.setNumColumns(mainTabList.size());
        bottomGridView.setAdapter(bottomGridViewAdapter);
    }

    /**
     * Find the main tab with the given id.
     *
     * @param tabId id of the tab to find
     * @return main tab, or null if none matches
     */
    protected MainTab getMainTabById(TabId tabId) {
        DebugLog.debug(TAG, "getMainTabById, tabId=" + tabId);
        if (null != tabId) {
            for (MainTab mainTab : mainTabList) {
                if (mainTab.getTabId() == tabId) {
                    return mainTab;
                }
            }
        }
        // A null id or no match gives null, which clickTab accepts and only logs.
        return null;
    }

    /**
     * Build fragment according tab id
     *
     * @param tabId Main tab ID
     * @return BaseFragment
     */
    protected abstract BaseFragment buildFragmentByTabId(TabId tabId);

    /**
     * Returns the tab's fragment. On first use it builds the fragment through buildFragmentByTabId
     * and caches it in the MainTab, so later clicks reuse the same instance. Returns null when
     * mainTab is null.
     */
    protected Fragment clickTab(MainTab mainTab) {
        BaseFragment baseFragment = null;
        if (mainTab == null) {
            DebugLog.debug(TAG, "clickTab, tab is null");
        } else {
            baseFragment = mainTab.getContentFragment();
            TabId tabId = mainTab.getTabId();
            if (baseFragment == null) {
                baseFragment = buildFragmentByTabId(tabId);
                mainTab.setContentFragment(baseFragment);
            }
            switchContent(baseFragment);
        }
        return baseFragment;
    }

    // Switch fragment
    private void switchContent(Fragment to) {

        // Re-selecting the visible fragment does nothing. Otherwise the current fragment is hidden
        // rather than removed, so each tab keeps its view, and a fragment is added to the
        // container only the first time it is shown.
        if (fragment != to) {
            // Commits allow state loss, so a switch requested after state has been saved does not
            // throw.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                if (fragment == null) {
                    // The first switch has no current fragment to hide.
                    transaction.add(R.id.layout_main_context, to).commitAllowingStateLoss();
                } else {
                    transaction.hide(fragment).add(R.id.layout_main_context, to).commitAllowingStateLoss();
                }
            } else {
                transaction.hide(fragment).show(to).commitAllowingStateLoss();
            }
            // Records the visible fragment for the next switch and for onBackPressed.
            fragment = to;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        DebugLog.info(TAG, "onDestroy()");
        if (OTTApplication.getContext().getActivityStack().contains(this)) {
            OTTApplication.getContext().getActivityStack().remove(this);
        }
        super.onDestroy();

        // Unbinds every service bound in onCreate, then empties the list so nothing is unbound
        // twice.
        for (BaseServiceConnection conn : connectionList) {
            unbindService(conn);
        }
        connectionList.clear();

        // Nulling the field prevents a second unregister, which would throw
        // IllegalArgumentException.
        if (reLoginReceiver != null) {
            unregisterReceiver(reLoginReceiver);
            reLoginReceiver = null;
        }
        GCMRegistration.getInstance().cancelTimer();
    }

    /**
     * Set bottom bar visibility
     */
    public void setBottomBarVisibility(int visibility) {
        bottomLayout.setVisibility(visibility);
    }

    /**
     * Get bottom bar height
     *
     * @return bottom bar height
     */
    public int getBottomHeight() {
        // Returns 0 when the view is null, and also before the bar has been laid out.
        return null == bottomLayout ? 0 : bottomLayout.getHeight();
    }

    /**
     * {@inheritDoc}
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Handles back in priority order. An open popup in the Recommended fragment is dismissed
        // first, then an edit mode in My TV is cancelled. Only after that is the exit dialog
        // toggled, and this screen finishes only through the dialog's confirm button.
        DebugLog.debug(TAG, "onBackPressed");
        if (fragment instanceof PhoneRecommendedFragment) {
            PopupWindow mPopupWindow = ((PhoneRecommendedFragment) fragment).getPopupWindow();
            if (null != mPopupWindow && mPopupWindow.isShowing()) {
                DebugLog.debug(TAG, "popupWindow is not null");
                ((PhoneRecommendedFragment) fragment).dealDismissPopupWindow();
                return;
            }
        }
        if (fragment instanceof MyTVGoFragment && ((MyTVGoFragment) fragment).isEditState()) {
            ((MyTVGoFragment) fragment).cancelEdit();
        } else {
            // Later presses reshow the existing dialog, or dismiss it when it is already showing.
            if (exitDialog == null) {
                DebugLog.debug(TAG, "exitDialog is null");
                exitDialog = DialogUtil.createOkAndCancelDialog(BaseMainActivity.this, Strings.getInstance().getString(R.string.note), Strings
                        .getInstance().getString(R.string.message_quit_application),
                        new DialogInterface.OnClickListener() {
                            // Confirming broadcasts the app-exit action, closes this screen,
                            // cancels the registration timer, marks resources for reloading and
                            // clears pending async tasks.
                            public void onClick(DialogInterface dialog, int which) {
                                DebugLog.info(TAG, "sendBroadcast,action = com.huawei.ott.app.exit");
                                sendBroadcast(new Intent("com.huawei.ott.app.exit"));
                                dialog.dismiss();
                                finish();
                                GCMRegistration.getInstance().cancelTimer();
                                OTTApplication.getContext().setNeedLoadResource();
                                AsyncTaskPool.getInstance().clearAll();
                            }
                        });
                exitDialog.show();
            } else if (!exitDialog.isShowing()) {
                DebugLog.debug(TAG, "exitDialog is not null");
                exitDialog.show();
            } else {
                exitDialog.dismiss();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass method is not called, so the framework saves no view or fragment state
        // for this activity.
        DebugLog.info(TAG, "onSaveInstanceState-->");
    }

    /**
     * Shows the live TV tab first. After 150 ms mainHanlder opens the program screen with the
     * saved JSON.
     */
    public void switchToLiveTVPage() {
        bottomGridViewAdapter.setFocus(TabId.LIVE_TV);
        clickTab(getMainTabById(TabId.LIVE_TV));
        mainHanlder.sendEmptyMessageDelayed(SWITCH_LIVETV_PAGE, 150);
    }

    /**
     * Marks built tab fragments for update and restarts the heartbeat if it was stopped.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        DebugLog.debug(TAG, "refreshData");
        refreshTabContentFragments();
        startHeartBit();
    }

    /**
     * Switch to the My TV tab and show its history page.
     */
    public void switchToHistory() {
        // Focuses and opens My TV. If the returned fragment is a MyTVGoFragment, it selects that
        // fragment's inner tab 0.
        bottomGridViewAdapter.setFocus(TabId.MYTV);
        Fragment myTV = clickTab(getMainTabById(TabId.MYTV));
        if (myTV instanceof MyTVGoFragment) {
            DebugLog.info(TAG, "Go to history.");
            ((MyTVGoFragment) myTV).switchTab(0);
        }
    }

    /**
     * This order fixes grid positions: Recommended 0, Live TV 1, VOD 2, My TV 3. Item clicks and
     * the adapter's getTabPos rely on these indexes.
     */
    private void initMainTabList() {
        mainTabList = new ArrayList<MainTab>();
        mainTabList.add(new MainTab(TabId.RECOMMENDED, R.drawable.ic_recommended_normal, R.drawable.ic_recommended_checked,
                R.string.recommended));
        mainTabList.add(new MainTab(TabId.LIVE_TV, R.drawable.ic_livetv_normal, R.drawable.ic_livetv_checked, R.string.liveTV));
        mainTabList.add(new MainTab(TabId.VOD, R.drawable.ic_vod_normal, R.drawable.ic_vod_checked, R.string.vod));
        mainTabList.add(new MainTab(TabId.MYTV, R.drawable.ic_mytv_normal, R.drawable.ic_mytv_checked, R.string.mytv));
    }

    /**
     * Set only once the heartbeat binder arrives; read by startHeartBit and stopHeartBit.
     */
    private HeartBitService heartBitService;

    /**
     * Records whether its service is currently connected; used unchanged for the time and reminder
     * services.
     */
    class OTTConnection implements BaseServiceConnection {

        boolean connected = false;

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connected = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connected = true;
        }

        @Override
        public boolean isConnected() {

            return connected;
        }

    }

    /**
     * Also takes the heartbeat service instance from its binder, which must be a
     * HeartBitService.HeartBinder or the cast throws.
     */
    class HeartBitOTTConnection extends OTTConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            super.onServiceConnected(name, service);
            heartBitService = ((HeartBitService.HeartBinder) service).getService();
        }

    }

    /**
     * Starts only when the service is bound and reports its heartbeat as stopped, so repeated
     * calls do not restart a running heartbeat.
     */
    private void startHeartBit() {
        if (null != heartBitService && heartBitService.isHeartBitStop) {
            heartBitService.startHeartBit();
        }
    }

    private void stopHeartBit() {
        if (null != heartBitService) {
            heartBitService.stopHeartBit();
        }
    }

    /**
     * Injected by id from activity_main.
     */
    @InjectView(R.id.gridview_main_bottom)
    protected GridView bottomGridView;

    /**
     * Created in initMainGridView; null when onCreate took the login path.
     */
    protected MainGridViewAdapter bottomGridViewAdapter;

    @InjectView(R.id.layout_main_bottom)
    protected LinearLayout bottomLayout;

    /**
     * Built in initMainTabList and shared with the adapter, so both see the same order.
     */
    protected List<MainTab> mainTabList;

}
