/*
 * Drives the app through Robolectric against the test's MiddlewareServer to check what happens
 * around a signed-in session: offline entry, logout, exit, session expiry and silent renewal,
 * arrears, an unreachable server, connectivity changes, heartbeat broadcasts, the upgrade offer,
 * the main tabs and device naming. Most tests log in through the base class and then act on the
 * resulting main activity, its dialogs and the intents it starts. The expiry tests restart the
 * server on the same port, so the app keeps its address but talks to a fresh instance, and then
 * force a heartbeat with beat so the result is seen at once. The heartbeat helpers bind
 * HeartBitService and watch AsyncTaskPool's task map to tell when a beat is in flight and when its
 * answer has been taken.
 */
package com.huawei.ott.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.base.PhoneMainActivity;
import com.huawei.ott.module.login.activity.ArrearsDialog;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.module.login.activity.OfflineLoginActivity;
import com.huawei.ott.module.login.activity.SessionTimeOutDialog;
import com.huawei.ott.module.login.bean.LoginType;
import com.huawei.ott.module.mytv.activity.MyTVGoFragment;
import com.huawei.ott.module.mytv.activity.ProfileDialog;
import com.huawei.ott.module.recommend.activity.PadRecommendedFragment;
import com.huawei.ott.module.recommend.activity.PhoneRecommendedFragment;
import com.huawei.ott.module.service.HeartBitService;
import com.huawei.ott.module.service.UpgradeService;
import com.huawei.ott.module.tv.activity.LiveTVFragment;
import com.huawei.ott.module.tv.activity.PadLiveTvFragment;
import com.huawei.ott.module.vod.activity.VODMainFragment;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.http.AsyncTaskPool;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.FavoriteManagementRequest;
import com.huawei.ott.vpe.request.GetDeviceListRequest;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import middleware.MiddlewareServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Offline, logout and exit, session errors, heartbeat, upgrade, main tabs. */
public class SessionTest extends LoginTestBase {

    /**
     * Logs in with auto-login ticked, takes the intent the login started for the given main class
     * (phone or pad), runs hostBoundServices and launches that main screen from the intent; the
     * offline and logout tests need this remembered-account state.
     */
    private BaseMainActivity loginRemembered(Class<? extends BaseMainActivity> cls) {
        LoginActivity login = openLoginForm();
        ((CheckBox) login.findViewById(R.id.auto_login_checkbox)).setChecked(true);
        submit(login, "alice", "alice123");
        Intent main = firstStarted(cls);
        hostBoundServices();
        return launch(cls, main);
    }

    /**
     * Sets the shadow ConnectivityManager's active network to a connected Wi-Fi network or to
     * none, then broadcasts CONNECTIVITY_ACTION and idles the main looper so the app's receivers
     * have reacted before the caller asserts.
     */
    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Changing the shadow's state notifies no one by itself; this explicit broadcast is what
        // registered connectivity receivers see.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void autoLoginWithoutNetworkOffersOfflineModeAndOpensMyTv() throws Exception {
        offlineMode(PhoneMainActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void autoLoginWithoutNetworkOffersOfflineModeOnPad() throws Exception {
        offlineMode(PadMainActivity.class);
    }

    /**
     * With a remembered account, no network and a server port with no listener, the next login
     * attempt fails and the offline-mode prompt appears; accepting it starts the main screen with
     * the download-page extra, which must show the My TV tab.
     */
    private void offlineMode(Class<? extends BaseMainActivity> cls) throws Exception {
        loginRemembered(cls);
        setNetwork(false);
        // Port 0 picks a free port, and closing the socket when the try block ends leaves that
        // port with nothing listening, so the app is pointed at an address it cannot reach.
        try (ServerSocket closed = new ServerSocket(0)) {
            pointAppAt(closed.getLocalPort());
        }
        openLoginForm();
        OfflineLoginActivity offline = launchFirst(OfflineLoginActivity.class);
        assertEquals(offline.getString(R.string.message_offline_mode), messageOf(dialog()));
        dialog().findViewById(R.id.positiveButton).performClick();
        Intent intent = firstStarted(cls);
        // This extra is how the offline path tells the main screen which page to open; the
        // shown-tab check below depends on it.
        assertEquals("switchDownLoadPage", intent.getStringExtra("key"));
        BaseMainActivity main = launch(cls, intent);
        pass(100);
        assertEquals(MyTVGoFragment.class, shownTab(main));
    }

    @Test
    public void logoutReturnsToLoginWithPasswordCleared() {
        logout(PhoneMainActivity.class, R.id.mytv_text_profile_logout);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void logoutOnPadReturnsToLoginWithPasswordCleared() {
        logout(PadMainActivity.class, R.id.mytv_btn_profile_logout);
    }

    /**
     * The logout control has different ids in the phone and pad profile dialogs, so the caller
     * passes it. Afterwards the main screen must be finishing, and the login form must be shown
     * with an empty password field and auto-login off.
     */
    private void logout(Class<? extends BaseMainActivity> cls, int logoutButton) {
        BaseMainActivity main = loginRemembered(cls);
        ProfileDialog profile = ProfileDialog.build(main);
        profile.show();
        profile.findViewById(logoutButton).performClick();
        LoginActivity login = launchFirst(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(login.findViewById(R.id.login_name_edt).isShown());
        assertEquals("", ((EditText) login.findViewById(R.id.login_pwd_edt)).getText().toString());
        // loginRemembered had set auto-login, so false here shows that logout cleared it rather
        // than that it was never set.
        assertFalse(SharedPreferenceUtil.getInstance().isAutoLogin());
    }

    @Test
    public void backAndConfirmExitsApp() {
        BaseMainActivity main = loginAs("alice", "alice123");
        // Back on the main screen asks before quitting; only the positive button of that dialog
        // finishes the activity.
        main.onBackPressed();
        Dialog confirm = dialog();
        assertEquals(main.getString(R.string.message_quit_application), messageOf(confirm));
        confirm.findViewById(R.id.positiveButton).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredSessionShowsTimeoutDialogThenLogin() throws Exception {
        loginAs("alice", "alice123");
        // Same port, new server instance: the app's configured address stays valid while the
        // session it holds is checked against the fresh server on the next beat.
        int port = server.getPort();
        server.stop();
        server = MiddlewareServer.start(port);
        // Forcing a beat makes the heartbeat reach the fresh server now, which is what brings up
        // the timeout dialog.
        beat(heartBit());
        SessionTimeOutDialog timeout = launchFirst(SessionTimeOutDialog.class);
        timeout.findViewById(R.id.positiveButton).performClick();
        Intent login = firstStarted(LoginActivity.class);
        // Confirming the timeout reopens login marked with LoginType.LOGOUT, and the dialog itself
        // finishes.
        assertEquals(LoginType.LOGOUT.getValue(), login.getStringExtra("LOGIN_TYPE"));
        assertTrue(timeout.isFinishing());
    }

    /** errorCode 85983549 (as a request's task reports it) logs in again silently with the stored account. */
    @Test
    public void sessionLostOnServerIsRenewedSilently() throws Exception {
        loginAs("alice", "alice123");
        int port = server.getPort();
        server.stop();
        server = MiddlewareServer.start(port);
        // The broadcast is sent by hand with the retcode and errorCode extras, so the renewal path
        // runs without waiting for a real request to fail against the restarted server.
        Intent expired = new Intent("com.huawei.ott.session.timeout");
        expired.putExtra("retcode", "-2");
        expired.putExtra("errorCode", "85983549");
        app.sendBroadcast(expired);
        shadowOf(Looper.getMainLooper()).idle();
        // SessionService must report being in session again before the beat, so the heartbeat
        // below runs on the renewed session.
        waitFor("new session", () -> Boolean.TRUE.equals(SessionService.getInstance().getSession().isInSession()));
        beat(heartBit());
        // Drains every activity start recorded so far; none may be the timeout dialog, which the
        // previous test shows is what a lost session leads to.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertNotEquals(SessionTimeOutDialog.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void accountInArrearsShowsArrearsDialog() {
        // This account's login is answered with the arrears dialog; confirming it must reopen
        // login with FLAG_CLEAR_PWD set to true.
        submit(openLoginForm(), "dave", "dave123");
        ArrearsDialog arrears = launchFirst(ArrearsDialog.class);
        arrears.findViewById(R.id.positiveButton).performClick();
        assertTrue(firstStarted(LoginActivity.class).getBooleanExtra("FLAG_CLEAR_PWD", false));
    }

    @Test
    public void unreachableServerShowsNetworkToast() throws Exception {
        // The same closed-port address as in offlineMode but without touching the network, so the
        // failure stays on the login form as the disconnect toast and the login button remains
        // shown.
        try (ServerSocket closed = new ServerSocket(0)) {
            pointAppAt(closed.getLocalPort());
        }
        LoginActivity login = openLoginForm();
        submit(login, "alice", "alice123");
        assertToast(login.getString(R.string.message_network_disconnect));
        assertTrue(login.findViewById(R.id.login_login_btn).isShown());
    }

    @Test
    public void networkChangesShowToastsAndRestartHeartbeat() {
        BaseMainActivity main = loginAs("alice", "alice123");
        HeartBitService heartBit = heartBit();
        // Connecting first makes the following change a real disconnect, which must produce the
        // disconnect toast.
        setNetwork(true);
        setNetwork(false);
        assertToast(main.getString(R.string.message_network_disconnect));
        // The heartbeat is stopped by hand so that isHeartBitStop being false after Wi-Fi returns
        // shows the reconnect restarted it.
        heartBit.stopHeartBit();
        setNetwork(true);
        assertToast(main.getString(R.string.message_network_wifi));
        assertFalse(heartBit.isHeartBitStop);
    }

    @Test
    public void heartbeatBroadcastsChangedData() throws Exception {
        loginAs("alice", "alice123");
        HeartBitService heartBit = heartBit();
        // The first beat happens before the receiver is registered, so only changes made after it,
        // here the added favourite, can be counted.
        beat(heartBit);
        List<String> updates = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent.getAction());
            }
        }, new IntentFilter("com.huawei.ott.heartbit.favorite.update"));
        FavoriteManagementRequest add = new FavoriteManagementRequest();
        add.setAction("ADD");
        add.setContentId("v1001");
        add.setFavoriteContentType("VOD");
        VPEService.getInstance().manageFavorite(add);
        beat(heartBit);
        // waitFor is met only at exactly one update; a second broadcast arriving before the check
        // would keep it from passing.
        waitFor("favourite update", () -> updates.size() == 1);
    }

    /**
     * Binds HeartBitService with BIND_AUTO_CREATE and waits until the connection callback stores
     * the instance from the HeartBinder; the one-element array lets the anonymous callback write
     * it back to this method.
     */
    private HeartBitService heartBit() {
        HeartBitService[] service = new HeartBitService[1];
        app.bindService(new Intent(app, HeartBitService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = ((HeartBitService.HeartBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        waitFor("heartbeat service", () -> service[0] != null);
        return service[0];
    }

    /** Beats now and waits for the answer: the task stays listed until the main looper takes its result. */
    private void beat(HeartBitService heartBit) throws InterruptedException {
        // Stop then start so a beat is issued now, whatever state earlier tests or the timer left
        // the service in.
        heartBit.stopHeartBit();
        heartBit.startHeartBit();
        // Polls every 5 ms for up to 15 seconds until a heartbeat task appears in the pool,
        // failing the assertion past that time; only after it has appeared does waiting for its
        // absence mean the answer was taken, since waiting for absence alone would pass before the
        // task was even queued.
        for (long end = System.currentTimeMillis() + 15000; !beating(); Thread.sleep(5)) {
            assertTrue("heartbeat sent", System.currentTimeMillis() < end);
        }
        waitFor("heartbeat answered", () -> !beating());
    }

    /**
     * True while any pooled task's class name starts with HeartBitService's name, which also
     * covers its nested and anonymous classes such as HeartBitService$1.
     */
    private boolean beating() {
        return AsyncTaskPool.getInstance().getTaskTreeMap().values().stream()
                .anyMatch(t -> t.getClass().getName().startsWith(HeartBitService.class.getName()));
    }

    @Test
    public void newerVersionOffersUpgradeAndInstallsDownload() {
        BaseMainActivity main = loginAs("alice", "alice123");
        // Pops started services in order until UpgradeService's start intent, which the login
        // queued; each getNextStartedService call consumes the intent it returns.
        Intent start = shadowOf(app).getNextStartedService();
        while (!UpgradeService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        // Storage is set to mounted before the service is created, so the service sees it from its
        // first command.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs the service by hand from the captured intent: create, then one onStartCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1);
        Dialog offer = dialog();
        assertEquals(main.getString(R.string.new_version), messageOf(offer));
        offer.findViewById(R.id.positiveButton).performClick();
        // Accepting the offer must lead to the unknown-app-sources settings screen, the permission
        // step before an install.
        firstStarted("install permission", i -> Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(i.getAction()));
    }

    @Test
    public void mainTabsShowTheirPagesOnPhone() {
        clickTabs(loginAs("alice", "alice123"), PhoneRecommendedFragment.class, LiveTVFragment.class,
                VODMainFragment.class, MyTVGoFragment.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void mainTabsShowTheirPagesOnPad() {
        clickTabs(loginAs("alice", "alice123"), PadRecommendedFragment.class, PadLiveTvFragment.class,
                VODMainFragment.class, MyTVGoFragment.class);
    }

    /**
     * Checks that the default tab shows the first page, then opens the tabs from last to first so
     * each click changes the tab; with four pages it opens 3, 2, 1 and then 0, which returns to
     * the first page after leaving it.
     */
    private void clickTabs(BaseMainActivity main, Class<?>... pages) {
        assertEquals(pages[0], shownTab(main));
        for (int i = pages.length - 1; i >= 0; i--) {
            openTab(main, i);
            assertEquals(pages[i], shownTab(main));
        }
    }

    /** The main screen names the device on its first start after its Bluetooth name. */
    @Test
    public void firstMainScreenRegistersDeviceName() {
        BluetoothAdapter.getDefaultAdapter().setName("Alice's phone");
        loginAs("alice", "alice123");
        // The user id and device type "2" form the query that is polled until one listed device
        // carries the name given to the Bluetooth adapter.
        GetDeviceListRequest request = new GetDeviceListRequest();
        request.setUserId("alice");
        request.setDeviceType("2");
        waitFor("device name", () -> VPEService.getInstance().getDeviceList(request).getDeviceList().stream()
                .anyMatch(d -> "Alice's phone".equals(d.getDeviceName())));
    }
}
