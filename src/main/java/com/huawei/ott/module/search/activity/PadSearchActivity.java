/*
 * Runs one search word against three result kinds (live channel schedules, catch-up programs and
 * VOD titles) and shows each kind in its own tab of a tablet screen. A new search resets every
 * offset, list and count, sets combineSearch and sends all three SearchController queries at once.
 * Each success callback stores its count and list, and firstTimeDealData fills the adapters only
 * after all three have reported. After that combineSearch is false, so later callbacks from
 * pull-up paging append to a single tab's list and move its offset toward the reported total. Taps
 * on a live or catch-up item open PadTVProgramActivity with a schedule and a chosen program as
 * JSON, and a receiver applies favorite and lock changes to the live TV grid.
 */
package com.huawei.ott.module.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.movielist.MovieList;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.mytv.gadget.PadMyTVDataTabBarListener;
import com.huawei.ott.module.mytv.gadget.PadSearchDataTabBar;
import com.huawei.ott.module.search.adapter.PadSearchScheduleAdapter;
import com.huawei.ott.module.search.adapter.ProgramListAdapter;
import com.huawei.ott.module.search.constant.DealClickUtil;
import com.huawei.ott.module.search.constant.SearchListener;
import com.huawei.ott.module.search.control.SearchCallbackInterface;
import com.huawei.ott.module.search.control.SearchController;
import com.huawei.ott.module.tv.activity.PadTVProgramActivity;
import com.huawei.ott.module.tv.boxing.ProgramBoxing;
import com.huawei.ott.module.tv.control.ScheduleCallbackInterface;
import com.huawei.ott.module.tv.control.ScheduleController;
import com.huawei.ott.module.tv.utils.LiveTVBroadCastUtil;
import com.huawei.ott.module.vod.utils.VodUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;
import com.huawei.ott.vpe.vpenode.SearchProgram;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for the tab bar, the catch-up grid, both controllers, the VOD MovieList,
 * the search box and the title bar, so results and user actions all arrive as callbacks on this
 * one instance.
 */
public class PadSearchActivity extends BaseActivity implements PadMyTVDataTabBarListener,AdapterView.OnItemClickListener ,SearchCallbackInterface,MovieList.RefreshListener,ScheduleCallbackInterface,SearchListener, TitleBar.TitleBarCallback,View.OnClickListener{

    private static final String TAG = "PadSearchActivity";
    private PadSearchDataTabBar padSearchDataTabBar;
    protected MovieList movieList;
    protected PullToRefreshGridView liveTvPullToRefresh;
    protected PullToRefreshGridView programPullToRefresh;
    private List<VOD> mVodList;
    private PadSearchScheduleAdapter liveTvAdapter;
    private ProgramListAdapter programAdapter;
    private GridView programGridView;
    private SearchController searchController;
    private ScheduleController scheduleController;
    private RelativeLayout searchResultLayout;
    private RelativeLayout searchNoDataLinearLayout;
    private LinearLayout searchNumLinearLayout;
    private TextViewExt searchNumTextView;
    private String searchWord;
    /**
     * Ids of the last request of each kind, kept so that cancelTask can drop it before a new
     * request of the same kind is sent.
     */
    private int searchLiveTvTaskId;
    private int searchProgramTaskId;
    private int searchVODTaskId;
    private String searchLiveTvId;
    /**
     * Set by a catch-up tap in onItemClick and matched against program ids in onGetScheduleSuccess
     * to pick the program to open.
     */
    private String searchProgramId;
    private String searchDate;
    private String searchChannelId;

    /**
     * Page sizes and start offsets per kind; each offset counts the items already loaded and is
     * sent as the start of the next page.
     */
    private int programCount = 20;
    private int vodCount = 24; 
    private int vod_offset = 0;
    private int live_tv_offset = 0;

    /**
     * onTabChange and onCreate keep exactly one of these flags true; live TV is the starting tab.
     */
    protected boolean isVODShow = false;
    protected boolean isCatchUpTVShow = false;
    protected boolean isLiveTVShow = true;
    protected boolean needRefreshData = false;
    private final int changeStateLiveTv = 101;
    private final int changeStateVod = 102;
    private final int changeStateCatchUpTv = 103;
    private static final String PICTURE_SIZE = "S";
    /**
     * Intent extra key that carries the initial search word into onCreate.
     */
    private static final String SEARCH_WORD = "SEARCH_WORD";
    /**
     * These values are compared with the "type" intent extra in onCreate and select the count and
     * no-data messages.
     */
    private static final String TAB_NAME_VOD = "VOD";
    private static final String TAB_NAME_LIVE_TV = "Live TV";
    private static final String TAB_NAME_PROGRAM = "Catch Up TV";
    private TextViewExt noDataText;
    private ImageViewExt noDataPic;
    /**
     * True for a new search or a VOD pull-down and false for a VOD pull-up; loadVODList uses it to
     * decide whether an empty page means "no results".
     */
    private boolean isPullToRefresh;
    private TitleBar titleBar;

    private SearchView searchView;
    private RelativeLayout searchLayout;

    private int program_offset=0;

    //handle livetv broadcast by user operation
    private LiveTVBroadCastUtil liveTVBroadCastUtil;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    protected LiveTVReceiver liveTVReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_search);
        liveTVBroadCastUtil=new LiveTVBroadCastUtil();
        registerReceiver();
        padSearchDataTabBar = (PadSearchDataTabBar)findViewById(R.id.padSearchDataTabBar);
        searchResultLayout = (RelativeLayout)findViewById(R.id.search_result_layout);
        liveTvPullToRefresh = (PullToRefreshGridView)findViewById(R.id.livetv_gridView);
        programPullToRefresh = (PullToRefreshGridView)findViewById(R.id.downloaded_pullGridView);
        movieList = (MovieList)findViewById(R.id.vod_gridview);
        searchNumLinearLayout = (LinearLayout)findViewById(R.id.linearlayout_search_num);
        searchNoDataLinearLayout = (RelativeLayout)findViewById(R.id.linearLayout_search_no_data);
        searchNumLinearLayout.setVisibility(View.INVISIBLE);

        noDataText = (TextViewExt)findViewById(R.id.mytv_text_no_data);
        noDataPic = (ImageViewExt)findViewById(R.id.pad_search_pic);
        searchNumTextView = (TextViewExt)findViewById(R.id.texttiew_search_num);
        searchView = (SearchView)findViewById(R.id.search_edit);
        searchView.setSearchListener(this);
        // VOD, live TV and catch-up grids all load more only by pulling up; pull-down refresh is
        // disabled for each of them.
        movieList.setPullLoadEnabled(true);
        movieList.setPullRefreshEnabled(false);
        movieList.getPullToRefreshGridView().checkNoData(false, false);
        movieList.setCallback(this);
        padSearchDataTabBar.setInitData(true,true, this);
        // Button indices 0, 1 and 2 match the positions handled in onTabChange and the selectTab
        // calls below.
        padSearchDataTabBar.setButtonText(0, Strings.getInstance().getString(R.string.liveTV));
        padSearchDataTabBar.setButtonText(1, Strings.getInstance().getString(R.string.program));
        padSearchDataTabBar.setButtonText(2, Strings.getInstance().getString(R.string.vod));

        
        liveTvPullToRefresh.setPullLoadEnabled(true);
        liveTvPullToRefresh.setPullRefreshEnabled(false);
        liveTvPullToRefresh.checkNoData(false, false);
        liveTvPullToRefresh.setOnRefreshListener(liveTvListener);

        liveTvPullToRefresh.getRefreshableView().setNumColumns(2);
        liveTvPullToRefresh.getRefreshableView().setHorizontalSpacing(DensityUtil.dip2px(this,12));
        liveTvPullToRefresh.getRefreshableView().setVerticalSpacing(DensityUtil.dip2px(this,4));
        liveTvPullToRefresh.getRefreshableView().setVerticalScrollBarEnabled(false);
        // Live TV taps go to the anonymous onItemClickListener, while catch-up taps go to this
        // activity's own onItemClick.
        liveTvPullToRefresh.getRefreshableView().setOnItemClickListener(onItemClickListener);
        programPullToRefresh.setPullLoadEnabled(true);
        programPullToRefresh.setPullRefreshEnabled(false);
        programPullToRefresh.checkNoData(false, false);

        programPullToRefresh.setOnRefreshListener(catchUpTvListener);

        searchLayout = (RelativeLayout)findViewById(R.id.searchview_linearLayout);
        searchLayout.setOnClickListener(this);

        programGridView = programPullToRefresh.getRefreshableView();
        programGridView.setNumColumns(2);
        programGridView.setHorizontalSpacing(DensityUtil.dip2px(this,12));
        programGridView.setVerticalSpacing(DensityUtil.dip2px(this,4));
        programGridView.setVerticalScrollBarEnabled(false);
        programGridView.setOnItemClickListener(this);
        showTitleBar();
        // When the extra is missing or empty, doPullDownRefreshing sends no request and the screen
        // stays empty.
        searchWord = getIntent().getStringExtra(SEARCH_WORD);
        liveTvAdapter =  new PadSearchScheduleAdapter(this);
        liveTvPullToRefresh.getRefreshableView().setAdapter(liveTvAdapter);
        programAdapter = new ProgramListAdapter(this);
        programGridView.setAdapter(programAdapter);
        // Both controllers must exist before doPullDownRefreshing, which calls searchController
        // straight away.
        searchController = new SearchController(this,this);
        scheduleController = new ScheduleController(this,this);
        
        doPullDownRefreshing();
        searchView.setSearchText(searchWord);
        searchView.hideSearchLayout();
        titleBar = (TitleBar) findViewById(R.id.search_top);
        initTitlebar();
        // The "type" extra picks the first tab; any other value, null included, keeps the live TV
        // defaults from the field initialisers.
        String tabName = getIntent().getStringExtra("type");
        DebugLog.error(TAG,"tabName = " + tabName);
        if(TAB_NAME_LIVE_TV.equals(tabName)){
            padSearchDataTabBar.selectTab(0);
            this.tabName = TAB_NAME_LIVE_TV;
            isLiveTVShow = true;
            isCatchUpTVShow = false;
            isVODShow = false;
            switchTab(isLiveTVShow, isCatchUpTVShow, isVODShow);
        }

        if(TAB_NAME_VOD.equals(tabName)){
            padSearchDataTabBar.selectTab(2);
            this.tabName = TAB_NAME_VOD;
            isLiveTVShow = false;
            isCatchUpTVShow = false;
            isVODShow = true;
            switchTab(isLiveTVShow, isCatchUpTVShow, isVODShow);
        }
    }

    /**
     * Four actions are registered, but LiveTVReceiver forwards only the two management actions.
     */
    private void registerReceiver() {
        IntentFilter intentFilterReceiver = new IntentFilter();
        intentFilterReceiver.addAction("com.huawei.ott.heartbit.favorite.update");
        intentFilterReceiver.addAction("com.huawei.ott.heartbit.lock.update");
        intentFilterReceiver.addAction("com.huawei.ott.favorite.management");
        intentFilterReceiver.addAction("com.huawei.ott.lock.management");
        liveTVReceiver = new LiveTVReceiver();
        registerReceiver(liveTVReceiver, intentFilterReceiver);
    }
    private void unregisterReceiver(){
        DebugLog.info(TAG, "unregisterReceiver|liveTVReceiver");
        // The null check lets onDestroy run even if registration never took place.
        if (liveTVReceiver != null) {
            unregisterReceiver(liveTVReceiver);
        }
    }

    /**
     * notify update
     */
    public void notifyRefresh(boolean isProgramChange){
        // Only the live TV grid is redrawn; the flag is not read.
        DebugLog.info(TAG, "notifyRefresh");
       liveTvAdapter.notifyDataSetChanged();
    }

    /**
     * dispatch broadcast event
     */
    private void handlerUserActionBroadCast(String action,Intent intent) {
        // isProgramChange is never set here, so notifyRefresh always gets false.
        boolean isChange=false;
        boolean isProgramChange=false;
        switch (action) {
        case "com.huawei.ott.favorite.management"://user manual favorite broadcast
            // The helper receives the adapter's current schedule list and reports whether anything
            // in it changed, so the grid is redrawn only on a real change.
            isChange=liveTVBroadCastUtil.onFavoriteChange(intent,liveTvAdapter.getScheduleList());
            break;
        case "com.huawei.ott.lock.management":// user manual lock broadcast
            isChange=liveTVBroadCastUtil.onLockChange(intent,liveTvAdapter.getScheduleList());
            break;
        default:
            String message = "Enter default case, case=" + action;
            DebugLog.debug(TAG, message);
            break;
        }

        if(isChange){
            notifyRefresh(isProgramChange);
        }
    }

    /**
     * broadcast
     */
    class LiveTVReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
          DebugLog.info(TAG, "intent action =  "+intent.getAction());
        // The condition below amounts to: the action is one of the two management actions.
        String action = intent.getAction();
        DebugLog.info(TAG, "onReceive|action=" + action);
        //only broadcasts from user operations are handled
        if(!"com.huawei.ott.heartbit.favorite.update".equals(action)
                && !"com.huawei.ott.heartbit.lock.update".equals(action)
                && ("com.huawei.ott.favorite.management".equals(action)||"com.huawei.ott.lock.management".equals(action)))
            handlerUserActionBroadCast(action,intent);
      }
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Starts a fresh combined search over all three kinds; with an empty or null word it does
     * nothing and earlier results stay on screen.
     */
    public void doPullDownRefreshing(){
        if(!TextUtils.isEmpty(searchWord)){
            // The blocking dialog stays up until firstTimeDealData or onException dismisses it.
            BlockedProgressDialog.showProgress(this);
            searchNumLinearLayout.setVisibility(View.INVISIBLE);
            // Offsets go back to 0 and counts to "0" so that the first pages and the later paging
            // limits start from nothing.
            live_tv_offset = 0;
            program_offset = 0;
            vod_offset = 0;
            liveTvNum = "0";
            programNum = "0";
            vodNum = "0";
            isPullToRefresh = true;
            // Lists are cleared in place because the combined callbacks append to these same list
            // objects.
            if(searchScheduleList != null){
                searchScheduleList.clear();
                liveTvAdapter.setData(new ArrayList<Schedule>());
            }
            if(programList != null){
                programList.clear();
                programAdapter.clearData();
            }
            if(mVodList != null && mVodList.size() > 0){
                mVodList.clear();
            }
            // The VOD list lives inside MovieList, so it is cleared there and its adapter redrawn.
            if(movieList != null){
                if(movieList.getVODList()!=null){
                    if(movieList.getVodAdapter()!=null){
                        movieList.getVODList().clear();
                        movieList.getVodAdapter().notifyDataSetChanged();
                    }
                }
            }
            // Any earlier requests are cancelled before the three new ones replace their task ids.
            cancelDownPullRefresh();
            // setFalseValue clears the three arrival flags and the combined mode, which is then
            // turned back on for this search.
            setFalseValue();
            combineSearch = true;
            // All three queries start at offset 0 with page sizes of 20, 20 and 24.
            searchLiveTvTaskId = searchController.searchLiveTv(searchWord,25,liveTvQueryCount, live_tv_offset);
            searchProgramTaskId = searchController.searchCatchUpTV(searchWord,25,programCount, program_offset);
            searchVODTaskId = searchController.searchVod(searchWord,25,vodCount,vod_offset);
        }
    }

    private void cancelDownPullRefresh(){
        searchController.cancelTask(searchLiveTvTaskId);
        searchController.cancelTask(searchProgramTaskId);
        searchController.cancelTask(searchVODTaskId);
    }


    private int liveTvQueryCount = 20;
    /**
     * Totals as reported by the search results; they must be decimal integers because the paging
     * code parses them with Integer.parseInt.
     */
    private String liveTvNum = "0";
    private String vodNum = "0";
    private String programNum = "0";
    /**
     * One arrival flag per combined query; whichever callback sets the last one calls
     * firstTimeDealData, whatever the arrival order.
     */
    private boolean livetvCallbackSuccess = false;
    private boolean catchUpTvCallbackSuccess = false;
    private boolean vodCallbackSuccess = false;

    private boolean combineSearch = false;


    @Override
    public void onSearchLiveTVSuccess(String livetvCount, List<Schedule> livetvList) {
        if(combineSearch){
            liveTvNum = livetvCount;
            searchScheduleList.addAll(livetvList);
            livetvCallbackSuccess = true;
            if(catchUpTvCallbackSuccess && livetvCallbackSuccess && vodCallbackSuccess){
                firstTimeDealData(liveTvNum, programNum, vodNum, searchScheduleList, programList, mVodList);
            }
        }else{
            liveTvNum = livetvCount;
            // A positive offset means the page came from a pull-up; an offset of 0 means a
            // pull-down, which reset it. Both branches append.
            if(live_tv_offset > 0){
                liveTvPullToRefresh.onPullUpRefreshComplete();
                searchScheduleList.addAll(livetvList);
            }else{
                liveTvPullToRefresh.onPullDownRefreshComplete();
                searchScheduleList.addAll(livetvList);
            }
            if(searchScheduleList != null && !searchScheduleList.isEmpty()){
                liveTvAdapter.setData(searchScheduleList);
                // For example, with a total of "45" and pages of 20 the offset goes 20, 40, 45,
                // and pull-up is switched off once it reaches 45.
                live_tv_offset += livetvList.size();
                int totalCount = Integer.parseInt(liveTvNum);
                if(live_tv_offset >= totalCount){
                    liveTvPullToRefresh.setPullLoadEnabled(false);
                }else{
                    liveTvPullToRefresh.setPullLoadEnabled(true);
                }
            } else {
                // An empty list after paging switches to the live TV no-data view.
                showNoDataNum(liveTvNum,TAB_NAME_LIVE_TV);
            }

        }

    }

    @Override
    public void onSearchCatchUpTVSuccess(String total, List<SearchProgram> programList1) {

        // Same combined handling as live TV; the list is appended to the field that
        // doPullDownRefreshing cleared.
        if(combineSearch){
            programNum = total;
            programList.addAll(programList1);
            catchUpTvCallbackSuccess = true;
            if(catchUpTvCallbackSuccess && livetvCallbackSuccess && vodCallbackSuccess){
                firstTimeDealData(liveTvNum, programNum, vodNum, searchScheduleList, programList, mVodList);
            }
        }else{
            if(program_offset > 0){
                programPullToRefresh.onPullUpRefreshComplete();
                programList.addAll(programList1);
            }else{
                programPullToRefresh.onPullDownRefreshComplete();
                // A page at offset 0 replaces the field with the callback's own list, and later
                // pages are appended to that list.
                programList = programList1;
            }
            if(programList != null && !programList.isEmpty()){
                programAdapter.setData(programList);
                program_offset += programList1.size();
                // The total is not stored in this branch, so the limit comes from programNum as
                // set by the combined search.
                int totalCount = Integer.parseInt(programNum);
                if(program_offset >= totalCount){
                    programPullToRefresh.setPullLoadEnabled(false);
                }else{
                    programPullToRefresh.setPullLoadEnabled(true);
                }
            } else {
                showNoDataNum(programNum, TAB_NAME_PROGRAM);
            }
        }
    }

    @Override
    public void onSearchVODSuccess(String total, List<VOD> vodList) {

        // In combined mode the callback's list is kept as is and shown later by firstTimeDealData.
        if(combineSearch){
            vodNum = total;
            mVodList = vodList;
            vodCallbackSuccess = true;
        if(catchUpTvCallbackSuccess && livetvCallbackSuccess && vodCallbackSuccess){
            firstTimeDealData(liveTvNum, programNum, vodNum, searchScheduleList, programList, mVodList);
        }
        }else{
            vodNum = total;
            // Outside combined mode the page goes straight to MovieList via loadVODList, which
            // appends it and moves vod_offset.
            movieList.setStatus(0);
            loadVODList(vodList);
        }
    }

    private void firstTimeDealData(String livetvCount, String catchUpTvCount, String vodCount, List<Schedule> livetvList, List<SearchProgram> catchUpTvList, List<VOD> vodList){
        // Leaving combined mode here sends every later callback down the paging branches.
        setFalseValue();

        BlockedProgressDialog.dismissProgress();
        searchView.hideAutokeyListLayout();
        // Results exist if any count is non-empty and not "0"; for example live "0", VOD "0",
        // catch-up "3" passes, and all three "0" shows the global no-results view.
        if((!TextUtils.isEmpty(livetvCount) && !"0".equals(livetvCount)) || (!TextUtils.isEmpty(vodCount) && !"0".equals(vodCount)) || (
            !TextUtils.isEmpty(catchUpTvCount) && !"0".equals(catchUpTvCount))){
            showTitleBar();
            // Each setter checks its own tab flag, so only the active tab shows its count or
            // no-data view, while all three adapters are still filled.
            setLiveTvListData(livetvCount, livetvList);
            setProgramListData(catchUpTvCount, catchUpTvList);
            setVodListData(vodCount, vodList);
        }else{
            showNoDataNum("0","");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (DealClickUtil.isFastDoubleClick()) {
            DebugLog.error(TAG, "onClickContent    isFastDoubleClick");
        }else{
        searchChannelId = programList.get(position).getChannelId();
        // The start time string is parsed as a long and formatted as a yyyyMMdd day, which is the
        // day whose schedule is requested.
        searchDate = DateCalendarUtils.formatDate(Long.parseLong(programList.get(position).getStartTime()),"yyyyMMdd");
        searchProgramId = programList.get(position).getId();
        DebugLog.error(TAG,"onItemClick searchChannelId = " + searchChannelId);
        DebugLog.error(TAG,"onItemClick searchProgramId = " + searchProgramId);
        DebugLog.error(TAG,"onItemClick searchDate = " + searchDate);
        // The schedule comes back in onGetScheduleSuccess, which looks for searchProgramId in it.
        scheduleController.getSchedule(searchChannelId, DateCalendarUtils.formatDate(Long.parseLong(programList.get(position).getStartTime()),"yyyyMMdd"));
        }
    }


    @Override
    public void onTabChange(int position) {

        DebugLog.info(TAG, "onTabChange--position->" + position);
        if(position == 0){
            isLiveTVShow = true;
            isCatchUpTVShow = false;
            isVODShow = false;
        }else if(position == 1){
            isLiveTVShow = false;
            isCatchUpTVShow = true;
            isVODShow = false;
        }else if(position == 2){
            isLiveTVShow = false;
            isCatchUpTVShow = false;
            isVODShow = true;
        }
        switchTab(isLiveTVShow, isCatchUpTVShow, isVODShow);
    }

    /**
     * The parameters shadow the fields of the same name; callers pass the field values.
     */
    protected void switchTab(boolean isLiveTVShow, boolean isCatchUpTVShow, boolean isVODShow) {
        String searchNum = "0";
        // Each switch first shows the result area, then makes one grid visible and shows that
        // tab's stored count.
        searchResultLayout.setVisibility(View.VISIBLE);
        searchNoDataLinearLayout.setVisibility(View.GONE);
        if (isLiveTVShow) {
            liveTvPullToRefresh.setVisibility(View.VISIBLE);
            programPullToRefresh.setVisibility(View.GONE);
            movieList.setVisibility(View.GONE);
            tabName = TAB_NAME_LIVE_TV;
            searchNum = liveTvNum;
        } else {
            if (isVODShow) {
                movieList.setVisibility(View.VISIBLE);
                liveTvPullToRefresh.setVisibility(View.GONE);
                programPullToRefresh.setVisibility(View.GONE);
                tabName = TAB_NAME_VOD;
                searchNum = vodNum;
            } else if (isCatchUpTVShow) {
                programPullToRefresh.setVisibility(View.VISIBLE);
                liveTvPullToRefresh.setVisibility(View.GONE);
                movieList.setVisibility(View.GONE);
                tabName = TAB_NAME_PROGRAM;
                searchNum = programNum;
            }
        }
        // A count of "0" here sends showSearchNum to the no-data view of the chosen tab.
        showSearchNum(searchNum, tabName);
    }

    @Override
    public void onButtonClick(int button) {

    }

    /**
     * Backing lists for the live TV and catch-up grids; doPullDownRefreshing clears them and the
     * callbacks fill them.
     */
    private List<SearchProgram> programList = new ArrayList<SearchProgram>();
    private List<Schedule> searchScheduleList = new ArrayList<Schedule>();
    @Override
    public void onGetHotKeywordsSuccess(int counttotal, List<String> keylist) {

    }

    @Override
    public void onQueryHotKeySuccess(List<String> list) {

    }

    @Override
    public void onSearchContentLiveTVSuccess(String total, List<SearchProgram> liveTVList) {

    }

    @Override
    public void onSearchContentProgramSuccess(String programTotal, List<SearchProgram> programList) {

        programNum = programTotal;
        if(program_offset > 0){
            programPullToRefresh.onPullUpRefreshComplete();
            this.programList.addAll(programList);
        }else{
            programPullToRefresh.onPullDownRefreshComplete();
            this.programList = programList;
        }
        if(this.programList != null && !this.programList.isEmpty()){
            programAdapter.setData(this.programList);
            program_offset += programList.size();
            int total = 0;
            total = Integer.parseInt(programNum);
            if(program_offset >= total){
                programPullToRefresh.setPullLoadEnabled(false);
            }else{
                programPullToRefresh.setPullLoadEnabled(true);
            }
        } else {
            showNoDataNum(vodNum,TAB_NAME_PROGRAM);
        }
        
    }

    @Override
    public void onSearchContentVODSuccess(String total, List<VOD> vodList) {
        // Treated like a VOD paging result: the total is recorded and the page appended through
        // loadVODList.
        vodNum = total;
        movieList.setStatus(0);
        loadVODList(vodList);
    }

    @Override
    public void onCombineSearchSuccess(String vodtotal, String programtotal, List<VOD> vodList,
            List<SearchProgram> programList) {

    }

    @Override
    public void onSearchSuccess(String livetvCount, String catchUpTvCount, String vodCount, List<Schedule> livetvList, List<SearchProgram> catchUpTvList, List<VOD> vodList) {
    }

    @Override
    public void onException(String msg, int errorId) {

        if(errorId == -2){ //all searches run together; on errorId == -2 cancel them and reset the combined search state
            if(combineSearch){
                if(searchNumLinearLayout.getVisibility() == View.VISIBLE){
                    searchNumLinearLayout.setVisibility(View.INVISIBLE);
                }
                cancelDownPullRefresh();
                setFalseValue();
                showNoDataNum(null, null);
            }
        }
           
        // For any error, combined or not, pull-up spinners stop, the VOD list status resets and
        // the dialog closes.
        cancelLoading();
        BlockedProgressDialog.dismissProgress();
        searchView.hideAutokeyListLayout();
       
    }

    /**
     * Stops pull-up indicators on both grids and sets the VOD list status back to 0.
     */
    private void cancelLoading(){
        liveTvPullToRefresh.onPullUpRefreshComplete();
        programPullToRefresh.onPullUpRefreshComplete();
        movieList.setStatus(0);

    }

    /**
     * On the VOD tab an empty first page shows the no-data view; otherwise the list goes to
     * loadVODList even off-tab, which fills MovieList or switches off its loading.
     */
    private void setVodListData(String vodtotal, List<VOD> vodList){

        if(isVODShow && (vodList == null || vodList.isEmpty())){
            showNoDataNum("0",TAB_NAME_VOD);
        }else{
            if(isVODShow){
                showSearchNum(vodtotal, tabName);
            }
            loadVODList(vodList);
        }
    }

    /**
     * An empty list on the live tab shows the no-data view and leaves the offset at 0; otherwise
     * the total and offset are recorded for paging.
     */
    private void setLiveTvListData(String liveTvTotal, List<Schedule> liveTvList){

        DebugLog.error(TAG,"isLiveTVShow = " + isLiveTVShow);
        if(isLiveTVShow && (liveTvList == null || liveTvList.isEmpty())){
            showNoDataNum("0",TAB_NAME_LIVE_TV);
        }else{
            liveTvNum = liveTvTotal;
            liveTvPullToRefresh.onPullDownRefreshComplete();
            if(liveTvList != null){
                // For example, a total of "45" and a first page of 20 give offset 20, so pull-up
                // stays on.
                live_tv_offset +=  liveTvList.size();
            }
            int total = Integer.parseInt(liveTvNum);
            if(live_tv_offset >= total){
                liveTvPullToRefresh.setPullLoadEnabled(false);
            }else{
                liveTvPullToRefresh.setPullLoadEnabled(true);
            }
            // The adapter is given the field list, which firstTimeDealData also passes in as
            // liveTvList.
            liveTvAdapter.setData(searchScheduleList);
            if(isLiveTVShow){
                showSearchNum(liveTvTotal, tabName);
            }
        }
    }

    /**
     * Works like setLiveTvListData, but the limit is read from programNum, which the combined
     * callback stored before this runs.
     */
    private void setProgramListData(String programtotal, List<SearchProgram> programList){
        if(isCatchUpTVShow &&(programList == null || programList.isEmpty())){
            showNoDataNum("0",TAB_NAME_PROGRAM);
        }else {
            if(programList != null){
                program_offset += programList.size();
            }
            int total = Integer.parseInt(programNum);
            if(program_offset >= total){
                programPullToRefresh.setPullLoadEnabled(false);
            }else{
                programPullToRefresh.setPullLoadEnabled(true);
            }
            if(isCatchUpTVShow){
                showSearchNum(programtotal, tabName);
            }
            // The adapter is given the field list, which is the list firstTimeDealData passes in.
            programAdapter.setData(this.programList);
        }
    }

    /**
     * Three cases: an empty first page on the VOD tab shows no data, a non-empty page is appended
     * and moves vod_offset, and an empty pull-up page stops further loading.
     */
    private void loadVODList(List<VOD> list) {
        if(isVODShow && isPullToRefresh && (list == null || list.isEmpty())){
            showNoDataNum("0",TAB_NAME_VOD);
        }else if(list != null && !list.isEmpty()){
            int total = Integer.parseInt(vodNum);
            vod_offset += list.size();
            // For example, with vodNum "30" a first page of 24 leaves pull-up on, and the next
            // page of 6 reaches 30 and switches it off.
            if(vod_offset >= total){
                movieList.setPullLoadEnabled(false);
            }else{
                movieList.setPullLoadEnabled(true);
            }
            movieList.setLoadEnable(isPullToRefresh);
            movieList.appendData(list);
        }else{
            movieList.setPullLoadEnabled(false);
        }
    }

    @Override
    public void onRefresh() {
        vod_offset = 0;
        movieList.setPullLoadEnabled(true);
        DebugLog.info(TAG,"onPullDownToRefresh_VOD");
        searchVODTaskId =  searchController.searchVod(searchWord, 25, vodCount, vod_offset);
        isPullToRefresh = true;
    }

    @Override
    public void onPull() {
        searchController.cancelTask(searchVODTaskId);
        searchVODTaskId = searchController.searchVod(searchWord,25,vodCount,vod_offset);
        isPullToRefresh = false;
    }

    @Override
    public void onClickContent(String vodId) {

        // Rapid repeat taps are ignored so that only one VodUtil launch happens.
        if (DealClickUtil.isFastDoubleClick()) {
            DebugLog.error(TAG, "onClickContent    isFastDoubleClick");
        } else {
            VodUtil mVodUtil = new VodUtil(this, vodId);
            mVodUtil.startVodActivity();
        }
    }

    /**
     * The last tab name set by switchTab or onCreate; it selects which count message showSearchNum
     * builds.
     */
    private String tabName = TAB_NAME_LIVE_TV;
    private void showSearchNum(String num, String tabName){
        DebugLog.info(TAG, "showSearchNum          num=" + num+ "   tabName=" + tabName + "   isVODShow=" + isVODShow);
        // A missing or "0" count hides the count line and clears the active tab's grid before
        // showing its no-data view.
        if(TextUtils.isEmpty(num) || "0".equals(num)){
            searchNumLinearLayout.setVisibility(View.INVISIBLE);
            if(isVODShow){
                movieList.setLoadEnable(true);
                movieList.appendData(new ArrayList<VOD>());
                showNoDataNum("0",TAB_NAME_VOD);
            }else if(isCatchUpTVShow){
                programAdapter.clearData();
                showNoDataNum("0",TAB_NAME_PROGRAM);
            }else if(isLiveTVShow){
                liveTvAdapter.setData(new ArrayList<Schedule>());
                showNoDataNum("0",TAB_NAME_LIVE_TV);
            }
        }else{
            searchNoDataLinearLayout.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
            searchNumLinearLayout.setVisibility(View.VISIBLE);
            String message = "";
            if (TAB_NAME_LIVE_TV.equals(tabName)) {
                message = Strings.getInstance().getString(R.string.message_search_results_livetv, new Object[]{num});
            }
            else if (TAB_NAME_PROGRAM.equals(tabName)) {
                message = Strings.getInstance().getString(R.string.message_search_results_program, new Object[]{num});
            }
            else if (TAB_NAME_VOD.equals(tabName)) {
                message = Strings.getInstance().getString(R.string.message_search_results_vod, new Object[]{num});
            }
            SpannableString tips = new SpannableString(message);
            // Only the first occurrence of the count in the message is coloured; for num "12" the
            // span covers the two characters of "12".
            tips.setSpan(
                    new ForegroundColorSpan(Colors.getInstance().getColor(
                            getResources(), R.color.C62)), message.indexOf(num),
                    message.indexOf(num) + num.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            searchNumTextView.setText(tips);

        }
    }
 
    @Override
    public void onQueryScheduleSuccess(int total, List<Schedule> list, int type, String categoryId, String date) {

        DebugLog.debug(TAG, "onQueryScheduleSuccess");
            
    }

    @Override
    public void onQueryScheduleException(int errorId, int type, String categoryId, String date) {
        DebugLog.debug(TAG, "onQueryScheduleException");
    }

    @Override
    public void onGetScheduleSuccess(Schedule schedule) {
        DebugLog.debug(TAG, "onGetScheduleSuccess");
        boolean isProgramFound = false;
        Intent intent = new Intent(this,PadTVProgramActivity.class);
        DebugLog.error(TAG,"schedule = " + schedule);
        DebugLog.error(TAG,"schedule id = " + (schedule == null ? null : schedule.getId()));
        if(schedule != null){
        intent.putExtra("schedule", JsonParse.toJsonString(schedule));
        DebugLog.error(TAG,"schedule.getProgramList().size() ========================" + schedule.getProgramList().size());
        DebugLog.error(TAG,"schedule.getProgramList().get(0).getId() ==================" + (schedule.getProgramList().isEmpty() ? null : schedule.getProgramList().get(0).getId()));
        // A schedule whose only program has id "-1" is passed on with that program unchanged.
        if(schedule.getProgramList().size() == 1 && schedule.getProgramList().get(0).getId().equals("-1")){

            DebugLog.error(TAG,"schedule.getProgramList().size() == 1 && schedule.getProgramList().get(0).getId() == -1");
            intent.putExtra("program", JsonParse.toJsonString(schedule.getProgramList().get(0)));
        }else{
        for (Program program : schedule.getProgramList()) {
            DebugLog.error(TAG, "program id        = " + program.getId());
            // The tapped program is matched by id; a program that has not started yet shows a
            // toast and returns without launching.
            if (searchProgramId.equals(program.getId())) {
                ProgramBoxing box=new ProgramBoxing(program);
                if(box.isFuture()){
                    ToastUtil.showLongToast(this,Strings.getInstance().getString(R.string.no_start));
                    return;
                }
                isProgramFound=true;
                    DebugLog.error(TAG,"searchProgramId = " + searchProgramId);
                    DebugLog.error(TAG,"program.getId() = " + program.getId());
                intent.putExtra("program", JsonParse.toJsonString(program));
                break;
            }
        }
        // When no id matches, the program flagged as current is used; if none is flagged, the
        // intent carries no "program" extra.
        if(!isProgramFound){
            // fall back to the program currently on air
            for(Program program : schedule.getProgramList()){
                if(program.getIsCurrentProgram()==1){
                    intent.putExtra("program", JsonParse.toJsonString(program));
                    break;
                    
                }
            }
        }
            
        }
        this.startActivity(intent);
        DebugLog.info(TAG, "startActivity to PadTVProgramActivity");
        }
    }


    @Override
    public void onScheduleException(int errorId) {
        DebugLog.debug(TAG, "");
    }

    @Override
    public void onGetScheduleDetailSuccess(Schedule schedule) {
        
    }
    
    /**
     * Callers pass both nulls for an error, "0" with an empty tab name when nothing at all
     * matched, or a tab name constant for one empty tab.
     */
    private void showNoDataNum(String num, String tabName){

        DebugLog.info(TAG, "-----------showNoDataNum---------------- tabName = " + tabName + " num= " + num);
        
        searchResultLayout.setVisibility(View.GONE);
        searchNoDataLinearLayout.setVisibility(View.VISIBLE);

        // Both nulls come from onException and show the data-error view with the tab bar hidden.
        if(tabName == null && num == null){
            padSearchDataTabBar.setVisibility(View.GONE);
            noDataText.setText(Strings.getInstance().getString(R.string.message_get_data_exception));
            noDataPic.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.common_bg_wrong));
        }
        else if(tabName.equals("") && num.equals("0")){
            padSearchDataTabBar.setVisibility(View.GONE);
            noDataText.setText(Strings.getInstance().getString(R.string.message_search_no_results));
            noDataPic.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.ic_nodata));
        }
        else
        {
            // A single empty tab keeps the tab bar so the user can still switch to the other
            // kinds.
            String message = "";
            if (TAB_NAME_LIVE_TV.equals(tabName)) {
                message = Strings.getInstance().getString(R.string.message_search_no_livetv);
            }
            else if (TAB_NAME_PROGRAM.equals(tabName)) {
                message = Strings.getInstance().getString(R.string.message_search_no_program);
            }
            else if (TAB_NAME_VOD.equals(tabName)) {
                message = Strings.getInstance().getString(R.string.message_search_no_vod);
            }
            DebugLog.error(TAG, "message = " + message);
            SpannableString tips = new SpannableString(message);
            noDataPic.setImageDrawable(Drawables.getInstance().getDrawable( getResources(), R.drawable.ic_nodata));
            noDataText.setText(tips);
        }
    }

    @Override
    public void gotoSearch(String searchWord) {
        searchView.hideSearchLayout();
        searchLayout.setVisibility(View.GONE);
        cancelLoading();
            this.searchWord = searchWord;
            doPullDownRefreshing();
    }

    @Override
    public void showHistory() {
        searchLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Button 0 is handled in onClick(int) as the way back out.
     */
    public void initTitlebar() {
        titleBar.setButton(0, null, null, true);
        titleBar.setCallback(this);
    }
    @Override
    public void onClick(int id) {
        
        if(id == 0){
            // The search view is hidden before the activity finishes.
            searchView.hideSearchView();
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Tapping the overlay layout closes it, as gotoSearch does.
        case R.id.searchview_linearLayout:
            searchView.hideSearchLayout();
            searchLayout.setVisibility(View.GONE);

            break;

        default:
            break;
        }
        
    }


    /**
     * Shows the tab bar while hiding its middle info area, normal-mode buttons and edit button.
     */
    private void showTitleBar(){
        padSearchDataTabBar.setVisibility(View.VISIBLE);
        LinearLayout middle_infos = (LinearLayout)padSearchDataTabBar.findViewById(R.id.middle_infos);
        LinearLayout normal_mode_buttons = (LinearLayout)padSearchDataTabBar.findViewById(R.id.normal_mode_buttons);
        Button edit_button = (Button)padSearchDataTabBar.findViewById(R.id.edit_button);
        middle_infos.setVisibility(View.GONE);
        normal_mode_buttons.setVisibility(View.GONE);
        edit_button.setVisibility(View.GONE);
    }
    
    /**
     * Called before each combined search, when all three results have arrived and on a
     * combined-search error.
     */
    private void setFalseValue(){
        combineSearch = false;
        livetvCallbackSuccess = false;
        catchUpTvCallbackSuccess = false;
        vodCallbackSuccess = false;
    }
    
    /**
     * Live TV tap: picks a program from the schedule, first a lone "-1" entry, then the one
     * flagged current, else the first; a null or empty program list opens nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (DealClickUtil.isFastDoubleClick()) {
                return;
            }
            Schedule schedule = liveTvAdapter.getItem(position);
            Intent intent = new Intent(PadSearchActivity.this,PadTVProgramActivity.class);
    
            if(schedule!= null){
            List<Program> programList = schedule.getProgramList();
            if (programList != null && programList.size() != 0) {
                if (programList.size() == 1 && programList.get(0).getId().equals("-1")) {
                    DebugLog.error(TAG, "live tv --------------onItemClickListener");
                    intent.putExtra("program", JsonParse.toJsonString(programList.get(0)));
                }else{   
                    // check current programId
                    boolean isSetCurrentProgram = false;
                    for (int i = 0; i < programList.size(); i++) {
                        DebugLog.error(TAG, "CurrentProgram = " + programList.get(i).getIsCurrentProgram());
                        if (programList.get(i).getIsCurrentProgram() == 1) {
                            isSetCurrentProgram = true;
                            intent.putExtra("program", JsonParse.toJsonString(programList.get(i)));
                            break;
                        }
                    }
                    DebugLog.error(TAG, "programList.size = " + programList.size());
                    DebugLog.error(TAG, "count = " + (isSetCurrentProgram ? 1 : 0));
                    if (!isSetCurrentProgram) {
                        intent.putExtra("program", JsonParse.toJsonString(programList.get(0)));
                    }
                }
                
                // The whole schedule travels along with the chosen program as JSON.
                intent.putExtra("schedule", JsonParse.toJsonString(schedule));
                startActivity(intent);
            }
        }
        }
    };
    private PullToRefreshBase.OnRefreshListener liveTvListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down sends the live TV query again from offset 0.
            live_tv_offset = 0;
            DebugLog.error("jdoe","onPullDownToRefresh live_tv_offset = " + live_tv_offset);
            searchLiveTvTaskId = searchController.searchLiveTv(searchWord, 25, liveTvQueryCount, live_tv_offset);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up cancels the pending live TV request and asks for the page that starts at
            // live_tv_offset.
            searchController.cancelTask(searchLiveTvTaskId);
            searchLiveTvTaskId = searchController.searchLiveTv(searchWord, 25, liveTvQueryCount, live_tv_offset);
        }
    };

    private PullToRefreshBase.OnRefreshListener catchUpTvListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Catch-up pull-down sends the query again from offset 0.
            program_offset = 0;
            searchProgramTaskId = searchController.searchCatchUpTV(searchWord, 25, programCount, program_offset);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up cancels the pending catch-up request and continues from program_offset.
            searchController.cancelTask(searchProgramTaskId);
            DebugLog.error("jdoe","onPullUpToRefresh program_offset = " + program_offset);
            searchProgramTaskId = searchController.searchCatchUpTV(searchWord, 25, programCount, program_offset);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // On pads that are not small pads, the window is set to full screen when the activity
        // pauses.
        if(DeviceInfo.isPad() && !OTTApplication.getContext().isSmallPad()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
