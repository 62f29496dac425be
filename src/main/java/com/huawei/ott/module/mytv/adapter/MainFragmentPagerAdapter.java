/*
 * Serves page i as element i of the given list and counts pages by the list's size.
 * FragmentPagerAdapter calls getItem only for positions that have no fragment in the
 * FragmentManager yet, so the list order must match the page order from the first call.
 */
package com.huawei.ott.module.mytv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.huawei.ott.module.base.BaseFragment;

import java.util.List;

/**
 * Pages of the pad My TV screen, one per tab fragment. The fragments are kept once created.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter
{
    private List<BaseFragment> fragments;

    public MainFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments)
    {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }
}
