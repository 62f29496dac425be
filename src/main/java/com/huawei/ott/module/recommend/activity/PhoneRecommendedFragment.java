/*
 * Phone version of the recommended home. On view creation it hides the banner, binds the category
 * list, wires the history and search buttons, and starts a pull refresh of home recommendations.
 * Results reach showRecommendedHome, which updates the empty state and keeps only categories that
 * contain VODs. The history button toggles a popup: a tap with no popup open shows a progress
 * dialog and queries history. The callback either fills historyArrayList or sets isNoData or
 * isException, and setUpPopupWindow then shows a list or an empty-state view below the title bar.
 */
package com.huawei.ott.module.recommend.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.listview.NoScrollListView;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase.OnRefreshListener;
import com.huawei.ott.module.mytv.control.HistoryCallbackInterface;
import com.huawei.ott.module.recommend.adapter.CategoryAdapter;
import com.huawei.ott.module.recommend.adapter.PhoneHistoryAdapter;
import com.huawei.ott.module.recommend.control.PhoneHistoryController;
import com.huawei.ott.module.search.activity.SearchActivity;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.vpenode.BannerVOD;
import com.huawei.ott.vpe.vpenode.CategoryDetail;
import com.huawei.ott.vpe.vpenode.History;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.ArrayList;
import java.util.List;

/**
 Recommended home Fragment of mobile phone.
 */
public class PhoneRecommendedFragment extends RecommendedFragment implements OnRefreshListener {

	private static final String TAG	= "PhoneRecommendedFragment";

	private NoScrollListView categoryListView;

	private List<CategoryDetail> categoryDetails = new ArrayList<CategoryDetail>();

	private CategoryAdapter categoryAdapter;

	/**
	 * Picture size passed with each history query.
	 */
	private String pictureSize = "XS";

	private PhoneHistoryController controller;
	
	/**
	 * One-shot flags set by the history callbacks. setUpPopupWindow reads them to choose the
	 * empty-state view and clears each one after use.
	 */
	private boolean		isNoData		=	false;
	private boolean		isException		=	false;
	/**
	 * Shared by the popup adapter and the item-click listener, so a clicked position maps to the
	 * same History that was displayed.
	 */
	private List<History> historyArrayList = new ArrayList<History>(0);
	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes historyArrayList directly. Pads open PadVODDetailActivity and
			// phones open VODDetailActivity, and both receive the content id under the same extra
			// key.
			String mcontentId = historyArrayList.get(position).getId();
			Class<?> activityClass = DeviceInfo.isPad() ? PadVODDetailActivity.class : VODDetailActivity.class;
			Intent intent = new Intent(getActivity(), activityClass);
			intent.putExtra("VODDetailActivity", mcontentId);
			startActivity(intent);
			dealDismissPopupWindow();
		}
	};
	private HistoryCallbackInterface mCallback = new HistoryCallbackInterface() {
		
		@Override
		public void onDeleteToolBoxBookmarkSuccess() {
			
		}
		
		@Override
		public void onDeleteToolBoxBookmarkFailed(ErrorMessage errorMessage) {
			
		}
		
		@Override
		public void onDeleteToolBoxBookmarkException(String errorMsg, int taskId) {
			
		}
		
		@Override
		public void onQueryToolBoxHistoryResponse(List<History> histories) {
			
		}
		
		@Override
		public void onQueryToolBoxHistoryException(String errorMsg, int taskId) {
			
		}
		
		@Override
		public void onQueryHistoryResponse(List<History> histories) {
			// An empty result sets isNoData and inflates the no-result layout; otherwise the
			// previous histories are replaced and the list layout is inflated.
			if(histories.size()==0){
				isNoData = true;
				DebugLog.error(TAG, "isNoData = " + isNoData);
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_no_result_layout, null);
				setUpPopupWindow(view);
			}else{
				historyArrayList.clear();
				historyArrayList.addAll(histories);
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.history_listview, null);
				setUpPopupWindow(view);
			}
		}

		@Override
		public void onQueryHistoryException(String errorMsg, int taskId) {
			// Failures reuse the no-result layout, and setUpPopupWindow then shows the error image
			// and text instead of the no-data ones.
			isException = true;
			DebugLog.error(TAG, "isException = " + isException);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_no_result_layout, null);
			setUpPopupWindow(view);
		}

		@Override
		public void onDeleteBookmarkSuccess() {}

		@Override
		public void onDeleteBookmarkFailed(ErrorMessage errorMessage) {}

		@Override
		public void onDeleteBookmarkException(String errorMsg, int taskId) {}
		
	};
	private PopupWindow popupWindow = null;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		DebugLog.info(TAG, "onViewCreated()");
		super.onViewCreated(view, savedInstanceState);
		categoryListView = (NoScrollListView) refreshContentView.findViewById(R.id.listview_category);
		
		categoryAdapter = new CategoryAdapter(getActivity(), categoryDetails);
		categoryListView.setAdapter(categoryAdapter);
		// The banner starts hidden; onException treats a visible banner as a sign that data is
		// already shown.
		posterBanner.setVisibility(View.INVISIBLE);
		
		historyHH.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// isShowPopupWindow closes an open popup and returns false, so a tap either opens
				// history through a new query or closes the open popup without querying.
				boolean	showPopupWindow = isShowPopupWindow();
				if(showPopupWindow){
					BlockedProgressDialog.showProgress(getActivity());
					// A new controller is created on every opening tap, bound to the shared
					// mCallback.
					controller = new PhoneHistoryController(getActivity(), mCallback);
					controller.queryHistory(pictureSize);
					DebugLog.info(TAG, "switch to history");
				}
			}
		});
		
		titleBar.getRight_text_layout().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),SearchActivity.class);
				intent.putExtra("TYPE", "vod");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.search_activity_open_anim, R.anim.search_activity_close_anim);
				DebugLog.info(TAG, "switch to SearchActivity");
			}
		});
		
		initController();
		initRefreshListener();
		// Starts the first home query through the pull-refresh path, which reaches
		// onPullDownToRefresh.
		pullRefreshScrollView.doPullRefreshing(true, 0);
	}

	@Override
	protected void clickListener(View view) {
		// No view id is handled, so every click falls to the default case.
		switch (view.getId()) {
		default:
			break;
	}
	}
	
	private void isShowUpArrow(boolean isShow){
		if(upArrow !=null){
			if(isShow){
				upArrow.setVisibility(View.VISIBLE);
			}else{
				upArrow.setVisibility(View.GONE);
			}
		}
	}
	
	private void setUpPopupWindow(View view){
		// Only one flag is set per callback. If both were set, the exception branch runs second
		// and its image and text win.
		if (isNoData||isException) {
			final ImageViewExt noDataIamge = (ImageViewExt) view.findViewById(R.id.imageview_nodata);
			final TextViewExt noDataText = (TextViewExt) view.findViewById(R.id.textview_nodata);
			if(isNoData){
				// show the no-data image and text
				noDataIamge.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.ic_nodata));
				noDataText.setText(Strings.getInstance().getString(R.string.no_data));
				isNoData = false;
			}
			if(isException){
				noDataIamge.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.common_bg_wrong));
				noDataText.setText(Strings.getInstance().getString(R.string.message_get_data_exception));
				isException = false;
			}
		}else{
			// The list branch expects the history_listview layout inflated in
			// onQueryHistoryResponse, which contains reco_history_listview.
			final ListView lv = (ListView) view.findViewById(R.id.reco_history_listview);
			PhoneHistoryAdapter adapter = new PhoneHistoryAdapter(getActivity(), historyArrayList);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(mOnItemClickListener);
		}
		
		// The progress dialog shown by the history tap is dismissed on every path before the popup
		// appears.
		BlockedProgressDialog.dismissProgress();
		showPopupWindow(view);
		isShowUpArrow(true);
	}
	public void dealDismissPopupWindow(){
		// The reference is cleared only when a popup is showing; a popup that was already
		// dismissed stays referenced.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			DebugLog.debug(TAG, "popupWindow is null");
		}
	}
	public PopupWindow getPopupWindow(){
		return popupWindow;
	}
	private boolean isShowPopupWindow(){
		boolean	result = true;
		// Closing here also fires mOnDismissListener, which hides the up arrow.
		if (popupWindow != null && popupWindow.isShowing()) 
		{
			popupWindow.dismiss();
			popupWindow = null;
			result	= false;
		} 
		return result;
	}
	
	private OnDismissListener mOnDismissListener = new OnDismissListener() {
		
		@Override
		public void onDismiss() {
			// Hides the arrow shown by setUpPopupWindow whenever the popup closes, whether by tap,
			// outside touch or code.
			if (upArrow != null && upArrow.getVisibility() == View.VISIBLE) {
				upArrow.setVisibility(View.GONE);
			}
		}
	};
	private void showPopupWindow(View view){
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		Display dp = getActivity().getWindowManager().getDefaultDisplay();
		// Height is 70% of the display height, multiplied before dividing, so a 1920-pixel display
		// gives 1344.
		popupWindow.setHeight(7 * dp.getHeight() / 10);	
		DebugLog.error(TAG, "popupWindow = " + popupWindow);
		popupWindow.setOnDismissListener(mOnDismissListener);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(titleBar);
	}
	
	private void initRefreshListener() {
		pullRefreshScrollView.setOnRefreshListener(this);
	}

	@Override
	public void showRecommendedHome(List<BannerVOD> mList, List<CategoryDetail> mCategoryList) {

		// Clearing mIsPullToRefresh here and in onException lets the next pull start a new query.
		pullRefreshScrollView.onPullDownRefreshComplete();
		mIsPullToRefresh = false;
		boolean noData	=	(null==mList||mList.isEmpty())&&(null ==mCategoryList||mCategoryList.isEmpty());	//搜索所有数据是否为空
		pullRefreshScrollView.checkNoData(noData,false);
		loadDataOnPoster(mList);
		loadCategoryData(mCategoryList);
		needRefreshData = false;
	}

	@Override
	public void onException(int errorId) {
		pullRefreshScrollView.onPullDownRefreshComplete();
		mIsPullToRefresh = false;
		// Despite its name, this value is true when the banner is visible or categories are
		// listed, so the negation requests the empty state only when nothing is shown.
		boolean	noData	= (posterBanner.getVisibility()==View.VISIBLE)||!categoryAdapter.isEmpty();
		pullRefreshScrollView.checkNoData(!noData, true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		DebugLog.debug(TAG, "onPullDownToRefresh(),mIsPullToRefresh:" + mIsPullToRefresh);
		// The guard stops overlapping home queries; the flag is cleared only when a result or
		// exception arrives.
		if (!mIsPullToRefresh) {
			mIsPullToRefresh = true;
			cancelQueryTask();
			queryHomeRecommend();
		}
	}

	/**
	 * Keeps only the categories that contain VODs and refreshes the category list.
	 * @param mList
	 */
	private void loadCategoryData(List<CategoryDetail> mList) {
		// Clearing first means a null or empty list empties the adapter; both branches notify it.
		categoryDetails.clear();
		if (null != mList && !mList.isEmpty()) {
			for (int i = 0; i < mList.size(); i++) {
				CategoryDetail detail	=	mList.get(i) ;
				if(null!=detail){
					List<VOD> vodList	= detail.getVODList();
					// Null categories and those with a null or empty VOD list are dropped, so
					// three categories whose second has no VODs display as two.
					if ( null !=vodList&& !vodList.isEmpty()) {
						categoryDetails.add(detail);
	}
				}

			}
			categoryAdapter.notifyDataSetChanged();
		} else {
			categoryAdapter.notifyDataSetChanged();
		}
	}

}
