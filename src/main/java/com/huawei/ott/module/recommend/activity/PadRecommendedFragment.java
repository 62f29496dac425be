/*
 * Pad home screen for recommendations: a poster banner, a tab bar of categories and a grid of the
 * selected category's VODs, inside a pull-to-refresh scroll view. A pull-down calls
 * queryHomeRecommend, and showRecommendedHome rebuilds the category list, per-category offsets and
 * load-more flags. A pull-up calls appendData for the current category starting at its stored
 * offset, and showRecommendedMore appends the page and updates that offset and flag. Scrolling,
 * the search overlay, a local broadcast and onResume move the tab bar between the middle container
 * under the banner and the top container, so it stays visible once the banner scrolls away. A
 * history button queries viewing history and shows it in a popup.
 */
package com.huawei.ott.module.recommend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.gridview.NoScrollGridView;
import com.huawei.ott.gadget.pulltorefreshex.MyScrollViewOne;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.tabbar.HorizontalScrollTabBar;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.mytv.control.HistoryCallbackInterface;
import com.huawei.ott.module.mytv.control.HistoryController;
import com.huawei.ott.module.recommend.adapter.PadHistoryListAdapter;
import com.huawei.ott.module.search.activity.SearchView;
import com.huawei.ott.module.vod.activity.PadVODDetailActivity;
import com.huawei.ott.module.vod.adapter.VODMainVODListAdapter;
import com.huawei.ott.module.vod.control.voddetail.VODDetailController;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.vpe.customnode.NewCategory;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.response.AuthenticateResponse;
import com.huawei.ott.vpe.vpenode.BannerVOD;
import com.huawei.ott.vpe.vpenode.CategoryDetail;
import com.huawei.ott.vpe.vpenode.History;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is a recommend fragment
 */
public class PadRecommendedFragment extends RecommendedFragment
        implements PullToRefreshBase.OnRefreshListener, HorizontalScrollTabBar.OnItemClickListener
        , HistoryCallbackInterface, MyScrollViewOne.OnScrollListener
{
    private static final String TAG = "PadRecommendedFragment";
    
    /**
     * Broadcast action caught by mBroadcastReceiver; on receipt the search overlay is hidden and
     * the tab bar moves to the top container if the banner is off screen.
     */
    public static final String DEALHORIZONTALBAR = "PadRecommendedFragment.deal.horizontalbar";
    
    // PadRecommendedFragment layout
    private NoScrollGridView noScrollGridView;
    
    // searchView
    private SearchView searchView;
    
    // searchView layout
    private RelativeLayout searchLayout;
    
    // HorizontalScrollTabBar
    private HorizontalScrollTabBar horizontalScrollTabBar;
    
    // container holding the tab bar while the banner is visible
    protected RelativeLayout middleContainer;
    
    // banner layout
    protected RelativeLayout rlayout;
    
    // Category list
    private List<CategoryDetail> categoryDetails = new ArrayList<CategoryDetail>();
    
    // VodListAdapter
    private VODMainVODListAdapter vodListAdapter;
    
    // Current category index
    private int mCurrentPosition = 0;
    
    // HistoryPopupWindow
    private PopupWindow popupWindow;
    
    // HistoryListAdapter
    private PadHistoryListAdapter adapter;
    // boolean flag error popupwindow
    private boolean isException = false;
    
    // indicate whether request has returned
    boolean flag = true;
    
    // the initial value of the searchLayout Top
    private int searchLayoutTop;
    
    // historyList item
    private List<History> historyList = new ArrayList<History>();
    
    // store items of every category
    private List<VOD> vodListIndex = new ArrayList<VOD>();
    
    // HistoryController
    private HistoryController historyController;
    
    // offset of home interface
    private int offset = 12;
    
    // map store the offset
    private HashMap offsetMap;
    
    // map store the pull load result
    private HashMap<Integer, Boolean> loadEnableMap = new HashMap<Integer, Boolean>();
    
    /**
     * Finds the views and wires the grid, search, history, scroll and refresh listeners. It then
     * starts the first refresh and registers two receivers, which onDestroy unregisters.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        
        // Enabled at first; loadCategoryData later turns it off or on from the first category's
        // size.
        pullRefreshScrollView.setPullLoadEnabled(true);
        
        DebugLog.debug(TAG, "onViewCreated");
        noScrollGridView = (NoScrollGridView) refreshContentView
                .findViewById(R.id.grid_view);
        horizontalScrollTabBar = (HorizontalScrollTabBar) refreshContentView
                .findViewById(R.id.category_name);
        // Set the global gravity
        horizontalScrollTabBar.getRootHorizontal().setGravity(Gravity.FILL_HORIZONTAL);
        // Left padding of 8dp, turned into pixels for the current screen density.
        horizontalScrollTabBar.getRootHorizontal().setPadding(
                DensityUtil.dip2px(getActivity(), 8.0f), 0, 0, 0);
        
        searchLayout = (RelativeLayout) view
                .findViewById(R.id.searchview_linearLayout);
        searchView = (SearchView) view.findViewById(R.id.recommend_search_edit);
        
        middleContainer = (RelativeLayout) refreshContentView
                .findViewById(R.id.middle_container);
        // Kept hidden until loadCategoryData finds at least one category that has VODs.
        middleContainer.setVisibility(View.GONE);
        rlayout = (RelativeLayout) refreshContentView
                .findViewById(R.id.rlayout);
        ViewTreeObserver vto = rlayout.getViewTreeObserver();
        // Runs once after the first layout to record the banner's bottom edge, which onScroll uses
        // as the scroll threshold for docking the tab bar.
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @SuppressWarnings("deprecation")
            public void onGlobalLayout()
            {
                // Removes itself so the threshold is taken from the first layout only; later
                // layout changes do not update searchLayoutTop.
                rlayout.getViewTreeObserver().removeGlobalOnLayoutListener(
                        this);
                // getBottom is relative to the parent, so this is the scroll distance at which the
                // banner has passed out of view.
                searchLayoutTop = rlayout.getBottom();
            }
        };
        vto.addOnGlobalLayoutListener(listener);
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                if (!DealSecondClickUtil.isFastDoubleClick())
                {
                    // skip to DetailActivity
                    if (mCurrentPosition >= categoryDetails.size()
                            || position >= categoryDetails.get(mCurrentPosition).getVODList().size())
                    {
                        // Guards against a stale tap, for example when the category list has been
                        // cleared or replaced by a refresh between layout and click.
                        return;
                    }
                    if (vodDetailController == null)
                    {
                        // Created on first use and reused; the detail response is handled by
                        // vODDetailCallback from the parent class.
                        vodDetailController = new VODDetailController(
                                getActivity(), vODDetailCallback);
                    }
                    
                    vodDetailController.getVODDetail(categoryDetails
                            .get(mCurrentPosition).getVODList().get(position)
                            .getId());
                    // Blocks the screen while the detail request runs.
                    BlockedProgressDialog.showProgress(getActivity());
                }
            }
        };
        noScrollGridView.setOnItemClickListener(itemClickListener);
        searchLayout.setOnClickListener(this);
        historyController = new HistoryController(getActivity(), this);
        // Scroll positions go to onScroll, which moves the tab bar between containers.
        scrollView.setOnScrollListener(this);
        // listener to gain searchview focus
        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DebugLog.info(TAG, "switch to SearchActivity");
                searchLayout.setVisibility(View.VISIBLE);
                searchView.showSearchView();
                // Tells the search view it was opened from this pad screen.
                searchView.setFromPadRecommend(true);
            }
        };
        // The title bar's right text opens the search overlay instead of starting a new screen.
        titleBar.getRight_text_layout().setOnClickListener(clickListener);
        historyHHLayout.setOnClickListener(clickHistoryListener);
        // Starts invisible; onException treats a banner that is not visible as having no banner
        // data.
        posterBanner.setVisibility(View.INVISIBLE);
        initController();
        initRefreshListener();
        
        // Starts a pull-down refresh from code, so the first load goes through the same
        // onPullDownToRefresh path as a user pull.
        pullRefreshScrollView.doPullRefreshing(true, 0);
        getActivity().registerReceiver(mBroadcastReceiver,
                new IntentFilter(PadRecommendedFragment.DEALHORIZONTALBAR));
        //add category recovery selected after press home key adjust
        getActivity().registerReceiver(mHomeKeyEventReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
    
    private void initRefreshListener()
    {
        pullRefreshScrollView.setOnRefreshListener(this);
    }
    
    /**
     * Called with the home data after a pull-down refresh. It ends the refresh, fills the banner
     * and categories, and shows the first category in the grid.
     */
    @Override
    public void showRecommendedHome(List<BannerVOD> bannerVodList, List<CategoryDetail> details)
    {
        pullRefreshScrollView.onPullDownRefreshComplete();
        // Cleared so that onPullDownToRefresh accepts the next pull.
        mIsPullToRefresh = false;
        
        loadDataOnPoster(bannerVodList);
        DebugLog.error(TAG, "showRecommendedHome pad");
        
        loadCategoryData(details);
        if (!categoryDetails.isEmpty())
        {
            // Index 0 matches the tab that loadCategoryData selects and the mCurrentPosition that
            // onPullDownToRefresh resets.
            noScrollGridView.setAdapter(getGridViewPagerAdapter(0));
        }
        
        // The no-data view appears only when both lists are null or empty; categories that
        // loadCategoryData drops for having no VODs still count as data here.
        boolean isEmpty = ((bannerVodList == null || bannerVodList.isEmpty()) && (details == null || details.isEmpty()));
        pullRefreshScrollView.checkNoData(isEmpty, false);
        needRefreshData = false;
    }
    
    /**
     * Called when a request fails. It ends both refresh directions so no spinner stays on screen,
     * and shows the error-style no-data view only when there is no visible banner and no category.
     */
    @Override
    public void onException(int task)
    {
        pullRefreshScrollView.onPullDownRefreshComplete();
        pullRefreshScrollView.onPullUpRefreshComplete();
        mIsPullToRefresh = false;
        boolean no = posterBanner.getVisibility() != View.VISIBLE
                && categoryDetails.isEmpty();
        pullRefreshScrollView.checkNoData(no, true);
        DebugLog.error(TAG, "categoryDetails.isEmpty = "
                + categoryDetails.isEmpty());
        DebugLog.error(TAG, "onException pad");
    }
    
    /**
     * Loads the next page of the current category, starting at the offset stored for it in
     * offsetMap.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        cancelAllTask();
        // offsetMap is null until the first successful home load; without a category the pull just
        // ends.
        if (offsetMap == null || mCurrentPosition >= categoryDetails.size())
        {
            pullRefreshScrollView.onPullUpRefreshComplete();
            return;
        }
        if (isNetworkConnected())
        {
            DebugLog.info(TAG, "onPullUpToRefresh");
            //offset store offset page position
            offset = (Integer) offsetMap.get(mCurrentPosition);
            // The result arrives in showRecommendedMore, which checks that the category id still
            // matches the selected tab.
            appendData(offset,getCategoryID(),categoryDetails
                    .get(mCurrentPosition).getId());
        }
        else if (!isNetworkConnected())
        {
            // Close the load more display
            pullRefreshScrollView.closeMore();
            // With no network, the load-more footer is closed and a toast is shown instead of a
            // request.
            ToastUtil.showToast(
                    getActivity(),
                    Strings.getInstance().getString(
                            R.string.message_network_disconnect));
        }
    }
    
    //form interface pass server category ID
    private int getCategoryID(){
        // Turns the current category's id into the number the append request takes, ignoring case:
        // "youMayLike" gives 0, "EVERYONEISWATCHING" gives 1 and any other id gives 2.
        int catID;
        if ("youMayLike".equalsIgnoreCase(categoryDetails
                .get(mCurrentPosition).getId()))
        {
            catID = 0;
        }
        else if ("everyoneIsWatching".equalsIgnoreCase(categoryDetails
                .get(mCurrentPosition).getId()))
        {
            catID = 1;
        }
        else{
            catID = 2;
        }
        return catID;
    }
    
    /**
     * Reloads the whole home page unless a refresh is already running.
     */
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        DebugLog.debug(TAG, "onPullDownToRefresh(),mIsPullToRefresh:"
                + mIsPullToRefresh);
        // Back to the first page size; the same 12 that loadCategoryData and initOffsetMap use.
        offset = 12;
        // mIsPullToRefresh stops overlapping refreshes; showRecommendedHome or onException clears
        // it.
        if (!mIsPullToRefresh)
        {
            mIsPullToRefresh = true;
            cancelAllTask();
            // Once the home request is sent, the selected category goes back to the first one,
            // matching the grid that showRecommendedHome will build.
            queryHomeRecommend();
            // restore current position
            mCurrentPosition = 0;
        }
    }
    
    /**
     * Rebuilds categoryDetails and the tab names from the server list, then builds the offsets and
     * the pull-up setting for the first category.
     */
    private void loadCategoryData(List<CategoryDetail> details)
    {
        List<String> categoryNames = new ArrayList<String>();
        // clear the old data to prevent repeatedly add
        categoryDetails.clear();
        // The list is cleared before this early return, so an empty response leaves no old
        // categories for later index lookups.
        if (details == null || details.isEmpty())
        {
            DebugLog.error(TAG, "loadCategoryData details is null,return...");
            return;
        }
        DebugLog.error(TAG, "details.size = " + details.size());
        
        for (int i = 0; i < details.size(); i++)
        {
            CategoryDetail categoryDetail = details.get(i);
            if (categoryDetail != null)
            {
                List<VOD> vodList = categoryDetail.getVODList();
                DebugLog.error(TAG, "vodList == null ?" + (vodList == null));
                // Only categories with a non-null, non-empty VOD list are kept, so tab index and
                // categoryDetails index always match. For example, given A (3 VODs), B (empty) and
                // C (5 VODs), the tabs are A and C, and tab 1 shows C.
                if (vodList != null && !vodList.isEmpty())
                {
                    categoryDetails.add(categoryDetail);
                    // Add name to list
                    categoryNames.add(categoryDetail.getName());
                }
            }
        }
        
        if (!categoryNames.isEmpty())
        {
            middleContainer.setVisibility(View.VISIBLE);
            horizontalScrollTabBar.setData(categoryNames);
            horizontalScrollTabBar.setOnItemClickListener(this);
            // Selects the first tab, matching the index-0 grid set by showRecommendedHome.
            horizontalScrollTabBar.setSelection(0);
        }
        else if (categoryNames.isEmpty())
        {
            DebugLog.error(TAG, "categoryNames.isEmpty()");
            // No usable category: the tab bar gets an empty list, its container is hidden and the
            // grid adapter, if any, is emptied.
            horizontalScrollTabBar.setData(new ArrayList<String>());
            middleContainer.setVisibility(View.GONE);
            if (vodListAdapter != null)
            {
                vodListAdapter.setData(new ArrayList<VOD>());
                vodListAdapter.notifyDataSetChanged();
            }
            return;
        }
        
        //intial home pages offset
        initOffsetMap();
        // Pull-up is allowed only if the first category returned a full page; for example, 8 VODs
        // mean fewer than 12, so there is nothing more to load.
        if (!offsetMap.isEmpty() && (Integer) offsetMap.get(0) < 12)
        {//fewer than the 12 requested items were returned
            pullRefreshScrollView.setPullLoadEnabled(false);
        }
        else
        {
            pullRefreshScrollView.setPullLoadEnabled(true);
        }
    }
    
    /**
     * Tab bar click: switches the grid to the chosen category and sets the tab bar's container and
     * the pull-up setting for it.
     */
    public void onItemClick(View view, int position, long id)
    {
        // Pending requests are cancelled before the double-click check, so even an ignored fast
        // second tap cancels them.
        cancelAllTask();
        if (DealSecondClickUtil.isFastDoubleClick())
        {
            return;
        }
        
        if (categoryDetails.isEmpty())
        {
            DebugLog.error(TAG, "horizontalScrollTabBar -> onItemClick categoryDetails.isEmpty()");
        }
        else
        {
            if (mCurrentPosition != position)
            { // When position changed,update data source
                // A fresh adapter is built only when the tab really changes; tapping the current
                // tab keeps the grid as it is.
                noScrollGridView.setAdapter(getGridViewPagerAdapter(position));
                selectedCategory(position);
                // Same first-page rule as loadCategoryData, applied to the chosen category's
                // current offset.
                if ((Integer) offsetMap.get(position) < 12)
                {//fewer than the 12 requested items were returned
                    pullRefreshScrollView.setPullLoadEnabled(false);
                }
                else
                {
                    pullRefreshScrollView.setPullLoadEnabled(true);
                }
            }
            //if category has been to the top when consist with the view change,change view to keep consistent
            if(((Integer) offsetMap.get(position)).intValue() <= 6){
                if (horizontalScrollTabBar.getParent() != middleContainer)
                {
                    upContainer.removeView(horizontalScrollTabBar);
                    middleContainer.addView(horizontalScrollTabBar);
                }
            }
            
            mCurrentPosition = position;
            
            pullRefreshScrollView.closeMore();
            // This setting from loadEnableMap is the one that takes effect. It holds the last
            // append result or the initial size check for this category, so going back to a tab
            // whose list is fully loaded keeps pull-up off.
            pullRefreshScrollView.setPullLoadEnabled(loadEnableMap.get(position));
        }
    }

    /**
     * Updates the selection and loads the category's stored offset into offset, so the next
     * pull-up continues where that category stopped.
     */
    private void selectedCategory(int position)
    {
        mCurrentPosition = position;
        //after select category and change ->get the change position
        offset = (Integer) offsetMap.get(mCurrentPosition);
        horizontalScrollTabBar.setSelection(mCurrentPosition);
    }
    
    /**
     * A tap on the dimmed search layout closes search; if the banner is off screen by then, the
     * tab bar is docked at the top.
     */
    @Override
    protected void clickListener(View v)
    {
        switch (v.getId())
        {
            case R.id.searchview_linearLayout:
                searchView.hideSearchView();
                searchLayout.setVisibility(View.GONE);
                if (isNullOrNot())
                {
                    if (!isCompleteVisible()
                            && horizontalScrollTabBar.getParent() == middleContainer)
                    {
                        middleContainer.removeView(horizontalScrollTabBar);
                        upContainer.addView(horizontalScrollTabBar);
                    }
                }
                break;
        }
    }
    
    /**
     * showHistoryPopupWindow
     */
    public void showHistoryPopupWindow(View v)
    {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.recommended_history, null);
        ListView lv = (ListView) view.findViewById(R.id.history_listview);
        RelativeLayout nodata = (RelativeLayout) view.findViewById(R.id.root_nodata);
        // layout show error data
        RelativeLayout error = (RelativeLayout) view.findViewById(R.id.root_exception);
        // textView empty data prompt
        TextViewExt nodataTextview = (TextViewExt) view.findViewById(R.id.nodata_textview);
        SessionService sessionService = SessionService.getInstance();
        
        // If the adapter list does not display empty data
        // not guest mode
        if (!historyList.isEmpty()
                && !sessionService.getSession().isGuest())
        {
            adapter = new PadHistoryListAdapter(getActivity(), historyList);
            lv.setAdapter(adapter);
            lv.setDivider(Drawables.getInstance().getDrawableColor(getResources(), R.color.C57));
            lv.setDividerHeight(DensityUtil.dip2px(OTTApplication.getContext(), 0.5f));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id)
                {
                    if (DealSecondClickUtil.isFastDoubleClick())
                    {
                        return;
                    }
                    
                    NewCategory category = new NewCategory();
                    // Reads historyList at click time; onQueryHistoryResponse replaces its
                    // contents before each popup.
                    category.setId(historyList.get(position).getId());
                    category.setName(historyList.get(position).getName());
                    Intent intent = new Intent(
                            getActivity(),
                            PadVODDetailActivity.class);
                    // The detail activity gets the history item's id under this extra key.
                    intent.putExtra("VODDetailActivity", category.getId());
                    startActivity(intent);
                    
                    // Marks the tapped row in the adapter, then forces the list to redraw so the
                    // mark shows.
                    adapter.getSelectPosition(position);
                    adapter.notifyDataSetInvalidated();
                    if (popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                    }
                }
            });
            nodata.setVisibility(View.GONE);
            error.setVisibility(View.GONE);
        }
        else if (historyList.isEmpty()
                && !sessionService.getSession().isGuest())
        {
            // Signed-in user with no history: the error layout is shown if the last query failed,
            // otherwise the no-data layout.
            lv.setVisibility(View.GONE);
            if (isException)
            {
                nodata.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
                // The failure flag is used once, so a later empty but successful query shows the
                // no-data layout.
                isException = false;
            }
            else
            {
                error.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }
        else if (sessionService.getSession().isGuest())
        {
            lv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            // Guests get a prompt in place of the history list; no query is made for them.
            nodataTextview.setText(Strings.getInstance().getString(
                    R.string.tips_guest_view_history));
        }
        
        // Ends the progress dialog that clickHistoryListener showed before the query.
        BlockedProgressDialog.dismissProgress();
        
        // Fixed 310 by 479 dp popup; the last argument makes it focusable.
        popupWindow = new PopupWindow(view, DensityUtil.dip2px(getActivity(),
                310), DensityUtil.dip2px(getActivity(), 479), true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // dismiss when touched outside the popup
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
                {
                    // Outside touches close the popup.
                    popupWindow.dismiss();
                }
                return false; // return false, does not consume the event
            }
        });
        
        // Set the background image to display, 恢复背景图
        popupWindow.setBackgroundDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.bg_dropdownbox));
        /* setpadding of the image to ensure that listview is at the center */
        int padding_h = DensityUtil.dip2px(getActivity(), 230);
        int padding_v = DensityUtil.dip2px(getActivity(), 6);
        // The negative x offset moves the popup 230dp left of the anchor's left edge, and it sits
        // 6dp below it.
        popupWindow.showAsDropDown(v, -padding_h, padding_v);
    }
    
    /**
     * History button handler. Guests get the popup at once; signed-in users trigger a history
     * query, and flag blocks a second query until a callback sets it back to true.
     */
    View.OnClickListener clickHistoryListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            SessionService sessionService = SessionService.getInstance();
            
            BlockedProgressDialog.showProgress(getActivity());
            // guest mode does not request queryHistory
            if (sessionService.getSession().isGuest())
            {
                showHistoryPopupWindow(v);
            }
            else
            {
                if (flag)
                {
                    flag = false;
                    // The answer comes back in onQueryHistoryResponse or onQueryHistoryException,
                    // each of which opens the popup on historyHH.
                    historyController.queryHistory("SX");
                    DebugLog.info(TAG, "pop history");
                }
            }
        }
    };
    
    @Override
    public void onQueryHistoryResponse(List<History> history)
    {
        // clear previous history
        historyList.clear();
        // The old entries are removed first, so repeated queries do not add duplicates.
        historyList.addAll(history);
        showHistoryPopupWindow(historyHH);
        flag = true;
    }
    
    /**
     * Builds a new adapter over the chosen category's VOD list and points vodListIndex at that
     * list, which is what showRecommendedMore appends to. With no activity it returns the last
     * adapter built, or null if there is none.
     */
    public VODMainVODListAdapter getGridViewPagerAdapter(int index)
    {
        if (getActivity() != null)
        {
            vodListIndex = categoryDetails.get(index).getVODList();
            vodListAdapter = new VODMainVODListAdapter(getActivity());
            
            vodListAdapter.clearData();
            vodListAdapter.setData(vodListIndex);
        }
        
        return vodListAdapter;
    }
    
    /**
     * Receives one more page for a category after a pull-up, appends it to the grid and updates
     * that category's offset and load-more flag.
     */
    @Override
    public void showRecommendedMore(List<VOD> vod, int count, String id)
    {
        cancelAllTask();
        pullRefreshScrollView.onPullUpRefreshComplete();
        // Results are dropped if there are none or if they belong to another category, for example
        // when the user switched tabs before the page arrived.
        if (vod == null
                || !id.equals(categoryDetails.get(mCurrentPosition).getId()))
        {
            return;
        }
        DebugLog.info(TAG, "[showRecommendedMore] vod.size()=" + vod.size());
        vodListIndex.addAll(vod);
        // Moves this category's offset forward by the page size; for example, offset 12 plus 12
        // new VODs stores 24 for the next pull-up.
        offset += vod.size();
        offsetMap.put(mCurrentPosition, offset);
        if (vodListAdapter != null)
        {
            vodListAdapter.setData(vodListIndex);
            vodListAdapter.notifyDataSetChanged();
        }
        // count is the total on the server; once the loaded list reaches it, pull-up is turned off
        // and the state is kept in loadEnableMap for later tab switches.
        if (vodListIndex.size() >= count)
        {
            pullRefreshScrollView.setPullLoadEnabled(false);
            loadEnableMap.put(mCurrentPosition, false);
        }
        else
        {
            pullRefreshScrollView.setPullLoadEnabled(true);
            loadEnableMap.put(mCurrentPosition, true);
        }
        
    }
    
    /**
     * Moves the tab bar between the middle and the top container according to the scroll position
     */
    public void onScroll(int y)
    {
        // searchLayoutTop is the banner bottom recorded after the first layout; for example, with
        // a threshold of 350, y = 400 docks the bar at the top and y = 300 puts it back.
        if (y >= searchLayoutTop)
        {
            if (horizontalScrollTabBar.getParent() != upContainer)
            {
                middleContainer.removeView(horizontalScrollTabBar);
                upContainer.addView(horizontalScrollTabBar);
            }
        }
        else
        {
            if (horizontalScrollTabBar.getParent() != middleContainer)
            {
                upContainer.removeView(horizontalScrollTabBar);
                middleContainer.addView(horizontalScrollTabBar);
            }
        }
    }
    
    //intial list data
    public void initOffsetMap()
    {
        // get category data size
        int size = categoryDetails.size();
        // A new map for each home load; each category starts at the number of VODs it already has.
        offsetMap = new HashMap();
        for (int i = 0; i < size; i++)
        {
            offsetMap.put(i, categoryDetails.get(i).getVODList().size());
            if (categoryDetails.get(i).getVODList().size() < 12)
            {
                // Fewer than 12 means the first page was short, so that category starts with
                // pull-up turned off.
                loadEnableMap.put(i, false);
            }
            else
            {
                loadEnableMap.put(i, true);
            }
        }
    }
    
    // Whether an active network is available
    public boolean isNetworkConnected()
    {
        // Stays false when there is no active network.
        boolean netState = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Returns null when no default network is active, which leaves netState false.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        
        if (mNetworkInfo != null)
        {
            netState = mNetworkInfo.isAvailable();
        }
        
        return netState;
    }
    
    /**
     * Failed history query: the old entries are cleared and the failure is flagged, so the popup
     * shows the error layout, and flag is reset so the button can query again.
     */
    @Override
    public void onQueryHistoryException(String error, int task)
    {
        historyList.clear();
        isException = true;
        showHistoryPopupWindow(historyHH);
        flag = true;
    }
    
    /**
     * History controller callbacks for bookmarks and the toolbox that this screen does nothing
     * with.
     */
    @Override
    public void onDeleteBookmarkSuccess()
    {
    }
    
    @Override
    public void onDeleteBookmarkFailed(ErrorMessage errorNode)
    {
    }
    
    @Override
    public void onDeleteBookmarkException(String error, int task)
    {
    }
    
    @Override
    public void onQueryToolBoxHistoryResponse(List<History> history)
    {
    }
    
    @Override
    public void onQueryToolBoxHistoryException(String error, int task)
    {
    }
    
    @Override
    public void onDeleteToolBoxBookmarkSuccess()
    {
    }
    
    @Override
    public void onDeleteToolBoxBookmarkFailed(ErrorMessage errorNode)
    {
    }
    
    @Override
    public void onDeleteToolBoxBookmarkException(String error, int task)
    {
    }
    
    /**
     * Closes the search overlay when the fragment is hidden, so it is not open when the fragment
     * is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        if (hidden)
        {
            searchView.hideSearchView();
            searchLayout.setVisibility(View.GONE);
        }
        
        super.onHiddenChanged(hidden);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // When the banner is on screen again after resume, the tab bar goes back under it.
        if(isNullOrNot())
        {
            if (isCompleteVisible()
                    && horizontalScrollTabBar.getParent() == upContainer)
            {
                DebugLog.error(TAG, "isCompleteVisible() && horizontalScrollTabBar.getParent() == upContainer");
                upContainer.removeView(horizontalScrollTabBar);
                middleContainer.addView(horizontalScrollTabBar);
            }
        }
        
        // After a home key press, focus moves from the scroll view to the grid; the flag is then
        // cleared so this runs once for each press.
        if (isClickHome && !isNullView())
        {
            DebugLog.error(TAG, "isClickHome 1 = " + isClickHome);
            //let scrollview fouse when press HomeKey 
            pullRefreshScrollView.clearFocus();
            noScrollGridView.findFocus();
            noScrollGridView.setFocusable(true);
            noScrollGridView.setFocusableInTouchMode(true);
            isClickHome = false;
            DebugLog.error(TAG, "isClickHome 2 = " + isClickHome);
        }
        DebugLog.error(TAG, "onResume");
    }
    
    /**
     * True while the views from onViewCreated are not yet set.
     */
    private boolean isNullView()
    {
        return pullRefreshScrollView == null || noScrollGridView == null;
    }
    
    /**
     * Fills screenRect with rlayout's visible area and returns true when any part of the banner is
     * on screen.
     */
    private boolean isCompleteVisible()
    {
        boolean isCompleteVisible = false;
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        Rect screenRect = new Rect(0, 0, width, height);
        int[] location = new int[2];
        rlayout.getLocationInWindow(location);
        if (rlayout.getLocalVisibleRect(screenRect))
        {
            DebugLog.error(TAG, "banner海报可见");
            isCompleteVisible = true;
        }
        else
        {
            DebugLog.error(TAG, "banner海报不可见");
        }
        
        return isCompleteVisible;
    }
    
    /**
     * Handles DEALHORIZONTALBAR: closes the search overlay and docks the tab bar at the top if the
     * banner is no longer visible.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals(PadRecommendedFragment.DEALHORIZONTALBAR))
            {
                searchLayout.setVisibility(View.GONE);
                if (isNullOrNot())
                {
                    if (!isCompleteVisible()
                            && horizontalScrollTabBar.getParent() == middleContainer)
                    {
                        DebugLog.error(TAG, "mBroadcastReceiver");
                        middleContainer.removeView(horizontalScrollTabBar);
                        upContainer.addView(horizontalScrollTabBar);
                    }
                }
            }
        }
    };
    
    @Override
    public void onDestroy()
    {
        // Both receivers were registered in onViewCreated on the same activity, so they are
        // unregistered from it here.
        super.onDestroy();
        if (mBroadcastReceiver != null)
        {
            DebugLog.error(TAG, "onDestroy    mBroadcastReceiver");
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        if (mHomeKeyEventReceiver != null)
        {
            getActivity().unregisterReceiver(mHomeKeyEventReceiver);
        }
    }
    
    /**
     * True when the tab bar and both containers exist, which moving the bar between containers
     * needs.
     */
    private boolean isNullOrNot()
    {
        return horizontalScrollTabBar != null && middleContainer != null
                && upContainer != null;
    }
    
    /**
     * Reads the reason extra of ACTION_CLOSE_SYSTEM_DIALOGS; "homekey" sets isClickHome for
     * onResume, and "recentapps" is ignored.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver()
    {

        String SYSTEM_REASON = "reason";

        String SYSTEM_HOME_KEY = "homekey"; // home key #

        String SYSTEM_HOME_KEY_LONG = "recentapps"; // long home key #
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            {

                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY))
                {
                    
                    isClickHome = true;

                }
                else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG))
                {

                    // long press the home key #

                }

            }

        }

    };
    
    /**
     * Set by mHomeKeyEventReceiver and cleared in onResume after the grid gets focus.
     */
    private boolean isClickHome = false;

    /**
     * Authentication and login callbacks this screen does nothing with.
     */
    @Override
    public void onAuthenticateSuccess(AuthenticateResponse response, boolean isGuest)
    {
        
    }

    @Override
    public void onLoginFail(ErrorMessage errorNode)
    {
        
    }

    @Override
    public void onAuthenticateFail(ErrorMessage errorNode, AuthenticateResponse response)
    {
        
    }

    @Override
    public void onLoginException(int errorId)
    {
        
    }
}
