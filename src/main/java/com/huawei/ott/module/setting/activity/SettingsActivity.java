/*
 * Settings menu listing device name, language, about, feedback and, when reporting is enabled, the
 * improvement plan. The improvement item appears only when the session's custom configuration has
 * a non-null report-enable value other than "0". Taps are dispatched by the string resource id at
 * the tapped position and open the matching child screen. Device name and language are started for
 * a result (request codes 1 and 2), and the list adapter refreshes when they return.
 */
package com.huawei.ott.module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageButtonExt;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.setting.adapter.SettingsItemAdapter;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;

import roboguice.inject.InjectView;

/**
 * 设备设置.
 * 
 */
public class SettingsActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    /**
     * Log tag for this activity.
     */
    private static final String TAG = "SettingsActivity";

    /** 展示所有设置项的ListView. */
    @InjectView (R.id.items_listView)
    private ListView itemsListView;

    /** 设置项目适配器. */
    private SettingsItemAdapter settingsItemAdapter;

    /**
     * 设置项目字符串数组.
     * 服务端未关闭日志上报时才显示用户体验改善计划项.
     * 
     */
    private int[] menuNames;

    /**
     * Session read in onCreate to build the menu and in onItemClick to block device naming for
     * guests.
     */
    private Session session;

    /** 返回按钮. */
    private ImageButtonExt backButton;
    
    /**
     * Pad-only close text; phones use backButton instead.
     */
    private TextViewExt backText;
    
    /**
     * 初始化Activity基本信息.
     * 
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreate()");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        session = SessionService.getInstance().getSession();
        // Example: a reportEnable of "1" gives five items with the improvement plan fourth; "0" or
        // null gives four items.
        if (session != null && session.getCustomConfig() != null
            && session.getCustomConfig().getReportEnable() != null
            && !"0".equals(session.getCustomConfig().getReportEnable()))
        {
            menuNames = new int[] {R.string.device_name, R.string.menu_setting_language, R.string.about,
                    R.string.join_improvement_plan, R.string.feedback };
        }
        else
        {
            menuNames = new int[] {R.string.device_name, R.string.menu_setting_language, R.string.about, R.string.feedback };
        }
        //pad弹窗
        if(DeviceInfo.isPad()){
        	this.setFinishOnTouchOutside(false);
        	LinearLayoutExt settingVIew = (LinearLayoutExt)findViewById(R.id.setting_view);
        	settingVIew.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this, 4, R.color.C50));
        	backText = (TextViewExt) findViewById(R.id.button_back_pad);
        	backText.setText(Strings.getInstance().getString(R.string.btn_close));
            backText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DebugLog.info(TAG, "onClick,v.id = " + v.toString());
                    finish();
                }
            });
        }else{
	        backButton = (ImageButtonExt) findViewById(R.id.button_back);
	        backButton.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v)
	            {
	                DebugLog.info(TAG, "onClick,v.id = " + v.toString());
	                finish();
	            }
	        });
        }
        // The adapter gets the same array, so list positions index menuNames directly.
        settingsItemAdapter = new SettingsItemAdapter(this, menuNames);
        itemsListView.setAdapter(settingsItemAdapter);
        itemsListView.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        DebugLog.info(TAG, "onActivityResult:requestCode = " + requestCode + "resultCode=" + resultCode);

        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK refreshes the list, for example after the device name
        // changes.
        if (RESULT_OK == resultCode)
        {
            settingsItemAdapter.notifyDataSetChanged();
        }
        // 语言设置页返回
        if (requestCode == 2)
        {
            settingsItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        DebugLog.info(TAG, "onItemClick(), id = " + view.toString());
        Intent intent;

        // Dispatching on the resource id rather than the position keeps each handler correct
        // whether or not the improvement row is present.
        switch (menuNames[position])
        {
            case R.string.device_name:
                // Guests cannot rename the device; the tap is ignored.
                if (!session.isGuest())
                {
                    intent = new Intent(SettingsActivity.this, DeviceNameActivity.class);
                    // Passes the adapter's current device name under the "deviceName" extra;
                    // request code 1 triggers the refresh in onActivityResult.
                    intent.putExtra("deviceName", settingsItemAdapter.getDeviceName());
                    startActivityForResult(intent, 1);
                }
                break;
            case R.string.feedback:
                intent = new Intent(SettingsActivity.this, FeedBackActivity.class);
                startActivity(intent);
                DebugLog.info(TAG, "startActivity to FeedBackActivity");
                break;
            case R.string.join_improvement_plan:
                intent = new Intent(SettingsActivity.this, ImprovementActivity.class);
                startActivity(intent);
                DebugLog.info(TAG, "startActivity to ImprovementActivity");
                break;
            case R.string.about:
                intent = new Intent(SettingsActivity.this, AboutActivity.class);
                startActivity(intent);
                DebugLog.info(TAG, "startActivity to AboutActivity");
                break;
            case R.string.menu_setting_language:
                intent = new Intent(SettingsActivity.this, LanguageActivity.class);
                // Request code 2 matches the language check in onActivityResult.
                startActivityForResult(intent, 2);
                DebugLog.info(TAG, "startActivity to LanguageActivity");
                break;
            default:
                DebugLog.debug(TAG, "Not a valid item.");
                break;
        }
    }
}
