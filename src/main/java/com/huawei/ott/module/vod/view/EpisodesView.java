/*
 * Shows a VOD's episodes in a grid. setVod stores the list, the listener and the bookmarked
 * position, then initView binds a VODEpisodeNumAdapter to the grid that suits the device. On a
 * pad, lists of 20 or more start with only the first 20, and an arrow switches between that slice
 * and the full list. On a phone the whole list is always shown. Item taps go to the
 * EpisodesOnClickListener, and setCurrentSeriesPlayPosition moves the highlighted bookmark later.
 */
package com.huawei.ott.module.vod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.gridview.NoScrollGridView;
import com.huawei.ott.module.vod.adapter.VODEpisodeNumAdapter;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.Episode;

import java.util.ArrayList;
import java.util.List;

public class EpisodesView extends RelativeLayoutExt implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	private static final String TAG ="EpisodesView";
	private List<Episode> episodeList;  //all episodelist
	private GridView gridView;          //episodeView
	private VODEpisodeNumAdapter adapter;//adapter
	private EpisodesOnClickListener numListener;//listener
	private ImageViewExt arrowImage;    //arrow icon image
	private int seriesPlayPosition = 0; //current series
	private boolean expand;  //whether all episodes are shown
	private int defaultShowCount = 20;       //show 20 episodes; from 20 on, show the view-all arrow
	/**
	 * Slice shown while a pad view is collapsed; for long lists it is a subList view backed by
	 * episodeList.
	 */
	List<Episode> defaultList = new ArrayList<Episode>(0);
	private Context mContext;
	public EpisodesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		expand = false;
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.vod_gridview_episode, this, true);
	}

	/**
	 * epi all list
	 * @param episodeList
	 * @param listener
	 * @param mSeriesPlayPosition
	 */
	public void setVod(List<Episode> episodeList,EpisodesOnClickListener listener,int mSeriesPlayPosition){
		DebugLog.info(TAG, "setVODData");
		this.episodeList = episodeList;
		numListener = listener;
		seriesPlayPosition = mSeriesPlayPosition;
		initView();
	}
	
	/**
	 * Needs setVod to have stored a non-null episodeList first.
	 */
	private void initView() {
		if(DeviceInfo.isPad()){
			gridView = (NoScrollGridView)findViewById(R.id.vod_gridview_episode);
			arrowImage = (ImageViewExt)findViewById(R.id.vod_episodes_arrow);
			Drawables.getInstance().setSelectorDrawable(arrowImage, getResources(), R.drawable.vod_btn_morearrow_down, R.drawable.vod_btn_morearrow_up, false);
			arrowImage.setOnClickListener(this);
			// Resetting here makes each new setVod start collapsed.
			expand = false;
			arrowImage.setSelected(expand);
			
			// For example, 25 episodes show the arrow and the first 20, while 19 episodes hide the
			// arrow and show all of them.
			if (episodeList.size() < defaultShowCount) {
			    arrowImage.setVisibility(View.GONE);
			    defaultList = episodeList;
			} else {
			    arrowImage.setVisibility(View.VISIBLE);
			    defaultList = episodeList.subList(0, defaultShowCount);
			}
			
			adapter = new VODEpisodeNumAdapter(mContext,defaultList,false);
		}else{
			 gridView = (GridView)findViewById(R.id.vod_gridview_episode_phone);
			 adapter = new VODEpisodeNumAdapter(mContext,episodeList,false);
		}
        // The bookmark is set before the adapter is attached, so the first draw already highlights
        // it.
        adapter.setBookmark(seriesPlayPosition);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
	}
	 
	@Override
	public void onClick(View view) {
		// The arrow listener is attached only on pads, so this toggle never runs on phones.
		switch (view.getId()) {
		case R.id.vod_episodes_arrow:
			if (expand) {
				adapter.setEpisodeList(defaultList);
				expand = false;
			} else {
				adapter.setEpisodeList(episodeList);
				expand = true;
			}

			arrowImage.setSelected(expand);

			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // Ignores a second tap that arrives in quick succession.
		 if (DealSecondClickUtil.isFastDoubleClick()) {
	            return;
	        }
		
		if (numListener != null) {
			// The position indexes the full list, which also matches the collapsed slice because
			// that slice starts at index 0.
			numListener.isSitcomVODDetail(episodeList.get(position),position);
        }
	}

	public void setCurrentSeriesPlayPosition(int seriesPlayPosition){
		// Does nothing before setVod has built the adapter.
		if(adapter != null){
			adapter.setBookmark(seriesPlayPosition);
			adapter.notifyDataSetChanged();
		}
	}
}
