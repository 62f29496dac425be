/*
 * Pages one TVProgramFragment per date for a single channel. Fragments are cached in an array
 * sized from the date list, and getItem reapplies the page's data on every call.
 */
package com.huawei.ott.module.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.huawei.ott.module.tv.activity.TVProgramFragment;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.List;

public class PadTVProgramAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "PadTVProgramAdapter";

    private TVProgramFragment[] fragments;

    private Schedule schedule;

    private String scheduleDate;

    private List<Long> mDateList;

    public PadTVProgramAdapter(FragmentManager fm, Schedule schedule, String scheduleDate, List<Long> list) {
        super(fm);
        this.schedule = schedule;
        this.scheduleDate = scheduleDate;
        this.mDateList = list;
        // The array is sized once from the list; getCount reads the list size on each call.
        fragments = new TVProgramFragment[list.size()];
    }

    @Override
    public Fragment getItem(int arg) {
        DebugLog.debug(TAG, "getItem :" + arg);

        // A cached fragment is reused when present. setData runs on every call, passing the index,
        // date string, channel and that page's date.
        TVProgramFragment fragment = fragments[arg];
        if (fragment == null) {
            fragment = new TVProgramFragment();
            fragments[arg] = fragment;
        }
        fragment.setData(arg, scheduleDate, schedule, mDateList.get(arg));
        return fragment;
    }

    @Override
    public int getCount() {
        return mDateList.size();
    }

    /**
     * Calls onDestroy directly on each fragment that has been created.
     */
    public void destroy() {
        for (TVProgramFragment f : fragments) {
            if (f != null) {
                f.onDestroy();
            }
        }
    }

}
