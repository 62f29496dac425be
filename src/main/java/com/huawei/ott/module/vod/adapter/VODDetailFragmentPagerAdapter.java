/*
 * Page i is element i of the caller's list, and the page count is the list's size. The list is
 * kept by reference. The default getItemPosition reports every page as unchanged, so replacing an
 * element does not swap a page already shown.
 */
package com.huawei.ott.module.vod.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the phone VOD detail screen: detail, episodes (series only) and recommendations, in
 * the order of the list. Each new VOD shown gets a new adapter with new fragments, so the pages of
 * the old adapter are removed rather than kept for reuse.
 */
public class VODDetailFragmentPagerAdapter extends FragmentStatePagerAdapter
{
    private List<Fragment> fragmentList;

    public VODDetailFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, Context context)
    {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragmentList.get(position);
    }

    @Override
    public int getCount()
    {
        return fragmentList.size();
    }
}
