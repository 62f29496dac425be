/*
 * Pager adapter that builds each page lazily and keeps it in an array indexed by position. getItem
 * fills an empty slot with a new TVProgramFragment. It then passes that fragment the position, the
 * shared schedule date and schedule, and that position's date from the list. The page count is the
 * list's size.
 */
package com.huawei.ott.module.tv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.huawei.ott.module.tv.activity.TVProgramFragment;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.List;

/**
 * Phone programme pages: one TVProgramFragment per date in the list, each for the same channel
 * schedule and schedule date.
 */
public class TVProgramAdapter extends FragmentStatePagerAdapter
{
    private static final String TAG = "TVProgramAdapter";

    private TVProgramFragment[] fragments;

    private Schedule schedule;

    private String scheduleDate;

    private List<Long> mDateList;

    public TVProgramAdapter(FragmentManager fm, Schedule schedule, String scheduleDate, List<Long> list,
            Context context)
    {
        super(fm);
        this.schedule = schedule;
        this.scheduleDate = scheduleDate;
        this.mDateList = list;
        // The cache is sized once here, so the date list must not grow afterwards; getItem for a
        // position past the original size would index outside the array.
        fragments = new TVProgramFragment[list.size()];
    }

    /**
     * Fragments are cached by page and get this page's date again each time.
     */
    @Override
    public Fragment getItem(int position)
    {
        DebugLog.debug(TAG, "getItem :" + position);
        TVProgramFragment fragment = fragments[position];
        if (fragment == null)
        {
            fragment = new TVProgramFragment();
            fragments[position] = fragment;
        }
        fragment.setData(position, scheduleDate, schedule, mDateList.get(position));
        return fragment;
    }

    @Override
    public int getCount()
    {
        return mDateList.size();
    }
}
