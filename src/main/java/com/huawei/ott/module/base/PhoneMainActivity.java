/*
 * Phone variant of the main screen. After the base creation it broadcasts the login-finish action.
 * Each resume registers this instance with the application context and finishes the VOD activity
 * the application holds, if that activity is still open. Tabs map to phone fragments, with the
 * recommended one as the fallback.
 */
package com.huawei.ott.module.base;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.module.mytv.activity.MyTVGoFragment;
import com.huawei.ott.module.recommend.activity.PhoneRecommendedFragment;
import com.huawei.ott.module.tv.activity.LiveTVFragment;
import com.huawei.ott.module.vod.activity.VODMainFragment;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

public class PhoneMainActivity extends BaseMainActivity
{
    private static final String TAG = "PhoneMainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        DebugLog.info(TAG, "onCreate()");

        super.onCreate(savedInstanceState);

        // 发送退出登陆activity广播
        DebugLog.info(TAG, "sendBroadcast,action = com.huawei.ott.login.activity.finish");
        // The intent carries only the action and no extras, and it reaches any receiver registered
        // for that action string.
        Intent intent = new Intent("com.huawei.ott.login.activity.finish");
        sendBroadcast(intent);
    }

    @Override
    protected void onResume()
    {
        DebugLog.info(TAG, "onResume()");

        super.onResume();

        OTTApplication.getContext().setMainActivity(this);

        DebugLog.info(TAG, "getVodActivity() = " + OTTApplication.getContext().getVodActivity());
        // Both checks are needed: the application may hold no VOD activity at all, and an activity
        // that is already finishing is not finished a second time.
        if(null != OTTApplication.getContext().getVodActivity()){
            DebugLog.info(TAG, "isFinishing() = " + OTTApplication.getContext().getVodActivity().isFinishing());
            if(!OTTApplication.getContext().getVodActivity().isFinishing()){
                DebugLog.error(TAG, "finish()");
                OTTApplication.getContext().getVodActivity().finish();
            }
        }
        

    }

    @Override
    protected BaseFragment buildFragmentByTabId(TabId tabId)
    {
        DebugLog.info(TAG,"tabId=" + tabId);
        BaseFragment baseFragment = null;
        // Unlike the tablet screen there is no RECOMMENDED case, so that tab and any other
        // unlisted id reach the default PhoneRecommendedFragment.
        switch (tabId)
        {
        case LIVE_TV:
                baseFragment = new LiveTVFragment();
            break;
        case VOD:
                baseFragment = new VODMainFragment();
            break;
        case MYTV:
                baseFragment = new MyTVGoFragment();
            break;
        default:
                baseFragment = new PhoneRecommendedFragment();
            break;
        }
        return baseFragment;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}
