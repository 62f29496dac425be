/*
 * Shows the VODs recommended for one VOD, or a no-result layout when there are none. The list is
 * taken from the VODDetail passed to the constructor. Once the view exists, onViewCreated uses the
 * list to pick which layout to show and hands the VOD and click listener to RecommendView.
 */
package com.huawei.ott.module.vod.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.megacable.R;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.vod.view.RecommendView;
import com.huawei.ott.module.vod.view.VODRecommendOnClickListener;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.VOD;
import com.huawei.ott.vpe.vpenode.VODDetail;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Fragment showing the VODs recommended for a VOD.
 */
@SuppressLint("ValidFragment")
public class VODRecommendFragment extends BaseFragment {

    private static final String TAG = "VODRecommendFragment";
    private VODDetail receivedVOD;
    /**
     * Starts as an empty list, so the no-result layout shows when no VOD is given.
     */
    private List<VOD> recommendedData = new ArrayList<VOD>(0);
    @InjectView(R.id.recommend_view)
    private RecommendView recommendView;
    @InjectView(R.id.rec_no_result_layout)
    private LinearLayout noResultLayout;
    private VODRecommendOnClickListener recommendOnClickListener;

    /**
     * Leaves receivedVOD and the listener null, so the fragment shows only the no-result layout.
     */
    public VODRecommendFragment() {

    }

    /**
     * The recommendation list is read once here; a null vod keeps the empty default.
     */
    public VODRecommendFragment(VODDetail vod, VODRecommendOnClickListener callback) {
        this.receivedVOD = vod;
        this.recommendOnClickListener = callback;
        if (receivedVOD != null) {
            recommendedData = receivedVOD.getRecommendedData();
            DebugLog.info(TAG, "recommendedData = " + recommendedData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreateView()");
        View rootView = inflater.inflate(R.layout.vod_recom_fragment_main, container, false);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        DebugLog.info(TAG, "showRecmVOD()");
        // Called after the super call; it reads the views bound by @InjectView.
        showDataVisiable();
    }

    /**
     * To show or hide NoResultLayout and recommendedView.
     */
    private void showDataVisiable() {
        // The null check covers getRecommendedData returning null. The list only decides
        // visibility: RecommendView is given the whole receivedVOD rather than this list, and in
        // the empty case its own visibility is left unchanged.
        if (recommendedData != null && !recommendedData.isEmpty()) {
            DebugLog.info(TAG, "showDataVisiable() vodList.size():" + recommendedData.size());
            noResultLayout.setVisibility(View.GONE);
            recommendView.setRecommendedVod(receivedVOD, recommendOnClickListener);
        } else {
            DebugLog.info(TAG, "showDataVisiable() vodList is null or empty...");
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        DebugLog.info(TAG, "onHiddenChanged(), hidden = " + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        DebugLog.debug(TAG, "onDestroy()");
        super.onDestroy();
    }
}
