/*
 * Shows every VOD of one recommended category in a grid, with pull-down refresh and pull-up
 * paging. The category arrives as JSON in the intent, and onCreate parses it, sets up the title
 * bar and grid, and starts a pull refresh. onRefresh restarts from offset 0, and onPull loads the
 * next page only while hasMore is true. Each result that reaches showRecommendedMore is appended,
 * advances offset and recomputes hasMore. taskId holds the latest query so that back, refresh and
 * pull can cancel it before anything else starts.
 */
package com.huawei.ott.module.recommend.activity;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;

import com.huawei.megacable.R;
import com.huawei.ott.composite.movielist.MovieList;
import com.huawei.ott.composite.movielist.MovieList.RefreshListener;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.composite.titlebar.TitleBar.TitleBarCallback;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.recommend.control.RecommendedCallbackInterface;
import com.huawei.ott.module.recommend.control.RecommendedController;
import com.huawei.ott.module.vod.utils.VodUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.customnode.NewCategory;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.BannerVOD;
import com.huawei.ott.vpe.vpenode.CategoryDetail;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.List;

import roboguice.inject.InjectView;

public class PhoneRecmMoreActivity  extends BaseActivity implements RefreshListener, RecommendedCallbackInterface,TitleBarCallback{
	private static final String	TAG = "PhoneRecmMoreActivity";
	@InjectView(R.id.vod_gridview)
	private MovieList			movieList;
	@InjectView(R.id.titlebar)
	private TitleBar			titlebar;
	private RecommendedController	controller;
	/**
	 * hasMore starts false, so pull-up loading stays disabled until a loaded page shows that the
	 * total exceeds the offset.
	 */
	private boolean	hasMore,isPullToRefresh;
	/**
	 * count is the page size, offset is how many items are already loaded, type is derived from
	 * the intent position, and taskId identifies the last query started.
	 */
	private int	 count=12,offset=0,type=0,taskId;
	private String	categoryID="",title="";
	private NewCategory	newCategory;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugLog.info(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommented_more);
		parseIntent();
		initViews();
		movieList.getPullToRefreshGridView().doPullRefreshing(true, 0);
	}
	
	/**
	 * Parse the category string(json data) from Intent, Using the object of NewCategory Receive it
	 */
	private void parseIntent(){
		String recmdJson	=	getIntent().getStringExtra("RecmMoreActivity");
		int	pos		= getIntent().getIntExtra("position", 0);
		// If the JSON does not yield a NewCategory, categoryID and title stay "" and the query is
		// sent with an empty category id.
		newCategory = JsonParse.toObject(NewCategory.class, recmdJson);
		if (newCategory != null) {
			categoryID = newCategory.getId();
			title = newCategory.getName();
		}

		// Clamps the position to at most 2: positions 0 and 1 are kept, and 2, 5 or any larger
		// value become 2.
		type =pos<2? pos:2;

		DebugLog.debug(TAG, "parseIntent() categoryID=" + categoryID
				+ ",title=" + title + ",type=" + type + ",pos=" + pos);
	}

	private void initViews(){
		titlebar.setCallback(this);
		titlebar.setButton(0, R.drawable.bt_back_normal, null, true);
		titlebar.setButtonSize(0, (int)getResources().getDimension(R.dimen.left_drawable_width_24dp), (int)getResources().getDimension(R.dimen.left_drawable_height_24dp));
		titlebar.setButton(1,null,title, false);
		titlebar.setButtonSize(1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		movieList.setCallback(this);
		movieList.setPullLoadEnabled(hasMore);
	}
	/**
	 * Request a network of obtaining a list of video-on-demand
	 */
	private void queryVODFromCategory(){
		if (controller == null) {
			controller = new RecommendedController(this, this);
		}
		// The returned id replaces taskId, so only the most recent query can be cancelled.
		taskId = controller.queryVODFromCategory(count, offset, type, categoryID, "M");
		DebugLog.debug(TAG,"queryVODFromCategory count="+count+",offset="+offset+",type="+type+",categoryID="+categoryID+",pictureSize="+"M");
	}
	/**
	 * Click on a title bar button
	 */
	 @Override
	    public void onClick(final int position) {
	        DebugLog.info(TAG, "onClick(),[left=0, center=1,right=2]position =" + position);
	        switch (position) {
	            case 0:
	                onBackPressed();
	                break;  
	            default:
	                break;
	        }
	 }
	
	@Override
	public void onBackPressed() {
		DebugLog.info(TAG, "onBackPressed");
		super.onBackPressed();
		// if click the back key, need cancel the request for VOD
		cancelQueryVODFromCategory();
		finish();
	}

	@Override
	public void onRefresh() {
		DebugLog.info(TAG, "onRefresh()  IN ");
		cancelQueryVODFromCategory();
		// Resetting offset makes the refresh request start again from the first item.
		offset = 0 ;
		queryVODFromCategory();
		// The flag is read in loadVODList when the result arrives, which tells the grid whether
		// this page came from a refresh or a pull-up.
		isPullToRefresh=true;
		DebugLog.info(TAG, "onRefresh()   OUT");
	}

	@Override
	public void onPull() {
		DebugLog.info(TAG, "onPull()  IN hasMore="+hasMore);
		// With no more items a pull-up does nothing, so no request is sent past the total.
		if(hasMore){
			cancelQueryVODFromCategory();
			queryVODFromCategory();
			isPullToRefresh=false;

		}		
	}

	@Override
	public void onClickContent(String vodId) {
		VodUtil mVodUtil = new VodUtil(this, vodId);
		mVodUtil.startVodActivity();
	}

	private void cancelQueryVODFromCategory() {
		if (controller != null) {
			controller.cancelTask(taskId);
		}
	}

	/**
	 * Left empty; this screen only uses the paged category results.
	 */
	@Override
	public void showRecommendedHome(List<BannerVOD> bvlist,
			List<CategoryDetail> cdlList) {
		
	}

	/**
	 * The Callback success,it called back to put the VodList.
	 */
	@Override
	public void showRecommendedMore(List<VOD> voList, int total,String categoryID) {
		DebugLog.info(TAG, "showRecommendedMore IN");
		// The status is reset even for a null list, but only a non-null list changes offset or the
		// grid.
		movieList.setStatus(0);
		if(voList !=null){
			loadVODList(voList,total);
			DebugLog.info(TAG, "showRecommendedMore OUT");
		}
	}

	@Override
	public void onException(int errorId) {
		DebugLog.info(TAG, "onException ()");
		movieList.setStatus(0);
		// The empty state is requested only when the grid holds no items, so a failed page load
		// keeps items that are already shown.
		boolean	noData	=movieList.getVODList()==null||movieList.getVODList().isEmpty();
		movieList.getPullToRefreshGridView().checkNoData(noData, true);
	}

	private void loadVODList(List<VOD> vodList, int total){
		// With a total of 30 and pages of 12, 12 and 6, offset becomes 12, 24 and 30, and hasMore
		// becomes true, true and false.
		offset += vodList.size();
		hasMore	= offset < total;
		DebugLog.debug(TAG, "loadVODList hasMore=" + hasMore + ",offset=" +offset);
		movieList.setPullLoadEnabled(hasMore);
		movieList.setLoadEnable(isPullToRefresh);
		movieList.appendData(vodList);
	}
}
