/*
 * Provides the behaviour shared by the app's activities: it applies the user-selected language,
 * fixes screen orientation by device type, registers broadcast and network receivers, and routes
 * activity results to nested fragments. On Android N and later the language is applied at attach
 * time through a configuration context. It is applied again in onCreate, onResumeFragments and
 * onConfigurationChanged. Receivers are registered once in onCreate and released in onDestroy. The
 * accelerometer listener used on pads is registered in each onResume and released in onStop, so
 * each of these pairs must stay matched. onResume also sends the user to login when the
 * dataCleared preference is set.
 */
package com.huawei.ott.module.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.WindowManager.LayoutParams;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.module.login.activity.GuestLoginDialog;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.module.login.bean.LoginType;
import com.huawei.ott.module.service.BaseBroadcastReceiver;
import com.huawei.ott.module.service.NetworkReceiver;
import com.huawei.ott.module.service.UpgradeHelper;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;
import com.huawei.ott.vpe.response.SessionExpiredResponse;

import java.util.List;
import java.util.Locale;

import roboguice.activity.RoboFragmentActivity;

/**
 * 基类：Activity类
 *
 */
public abstract class BaseActivity extends RoboFragmentActivity implements SensorEventListener
{
    // Activity tag name
    private static final String TAG = "BaseActivity";
    /**
     * Request code used when asking for permission to install unknown apps; onActivityResult turns
     * its result into a broadcast.
     */
    public static final int  REQUEST_CODE_UNKNOWN_APP = 11011;
    protected BaseBroadcastReceiver baseBroadcastReceiver = null;
    
    private NetworkReceiver networkReceiver = null;
    /**
     * Created during field initialization with this activity, and handed to the broadcast receiver
     * in initBroadcast.
     */
    protected UpgradeHelper upgradeHelper = new UpgradeHelper(this);
    private SessionExpiredResponse response;

    private SensorManager sensorManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        // 设置用户选择的语言
        SettingLanguageUtil.setUserSelectedLanguage();

        setOrientation();

        // 注册广播
        initBroadcast();

        DebugLog.debug(TAG,"App version:" + OTTApplication.getContext().getAppInfo());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here makes resources resolve in the chosen language before any
        // view is inflated.
        super.attachBaseContext(attachContext(newBase));
    }

    public Context attachContext(Context context) {
        // Before Android N the context is returned unchanged, so earlier versions rely only on the
        // setUserSelectedLanguage calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            return updateResources(context);
        }
        return context;
    }


    @TargetApi(Build.VERSION_CODES.N)
    private Context updateResources(Context context) {
        Resources resources = context.getResources();
        String language = SettingLanguageUtil.getLanguage();

        // The stored language string becomes a Locale, set both as the primary locale and as a
        // one-entry locale list. A new context is then created from that configuration.
        Locale locale = new Locale(language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));

        return context.createConfigurationContext(configuration);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Applied again whenever fragments resume, so fragments shown after returning to this
        // activity use the selected language.
        SettingLanguageUtil.setUserSelectedLanguage();
    }
    private void setOrientation()
    {
        //设置竖屏、横屏的显示
        if (DeviceInfo.isPad())
        {
            // 设置横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Pads go fullscreen as well as landscape. Phones are locked to portrait, and their
            // window flags are left unchanged.
            getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            // 设置竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
        
    /**
     * 初始化broadcast
     */
    private void initBroadcast()
    {
        // The null checks stop each receiver from being registered twice on the same instance.
        // onDestroy clears the fields after unregistering.
        if (baseBroadcastReceiver == null)
        {
        	DebugLog.debug(TAG,"[initBroadcast]");
            baseBroadcastReceiver = new BaseBroadcastReceiver(this,upgradeHelper);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.huawei.ott.session.timeout");
            filter.addAction("com.huawei.ott.user.activity.arrears");
            filter.addAction("com.huawei.ott.network.exception");
            filter.addAction("com.huawei.ott.ssl.exception");
            filter.addAction("com.huawei.ott.app.exit");
            filter.addAction("com.huawei.ott.upgrade");
            filter.addAction("com.huawei.ott.login.activity.fresh");
            filter.addAction("com.huawei,ott.upgrade_request_install_permission");
            registerReceiver(baseBroadcastReceiver, filter);
            DebugLog.info(TAG,"registerReceiver broadcast, Action has com.huawei.ott.session.timeout, com.huawei.ott.app.exit, com.huawei.ott.upgrade");
        }
        if (networkReceiver == null)
        {
            networkReceiver = new NetworkReceiver();
            IntentFilter filter = new IntentFilter();
            // A separate receiver listens for connectivity changes, apart from the app-specific
            // actions registered above.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, filter);
        }


    }
    
    @Override
    protected void onResume()
    {
        super.onResume();

        // 数据被清空时重新登录
        boolean isDataCleared = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dataCleared", true);
        // The preference defaults to true, so a missing value is treated as cleared data: the
        // login screen is started and this activity finishes. The sensor code below still runs in
        // that case.
        if (isDataCleared)
        {
            startLoginActivity();
            finish();
        }

        // 平板根据重力传感器切换横屏方向
        if (DeviceInfo.isPad())
        {
            // The listener is registered on every resume. onStop unregisters it and clears
            // sensorManager, so each registration is paired with one stop.
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, sensor,
                                           SensorManager.SENSOR_DELAY_UI);
        }

    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        if (sensorManager != null)
        {
            sensorManager.unregisterListener(this);
            sensorManager = null;

        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // 反注册broadcast
        if (baseBroadcastReceiver != null)
        {
            this.unregisterReceiver(baseBroadcastReceiver);
            baseBroadcastReceiver = null;
        }
        if (networkReceiver != null)
        {
            this.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Reads the system auto-rotate setting. A value of 0 means rotation is locked, and then
        // the sensor reading is ignored. The same variable is later reused for the computed angle.
        int orientation = Settings.System.getInt(getContentResolver(),
                                                 Settings.System.ACCELEROMETER_ROTATION, 0);
        if (orientation!=0 && sensorEvent != null)
        {
            float x =sensorEvent.values[0];
            float y =sensorEvent.values[1];
            float z =sensorEvent.values[2];

            // Acts only when the device is tilted enough: four times the sum of x squared and y
            // squared must reach z squared. A device lying flat, with x and y near 0 and z about
            // 9.8, gives 0 against about 96 and is skipped.
            if (4*(x*x+y*y)>=z*z)
            {

                // atan2 of y against the negated x gives the tilt direction in radians, and the
                // factor converts it to degrees. correctionAngle then maps the result into 0 to
                // 359.
                float angle = (float) Math.atan2(y, -x) * 57.29578F;
                orientation = correctionAngle(angle);

                // Traced values: x = 9.8, y = 0 gives 180 degrees, corrected to 270, which selects
                // LANDSCAPE. x = -9.8 gives 0, corrected to 90, and y = -9.8 gives -90, corrected
                // to 180; both select REVERSE_LANDSCAPE. Angles within 10 degrees of 0 take the
                // else branch, and angles between the three windows leave the orientation
                // unchanged.
                if(orientation<=350 && orientation >= 10)
                {
                    if(orientation>170 && orientation <= 190)
                    {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                    else if(orientation>260 && orientation <=280)
                    {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    else if(orientation>80 && orientation <=100)
                    {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
                else
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    private int correctionAngle(float angle) {
        // Measures the angle back from 90 and wraps the result into 0 to 359. For example, an
        // angle of 180 gives -90, which becomes 270.
        int orientation = 90 - Math.round(angle);
        while (orientation >= 360) {
            orientation -= 360;
        }
        while (orientation < 0) {
            orientation += 360;
        }
        return orientation;
    }

    /**
     * 启动登录界面
     */
    public void startLoginActivity()
    {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
    
    /**
     * 启动访客登录界面
     */
    public void switchLoginPage()
    {
        // Pads open GuestLoginDialog and phones open LoginActivity; both get LOGIN_TYPE set to the
        // DETAILPAGE_LOGIN value.
        Intent intent = null;
        if (DeviceInfo.isPad())
        {
            intent = new Intent(this, GuestLoginDialog.class);
        }
        else
        {
            intent = new Intent(this, LoginActivity.class);
        }
        intent.putExtra("LOGIN_TYPE", LoginType.DETAILPAGE_LOGIN.getValue());
        startActivity(intent);
    }
    
    /**
     * 刷新数据
     */
    public void refreshData()
    {
        // In this class it only logs.
        DebugLog.debug(TAG, "refreshData");
    }

    /**
     * 配置更改时的处理(语言设置改变时的处理) (non-Javadoc)
     *
     * @param newConfig
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig); 
        SettingLanguageUtil.setUserSelectedLanguage();

        if (DeviceInfo.isPad())
        {
            // Puts pads back into standard landscape after any configuration change, including
            // after the sensor handler has chosen reverse landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        if (REQUEST_CODE_UNKNOWN_APP == requestCode)
        {
            // A broadcast is sent when the install-permission screen returns, whatever the
            // resultCode is, and then processing continues into fragment routing below.
            sendBroadcast(new Intent("com.huawei,ott.upgrade_request_install_call_back"));
        }

        FragmentManager fm = getSupportFragmentManager();

        // Nested fragment handling
        // Activity.onActivityResult handles the index bitwise as 2 sets of 16 bits
        // i.e. the first 16 bits represent the first fragment id and then second set
        // second 16 bits represent the nested fragment id. This is important if the
        // Activity can have nested fragments, i.e. fragments who's parent is another fragment.
        int requestIndex = requestCode >> 16;

        if (requestIndex != 0)
        {
            // ensure the index isn't out of bounds which indicates there is no fragment
            // available to handle the activity result
            int index = requestIndex - 1;
            // When the fragment list is missing or the index is past its end, the result is logged
            // and dropped.
            if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size())
            {
                Log.w(TAG, "Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode));
                return;
            }

            // if fragment is available, the remaining 16 bits represent the requestCode
            Fragment frag = fm.getFragments().get(index);
            if (frag == null)
            {
                Log.w(TAG, "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
            }
            else
            {
                handleResult(frag, requestCode, resultCode, data);
            }
        }
    }

    /**
     * This method recursive decodes the Activity result index bitwise as 2 sets of 16 bits
     * i.e. the first 16 bits represent the first fragment id and then second set
     * second 16 bits represent the nested fragment id. This is important if the
     * Activity can have nested fragments, i.e. fragments who's parent is another fragment.
     * @param frag
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data)
    {
        // recursive result call
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        // Descends through every child fragment manager and passes on the full requestCode, so
        // each level takes the same low 16 bits. Null entries in the list are skipped.
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null)
        {
            for (Fragment f : frags)
            {
                if (f != null)
                {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }
    
}
