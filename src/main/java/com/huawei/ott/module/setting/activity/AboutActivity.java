package com.huawei.ott.module.setting.activity;

import android.annotation.TargetApi;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageButtonExt;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import roboguice.inject.InjectView;

/**
 * 设置模块 关于界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = "AboutActivity";
    
    @InjectView(R.id.text_copyright)
    private TextViewExt copyrightTextView;
    
    @InjectView(R.id.text_title)
    private TextViewExt titleTextView;
    
    @InjectView(R.id.text_version)
    private TextViewExt versionTextView;
    
    /**
     * Only one of backButton and backText is assigned, by the pad or phone branch of onCreate; the
     * other stays null.
     */
    private ImageButtonExt backButton;
    
    private TextViewExt backText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_about);
        
        // On pads, touches outside the window do not close the screen, and the about_view
        // container gets a gradient background built by Drawables.
        if (DeviceInfo.isPad())
        {
            setFinishOnTouchOutside(false);
            LinearLayoutExt view = (LinearLayoutExt)findViewById(R.id.about_view);
            view.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(this, 4,
                R.color.C50));
            backText = (TextViewExt)findViewById(R.id.button_back_pad);
            backText.setOnClickListener(this);
        }
        else
        {
            backButton = (ImageButtonExt)findViewById(R.id.button_back);
            backButton.setOnClickListener(this);
            // isInMultiWindowMode exists only from API level 24 (N), so the version check keeps
            // older devices from calling it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                if (isInMultiWindowMode())
                {
                    copyrightTextView.setVisibility(View.GONE);
                }
            }
            
        }
        titleTextView.setText(Strings.getInstance().getString(R.string.about));
        copyrightTextView.setText(Strings.getInstance().getString(R.string.copyright)
            + "\n"
            + Strings.getInstance().getString(R.string.all_rights_reserved));
        
        PackageManager manager = this.getPackageManager();
        try
        {
            // Flag 0 requests no extra package data; only versionName is read. If the lookup
            // throws, the error is logged and the version text keeps its layout default.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionTextView.setText(info.versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            DebugLog.error(TAG, e);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
        finish();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode)
    {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        copyrightTextView.setVisibility(isInMultiWindowMode?View.GONE : View.VISIBLE);
    }
}
