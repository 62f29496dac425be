/*
 * Shows one channel's player above a strip of ten date tabs and a ViewPager of per-day program
 * lists. onCreate reads the Schedule JSON and the optional search extras from the intent, and
 * finishes at once if a required one is missing. Otherwise it builds the views, player,
 * controller, date list and pager in that order. The tab bar and the pager are kept in step
 * through mCurrentPosition: a tab click moves the pager, and a swipe moves the tab selection. The
 * controller's schedule callbacks replace the schedule field and pass it to the player, and a
 * static instance is shared with other classes until onDestroy clears it.
 */
package com.huawei.ott.module.tv.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.player.view.PlayViewTV;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.tabbar.HorizontalScrollTabBar;
import com.huawei.ott.module.mytv.control.QueryPVRSpaceResponse;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.adapter.ProgramAdapter;
import com.huawei.ott.module.tv.adapter.TVProgramAdapter;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import roboguice.inject.InjectView;

/**
 * 频道/回看 节目列表<br/> 
 */
public class TVProgramActivity extends BaseDetailActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, HorizontalScrollTabBar.OnItemClickListener {
    /**
     * 显示的日期数 
     */
    private static final int DATE_COUNT = 10;
    
    public final static String EXTRA_NAME = "Schedule";
    
    public final static String IS_FROM_SEARCH = "isFromSearch";
    
    public final static String PROGRAM_ID = "ProgramId";
    
    public final static String PROGRAM_DATE = "ProgramDate";
    
    public static boolean isFromSearch = false;
    
    public static String searchProgramId;
    
    private String searchDate;
    
    private static final String TAG = "TVProgramActivity";
    
    private static TVProgramActivity instance;
    
    /**
     * Index into mDateList, shared by the tab bar and the pager; 2 is today because initDates
     * starts two days back.
     */
    private int mCurrentPosition = 2;
    
    private TVProgramAdapter tvProgramAdapter;
    
    @InjectView(R.id.vp_detail)
    private ViewPager viewPager;
    
    @InjectView(R.id.date_items)
    private HorizontalScrollTabBar horizontalScrollTabBar;
    
    /**
     * Midnight-independent timestamps, one per tab, that initDates builds and TVProgramAdapter
     * receives; tab index equals page index.
     */
    private List<Long> mDateList;

    private RelativeLayout channel_detail_bottom_layout;

    /**
     * 接收主activity是否全屏广播
     */
    private SwitchScreenReceiver receiver;
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        // The two broadcasts go out before super.onDestroy so that listeners hear of the teardown
        // while this activity still exists.
        sendBroadcast(new Intent("com.huawei.ott.user.livetv.play.destory"));
        sendBroadcast(new Intent("com.huawei.ott.change.favorite"));
        super.onDestroy();
        if (OTTApplication.getContext().getActivityStack().contains(this)) {
            OTTApplication.getContext().getActivityStack().remove(this);
        }
        // The receiver is still null when parseParameters failed, because
        // registerBroadcastReceiver is then never reached.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        tvProgramAdapter = null;
        // Clearing the static reference stops getInstance from handing out a destroyed activity.
        instance = null;
        DialogProgramDetailActivity.recordMenuDialog = null;
    }
    
    public static TVProgramActivity getInstance() {
        return instance;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tv_program);
        instance = this;
        isSmallScreen = true;
        OTTApplication.getContext().getActivityStack().add(this);
        // A true result means required intent data is missing, so the activity closes without
        // building any views.
        if (parseParameters()) {
            finish();
        } else {
            initCommonViews();
            setPlayerView(player);
            player.initContent(getPlayType(), schedule);
            initController();
            if (null != schedule) {
                scheduleController.getScheduleDetail(schedule.getId(), null);
            }
            // initDates must run before initDateForSearch, which scans mDateList, and before
            // initPresentation, which builds the pager from it.
            initDates();
            
            // 回看搜索界面过来，需定位具体某一个日期的节目
            if (isFromSearch) {
                // Changes mCurrentPosition before initPresentation creates the pager, so the pager
                // opens on the searched day and not on today.
                initDateForSearch();
            }
            initPresentation();
            initListener();
            
            processPlay();
            registerBroadcastReceiver();
            
        }
    }
    
    @Override
    protected void initListener() {
        favoriteImageView.setOnClickListener(this);
        lockImageView.setOnClickListener(this);
        progressBar.setOnClickListener(this);
    }
    
    // 当前应用程序位于前台
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected boolean parseParameters() {
        // JsonParse turns the JSON extra into the Schedule; the result is null-checked at the end
        // of this method.
        String extra = this.getIntent().getStringExtra(EXTRA_NAME);
        schedule = JsonParse.toObject(Schedule.class, extra);
        
        isFromSearch = this.getIntent().getBooleanExtra(IS_FROM_SEARCH, false);
        searchProgramId = this.getIntent().getStringExtra(PROGRAM_ID);
        searchDate = this.getIntent().getStringExtra(PROGRAM_DATE);
        
        DebugLog.debug(TAG, "isFromSearch: " + isFromSearch);
        DebugLog.debug(TAG, "searchProgramId: " + searchProgramId);
        DebugLog.debug(TAG, "searchDate: " + searchDate);
        
        // A search launch also needs the program id and date used by initDateForSearch, so any of
        // the three being null counts as failure.
        if (isFromSearch) {
            return schedule == null || searchProgramId == null || searchDate == null;
        } else {
            return schedule == null;
        }
    }
    
    @Override
    protected void initCommonViews() {
        favoriteImageView = (ImageViewExt) findViewById(R.id.live_channel_detail_favour);
        Drawables.getInstance().setSelectorDrawable(favoriteImageView, this.getResources(),
                R.drawable.bt_favorite_unfavorte, R.drawable.bt_favorite_active, false);
        lockImageView = (ImageViewExt) findViewById(R.id.live_channel_detail_lock);
        Drawables.getInstance().setSelectorDrawable(lockImageView, this.getResources(),
                R.drawable.ic_lock_unlock, R.drawable.ic_lock_active, false);
        progressBar = (ViewGroup) findViewById(R.id.progressbar);
        player = (PlayViewTV) findViewById(R.id.livemediaplayer);

        //回看底部操作栏
        channel_detail_bottom_layout = (RelativeLayout) findViewById(R.id.channel_detail_bottom_layout);
        // The multi-window check needs API 24; in that mode the bottom bar is hidden and the
        // filler height is left alone.
        if (Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()){
            channel_detail_bottom_layout.setVisibility(View.GONE);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            // The filler gets the display height minus the bar dimension and the status bar
            // height, so the bottom bar stays below the first screen.
            int screenHeight = dm.heightPixels - getResources().getDimensionPixelSize(R.dimen.tv_channel_54dp)
                    - getStatusBarHeight();
            findViewById(R.id.fill_content).setLayoutParams(
                    new LinearLayout.LayoutParams(1, screenHeight));
            channel_detail_bottom_layout.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // On leaving multi-window the filler height is set again, here from display height minus
        // the bar dimension only.
        if (!isInMultiWindowMode) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels - getResources().getDimensionPixelSize(R.dimen.tv_channel_54dp);
            findViewById(R.id.fill_content).setLayoutParams(
                    new LinearLayout.LayoutParams(1, screenHeight));
        }
        channel_detail_bottom_layout.setVisibility(isInMultiWindowMode?View.GONE:View.VISIBLE);
    }

    /**
     * 初始化日期列表<br/> 
     */
    private void initDates() {
        // 创建当前时间对象
        GregorianCalendar calendar = new GregorianCalendar();
        long time = NtpTimeService.queryNtpTime();
        calendar.setTimeInMillis(time);
        // Setting the zone after the instant keeps the same moment but recomputes the fields in
        // the configured zone, so the date steps below follow that zone's calendar.
        calendar.setTimeZone(TimeZone.getTimeZone(DateCalendarUtils.getTimeZone()));
        // Going back three days and adding one before each entry makes the list start two days
        // back: if today is the 10th, the entries run from the 8th to the 17th with the 10th at
        // index 2.
        calendar.add(Calendar.DATE, -3);
        mDateList = new ArrayList<Long>();
        for (int index = 0; index < DATE_COUNT; index++) {
            calendar.add(Calendar.DATE, 1);
            mDateList.add(calendar.getTimeInMillis());
        }
        
        List<String> dateList = new ArrayList<String>();
        String today = DateCalendarUtils.formatDateDM(NtpTimeService.queryNtpTime());
        for (Long dateMillis : mDateList) {
            String strDate = DateCalendarUtils.formatDateDM(dateMillis);
            // Today's tab shows the localized "today" string; the other tabs keep the formatted
            // date and get a suffix from ChannelUtil.otherDay.
            if (today.equals(strDate)) {
                strDate = Strings.getInstance().getString(R.string.today);
            } else {
                // Only a single leading zero is removed, so a label such as "05" becomes "5" while
                // "10" is left unchanged.
                if ("0".equals(strDate.substring(0, 1))) {
                    strDate = strDate.replaceFirst("0", "");
                }
                strDate += ("(" + ChannelUtil.otherDay(dateMillis) + ")");
            }
            dateList.add(strDate);
        }
        
        horizontalScrollTabBar.setData(dateList);
        horizontalScrollTabBar.setOnItemClickListener(this);
        // Index 2 is today, selected by default; the size check keeps setSelection inside the
        // list.
        if (dateList.size() > 2) {
            horizontalScrollTabBar.setSelection(2);
        }
    }
    
    private void selectDate(int position) {
        mCurrentPosition = position;
        horizontalScrollTabBar.setSelection(mCurrentPosition);
    }
    
    private void initProgramView() {
        // Each call creates a fresh adapter from the current mDateList, which is why refreshDate
        // rebuilds the dates first.
        tvProgramAdapter = new TVProgramAdapter(this.getSupportFragmentManager(), schedule, null, mDateList, this);
        viewPager.setAdapter(tvProgramAdapter);
        viewPager.addOnPageChangeListener(this);
        // Opens the pager on mCurrentPosition, which is today or the day chosen by
        // initDateForSearch.
        viewPager.setCurrentItem(mCurrentPosition);
        // With a limit of 8 pages on each side, all ten day pages stay alive from most positions,
        // so swiping back does not reload them.
        viewPager.setOffscreenPageLimit(8);
    }
    
    private void initDateForSearch() {
        List<Program> programList = schedule.getProgramList();
        // Finds the searched program in the schedule by id; program stays unchanged if no id
        // matches.
        for (Program p : programList) {
            if (p.getId().equals(searchProgramId)) {
                program = p;
                break;
            }
        }
        
        for (int i = 0; i < mDateList.size(); i++) {
            // Compares each tab's date in yyyyMMdd form with the search date; if none matches, the
            // selection stays on today.
            if (!searchDate.equals(DateCalendarUtils.formatDate(mDateList.get(i), "yyyyMMdd"))) {
                continue;
            }
            selectDate(i);
            if (null != program) {
                // Passes the program's start time to ProgramAdapter so the matching row can be
                // marked as focused.
                ProgramAdapter.setFocusedProgram(program.getStartTime());
            }
            break;
        }
    }
    
    @Override
    public void refreshData() {
        super.refreshData();
        // Asks the controller for a new schedule; the reply arrives in onGetScheduleSuccess.
        scheduleController.getSchedule(schedule.getId(), null);
    }
    
    @Override
    public void onGetScheduleSuccess(Schedule schedule) {
        DebugLog.debug(TAG, "onGetScheduleSuccess");
        // A null reply, or a player that is not yet set, leaves the current schedule and player
        // untouched.
        if (schedule != null && player != null) {
            this.schedule = schedule;
            player.setSchedule(this.schedule);
        }
    }
    
    @Override
    public void onGetScheduleDetailSuccess(Schedule schedule) {
        DebugLog.debug(TAG, "onGetScheduleDetailSuccess");
        if (schedule != null && player != null) {
            this.schedule = schedule;
            player.setSchedule(this.schedule);
        }
    }
    
    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
        // Guests are sent to the login page before the double-click check, so that redirect is
        // never suppressed.
        if (session.isGuest()) {
            switchLoginPage();
        } else {
            if (DealSecondClickUtil.isFastDoubleClick()) {
                DebugLog.info(TAG, "isFastDoubleClick, return.");
                return;
            }
            switch (v.getId()) {
                case R.id.live_channel_detail_favour:
                    processFavorite();
                    break;
                case R.id.live_channel_detail_lock:
                    processLock();
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public void onItemClick(View view, int position, long id) {
        if (DealSecondClickUtil.isFastDoubleClick()) {
            return;
        }
        // The check stops repeated work; setCurrentItem then calls onPageSelected, which sees the
        // same position and returns.
        if (mCurrentPosition != position) {
            selectDate(position);
            viewPager.setCurrentItem(position);
        }
    }
    
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    
    @Override
    public void onPageSelected(int position) {
        // Only the tab selection is updated here; the pager has already moved because of the
        // swipe.
        if (mCurrentPosition != position) {
            selectDate(position);
        }
    }
    
    @Override
    public void onScheduleException(int requestCode) {
        super.onScheduleException(requestCode);
        DebugLog.debug(TAG, "TVProgramActivity onScheduleException()!");
    }
    
    @Override
    public void callbackResult(String retCode, String playURL, String startTime) {
        super.callbackResult(retCode, playURL, startTime);
        // A successful play ("0") after a channel switch moves the tab selection back to today,
        // index 2; the pager page is not changed.
        if ("0".equals(retCode) && isSwitchChannel) {
            selectDate(2);
        }
    }
    
    public PlayViewTV getPlayer() {
        return player;
    }
    
    /**
     * Rebuilds dates from the current time, resets to today, then builds a new adapter from the
     * new list and requests a new schedule, in that order.
     */
    public void refreshDate() {
        DebugLog.info(TAG, "refreshDate()");
        initDates();
        selectDate(2);
        initProgramView();
        refreshData();
    }
    
    public ViewGroup getProgressBar() {
        return progressBar;
    }
    
    public void setSearchProgram(Program tvodProgram) {
        program = tvodProgram;
    }
    
    @Override
    protected void showRecordMenu() {
    }
    
    @Override
    protected void hideRecordMenu() {
    }
    
    @Override
    protected void initPresentation() {
        progressBar.setVisibility(View.GONE);
        // A status value of 1 means set; any other value shows the button unselected.
        boolean status = (1 == schedule.getFavoriteStatus()) ? true : false;
        favoriteImageView.setSelected(status);
        // The content description follows the favorite state for accessibility services.
        favoriteImageView.setContentDescription(status ? "favorite" : "unfavorite");
        status = (1 == schedule.getLockStatus()) ? true : false;
        lockImageView.setSelected(status);
        initProgramView();
    }
    
    @Override
    public void onSuccessQueryPVRSpace(int reserved, Long freeSpace) {
    }
    
    @Override
    public void onFailQueryPVRSpace(QueryPVRSpaceResponse retInfo, int reserved) {
    }
    
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The only action registered, so onReceive only sees the small-to-full-screen switch.
        intentFilter.addAction("com.huawei.ott.npvr.small_switch_full");

        receiver = new SwitchScreenReceiver();
        this.registerReceiver(receiver, intentFilter);
    }

    /**
     * This class is used to receive the broadcast that the playing video has been
     * switched to fullscreen
     */
    class SwitchScreenReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            String action = paramIntent.getAction();
            if (action.equals("com.huawei.ott.npvr.small_switch_full")) {
                DebugLog.debug(TAG, "receiver small switch full broadcastReceiver");
                // When playback goes full screen, the record menu dialog shared through a static
                // field of DialogProgramDetailActivity is closed if it is showing.
                if (DialogProgramDetailActivity.recordMenuDialog != null
                        && DialogProgramDetailActivity.recordMenuDialog.isShowing()) {
                    DialogProgramDetailActivity.recordMenuDialog.dismiss();
                }
            }
        }
    }

    public int getStatusBarHeight() {
        int result = -1;
        // Looks up the platform's status bar dimension by name; the result stays -1 when the
        // lookup returns no id.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
