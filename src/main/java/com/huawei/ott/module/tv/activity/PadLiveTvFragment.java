/*
 * Drives the tablet live-TV page: a date tab bar, a pull-to-refresh column of channel schedule
 * rows, and a ProgramLayout pane that lists the selected channel's programs for one date. In grid
 * mode the channel column fills the width, the pane is hidden, and picking a date re-queries every
 * channel. In list mode the column is narrowed and date picks page the pane instead. Query results
 * arrive in onQueryAllChannelSucessUI. It fills the adapter and appends row views, then
 * doUpdateNowProgramData finds each channel's playing program by binary search and arms a timer
 * for the nearest program boundary, which repeats that update. padLiveData holds the mode, the
 * date position and the now-playing map, and is shared with PadScheduleAdapter; both Handlers are
 * cleared in onDestroyView.
 */
package com.huawei.ott.module.tv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshScrollView;
import com.huawei.ott.gadget.tabbar.HorizontalScrollTabBar;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.search.activity.SearchView;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.adapter.PadScheduleAdapter;
import com.huawei.ott.module.tv.bean.ChannelCategoryType;
import com.huawei.ott.module.tv.bean.PadLiveData;
import com.huawei.ott.module.tv.bean.ProgramTime;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.module.tv.utils.ProgramLayout;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.ViewUtils;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.vpenode.Category;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class PadLiveTvFragment extends BaseLiveTVFragment implements
        HorizontalScrollTabBar.OnItemClickListener, TitleBar.TitleBarCallback, ProgramLayout.ProgramLayoutCallBack {
    /**
     * Sent by doUpdateNowProgramData when at least one channel's now-playing program changed;
     * refreshHandler acts on it only in grid mode, passing arg1 to the adapter.
     */
    public static final int MSG_NOW_UPDATED = 0x101;

    /**
     * Sent when the day has rolled over; refreshHandler answers it by rebuilding the date list
     * through refreshDate.
     */
    public static final int MSG_REFRESH_DATE = 0x102;
    
    private static final String TAG = "PadLiveTvFragment";
    /**
     * 刷新全部schedule
     */
    public static final int REFRESH_ALL = 1;

    /**
     * 只刷新需要变化的schedule
     */
    public static final int REFRESH_PART = 0;

    /**
     * 日期标签栏控件。
     */
    @InjectView(R.id.layout_date)
    private HorizontalScrollTabBar dateHorizontalScrollTabBar;

    /**
     * Program pane used only in list mode; it keeps its own date position, which changeView copies
     * from padLiveData when entering list mode and which onCategorySelected copies back.
     */
    @InjectView(R.id.layout_program)
    private ProgramLayout programLayout;

    /**
     * 节目单progress控件
     */
    @InjectView(R.id.progressbar_schedule)
    private View scheduleProgressBarView;

    /**
     * 节目单数据ListView
     */
    @InjectView(R.id.listview_channel_list_pad)
    private PullToRefreshScrollView schedulePullToRefreshListView;

    /**
     * The ScrollView inside schedulePullToRefreshListView; getCurrentRow reads its vertical scroll
     * offset to find the top visible row.
     */
    private ScrollView scheduleListView;

    /**
     * Holds one row view per schedule in scheduleList order; rows are only appended here, and
     * getCurrentRow and setDivideLine treat each child as one row.
     */
    private LinearLayout scheduleListContainer;

    /**
     * 日期信息list
     */
    private List<Long> dateList;

    /**
     * Created in onViewCreated before initDates and initScheduleView, both of which use it, and
     * handed to the adapter so both sides read the same mode, date position and now-playing map
     * keyed by schedule id.
     */
    private PadLiveData padLiveData;

    /**
     * TitleBar控件
     */
    @InjectView(R.id.layout_livetv_titlebar)
    private TitleBar titleBar;

    /**
     * 搜索view
     */
    private SearchView searchView;

    /**
     * 搜索layout
     */
    private RelativeLayout searchLayout, historyHHLayout;

    /**
     * Mode toggle icon: bg_menu_01 while in grid mode, bg_menu_02 while in list mode.
     */
    private ImageViewExt imageViewChangeView;

    /**
     * Posted 100 ms after a mode switch. In grid mode, if the pane's date equals padLiveData's
     * date and a date string exists, only the row highlight is reset; otherwise the grid is
     * re-queried for the pane's date. In list mode it stops the adapter's refresh and selects the
     * channel at the top of the scroll.
     */
    private Runnable refreshPageData = new Runnable() {
        @Override
        public void run() {
            DebugLog.debug(TAG, "refreshPageData()");
            if (padLiveData.isGridMode()) {

                if (programLayout.getmCurrentDatePosition() == padLiveData.getCurrentDatePosition() && selectedDate != null) {
                    padScheduleAdapter.resetScheduleSelectedBg();
                } else {
                    requestGridScheduleData(programLayout
                            .getmCurrentDatePosition());
                }
            } else {
                padScheduleAdapter.stopRefreshPlayBill();
                setSelectChannel(getCurrentRow());
            }
        }
    };

    /**
     * 下拉刷新和下拉加载的触发事件
     */
    private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

        /**
         * 下拉刷新，下拉加载每次开始均返回0
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A pull-down is ignored while a page load runs; offset goes back to 0 so the full
            // query restarts from the first page.
            if (!isLoading) {
                isRefreshing = true;
                offset = 0;
                queryAndRefreshAllChannel();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            DebugLog.info(TAG, "onPullUpToRefresh(), offset:" + offset
                    + ", pageCount:" + pageCount);

            // More is loaded only when no full refresh or page load is running and pages remain,
            // e.g. offset 2 with pageCount 3 loads, offset 3 does not; the returned task id is
            // kept in taskId.
            if (!isRefreshing && offset < pageCount && (!isLoading)) {
                isLoading = true;
                taskId = getAllChannels(offset);
                DebugLog.debug(TAG, "loadMoreData------>");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_livetv_pad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onViewCreated");
        // padLiveData must exist before initDates sets its date position, and initDates must fill
        // dateList before initScheduleView hands it to programLayout.
        super.onViewCreated(view, savedInstanceState);

        padLiveData = new PadLiveData(getActivity());

        initTitleBar();
        initSearchView(view);

        initDates();
        initScheduleView();

    }

    private void initTitleBar() {
        // Slot 0 holds the logo, slot 1 the category title with a drop-down arrow, slot 2 the
        // search button plus the mode toggle; clicks on slots 1 and 2 come back through
        // onClick(int).
        titleBar.setButton(0, R.drawable.bg_logo, null,
                false);

        titleBar.setButtonSize(0,
                (int) getResources().getDimension(R.dimen.titlebar_logo_width),
                (int) getResources().getDimension(R.dimen.titlebar_logo_height));

        titleBar.setButton(1, null, Strings.getInstance()
                .getString(R.string.all_channnels), true);

        titleBar.setButtonSize(1,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The arrow sits right of the title text, aligned to its bottom edge, and opens or closes
        // the category popup exactly as a title click does.
        ImageViewExt imageViewUp = new ImageViewExt(getActivity());
        imageViewUp.setImageDrawable(Drawables.getInstance().getDrawable(
                getResources(), R.drawable.ic_xiala));
        imageViewUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTitle();
            }
        });
        RelativeLayout.LayoutParams imageviewUpLayoutParams = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(
                        R.dimen.live_tv_title_more_img_height), (int) getResources()
                        .getDimension(R.dimen.live_tv_title_more_img_width));
        imageviewUpLayoutParams.leftMargin = (int) getResources().getDimension(
                R.dimen.live_tv_title_more_img_margin_left);
        imageviewUpLayoutParams.addRule(RelativeLayout.RIGHT_OF, titleBar
                .getCenterText().getId());
        imageviewUpLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, titleBar
                .getCenterText().getId());
        imageviewUpLayoutParams.bottomMargin = (int) getResources()
                .getDimension(R.dimen.live_tv_title_more_img_margin_bottom);
        imageViewUp.setLayoutParams(imageviewUpLayoutParams);
        imageViewUp.setScaleType(ImageView.ScaleType.FIT_XY);
        titleBar.addView(1, imageViewUp);

        titleBar.setButton(2, R.drawable.bt_search_normal,
                null, true);
        titleBar.setButtonSize(2,
                (int) getResources().getDimension(
                        R.dimen.live_tv_title_right_drawable_width),
                (int) getResources().getDimension(
                        R.dimen.live_tv_title_right_drawable_height));

        // Right-aligned wrapper around the mode toggle icon, so the whole wrapper area accepts the
        // tap that calls changeView.
        historyHHLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(
                        R.dimen.live_tv_title_right_drawable_width_layout),
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mLayoutParams.rightMargin = (int) getResources().getDimension(
                R.dimen.right_margin);
        historyHHLayout.setLayoutParams(mLayoutParams);

        imageViewChangeView = new ImageViewExt(getActivity());
        imageViewChangeView.setId(R.id.checkbox_choose);
        RelativeLayout.LayoutParams imageviewChangeViewLayoutParams = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(
                        R.dimen.live_tv_title_right_drawable_width),
                (int) getResources().getDimension(
                        R.dimen.live_tv_title_right_drawable_height));
        imageviewChangeViewLayoutParams
                .addRule(RelativeLayout.CENTER_IN_PARENT);
        imageViewChangeView.setLayoutParams(imageviewChangeViewLayoutParams);
        imageViewChangeView.setImageDrawable(Drawables.getInstance()
                .getDrawable(getResources(), R.drawable.bg_menu_01));
        historyHHLayout.addView(imageViewChangeView);
        historyHHLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeView();
            }
        });
        titleBar.addView(2, historyHHLayout);

        titleBar.setCallback(this);

    }

    private void initSearchView(View view) {
        DebugLog.debug(TAG, "initSearchView");
        // searchLayout is the backdrop behind the search view; tapping it closes the search, and
        // onClick(2) and onHiddenChanged show and hide both together.
        this.searchLayout = (RelativeLayout) view
                .findViewById(R.id.searchview_linearLayout);
        this.searchView = (SearchView) view
                .findViewById(R.id.recommend_search_edit);
        searchView.setIsFristShowLiveTv(true);
        searchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchView.hideSearchView();
                searchLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Also called from refreshDate, so each call rebuilds the tabs and resets the selection to
     * index 2 in both the tab bar and padLiveData, with selectedDate as the yyyyMMdd string of
     * that entry.
     */
    private void initDates() {
        DebugLog.debug(TAG, "initDates");
        dateList = ChannelUtil.getDateList();
        List<String> stringDateList = ChannelUtil.getStringDateList(dateList);

        dateHorizontalScrollTabBar.setImageViewleftAndRightVisible(View.VISIBLE);
        dateHorizontalScrollTabBar.setDividerVisiable(View.VISIBLE, View.VISIBLE);
        dateHorizontalScrollTabBar.setData(stringDateList);
        dateHorizontalScrollTabBar.setOnItemClickListener(this);
        dateHorizontalScrollTabBar.setSelection(2);

        padLiveData.setCurrentDatePosition(2);

        selectedDate = DateCalendarUtils.getFormatString("yyyyMMdd",
                dateList.get(2).longValue());
    }

    private void initScheduleView() {

        this.schedulePullToRefreshListView.doPullRefreshing(true, 0);
        this.schedulePullToRefreshListView.setIsMainLayout(true);
        schedulePullToRefreshListView.setOnRefreshListener(onRefreshListener);
        // Pull-up loading starts disabled; only pull-down reaches queryAndRefreshAllChannel from
        // here.
        schedulePullToRefreshListView.setPullLoadEnabled(false);
        scheduleListView = schedulePullToRefreshListView.getRefreshableView();
        programLayout.initProgramView((BaseActivity) getActivity(), dateList);
        programLayout.setCallback(this);
        // The ScrollView gets a single child layout, which in turn holds the row container that
        // the adapter fills.
        scheduleListContainer = createLinearLayout();
        LinearLayout scrollViewChild = createLinearLayout();
        scrollViewChild.addView(scheduleListContainer);
        scheduleListView.addView(scrollViewChild);
        
        // Any earlier adapter is stopped before being replaced so its play-bill refresh does not
        // keep running against old views.
        if (padScheduleAdapter != null){
            padScheduleAdapter.stopRefreshPlayBill();
        }
        
        padScheduleAdapter = new PadScheduleAdapter(getActivity(),
                padLiveData, scheduleListContainer, scheduleOnClickListener,
                scheduleListView);

    }

    /**
    * 设置分割线的背景
    */
    public void setDivideLine(int id) {
        // Walks every row and recolours its bottom line, skipping rows without one; callers pass
        // C64 in list mode and C70 in grid mode.
        for (int i = 0; i < scheduleListContainer.getChildCount(); i++) {
            ImageViewExt img = (ImageViewExt) scheduleListContainer.getChildAt(i)
                        .findViewById(R.id.view_bottom_line);
            if (img != null) {
                img.setBackgroundResource(id);
            }
        }
    }
    
    @Override
    public void refreshSeriesUI() {
        // Null-checked because this can be called before the injected views exist or after they
        // are gone.
        if (schedulePullToRefreshListView != null) {
            schedulePullToRefreshListView.doPullRefreshing(true, 0);
        }
    }

    private LinearLayout createLinearLayout() {
        LinearLayout linearlayout = new LinearLayout(getActivity());
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        linearlayout.setLayoutParams(layoutParams);

        return linearlayout;
    }

   

    @Override
    public void onCategorySelected(Category category,
            ChannelCategoryType channelCategoryType) {
        // 设置标题
        StringBuffer sb = new StringBuffer();
        // Names longer than 20 characters are cut to their first 19 plus "...", e.g. a
        // 25-character name shows as 22 characters.
        if (category.getName().length() > 20) {
            // 看看是否超过20个字符
            sb.append(category.getName().substring(0, 19)).append("...");
        } else {
            sb.append(category.getName());
        }
        titleBar.setButton(1, null, sb.toString(),
                true);

        resetListViewState(schedulePullToRefreshListView, true);

        // The shared list is cleared before notifying the adapter so it redraws empty, and its
        // per-row program data is dropped too.
        if (scheduleList != null) {
            scheduleList.clear();
            padScheduleAdapter.notifyDataSetChanged();
            padScheduleAdapter.clearProgramData();
        }

        // In list mode the pane's date becomes the current one and the pane is emptied with a null
        // channel until a row is selected again.
        if (!padLiveData.isGridMode()) {

            padLiveData.setCurrentDatePosition(programLayout
                    .getmCurrentDatePosition());
            programLayout.updateSchedule(null, selectedDate);

        }

        schedulePullToRefreshListView.showNoDataLayout(false);
        schedulePullToRefreshListView.doPullRefreshing(true, 0);
    }

    /**
     * 网格和列表模式切换
     */
    private void changeView() {
        // Grid to list narrows the channel column to live_channel_list_width and shows the pane on
        // padLiveData's date; list to grid widens the column to full width and empties and hides
        // the pane.
        if (padLiveData.isGridMode()) {
            // 当前是网格模式,切列表模式
            changeListViewWidth((int) getActivity().getResources().getDimension(
                    R.dimen.live_channel_list_width));

            programLayout.setVisibility(View.VISIBLE);
            programLayout.setmCurrentDatePosition(padLiveData.getCurrentDatePosition());

            padLiveData.setGridMode(false);
            // 设置切换按钮的图标
            imageViewChangeView.setImageDrawable(Drawables.getInstance()
                    .getDrawable(getResources(), R.drawable.bg_menu_02));
            setDivideLine(R.color.C64);
        } else {
            // 当前是列表模式，切网格模式
            changeListViewWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            programLayout.removeAllView();
            programLayout.setVisibility(View.GONE);
            padLiveData.setGridMode(true);

            // 设置切换按钮的图标
            imageViewChangeView.setImageDrawable(Drawables.getInstance()
                    .getDrawable(getResources(), R.drawable.bg_menu_01));
            setDivideLine(R.color.C70);
        }
        // The page refresh runs 100 ms later on refreshHandler instead of inline, and is cancelled
        // with that handler's other work in onDestroyView.
        refreshHandler.postDelayed(refreshPageData, 100);
    }

    /**
     * Bound to the looper of the thread that creates the fragment; onHiddenChanged drops pending
     * MSG_NOW_UPDATED messages while hidden.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DebugLog.debug(TAG, "refreshHandler()");
            switch (msg.what) {

            case MSG_NOW_UPDATED:
                if (padLiveData.isGridMode()) {
                    padScheduleAdapter.notifyALLPlayBill(msg.arg1);
                }
                break;

            case MSG_REFRESH_DATE:
                refreshDate();
                break;

            }
        }
    };
    
    /**
     * Carries only the "what 0" timer set by setResetProgramPositionHandler; when it fires,
     * doUpdateNowProgramData recomputes now-playing programs and arms the next timer, so the
     * updates form a chain.
     */
    private Handler resetProgramPositionHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            DebugLog.debug(TAG, "resetProgramPositionHandler begin.");
            doUpdateNowProgramData(0);
        }
        
    };
    
    /**
     * pos travels in arg1 and l is the delay in milliseconds; doUpdateNowProgramData sends with a
     * delay of 0.
     */
    private void sendMessage(int msgType, int pos, long l) {
        Message msg = refreshHandler.obtainMessage();
        msg.what = msgType;
        msg.arg1 = pos;

        refreshHandler.sendMessageDelayed(msg, l);
    }

    /**
     * Only list mode reacts; the row index comes from the ViewHolder tag, and tapping the
     * already-selected row does nothing.
     */
    private View.OnClickListener scheduleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!padLiveData.isGridMode()) {
                final PadScheduleAdapter.ViewHolder holder = (PadScheduleAdapter.ViewHolder) v.getTag();

                int index = holder.position;
                if (index != padScheduleAdapter.getCurrentPosition()) {
                    setSelectChannel(index);
                }

            }

        }
    };

    public void setSelectChannel(int index) {
        // When selectedDate is null, as refreshDate leaves it in list mode, the date string is
        // rebuilt from padLiveData's current date position instead.
        padScheduleAdapter.setCurrentPosition(index);
        String tempSelectedDate = selectedDate;
        if (tempSelectedDate == null) {
            tempSelectedDate = DateCalendarUtils.getFormatString("yyyyMMdd",
                    dateList.get(padLiveData.getCurrentDatePosition()).longValue());
        }

        programLayout.updateSchedule(
                padScheduleAdapter.getSelectChannel(),
                tempSelectedDate);

    }

    /**
     * Mutates the existing layout params and sets them back so the new width is applied.
     */
    private void changeListViewWidth(int length) {
        ViewGroup.LayoutParams ly = schedulePullToRefreshListView
                .getLayoutParams();
        ly.width = length;
        schedulePullToRefreshListView.setLayoutParams(ly);
    }

    /**
     * Sets the date and its yyyyMMdd string, clears the rows and the now-playing map so every
     * channel's current program is recomputed, then starts a fresh pull.
     */
    private void requestGridScheduleData(int position) {
        padLiveData.setCurrentDatePosition(position);
        selectedDate = DateCalendarUtils.getFormatString("yyyyMMdd",
                dateList.get(position).longValue());

        resetListViewState(schedulePullToRefreshListView, false);

        if (scheduleList != null) {
            scheduleList.clear();
            padScheduleAdapter.notifyDataSetChanged();
            padScheduleAdapter.clearProgramData();
        }

        // 清空数据
        padLiveData.getNowPlayBilArray().clear();

        schedulePullToRefreshListView.showNoDataLayout(false);
        schedulePullToRefreshListView.doPullRefreshing(true, 0);
    }

    @Override
    public void onDestroyView() {
        // Removing every callback and message from both handlers keeps a delayed refreshPageData
        // or program-boundary timer from firing after the views are gone.
        ViewUtils.setGone(scheduleProgressBarView, true);
        resetProgramPositionHandler.removeCallbacksAndMessages(null);
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void onClickTitle() {
        // Toggles the category popup, anchored at the title text, with the progress bar view
        // passed along.
        if (categoryPopupWindow.isShowing()) {
            categoryPopupWindow.dismiss();
        } else {

            categoryPopupWindow.show(titleBar.getCenterText(),
                    scheduleProgressBarView);
        }
    }

    @Override
    public void onItemClick(View view, int position, long id) {

        // Rapid repeated taps are dropped before any date change.
        if (DealSecondClickUtil.isFastDoubleClick()) {
            return;
        }

        // Grid mode compares against padLiveData's date and re-queries the grid; list mode
        // compares against the pane's date and only pages the pane.
        if (padLiveData.isGridMode()) {
            if (padLiveData.getCurrentDatePosition() != position) {
                dateHorizontalScrollTabBar.setSelection(position);

                requestGridScheduleData(position);
            }
        } else {
            if (programLayout.getmCurrentDatePosition() != position) {
                dateHorizontalScrollTabBar.setSelection(position);

                programLayout.setCurrentItem(position);
            }
        }

    }

    /**
     * After initDates resets the selection to index 2, grid mode re-queries that date; list mode
     * updates the pane with the new selectedDate and then nulls it, so later setSelectChannel
     * calls rebuild the string from padLiveData.
     */
    public void refreshDate() {
        DebugLog.debug(TAG, "refreshDate-->");

        initDates();
        programLayout.updateDateList(dateList);

        if (padLiveData.isGridMode()) {
            requestGridScheduleData(padLiveData.getCurrentDatePosition());
        } else {
            programLayout.updateSchedule(
                    padScheduleAdapter.getSelectChannel(), selectedDate);
            selectedDate = null;
        }
    }

    @Override
    public void onExceptionUI(int value) {
        DebugLog.debug(TAG, "onExceptionUI, errorId=" + value);
        // After a failed query the no-data view follows whether any rows exist, and load-more
        // stays possible while offset < pageCount.
        schedulePullToRefreshListView.checkNoData(padScheduleAdapter.isEmpty(), true);
        resetListViewState(schedulePullToRefreshListView, offset < pageCount);

        // In list mode with no rows, row 0 is still selected so the pane is updated rather than
        // left stale.
        if (!padLiveData.isGridMode() && padScheduleAdapter.isEmpty()) {
            setSelectChannel(0);
        }
    }

    @Override
    public void resetUI() {
        padLiveData.getNowPlayBilArray().clear();
    }

    /**
     * isAdd false replaces the adapter data; lastScheduleList is the newest batch, and only its
     * rows are built and appended.
     */
    @Override
    public void onQueryAllChannelSucessUI(int scheduleCount, boolean isAdd,
            List<Schedule> lastScheduleList) {

        DebugLog.debug(TAG, "onQueryAllChannelSucessUI count=" + scheduleCount + ", isAdd:" + isAdd);

        resetListViewState(schedulePullToRefreshListView, offset < pageCount);

        if (padScheduleAdapter == null) {
            return;
        }

        padScheduleAdapter.resetLastRowPosition();

        if (!isAdd) {
            padScheduleAdapter.clearScheduleData();
        }

        padScheduleAdapter.initData(scheduleList);
        schedulePullToRefreshListView.checkNoData(padScheduleAdapter.isEmpty(), false);

        // Now-playing programs are recomputed and the boundary timer re-armed each time data
        // arrives.
        doUpdateNowProgramData(0);

        // 将新增的节目添加到ui布局中

        if (lastScheduleList != null) {
            // The new rows start at the difference in sizes, e.g. 30 schedules with a last batch
            // of 10 give addSchedule 20, so rows 20 to 29 are created and appended.
            final int addSchedule = scheduleList.size()
                    - lastScheduleList.size();
            for (int index = addSchedule; index < scheduleList.size(); index++) {

                final View row = padScheduleAdapter.getView(index);
                scheduleListContainer.addView(row);

            }
        }

        // 判断选中行pos
        if (!padLiveData.isGridMode() && !isAdd) {
            setSelectChannel(getCurrentRow());
        }

        if (!padLiveData.isGridMode()) {
            setDivideLine(R.color.C64);
        } else {
            setDivideLine(R.color.C70);
        }
    }

    /**
     * Uses the first row's height for every row: scrollY 250 with 100-pixel rows gives ceil(2.5) =
     * 3; it returns 0 when there are no rows or the first row has no height yet.
     */
    private int getCurrentRow() {
        final int h = scheduleListView.getScrollY();
        int row = 0;

        if (scheduleListContainer.getChildAt(0) == null) {
            return row;
        } else {

            int rowH = scheduleListContainer.getChildAt(0).getHeight();
            if (rowH > 0) {
                row = (int) Math.ceil((double) h / (double) rowH);
            }
        }

        return row;
    }

    @Override
    public void notifyRefresh(boolean isProgramChange) {
        DebugLog.debug(TAG, "isProgramChange:" + isProgramChange);
        padScheduleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding closes search and drops pending now-playing updates; showing reapplies the title
        // reset if flagged and starts a pull when needRefreshData is set, a flag this method does
        // not clear.
        if (hidden) {
            searchView.hideSearchView();
            searchLayout.setVisibility(View.GONE);
            refreshHandler.removeMessages(MSG_NOW_UPDATED);
        } else {
            if (needRefreshTitle) {
                // 刷新标题
                refreshTitle();
                needRefreshTitle = false;
            }
            if (needRefreshData) {
                schedulePullToRefreshListView.doPullRefreshing(true, 0);
            }
        }
    }

    /**
     * 刷新标题
     */
    private void refreshTitle() {
        categoryPopupWindow.resetCategory();

        titleBar.setButton(1, null, Strings.getInstance()
                .getString(R.string.all_channnels), true);
        fragmentType = ChannelCategoryType.ALL;
        categoryPopupWindow.setSelectedPos(0);

        List<String> stringDateList = ChannelUtil.getStringDateList(dateList);

        dateHorizontalScrollTabBar.setData(stringDateList);
        dateHorizontalScrollTabBar.setSelection(padLiveData.getCurrentDatePosition());

    }

    /**
     * isReset ends up in MSG_NOW_UPDATED's arg1. On rollover, any queued date refresh is removed
     * before one is sent, so only one is pending. Otherwise, with the index-2 date selected and
     * schedules present, channels whose now-playing entry is missing or no longer current are
     * recomputed and the changed flags ORed together.
     */
    private void doUpdateNowProgramData(int isReset) {
        DebugLog.info(TAG,
                "mNowUpdatePlayBill--->" + padLiveData.getCurrentDatePosition());

        // 到达第二天显示到00:00，刷新列表
        if (ChannelUtil.isTheSecondDay(dateList.get(2).longValue())) {
            DebugLog.info(TAG,
                    "mNowUpdatePlayBill---> the second day");
            refreshHandler.removeMessages(MSG_REFRESH_DATE);
            refreshHandler.sendEmptyMessage(MSG_REFRESH_DATE);

        } else {

            if ((padLiveData.getCurrentDatePosition() == 2)
                    && scheduleList != null && !scheduleList.isEmpty()) {

                // The loop runs over a copy, so changes to scheduleList during the loop do not
                // affect the iteration.
                List<Schedule> tmpScheduleList = new ArrayList<Schedule>(scheduleList);

                boolean isChanged = false;

                for (Schedule schedule : tmpScheduleList) {

                    final ProgramTime billTime = padLiveData.getNowPlayBilArray().get(
                            schedule.getId());
                   
                    List<Program> programList = schedule.getProgramList();
                    // Channels without programs are skipped and keep whatever now-playing entry
                    // they had.
                    if (programList == null || programList.isEmpty()){
                        continue;
                    }
                    ChannelUtil.filterTvodStatusProgram(programList, null);
                    
                    if (billTime == null || !billTime.isNowing()) {

                        // The stale entry is removed first, so if the search finds no current
                        // program the channel is left with no entry.
                        padLiveData.getNowPlayBilArray().remove(schedule.getId());
                        getPlayBillTime(schedule.getId(),
                                programList);
                    
                        DebugLog.debug(TAG, "schedule.getId():"
                                + programList.size());

                        final boolean tempChanged = padScheduleAdapter.setProgramAdapterNeedRefresh(schedule
                                .getId());

                        isChanged = isChanged | tempChanged;

                        continue;
                    }
                }

                DebugLog.debug(TAG, "isChanged:" + isChanged);

                if (isChanged) {
                    refreshHandler.removeMessages(MSG_NOW_UPDATED);
                    sendMessage(MSG_NOW_UPDATED, isReset, 0);
                }
            }
            // The boundary timer is re-armed whenever schedules exist, whatever date is selected.
            if(scheduleList != null && scheduleList.size() >0){
                setResetProgramPositionHandler();
            }
        }
    }

    /**
     * Binary search that expects programs sorted by time and not overlapping; it stores the
     * program whose inclusive start-to-end range contains the NTP time, together with its index.
     * When one program's end equals the next one's start, whichever middle is probed first wins.
     */
    private void getPlayBillTime(String channelID,
            final List<Program> playBills) {
        if (playBills == null || playBills.isEmpty()) {
            return;
        }

        int start = 0;
        int end = playBills.size() - 1;
        final long nowTime = NtpTimeService.queryNtpTime();

        while (start <= end) {
            // Midpoint by shift, e.g. start 0 and end 4 give 2; if now is before that program's
            // start the search goes to 0 to 1, if after it goes to 3 to 4.
            int middle = (start + end) >> 1;
            Program nowBill = playBills.get(middle);
            long nowBillStartTime = ChannelUtil.transForLongTime(nowBill
                    .getStartTime());
            long nowBillendTime = ChannelUtil.transForLongTime(nowBill
                    .getEndTime());

            if (nowBillStartTime <= nowTime && nowTime <= nowBillendTime) {

                ProgramTime nowBillTime = new ProgramTime(nowBill, middle);
                nowBillTime.setTime(nowBillStartTime, nowBillendTime, nowTime);

                DebugLog.debug(TAG, "channelID:" + channelID
                        + ",nowTime:" + nowTime + ",nowBillStartTime:"
                        + nowBillStartTime + ",nowBillendTime:"
                        + nowBillendTime + ",middle:" + middle);

                padLiveData.getNowPlayBilArray().put(channelID, nowBillTime);

                break;

            } else if (nowTime < nowBillStartTime) {
                end = middle - 1;
            } else {
                start = middle + 1;
            }

        }

        if (playBills == null || playBills.isEmpty()) {
            return;
        }

        // A flag of 1 is set when even the first program starts after now, and -1 when even the
        // last one has ended.
        long startT = ChannelUtil.transForLongTime(playBills.get(0)
                .getStartTime());
        long endT = ChannelUtil.transForLongTime(playBills.get(
                playBills.size() - 1).getEndTime());

        if (startT > nowTime) {
            padLiveData.setAllFutureOrLast(1);
        }

        if (endT < nowTime) {
            padLiveData.setAllFutureOrLast(-1);
        }

    }
    
    /**
     * For each channel the gap is its now-playing program's end minus now or, without one, its
     * first program's start minus now; the smallest positive gap wins. Gaps of 120000, -5000 and
     * 30000 ms arm the timer for 30000 ms; with no positive gap no timer is set, and an armed
     * timer replaces the pending one.
     */
    private void setResetProgramPositionHandler(){
        
        long nearestTimeGap = 0;
        long nowTime = NtpTimeService.queryNtpTime();
        Schedule nearestSchedule = null;
        
        for (Schedule schedule : scheduleList) {
            long timeGap = 0;
            ProgramTime nowProgram = padLiveData.getNowPlayBilArray().get(schedule.getId());
            if(nowProgram != null){
                timeGap = nowProgram.getEndTime()-nowTime;
            }else{ //抛出当前节目，取第一个节目用于判断
                List<Program> programs = schedule.getProgramList();
                if(programs != null && programs.size() > 0){
                    timeGap = ChannelUtil.transForLongTime(programs.get(0).getStartTime()) - nowTime;
                }
            }
            if(timeGap > 0 && (nearestTimeGap == 0 || nearestTimeGap > timeGap)){
                nearestTimeGap = timeGap;
                nearestSchedule = schedule;
            }
            
        }
        if(nearestTimeGap > 0){
            DebugLog.debug(TAG, "program position will refresh in "+nearestTimeGap+" millis. Refresh schedule name: " + nearestSchedule.getName());
            resetProgramPositionHandler.removeMessages(0);
            resetProgramPositionHandler.sendEmptyMessageDelayed(0, nearestTimeGap);
        }
        
    }

    @Override
    public void onClick(int flag) {
        DebugLog.info(TAG, "Click on TitleBar, position = " + flag);
        // Slot 1 toggles the category popup; slot 2 shows the search backdrop and search view;
        // other slots do nothing.
        switch (flag) {
        case 1:
            onClickTitle();
            break;

        case 2:
            searchLayout.setVisibility(View.VISIBLE);
            searchView.showSearchView();
            break;

        default:
            break;
        }

    }

    @Override
    public void onPageSelected(int postion) {
        // Keeps the date tabs in step when the program pane moves to another page.
        dateHorizontalScrollTabBar.setSelection(postion);
        
    }

}
