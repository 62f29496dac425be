/*
 * Shows how far the currently playing program has progressed and refreshes the bar once a minute
 * while visible. setNowProgramTime must be called before the view is made visible, because
 * setVisibility(VISIBLE) reads the program time to set the bar's maximum and progress before
 * queuing the first refresh message. Each refresh updates the program time, redraws the bar and
 * queues the next message. The loop ends when the view is hidden, the program time is cleared or
 * the HorizontalListView two levels up is no longer visible.
 */
package com.huawei.ott.module.tv.utils;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.listview.HorizontalListView;
import com.huawei.ott.module.tv.bean.ProgramTime;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.ViewHandler;

/**
 * The Class ProgramProgressBarLayout.
 *
 */
public class ProgramProgressBarLayout extends LinearLayout
{

    /** The Constant TAG. */
    public static final String TAG = "ProgramProgressBarLayout";

    /** Message for refreshing playbill programes progress bar. */
    public static final int MSG_NOW_UPDATED_PROGRESS = 257;

    private ProgramTime nowProgramTime;
    private LayoutInflater inflater;
    
    private ProgressBar progressBar;
    
    /**
     * 60000 ms, the delay between two refreshes.
     */
    private static final int clockCycle = 1000 * 60;   
   
    /**
     * Instantiates a new program progress bar layout.
     * 
     * @param context the context
     * @param attrs the attrs
     */
    public ProgramProgressBarLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.progress_layout, this);
        progressBar = (ProgressBar)findViewById(R.id.progressbar_program);
     }
    
    
    public void setNowProgramTime(ProgramTime nowProgramTime)
    {
        this.nowProgramTime = nowProgramTime;
    }
    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE)
        {
            // The maximum and progress take the program time's getMinutes and getMinutesNow values
            // cast to int, and the first refresh comes one cycle later rather than at once.
            progressBar.setMax((int)nowProgramTime.getMinutes());
            progressBar.setProgress((int)nowProgramTime.getMinutesNow());
            startAutoRefreshLooperDelayed();
        }
        else
        {
            //隐藏时停止循环刷新显示正在播放的节目进度条
            stopAutoRefreshLooper();            
            // Cleared on hide so that any refresh message still arriving finds no program time and
            // stops the loop.
            nowProgramTime = null;

        }
    }

    /**
     * Start auto refresh looper.
     */
    protected void startAutoRefreshLooperDelayed()
    {
        DebugLog.info(TAG, "startAutoRefreshLooperDelayed!");
        refreshHandler.sendEmptyMessageDelayed(MSG_NOW_UPDATED_PROGRESS, clockCycle);
    }
    
   

    /**
     * Stop auto refresh looper.
     */
    protected void stopAutoRefreshLooper()
    {
        DebugLog.info(TAG, "stopAutoRefreshLooper!");
        if(refreshHandler != null) {
            // Removing the queued message is enough to end the loop, since each refresh is queued
            // only by the one before it.
            refreshHandler.removeMessages(MSG_NOW_UPDATED_PROGRESS); //手动停止
        }
    }

    /** The refresh handler. */
    protected ViewHandler refreshHandler = new ViewHandler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == MSG_NOW_UPDATED_PROGRESS)
            {
                //防止无节目的可见情况下刷新
                if(nowProgramTime == null)
                {
                    stopAutoRefreshLooper();
                }
                else
                {
                    /*
                     * 所在的HorizontalListView不可见时,没有必要再循环刷新了.
                     */
                    if ((ProgramProgressBarLayout.this.getParent()
                            .getParent() instanceof HorizontalListView))
                    {
                        // The view must have a parent when the message arrives, because the lookup
                        // above calls getParent() on it. A list that is not visible stops the loop
                        // without updating the bar.
                        int visible = ((HorizontalListView) ProgramProgressBarLayout.this
                                .getParent().getParent()).getVisibility();
                        if (visible != View.VISIBLE)
                        {
                            stopAutoRefreshLooper();
                            return;
                        }
                    }

                    nowProgramTime.updateTimeProgress();
                    DebugLog.info(TAG,
                            "playbill is refreshing...nowProgramTime.getMinutes():"
                                    + nowProgramTime.getMinutes()
                                    + "getMinutesNow:"
                                    + nowProgramTime.getMinutesNow());
                    // The maximum is set again along with the progress, both from the values
                    // updateTimeProgress has just refreshed.
                    progressBar.setMax((int)nowProgramTime.getMinutes());
                    progressBar.setProgress((int)nowProgramTime.getMinutesNow());
                      
                    // Each handled message queues exactly one next message, one cycle later.
                    refreshHandler.sendEmptyMessageDelayed(MSG_NOW_UPDATED_PROGRESS,clockCycle);
                }
            }
        }
    };           
}
