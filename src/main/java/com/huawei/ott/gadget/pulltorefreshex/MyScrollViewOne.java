/*
 * A ScrollView that leaves mostly horizontal drags to its children and reports its scroll position
 * to listeners. onInterceptTouchEvent tracks the finger's total travel since ACTION_DOWN. It only
 * lets ScrollView decide on interception while vertical travel is at least as large as horizontal
 * travel. onTouchEvent reports the position on each touch event. After the finger lifts, a handler
 * keeps polling getScrollY so a fling's changing position is reported until it stops, and
 * lastScrollY is shared between the two.
 */
package com.huawei.ott.gadget.pulltorefreshex;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

public class MyScrollViewOne extends ScrollView
{
    private ScrollChangeListener listener;

    
    /**
     * These hold the total horizontal and vertical travel since ACTION_DOWN, the previous touch
     * point, and the signed vertical step of the latest move.
     */
    private float xDistance,yDistance,xLast,yLast,lastY;
    public MyScrollViewOne(Context context)
    {
        this(context, null);
    }

    public MyScrollViewOne(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public MyScrollViewOne(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setListener(ScrollChangeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean result = false;
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // A new gesture clears the travel totals and the last step.
            lastY = 0;
            yDistance = 0;
            xDistance = 0;
            xLast = ev.getX();
            yLast = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float curX = ev.getX();
            final float curY = ev.getY();
            
            // Totals decide, not the single step. Moves of (5, 2) and then (1, 6) give 6 against
            // 8, so after the second move ScrollView's own check runs.
            xDistance += Math.abs(curX - xLast);
            yDistance += Math.abs(curY - yLast);
            // This is the signed step of this move only: a finger going from y 100 to 92 gives -8.
            // getLastY returns it.
            lastY = curY - yLast;
            xLast = curX;
            yLast = curY;
            
            // mostly horizontal drags are left to the children
            if(xDistance > yDistance){
                return result;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // UP and CANCEL skip ScrollView's intercept logic and never intercept.
            return result;
        default:
            break;
        }
        result = super.onInterceptTouchEvent(ev);

        return result;

    }

    public float getLastY()
    {
        return lastY;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // The listener gets no positions, only the notice that the scroll changed.
        if (listener != null)
        {
            listener.onScrollChange();
        }
    }

    public interface ScrollChangeListener
    {
        void onScrollChange();
    }
    
    public interface OnScrollListener
    {
        void onScroll(int scrollY);
    }
    
    private OnScrollListener onScrollListener;
    
    public void setOnScrollListener(OnScrollListener onScrollListener)
    {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (onScrollListener != null)
        {
            // Each touch event stores and reports the current position before the event is
            // handled.
            lastScrollY = this.getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }

        switch (ev.getAction())
        {
        case MotionEvent.ACTION_UP:
            // The first poll runs 20 ms after the finger lifts, while a fling may still be moving.
            handler.sendMessageDelayed(handler.obtainMessage(), 20);
            break;
        default:
            DebugLog.debug("TAG", "other action.");
            break;
        }


        boolean result = false;
        try
        { 
            // An exception from ScrollView's own handling is logged, and the event is reported as
            // not consumed.
            result = super.onTouchEvent(ev);
        }
        catch (Exception e)
        {      
            DebugLog.error("", e);
        }
        return result;
    }

    private int lastScrollY;

    // keeps reporting the scroll position until the fling has stopped
    private Handler handler = new Handler() {
        // Polling repeats every 5 ms while the position changes and stops at the first poll that
        // reads the same value, and every poll reports. With 500 at lift, later polls reading 540,
        // 560 and 560 report all three and then stop.
        public void handleMessage(android.os.Message msg)
        {
            int scrollY = MyScrollViewOne.this.getScrollY();
            
            if(lastScrollY != scrollY){
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
             
            if (onScrollListener != null)
            {
                onScrollListener.onScroll(scrollY);
            }
            
        };
    };
}
