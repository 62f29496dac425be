/*
 * Shows live TV channels as a pull-to-refresh list of schedules, paging in more channels on
 * pull-up and reloading on pull-down, category change, resume, showing again, or the day rolling
 * over. A ViewHandler drives a "now playing" loop: nowUpdatePlayBill finds the earliest
 * next-programme time among the visible rows and schedules MSG_NOW_UPDATED for that moment, and
 * the handler then redraws the rows and re-arms the runnable one second later. Scrolling, hiding,
 * resetUI and onDestroy cancel the pending runnable and message. An idle or fling scroll, fresh
 * data, or showing the fragment again restarts the loop. Paging and refresh state (offset,
 * pageCount, isLoading, isRefreshing, scheduleList) is inherited rather than declared here.
 */
package com.huawei.ott.module.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshListView;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.adapter.TVScheduleAdapter;
import com.huawei.ott.module.tv.bean.ChannelCategoryType;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.ViewHandler;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Category;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.Calendar;
import java.util.List;

import roboguice.inject.InjectView;

public class LiveTVFragment extends BaseLiveTVFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,
        TitleBar.TitleBarCallback {
    private static final String TAG = "LiveTVFragment";

    @InjectView(R.id.listview_schedule)
    private PullToRefreshListView schedulePullToRefreshListView;
    @InjectView(R.id.progressbar_schedule)
    private View scheduleProgressBarView;
    private TVScheduleAdapter scheduleAdapter;
    @InjectView(R.id.layout_livetv_titlebar)
    private TitleBar titleBar;
    private ImageViewExt imageviewUp;

    /**
     * Sent with a delay that ends when the soonest visible programme changes, so the list redraws
     * exactly then.
     */
    public static final int MSG_NOW_UPDATED = 257;// scheduled event update

    private ListView scheduleListView;

    /**
     * Each MSG_NOW_UPDATED redraws the rows so the current programme moves on, then posts
     * nowUpdatePlayBill after one second to find the next change; the loop stops on its own once
     * scheduleAdapter is null.
     */
    private ViewHandler tvHandler = new ViewHandler() {

        @Override
        public void handleMessage(final Message msg) {
            DebugLog.info(TAG, "handleMessage, msg.what=" + msg.what);
            switch (msg.what) {
            case MSG_NOW_UPDATED:
                if (scheduleAdapter != null) {
                    DebugLog.info(TAG, "MSG_NOW_UPDATED");
                    scheduleAdapter.notifyDataSetChanged();
                    tvHandler.postDelayed(nowUpdatePlayBill, 1000L);
                }
                break;

            default:
                break;
            }
        }
    };

    /**
     * Posted by refreshInterDay to fire just after the selected day ends, reloading the channels
     * for the new day.
     */
    private Runnable nowUpdataInterDaySchedule = new Runnable() {

        @Override
        public void run() {
            DebugLog.debug(TAG, "nowUpdataInterDaySchedule->interDayRefreshChannel");
            interDayRefreshChannel();
        }

    };

    /**
     * Works out when the next visible programme starts and schedules MSG_NOW_UPDATED for that
     * moment; it returns without scheduling anything while there is no list or no data.
     */
    private Runnable nowUpdatePlayBill = new Runnable() {

        @Override
        public void run() {
            DebugLog.info(TAG, "Start to get next refresh time");

            if (scheduleListView == null || scheduleAdapter == null || scheduleAdapter.isEmpty()) {
                DebugLog.info(TAG, "scheduleListView or scheduleAdapter is null or empty");
                return;
            }

            int firstPos = scheduleListView.getFirstVisiblePosition();
            int endPos = scheduleListView.getLastVisiblePosition();
            DebugLog.info(TAG, "firstPos=" + firstPos + ", endPos=" + endPos);

            long minComingTime = 0;
            // Scans from the first visible position up to but not including endPos, asking the
            // adapter for each row's next programme time; rows that return null are skipped.
            for (int i = firstPos; i < endPos; i++) {
                String comingTime = scheduleAdapter.getNextProgrameTimeChildAt(i);
                if (comingTime != null) {
                    // A non-numeric time string makes Long.parseLong throw NumberFormatException
                    // here.
                    long tempComingTime = Long.parseLong(comingTime);
                    // A value of 0 means "nothing found yet", so the first time seen is taken and
                    // later ones replace it only if smaller; for times 5000, 3000 and 7000 the
                    // result is 3000.
                    if ((minComingTime == 0) || ((tempComingTime < minComingTime) && (minComingTime != 0))) {
                        minComingTime = tempComingTime;
                    }
                }
            }
            long nowTime = NtpTimeService.queryNtpTime();
            // If the soonest time has already passed, delayTime is negative, and Android's Handler
            // treats a negative delay as zero, so the update runs at once.
            long delayTime = minComingTime - nowTime;
            DebugLog.info(TAG, "minComingTime=" + minComingTime + ", nowTime=" + nowTime + ", delayTime=" + delayTime);

            // 0 means no EPG data for the visible channels
            if (minComingTime != 0) {
                // When no visible row has a next time, nothing is scheduled and the loop stays
                // idle until a scroll, new data or showing again re-posts nowUpdatePlayBill.
                tvHandler.sendEmptyMessageDelayed(MSG_NOW_UPDATED, delayTime);
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_livetv_phone, container, false);
    }

    @Override
    public void resetUI() {
        DebugLog.debug(TAG, "resetUI");
        tvHandler.removeCallbacks(nowUpdatePlayBill);
        tvHandler.removeMessages(MSG_NOW_UPDATED);
    }

    @Override
    public void onQueryAllChannelSucessUI(int count, boolean isAdd, List<Schedule> resultList) {
        DebugLog.debug(TAG, "onQueryAllChannelSucessUI, count=" + count + ", isAdd=" + isAdd);
        tvHandler.postDelayed(nowUpdatePlayBill, 1000L);
        if (scheduleAdapter != null) {
            scheduleAdapter.notifyDataSetChanged();
            schedulePullToRefreshListView.checkNoData(scheduleAdapter.isEmpty(), false);
        }
        resetListViewState(schedulePullToRefreshListView, offset < pageCount ? true : false);
    }

    @Override
    public void onExceptionUI(final int errorId) {
        DebugLog.debug(TAG, "onExceptionUI, errorId=" + errorId);

        // On failure the empty-data layout is shown only if no schedules are held, so an error
        // while paging keeps the rows already loaded.
        schedulePullToRefreshListView.checkNoData(scheduleList == null || scheduleList.isEmpty(), true);
        resetListViewState(schedulePullToRefreshListView, offset < pageCount ? true : false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Sets selectedDate to today's date (yyyyMMdd, from the NTP clock), builds the title bar,
     * starts an immediate pull refresh, and wires the list, adapter and scroll listener.
     */
    private void init() {
        DebugLog.debug(TAG, "init");

        selectedDate = DateCalendarUtils.getFormatString("yyyyMMdd", NtpTimeService.queryNtpTime());
        initTitleBar();
        isRefreshBackground = false;

        schedulePullToRefreshListView.doPullRefreshing(true, 0L);
        schedulePullToRefreshListView.setPullLoadEnabled(true);
        schedulePullToRefreshListView.setIsMainLayout(true);
        schedulePullToRefreshListView.setOnRefreshListener(this);
        // Cached so nowUpdatePlayBill and the scroll listener can read the visible positions.
        scheduleListView = schedulePullToRefreshListView.getRefreshableView();

        scheduleAdapter = new TVScheduleAdapter(getActivity(), false);
        scheduleAdapter.setData(scheduleList);
        scheduleListView.setAdapter(scheduleAdapter);
        scheduleListView.setOnItemClickListener(this);
        // Every scroll state change forwards to the pull-to-refresh wrapper and cancels the loop,
        // because the visible rows are changing; only IDLE or FLING re-arms it after one second,
        // so a touch scroll leaves it stopped until the next state change.
        scheduleListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, final int scrollState) {
                schedulePullToRefreshListView.onScrollStateChanged(view, scrollState);
                tvHandler.removeCallbacks(nowUpdatePlayBill);
                tvHandler.removeMessages(MSG_NOW_UPDATED);
                DebugLog.info(TAG, "scrollState=" + scrollState);
                DebugLog.info("onScrollStateChanged", "onScrollStateChanged" + scheduleListView.getHeight());
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    int firstVisibleItem = scheduleListView.getFirstVisiblePosition();
                    DebugLog.info(TAG, "firstVisibleItem=" + firstVisibleItem);
                    tvHandler.postDelayed(nowUpdatePlayBill, 1000L);
                    schedulePullToRefreshListView.setRefreshViewHeight();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                schedulePullToRefreshListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks that the fragment is no longer in the foreground; onResume clears this flag again.
        isRefreshBackground = true;
    }

    /**
     * Button 0 is hidden, button 1 shows the category name with a drop-down arrow to its right,
     * and button 2 is the search icon; onClick routes taps on 1 and 2.
     */
    private void initTitleBar() {
        titleBar.setButton(0, null, null, false);
        titleBar.setButton(1, null, Strings.getInstance().getString(R.string.all_channnels), true);
        titleBar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        imageviewUp = new ImageViewExt(getActivity());
        imageviewUp.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.ic_xiala));
        imageviewUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickTitle();
            }
        });

        RelativeLayout.LayoutParams imageviewUpLayoutParams = new RelativeLayout.LayoutParams(
                (int) (getResources().getDimension(R.dimen.live_tv_title_more_img_height)),
                (int) (getResources().getDimension(R.dimen.live_tv_title_more_img_width)));
        imageviewUpLayoutParams.leftMargin = (int) (getResources().getDimension(R.dimen.live_tv_title_more_img_margin_left));
        // Anchors the arrow to the right of the title text and aligns it with the text's bottom
        // edge.
        imageviewUpLayoutParams.addRule(RelativeLayout.RIGHT_OF, titleBar.getCenterText().getId());
        imageviewUpLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, titleBar.getCenterText().getId());
        imageviewUpLayoutParams.bottomMargin = (int) (getResources().getDimension(R.dimen.live_tv_title_more_img_margin_bottom));
        imageviewUp.setLayoutParams(imageviewUpLayoutParams);
        imageviewUp.setScaleType(ImageView.ScaleType.FIT_XY);
        titleBar.addView(1, imageviewUp);

        titleBar.setButton(2, R.drawable.bt_search_normal, null, true);
        titleBar.setButtonSize(2, (int) getResources().getDimension(R.dimen.left_drawable_width_24dp),
                (int) getResources().getDimension(R.dimen.left_drawable_height_24dp));

        titleBar.setCallback(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Ignored while a page load is still in flight. selectedDate is reset to today, so a pull
        // made after midnight loads the new day; autoRefreshCount becomes 0 here, while
        // interDayRefreshChannel sets it to 1.
        if (!isLoading) {
            isRefreshing = true;
            selectedDate = DateCalendarUtils.getFormatString("yyyyMMdd", NtpTimeService.queryNtpTime());
            queryAndRefreshAllChannel();
            autoRefreshCount = 0;
        }
    }

    @Override
    public void refreshInterDay() {
        super.refreshInterDay();
        if (selectedDate != null && selectedDate.length() == 8) {
            tvHandler.removeCallbacks(nowUpdataInterDaySchedule);
            int year = Integer.parseInt(selectedDate.substring(0, 4));
            int month = Integer.parseInt(selectedDate.substring(4, 6));
            int day = Integer.parseInt(selectedDate.substring(6, 8));
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, day, 23, 59, 59);
            long delayMillis = calendar.getTimeInMillis() - NtpTimeService.queryNtpTime();
            delayMillis += 2000;
            tvHandler.postDelayed(nowUpdataInterDaySchedule, delayMillis);
            DebugLog.debug(TAG, "refreshInterday->" + "year:" + year + "|month:" + month + "|day:" + day + "|" + "delayMillis:" + delayMillis);
        }
    };

    @Override
    public void interDayRefreshChannel() {
        autoRefreshCount = 1;
        if (schedulePullToRefreshListView.getRefreshableView().getAdapter() != null
                && schedulePullToRefreshListView.getRefreshableView().getAdapter().getCount() > 0) {
            schedulePullToRefreshListView.getRefreshableView().setSelection(0);
        }
        schedulePullToRefreshListView.doPullRefreshing(true, 0L);
    };

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        DebugLog.info(TAG, "onPullUpToRefresh, offset= onPullUpToRefresh" + offset + ", pageCount=" + pageCount+
                "isRefreshing:" + isRefreshing);
        if (!isRefreshing) {
            DebugLog.info(TAG, "onPullUpToRefresh, offset=" + offset + ", pageCount=" + pageCount);
            if (offset < pageCount && !isLoading) {
                isLoading = true;
                getAllChannels(offset);
                DebugLog.debug(TAG, "loadMoreData");
            }
        }
    }

    @Override
    public void onCategorySelected(Category category, ChannelCategoryType type) {
        resetListViewState(schedulePullToRefreshListView, true);
        if (scheduleList != null) {
            scheduleList.clear();
            scheduleAdapter.notifyDataSetChanged();
        }

        StringBuffer sb = new StringBuffer();
        if (category.getName().length() > 15) {
            sb.append(category.getName().substring(0, 14)).append("...");
        } else {
            sb.append(category.getName());
        }
        titleBar.setButton(1, null, sb.toString(), true);
        schedulePullToRefreshListView.showNoDataLayout(false);
        schedulePullToRefreshListView.doPullRefreshing(true, 0L);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        DebugLog.info(TAG, "onHiddenChanged, hidden=" + hidden);
        super.onHiddenChanged(hidden);
        if (hidden) {
            tvHandler.removeCallbacks(nowUpdatePlayBill);
            tvHandler.removeMessages(MSG_NOW_UPDATED);
        } else {
            if (needRefreshData) {
                schedulePullToRefreshListView.doPullRefreshing(true, 0L);
            }

            if (needRefreshTitle) {
                refreshTitle();
                needRefreshTitle = false;
            } else if (scheduleAdapter != null) {
                scheduleAdapter.notifyDataSetChanged();
                tvHandler.postDelayed(nowUpdatePlayBill, 1000L);
            }
        }
    }

    /**
     * Puts the category popup and the title back on the first entry, the all-channels category.
     */
    private void refreshTitle() {
        categoryPopupWindow.resetCategory();
        titleBar.setButton(1, null, Strings.getInstance().getString(R.string.all_channnels), true);
        fragmentType = ChannelCategoryType.ALL;
        categoryPopupWindow.setSelectedPos(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        isRefreshBackground = false;
        DebugLog.info(TAG, "onResume-->needRefreshData" + needRefreshData+ "isHidden" + isHidden());
        if (!isHidden() && needRefreshData) {
            schedulePullToRefreshListView.doPullRefreshing(true, 0L);
        }
    }

    @Override
    public void onDestroy() {
        DebugLog.info(TAG, "onDestroy");
        super.onDestroy();
        isRefreshBackground = false;
        tvHandler.removeCallbacks(nowUpdatePlayBill);
        tvHandler.removeMessages(MSG_NOW_UPDATED);
        tvHandler.removeCallbacks(nowUpdataInterDaySchedule);

        if (categoryPopupWindow != null && categoryPopupWindow.isShowing()) {
            categoryPopupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.info(TAG, "onItemClick, position=" + position + ", view.getId=" + view.toString() + "id:" + id);
        // Fast repeated taps are dropped so only one program screen opens.
        if (DealSecondClickUtil.isFastDoubleClick()) {
            // avoid double click event
            return;
        }

        // A position equal to the adapter count is one past the last schedule, so there is no item
        // to open.
        if (scheduleAdapter.getCount() == position) {
            return;
        }

        Schedule schedule = scheduleAdapter.getItem(position);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, TVProgramActivity.class);
        // The whole Schedule is passed to TVProgramActivity as a JSON string under the "Schedule"
        // extra.
        intent.putExtra("Schedule", JsonParse.toJsonString(schedule));
        activity.startActivity(intent);
        DebugLog.info(TAG, "Start program list activity");
    }

    @Override
    public void notifyRefresh(boolean isProgramChange) {
        DebugLog.info(TAG, "notifyRefresh");
        scheduleAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSeriesUI() {
        super.refreshSeriesUI();
        if (schedulePullToRefreshListView != null) {
            schedulePullToRefreshListView.doPullRefreshing(true, 0L);
        }
    }

    @Override
    public void onClick(int position) {
        DebugLog.info(TAG, "Click on TitleBar, position = " + position);
        switch (position) {
        case 1:
            onClickTitle();
            break;
        case 2:
            goToSearchActivity();
            break;
        default:
            break;
        }
    }

    /**
     * Toggles the category popup. Its height is the list height minus the host's bottom bar height
     * plus 10; a 1200-pixel list with a 150-pixel bar gives 1200 - 140 = 1060. The cast needs a
     * BaseMainActivity host, or it throws ClassCastException.
     */
    private void onClickTitle() {
        if (categoryPopupWindow.isShowing()) {
            categoryPopupWindow.dismiss();
        } else {
            int bottomHeight = ((BaseMainActivity) getActivity()).getBottomHeight() - 10;
            int popHeight = schedulePullToRefreshListView.getHeight() - bottomHeight;
            categoryPopupWindow.setPopupHeight(popHeight);
            categoryPopupWindow.show(titleBar, scheduleProgressBarView);
        }
    }

}
