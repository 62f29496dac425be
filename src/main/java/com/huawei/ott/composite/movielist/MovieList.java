/*
 * Wraps a pull-to-refresh grid of VOD items in a FrameLayout and passes its gestures to one
 * RefreshListener. The attribute constructor reads spacing and column count. init then builds the
 * grid, attaches a VODGridViewAdapter and adds the grid as the only child. Callers feed pages
 * through appendData, which either replaces or extends vodList and pushes a copy to the adapter;
 * item clicks index the same vodList, so the two stay in step. setStatus ends or starts the pull
 * animations. setCallback must be called before any gesture, since the handlers call the listener
 * directly.
 */
package com.huawei.ott.composite.movielist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.module.search.activity.SearchActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.ArrayList;
import java.util.List;

public class MovieList extends FrameLayout implements PullToRefreshBase.OnRefreshListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = "MovieList";

	private PullToRefreshGridView pullToRefreshGridView;
	private GridView pullGridView;
	private VODGridViewAdapter vodAdapter;
	/**
	 * Source list for the adapter and for click lookups; getVODList hands out this same instance.
	 */
	private List<VOD> vodList = new ArrayList<VOD>();
	/**
	 * When true, the next appendData replaces the list instead of adding to it.
	 */
	private boolean loadEnable = false;

	/**
	 * Refresh status values
	 */
	public interface RefreahStatus {
		int NONE = 0;
		int REFRESHING = 1;
		int LOADING = 2;
	}

	/**
	 * Callbacks for pull-down refresh, pull-up load and item clicks
	 */
	public interface RefreshListener {

		public void onRefresh();

		public void onPull();

		public void onClickContent(String contentId);


	}

	private RefreshListener refreshListener;

	public void setCallback(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	private static final int DEFAULT_SPACING = 0;
	private int horSpacing;
	private int verSpacing;
	private int columns;
	private Context context;

	public VODGridViewAdapter getVodAdapter() {
		return vodAdapter;
	}

	/**
	 * init runs only from the attribute constructor, so with this constructor the grid, adapter
	 * and spacing fields stay unset.
	 */
	public MovieList(Context context) {
		super(context);
	}

	public MovieList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.MovieList);
		float density = context.getResources().getDisplayMetrics().density;
		// With DEFAULT_SPACING at 0 this rounds to 0 px on any density, e.g. 0 * 3.0 + 0.5 = 0.5,
		// cast to 0.
		int defaultSpacingInPix = (int) (DEFAULT_SPACING * density + 0.5f);
		// Indices 0, 1 and 2 are read by position within R.styleable.MovieList, so the attribute
		// order there decides which value lands in which field.
		horSpacing = typeArray.getDimensionPixelSize(
				0, defaultSpacingInPix);
		verSpacing = typeArray.getDimensionPixelSize(
				1, defaultSpacingInPix);
		// The column count falls back to 0 when the attribute is absent.
		columns = typeArray.getInt(
				2, DEFAULT_SPACING);
		// The TypedArray is recycled before init because every value it held has already been
		// copied into fields.
		typeArray.recycle();
		init();
	}

	private void init() {
		pullToRefreshGridView = new PullToRefreshGridView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pullToRefreshGridView.setLayoutParams(params);
		// The inner GridView takes the columns, spacing and listeners; the wrapper only handles
		// the pull gestures.
		pullGridView = pullToRefreshGridView.getRefreshableView();
		pullGridView.setLayoutParams(params);
		pullGridView.setNumColumns(columns);
		pullGridView.setHorizontalSpacing(horSpacing);
		pullGridView.setVerticalSpacing(verSpacing);
		// A transparent selector and cache colour hint keep tapped or scrolled cells from being
		// tinted.
		ColorDrawable drawable = new ColorDrawable(0);
		pullGridView.setSelector(drawable);
		pullGridView.setCacheColorHint(0);
		pullGridView.setVerticalScrollBarEnabled(false);
		pullToRefreshGridView.setOnRefreshListener(this);
		pullGridView.setOnItemClickListener(this);

		vodAdapter = new VODGridViewAdapter(context);
		setAdapter(vodAdapter);
		addView(pullToRefreshGridView);
	}

	public PullToRefreshGridView getPullToRefreshGridView() {
		return pullToRefreshGridView;
	}

	public boolean isLoadEnable() {
		return loadEnable;
	}

	public void setLoadEnable(boolean loadEnable) {
		this.loadEnable = loadEnable;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		refreshListener.onRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		refreshListener.onPull();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes vodList directly, which matches the adapter because appendData always
		// copies vodList into it.
		VOD vod = vodList.get(position);
		refreshListener.onClickContent(vod.getId());
		DebugLog.info(TAG, "startActivity to VODDetailActivity");
	}

	public void appendData(List<VOD> movieItemList) {
		// Replace mode clears the old items and, on the search screen, jumps back to the top so
		// the new results start in view.
		if (isLoadEnable()) {
			vodList.clear();
			if(context instanceof SearchActivity && pullGridView!=null) {
				pullGridView.setSelection(0);
			}
		}
		
		DebugLog.info(TAG, "vodList.size():" + vodList.size());
		vodList.addAll(movieItemList);
		// The adapter copies the list, so later changes to vodList show only after the next
		// appendData.
		vodAdapter.setData(vodList);

		// Because setData has just copied vodList, vodAdapter.isEmpty() here equals
		// vodList.isEmpty(), which is false in this branch.
		if(vodList.isEmpty()){
			pullToRefreshGridView.checkNoData(false,false);
		}else{
			pullToRefreshGridView.checkNoData(vodAdapter.isEmpty(),false);
		}

	}

	public List<VOD> getVODList() {
		return vodList;
	}

	public void setAdapter(BaseAdapter adapter) {
		pullGridView.setAdapter(adapter);
	}

	public void setStatus(int status) {
		switch (status) {
		// NONE ends both pull directions and REFRESHING starts a pull-down refresh from code;
		// LOADING and unknown values do nothing.
		case RefreahStatus.NONE:
			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.onPullDownRefreshComplete();
			break;
		case RefreahStatus.REFRESHING:
			pullToRefreshGridView.doPullRefreshing(true, 0);
			break;
		default:
			break;
		}
	}

	public void setPullLoadEnabled(boolean isPullLoad) {
		pullToRefreshGridView.setPullLoadEnabled(isPullLoad);
	}

	public void setPullRefreshEnabled(boolean isPullRefresh) {
		pullToRefreshGridView.setPullRefreshEnabled(isPullRefresh);
	}
}
