/*
 * Shows the user's subscriptions from the past month as a paged pull-to-refresh list on phones, or
 * a two-column grid on pads. A pull-down asks PurchaseListController for the first page; the
 * controller answers through showOrderList or onQueryPurchaseListException, which update the
 * adapter, a local copy of the items and the paging state. A pull-up loads the next page only if
 * the previous reply armed it. Tapping an item requests its VOD detail, and the detail callback
 * opens a detail or list screen chosen by content type.
 */
package com.huawei.ott.module.mytv.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshListView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.mytv.adapter.PurchaseAdapter;
import com.huawei.ott.module.mytv.control.PurchaseListCallback;
import com.huawei.ott.module.mytv.control.PurchaseListController;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.utils.DateUtils;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.activity.VODDetailActivity;
import com.huawei.ott.module.vod.activity.VODListActivity;
import com.huawei.ott.module.vod.control.voddetail.VODDetailCallback;
import com.huawei.ott.module.vod.control.voddetail.VODDetailController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.customnode.NewCategory;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Bookmark;
import com.huawei.ott.vpe.vpenode.PurchasedContent;
import com.huawei.ott.vpe.vpenode.SubscriptionInfo;
import com.huawei.ott.vpe.vpenode.VODDetail;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class PurchaseFragment extends BaseFragment implements PurchaseListCallback, PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener
{
    private static final String TAG = "PurchaseFragment";
    
    private PullToRefreshListView pullToRefreshListView;
	private PullToRefreshGridView pullToRefreshGridView;

    /**
     * Points at whichever widget init set up, so the controller callbacks can finish refreshes
     * without checking the device type.
     */
    private PullToRefreshBase pullToRefreshBase;
    
    private PurchaseAdapter adapter;
    
    private PurchaseListController controller;
    
    private View view;
    
    /**
     * Page size for every query; after a reply that shows more data exists, the next offset is set
     * to this value.
     */
    private int count = 20;
    
    /**
     * Zero means no further page is known, so onPullUpToRefresh sends no query.
     */
    private int offset = 0;
    
    private int total;
    
    /**
     * Mirrors what the adapter shows; item clicks look up positions here, so it must change
     * whenever the adapter's list does.
     */
    private List<SubscriptionInfo> purchasedContentList = new ArrayList<SubscriptionInfo>();
    
    /**
     * Set by a reply and cleared by the one pull-up query it allows, so repeated pulls cannot send
     * duplicate page requests.
     */
    private boolean isDownToRefresh = false;
    
    protected VODDetailController vodDetailController;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	    DebugLog.info(TAG, "onCreateView");
		// Kept in a field because init looks up the refresh widgets in this root view.
		view = inflater.inflate(R.layout.fragment_mytv_purchase, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
	    DebugLog.info(TAG, "onViewCreated()");
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	private void init()
	{
		// The controllers are created before the widgets, because the refresh started below may
		// call back into them.
		controller = new PurchaseListController(getActivity(), this);
		vodDetailController = new VODDetailController(getActivity(), vODDetailCallback);
		if (DeviceInfo.isPad()) {
			initPadView();
		}
		else {
			pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview_purchase_list);
			pullToRefreshBase = pullToRefreshListView;
			ListView listView = pullToRefreshListView.getRefreshableView();
			adapter = new PurchaseAdapter(getActivity());
			// The list is an instance field, so items loaded earlier are shown again when the view
			// is recreated, until the new reply replaces them.
			if (purchasedContentList != null && (!purchasedContentList.isEmpty())) {
				adapter.setPurchasedContentList(purchasedContentList, true);
			}
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(purchaseItemClickListener);
			
			// Starts a pull-down refresh at once with no delay, which gives the screen its first
			// load.
			pullToRefreshListView.doPullRefreshing(true, 0L);
			pullToRefreshListView.setPullLoadEnabled(true);
			pullToRefreshListView.setOnScrollListener(this);
			pullToRefreshListView.setOnRefreshListener(this);
		}
	}

	private void initPadView() 
	{
		pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.mytv_purchase_list);
		pullToRefreshBase = pullToRefreshGridView;
		// Two columns with 12dp gaps, converted to pixels for the screen density.
		pullToRefreshGridView.getRefreshableView().setNumColumns(2);
		pullToRefreshGridView.getRefreshableView().setHorizontalSpacing(DensityUtil.dip2px(getActivity(), 12));
		pullToRefreshGridView.getRefreshableView().setVerticalSpacing(DensityUtil.dip2px(getActivity(), 12));
		adapter = new PurchaseAdapter(getActivity());
		if (purchasedContentList != null && (!purchasedContentList.isEmpty())) {
			adapter.setPurchasedContentList(purchasedContentList, true);
		}
		pullToRefreshGridView.getRefreshableView().setAdapter(adapter);
		// A transparent selector and cache hint stop the grid from drawing a highlight behind
		// pressed items.
		ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
		pullToRefreshGridView.getRefreshableView().setSelector(colorDrawable);
		pullToRefreshGridView.getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
		pullToRefreshGridView.setRefreshViewHeight();
		pullToRefreshGridView.getRefreshableView().setOnItemClickListener(purchaseItemClickListener);
		pullToRefreshGridView.doPullRefreshing(true, 0L);
		pullToRefreshGridView.setPullLoadEnabled(true);
		pullToRefreshGridView.setOnRefreshListener(this);
		pullToRefreshGridView.setOnScrollListener(this);
	}
	
	/**
	 * Left empty; this screen takes its data from showOrderList.
	 */
	@Override
    public void showPurchaseList(int total, List<PurchasedContent> purchasedContentList) {
        
    }

    @Override
    public void onQueryPurchaseListException(String errorMessage, int what, boolean isClear) {
        // Arms the pull-up so a later pull can retry, although no query is sent while offset is
        // still zero.
        isDownToRefresh = true;
        // A failed first-page query empties both lists, resets paging and shows the no-data state.
        if (isClear) {
            purchasedContentList.clear();
            offset = 0;
            adapter.setPurchasedContentList(null, isClear);
            pullToRefreshBase.checkNoData(true, true);
        }
        // Both indicators are completed because the failed query may have come from either
        // gesture.
        pullToRefreshBase.onPullUpRefreshComplete();
        pullToRefreshBase.onPullDownRefreshComplete();
    }

    @Override
    public void showOrderList(int total, List<SubscriptionInfo> purchasedContentList, boolean isClear) 
    {
        // Stores the server's total count, which the pull-up handler uses to decide whether paging
        // applies.
        this.total = total;
        pullToRefreshBase.onPullDownRefreshComplete();
        pullToRefreshBase.onPullUpRefreshComplete();
		// The adapter receives the page before the local copy is updated; isClear decides whether
		// the page replaces or extends the shown items.
		adapter.setPurchasedContentList(purchasedContentList, isClear);
		if (isClear) {
			this.purchasedContentList.clear();
			if (purchasedContentList != null && (!purchasedContentList.isEmpty())) {
                this.purchasedContentList.addAll(purchasedContentList);
				pullToRefreshBase.checkNoData(false, false);
			}
			else {
				pullToRefreshBase.checkNoData(true, false);
			}
		}
		else {
			if (purchasedContentList != null && (!purchasedContentList.isEmpty())) {
                this.purchasedContentList.addAll(purchasedContentList);
			}
		}
		// A total of zero shows the empty state even when the page was appended.
		if (total == 0) {
			pullToRefreshBase.checkNoData(true, false);
		}
		else {
			// For example, with total 45 and the first page of 20 items loaded, 45 > 20, so one
			// pull-up is armed with offset 20.
			if (total > this.purchasedContentList.size()) {
				isDownToRefresh = true;
				offset = count;
			}
		}
		// Pull-loading stays disabled unless the total exceeds one page of 20; onPullDownToRefresh
		// turned it off before the query.
		if (total > 20) {
			setPurchaseViewPullLoadEnable(true);
		}
    }
	
	@Override
    public void onHiddenChanged(boolean hidden)
    {
        DebugLog.info(TAG, "onHiddenChanged(), isVisible = " + !hidden);
        super.onHiddenChanged(hidden);
        // Reloads the first page whenever the fragment becomes visible again.
        if (!hidden) {
			if (DeviceInfo.isPad()) {
				pullToRefreshGridView.doPullRefreshing(true, 0L);
			}
			else {
				pullToRefreshListView.doPullRefreshing(true, 0L);
			}
        }
    }

    @Override
	public void onPadPageSelected() 
    {
    	super.onPadPageSelected();
    	DebugLog.info(TAG, "onPadPageSelected()");
		if (DeviceInfo.isPad()) {
			// The grid stays null until initPadView has run.
			if (pullToRefreshGridView != null) {
				pullToRefreshGridView.doPullRefreshing(true, 0L);
			}
		}
	}
	
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
	    DebugLog.info(TAG, "onPullDownToRefresh");
		// Resets paging and disables pull-loading until the reply decides whether more pages
		// exist.
		offset = 0;
		isDownToRefresh = false;
		setPurchaseViewPullLoadEnable(false);
		// isClear is true, so the reply replaces the list rather than appending to it.
		controller.QueryOrder(count, offset, getFromDate(), getToDate(), true);
	}


	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{	
	    DebugLog.info(TAG, "onPullUpToRefresh");
		// When everything fits in one page, the pull-up indicator is finished at once.
		if (total <= 20) {
			pullToRefreshBase.onPullUpRefreshComplete();
		}
		// The query runs only if a reply set a nonzero offset and armed the flag; otherwise
		// pull-loading is turned off.
		if (offset != 0) {
			if (isDownToRefresh) {
				controller.QueryOrder(count, offset, getFromDate(), getToDate(), false);
				isDownToRefresh = false;
			}
			else {
				setPurchaseViewPullLoadEnable(false);
				pullToRefreshBase.onPullUpRefreshComplete();
			}
		}		
	}
	
	/**
     * get current time
     * @return
     */
    public String getToDate()
    {
        // Uses NTP-based time rather than the device clock, so the range matches server time.
        return DateUtils.getFormatString("yyyyMMddHHmmss", NtpTimeService.queryNtpTime());
    }
    
    /**
     * get current time 1 month ago
     * @return
     */
    public String getFromDate()
    {
        GregorianCalendar calendar = new GregorianCalendar();
        long time = NtpTimeService.queryNtpTime(); 
        calendar.setTimeInMillis(time);
        // Setting the zone after the instant keeps the same moment but recomputes the calendar
        // fields in GMT before the month is subtracted.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT00:00")); 
        // GregorianCalendar clamps the day, so March 31 becomes the last day of February.
        calendar.add(GregorianCalendar.MONTH, -1);
        
        return DateUtils.getFormatString("yyyyMMddHHmmss", calendar.getTimeInMillis());
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		// The refresh header height is recalculated whenever scrolling settles or starts a fling.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			if (DeviceInfo.isPad()) {
				pullToRefreshGridView.setRefreshViewHeight();
			}
			else {
				pullToRefreshListView.setRefreshViewHeight();
			}
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	private void setPurchaseViewPullLoadEnable(boolean enable) {
		// Only the widget created for this device type is non-null, so the device check picks the
		// live one.
		if (DeviceInfo.isPad()) {
			pullToRefreshGridView.setPullLoadEnabled(enable);
		}
		else {
			pullToRefreshListView.setPullLoadEnabled(enable);
		}
	}

	private AdapterView.OnItemClickListener purchaseItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// Positions are checked against the local copy, which holds the same items as the
			// adapter.
			if (purchasedContentList.size()>position && position >= 0)
            {
				SubscriptionInfo subscriptionInfo = purchasedContentList.get(position);
				// Items without a content ID are ignored, and no progress dialog is shown for
				// them.
				if (subscriptionInfo.getContentid() != null
						&& (!subscriptionInfo.getContentid().isEmpty())) 
				{
					vodDetailController.getVODDetail(subscriptionInfo.getContentid());
					// The blocking dialog is dismissed by showVODDetail, setVODBookmark or the
					// failure and exception callbacks.
					BlockedProgressDialog.showProgress(getActivity());
				}
				DebugLog.info(TAG, "startActivity to VODDetailActivity");
            }
		}
	};
	
	protected VODDetailCallback vODDetailCallback = new VODDetailCallback()
    {
        @Override
        public void showVODDetail(VODDetail vodDetail)
        {
            // Dismissed before the null check, so a null detail still releases the screen.
            BlockedProgressDialog.dismissProgress();
            if (vodDetail != null) {
                DebugLog.info(TAG, "showVODDetail:" + vodDetail.getName());
                // Builds a category from the detail; the season list screen receives all of it,
                // episodes included, as JSON.
                NewCategory category = new NewCategory();
                category.setId(vodDetail.getId());
                category.setName(vodDetail.getName());
                category.setmEpisodeList(vodDetail.getEpisodeList());
                if (!TextUtils.isEmpty(vodDetail.getPicture()))
                {
                    category.setPosterURL(vodDetail.getPicture());
                }
                // Stays null when the type or subset type matches no branch, and then nothing is
                // opened.
                Intent intent = null;
                // type: 0 single VOD, 1 series, 2 group
                if (vodDetail.getType() == 0) {
                    if (DeviceInfo.isPad()) {
                        intent = new Intent(getActivity(), PadVODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", category.getId());
                    }
                    else {
                        intent = new Intent(getActivity(), VODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", category.getId());
                    }
                }
                else if (vodDetail.getType() == 1) {
                    // subset type: 0 season, 1 volume
                    if (vodDetail.getSubsetType() == 0) {
                        // Season series open the list screen; volume series and other types open
                        // the detail screen with only the ID.
                        intent=new Intent(getActivity(),VODListActivity.class);
                        intent.putExtra("is_season", true);
                        intent.putExtra("VODListActivity", JsonParse.toJsonString(category));
                        DebugLog.info(TAG, "startActivity to VODListActivity");
                    }
                    else if (vodDetail.getSubsetType() == 1) {
                        if (DeviceInfo.isPad()) {
                            intent = new Intent(getActivity(), PadVODDetailActivity.class);
                            intent.putExtra("VODDetailActivity", category.getId());
                        }
                        else {
                            intent = new Intent(getActivity(), VODDetailActivity.class);
                            intent.putExtra("VODDetailActivity", category.getId());
                        }
                    }
                }
                else if (vodDetail.getType() == 2) {
                    if (DeviceInfo.isPad()) {
                        intent = new Intent(getActivity(), PadVODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", category.getId());
                    }
                    else {
                        intent = new Intent(getActivity(), VODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", category.getId());
                    }
                }
                if (intent != null)
                {
                    // Starts the chosen screen from the hosting activity.
                    getActivity().startActivity(intent);
                } 
            }
        }

        @Override
        public void setVODBookmark(Bookmark bookmark)
        {
            DebugLog.error(TAG, "setVODBookmark");
            BlockedProgressDialog.dismissProgress();
        }

        @Override
        public void onGetVODDetailFailed(ErrorMessage msg)
        {
            BlockedProgressDialog.dismissProgress();
            // Shows the server's error text to the user.
            ToastUtil.showToast(getActivity(), msg.getMessage());
        }

        @Override
        public void onGetVODRemaining(String duration, int result)
        {
        }

        @Override
        public void onGetVODDetailException(String errorMessage)
        {
            BlockedProgressDialog.dismissProgress();
            ToastUtil.showToast(getActivity(), errorMessage);
        }
    };
}
