/*
 * Tablet variant of the main screen, which supplies the tablet fragment for each tab through
 * buildFragmentByTabId. Creation logs the default display's metrics. Each resume hands this
 * instance to the application context through setMainActivity. Each pause adds the fullscreen
 * window flag on pads that the application does not report as small. A private check compares the
 * current resolution with the fixed reference size in array.
 */
package com.huawei.ott.module.base;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.module.mytv.activity.MyTVGoFragment;
import com.huawei.ott.module.recommend.activity.PadRecommendedFragment;
import com.huawei.ott.module.tv.activity.PadLiveTvFragment;
import com.huawei.ott.module.vod.activity.VODMainFragment;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

public class PadMainActivity extends BaseMainActivity
{
    private static final String TAG = "PadMainActivity";
    
    /**
     * Reference resolution read by getScreenInfo, in pixels: index 0 is the width and index 1 is
     * the height.
     */
    private int[] array  = {1280, 800};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DebugLog.info(TAG,"onCreate-->");
        // The metrics are read here only to be written to the log; nothing in this method keeps
        // them.
        WindowManager windowManager =  (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        DebugLog.info(TAG,"DEVICEiNFO:" + displayMetrics.toString());
      }  
    
    /** Whether the screen resolution equals the reference size in array */
    private boolean getScreenInfo(){
     
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        
        DebugLog.error(TAG, "width = " + width + ",height = " + height);
        
        // Both dimensions must match in this order: a 1280 by 800 screen returns true, while the
        // same panel reported in portrait as 800 by 1280 returns false.
        if (width == array[0] && height == array[1])
        {
            return true;
        }
        
        return false;
      }
    
    
    @Override
    protected void onResume()
    {
        super.onResume();
        OTTApplication.getContext().setMainActivity(this);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // On phones, and on pads the application marks as small, the window flags are left
        // unchanged.
        if(DeviceInfo.isPad() && !OTTApplication.getContext().isSmallPad()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    @Override
    protected BaseFragment buildFragmentByTabId(TabId tabId)
    {
        DebugLog.info(TAG,"tabId=" + tabId);
        BaseFragment baseFragment = null;
        // RECOMMENDED and the default branch both create PadRecommendedFragment, so any tab
        // without its own case opens the recommended screen. A null tabId throws
        // NullPointerException at this switch.
        switch (tabId)
        {
        case RECOMMENDED:
                baseFragment = new PadRecommendedFragment();
            break;
        case LIVE_TV:
                baseFragment = new PadLiveTvFragment();
            break;
        case VOD:
                baseFragment = new VODMainFragment();
            break;
        case MYTV:
                baseFragment = new MyTVGoFragment();
            break;
        default:
                baseFragment = new PadRecommendedFragment();
            break;
        }
        return baseFragment;
    }

  

}
