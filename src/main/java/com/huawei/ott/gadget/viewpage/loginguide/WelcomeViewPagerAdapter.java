/*
 * Serves a fixed list of prebuilt views to a ViewPager and uses each view itself as its page key.
 * instantiateItem adds the view at the given position to the pager and returns it, and
 * isViewFromObject matches by identity. destroyItem removes the same view by position, so the list
 * must not change while the pager is showing it.
 */
package com.huawei.ott.gadget.viewpage.loginguide;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.util.ArrayList;

public class WelcomeViewPagerAdapter extends PagerAdapter
{
    private static final String TAG = "WelcomeViewPagerAdapter";
    
    private ArrayList<View> viewList;
    
    public WelcomeViewPagerAdapter(ArrayList<View> viewList)
    {
        this.viewList = viewList;
    }
    
    @Override
    public int getCount()
    {
        DebugLog.info(TAG, "getCount()");
        // A null list yields zero pages instead of failing.
        int ret = 0;
        if (null != viewList)
        {
            ret = viewList.size();
        }
        
        return ret;
    }
    
    @Override
    public int getItemPosition(Object object)
    {
        DebugLog.info(TAG, "getItemPosition()");
        return super.getItemPosition(object);
    }
    
    @Override
    public Object instantiateItem(View container, int position)
    {
        DebugLog.info(TAG, "instantiateItem()");
        ((ViewPager)container).addView(viewList.get(position), 0);
        // Returning the view as its own key is what lets isViewFromObject compare with ==.
        return viewList.get(position);
    }
    
    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        DebugLog.info(TAG, "isViewFromObject()");
        return arg0 == arg1;
    }
    
    @Override
    public void destroyItem(View container, int position, Object object)
    {
        DebugLog.info(TAG, "destroyItem()");
        ((ViewPager)container).removeView(viewList.get(position));
    }
}
