/*
 * Shows a channel's programs as swipeable date pages in a ViewPager, or a no-program placeholder
 * when there is no schedule. initProgramView must supply the activity and date list before
 * updateSchedule. updateSchedule then builds a PadTVProgramAdapter from the activity's fragment
 * manager and reopens the remembered date position. Page selections update that position and are
 * passed on to the callback set with setCallback.
 */
package com.huawei.ott.module.tv.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.LinearLayoutExt;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.tv.adapter.PadTVProgramAdapter;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.List;

public class ProgramLayout extends RelativeLayout implements ViewPager.OnPageChangeListener
{
    /**
     * The Inflater.
     */
    private LayoutInflater inflater;

    /**
     * Time Line List
     */
    private List<Long> dateList;

    /**
     * Program ViewPager
     */
    private ViewPager viewPager;

    private BaseActivity activity;

    /**
     * current date position index
     */
    private int mProgramCurrentDatePosition = 0;
    
    private ProgramLayoutCallBack programListViewCallBack;
    
    PadTVProgramAdapter tvProgramAdapter;
    
    private LinearLayoutExt noProgramLayout;

    /**
     * Callback notified when the selected program page changes.
     */
    public interface ProgramLayoutCallBack
    {
        /**
         * A program page is selected.
         * 
         * @param pos current page position.
         */
        void onPageSelected(int pos);
    }

    public ProgramLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context)
    {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.program_list, this);
        
        viewPager = (ViewPager)findViewById(R.id.vp_detail);
        
        noProgramLayout = (LinearLayoutExt)findViewById(R.id.layout_noprogram);

    }
    

    /**
     * Must be called before updateSchedule, which takes its fragment manager from this activity.
     */
    public void initProgramView(BaseActivity activity, List<Long> dateList)
    {
        this.dateList = dateList;
        this.activity = activity;
    }

    /**
     * Remove All View
     */
    public void removeAllView()
    {
        // An adapter exists only after updateSchedule has created one; the pager's page views are
        // removed in either case.
        if(tvProgramAdapter != null)
        {
            tvProgramAdapter.destroy();
        }
        viewPager.removeAllViewsInLayout();
    }


    public void updateSchedule(Schedule schedule, String scheduleDate)
    {
        if (schedule != null)
        {
            viewPager.setVisibility(View.VISIBLE);
            noProgramLayout.setVisibility(View.GONE);

            // A new adapter is built on every call, and the pager returns to the stored date
            // position rather than to the first page.
            tvProgramAdapter = new PadTVProgramAdapter(activity
                    .getSupportFragmentManager(), schedule, scheduleDate, dateList);
            viewPager.setAdapter(tvProgramAdapter);

            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(mProgramCurrentDatePosition);
            // Keeps up to 14 pages on each side of the current one alive instead of recreating
            // them during swipes.
            viewPager.setOffscreenPageLimit(14);
        }
        else
        {
            viewPager.setVisibility(View.GONE);
            noProgramLayout.setVisibility(View.VISIBLE);
            viewPager.removeAllViewsInLayout();
        }
    }


    public void updateDateList(List<Long> dateList)
    {
        this.dateList = dateList;
    }
    
    public void setCallback(ProgramLayoutCallBack programListViewCallBack)
    {
        this.programListViewCallBack = programListViewCallBack;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // The callback fires only when the position differs from the stored one. setCallback must
        // have been called first, because the callback is used without a null check.
        if (mProgramCurrentDatePosition != position)
        {
            mProgramCurrentDatePosition = position;
            programListViewCallBack.onPageSelected(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        
    }
    
    public void setCurrentItem(int position)
    {
        // The stored position is updated before the pager moves, so if the pager reports this
        // selection back, onPageSelected sees no change and does not invoke the callback.
        mProgramCurrentDatePosition = position;
        viewPager.setCurrentItem(mProgramCurrentDatePosition);
    }

    public void setmCurrentDatePosition(int mCurrentDatePosition)
    {
        // Only stores the position; the pager moves to it at the next updateSchedule.
        mProgramCurrentDatePosition = mCurrentDatePosition;
    }
    
    public int getmCurrentDatePosition()
    {
        return mProgramCurrentDatePosition;
    }

}
