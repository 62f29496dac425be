/*
 * Base fragment that applies the user-selected language again after configuration changes. It also
 * supplies no-op defaults for pad page events, an update flag and the edit state.
 */
package com.huawei.ott.module.base;

import android.content.res.Configuration;

import com.huawei.ott.vpe.cache.SettingLanguageUtil;

import roboguice.fragment.RoboFragment;

/**
 * 
 * 基类：Fragment类
 * 
 */
public abstract class BaseFragment extends RoboFragment
{
    public BaseFragment()
    {
        super();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    public void setUpdateFlag(boolean b)
    {

    }
    /**
     * Defaults to false, meaning not in edit mode.
     */
    public boolean getEditState(){
    	return false;
    }
    
    /**
     * 配置更改时的处理(语言设置改变时的处理)
     * (non-Javadoc)
     * @param newConfig
     * @see android.support.v4.app.Fragment#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        SettingLanguageUtil.setUserSelectedLanguage();
    }

	/**
	 * The pad page hooks do nothing here and serve as empty defaults.
	 */
	public void onPadPageHidden() {
	}

    public void onPadPageSelected() {
    }

    public void onPadBackPressed() {
    }


}
