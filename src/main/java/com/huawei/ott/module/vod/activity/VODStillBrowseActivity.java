/*
 * Shows a full-screen pager of VOD still images passed in an intent, with a title bar holding a
 * back button and an "n/total" page counter. onCreate reads the image list and start index from
 * the extras, builds the pager and moves it to that index. Each page change rewrites the counter.
 * Tapping an image closes the activity, and the no-argument onClick shows or hides the title bar.
 */
package com.huawei.ott.module.vod.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.huawei.megacable.R;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.vod.adapter.VODStillBrowseAdapter;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.util.List;

import roboguice.inject.InjectView;

/**
 * Vod stills browse activity
 */
public class VODStillBrowseActivity extends BaseActivity implements TitleBar.TitleBarCallback,
        ViewPager.OnPageChangeListener, VODStillBrowseAdapter.ImageClick {

    private static final String TAG = "VODStillBrowseActivity";
    private List<String> stillList;
    private int currentPageNo;
    private String titleText;
    @InjectView(R.id.vod_still_title_bar)
    private TitleBar titleBar;
    @InjectView(R.id.vod_stills_viewpager)
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_still_viewpage);
        stillList = getIntent().getStringArrayListExtra("VODStills");
        // A missing index falls back to 0, the first still.
        currentPageNo = getIntent().getIntExtra("VODStillIndex", 0);
        titleBar.setCallback(this);
        // button 0: left back button
        titleBar.setButton(0, null, null, true);
        titleBar.setButtonSize(0, (int) getResources().getDimension(
                R.dimen.left_drawable_width_24dp), (int) getResources().getDimension(
                R.dimen.left_drawable_height_24dp));
        titleBar.setTitleBarBG(android.R.color.transparent);
        if (stillList != null) {
            // The counter is 1-based: start index 2 of five stills gives "3/5". With no still list
            // the counter button is not set at all.
            titleText = new StringBuffer().append(currentPageNo + 1).append("/").append(stillList.size()).toString();
            DebugLog.info(TAG, "titleText = " + titleText);
            // button 1: page counter
            titleBar.setButton(1, null, titleText, false);
            titleBar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        viewPager.setAdapter(new VODStillBrowseAdapter(this, stillList, this));
        viewPager.setBackgroundColor(Colors.getInstance().getColor(getResources(), R.color.C68));
        viewPager.addOnPageChangeListener(this);
        // Opens the pager at the index from the intent extra.
        viewPager.setCurrentItem(currentPageNo);
    }

    @Override
    public void onClick(int position) {
        DebugLog.info(TAG, "onClick,position = " + position);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        DebugLog.info(TAG, "onPageScrollStateChanged, arg0 = " + arg0);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        DebugLog.info(TAG, "onPageScrolled, position = " + position + ", positionOffset = " + positionOffset
                + ", positionOffsetPixels" + positionOffsetPixels);

    }

    @Override
    public void onPageSelected(int position) {
        DebugLog.info(TAG, "onPageSelected, position = " + position);
        // Keeps currentPageNo in step with the pager and rewrites counter button 1 with the new
        // 1-based position.
        currentPageNo = position;
        titleText = new StringBuffer().append(currentPageNo + 1).append("/").append(stillList.size()).toString();
        DebugLog.info(TAG, "titleText = " + titleText);
        titleBar.setButton(1, null, titleText, false);
        titleBar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onClick() {
        // Switches the title bar between visible and gone on each call.
        if (titleBar.getVisibility() == View.VISIBLE) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }

    }

}
