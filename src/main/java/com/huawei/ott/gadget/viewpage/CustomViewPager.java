/*
 * Lets a ViewPager ignore swipes: while canScroll is false, both touch callbacks return false
 * without reaching the ViewPager code. Drags then never move pages, and touches pass on to the
 * page's children. The flag is read again on every event.
 */
package com.huawei.ott.gadget.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping between pages can be turned off; setCurrentItem still works then.
 */
public class CustomViewPager extends ViewPager
{
    private boolean canScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll)
    {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return canScroll && super.onTouchEvent(ev);
    }
}
