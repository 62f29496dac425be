/*
 * Shows a VOD's episode list inside a fragment. The constructor stores the episodes, the click
 * listener and the starting series position. onCreateView inflates the layout and finds the
 * episodes view and the no-result layout, and onViewCreated then passes the stored data to the
 * episodes view through initView. Calls to setCurrentSeriesPlayPosition before onCreateView are
 * ignored, because episodesView is still null.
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
import com.huawei.ott.module.vod.view.EpisodesOnClickListener;
import com.huawei.ott.module.vod.view.EpisodesView;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.Episode;

import java.util.List;

@SuppressLint("ValidFragment")
public class VODEpisodeFragment extends BaseFragment {

    private final static String TAG = "VODEpisodeFragment";

    private List<Episode> episodeList;

    private EpisodesOnClickListener episonOnClickListener;

    private EpisodesView episodesView;

    private LinearLayout noResultLayout;
    
    private int seriesPlayPosition = 0;
    
    
    /**
     * With this constructor the list stays null, so initView shows the no-result layout and passes
     * null to the episodes view.
     */
    public VODEpisodeFragment()
    {
        
    }
    
    public VODEpisodeFragment(List<Episode> episodeList, EpisodesOnClickListener onClickListener, int mSeriesPlayPosition)
    {
        this.episodeList = episodeList;
        this.episonOnClickListener = onClickListener;
        this.seriesPlayPosition = mSeriesPlayPosition;
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.vod_episode_fragment_main, container, false);

        episodesView = (EpisodesView) view.findViewById(R.id.episodes_view);
        noResultLayout = (LinearLayout) view.findViewById(R.id.rec_no_result_layout);

        return view;
    }
    
    public void setCurrentSeriesPlayPosition(int seriesPlayPosition) {
        if (episodesView != null) {
            this.episodesView.setCurrentSeriesPlayPosition(seriesPlayPosition);
        }
        
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView()
    {
        // A list of three episodes hides the no-result layout (GONE). A null or empty list shows
        // it. The episodes view is given the data either way.
        noResultLayout.setVisibility((episodeList == null || episodeList.isEmpty()) ? View.VISIBLE : View.GONE);
        episodesView.setVod(episodeList, episonOnClickListener, seriesPlayPosition);
    }
}
