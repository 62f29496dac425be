package com.huawei.ott.module.vod.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.filter.MovieFilter;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.vod.adapter.VODListAdapter;
import com.huawei.ott.module.vod.adapter.VODSeasonAdapter;
import com.huawei.ott.module.vod.control.voddetail.VODDetailCallback;
import com.huawei.ott.module.vod.control.voddetail.VODDetailController;
import com.huawei.ott.module.vod.control.vodlist.VODListCallback;
import com.huawei.ott.module.vod.control.vodlist.VODListController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;
import com.huawei.ott.vpe.customnode.NewCategory;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.memnode.MEMExcluderParameter;
import com.huawei.ott.vpe.memnode.MEMFilterParameter;
import com.huawei.ott.vpe.memnode.MEMVOD;
import com.huawei.ott.vpe.request.VODListRequest;
import com.huawei.ott.vpe.response.GetVODFilterResponse;
import com.huawei.ott.vpe.vpenode.Area;
import com.huawei.ott.vpe.vpenode.Bookmark;
import com.huawei.ott.vpe.vpenode.Episode;
import com.huawei.ott.vpe.vpenode.Genre;
import com.huawei.ott.vpe.vpenode.VODDetail;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Description: available for VOD List and VOD on demand.<br>
 * 
 */
public class VODListActivity extends BaseActivity implements TitleBar.TitleBarCallback,
        VODDetailCallback, PullToRefreshBase.OnRefreshListener, VODListCallback,
        MovieFilter.MovieFilterCallback, AdapterView.OnItemClickListener
{
    private static final String TAG = "VODListActivity";

    private int currentCount = 0;
    
    /**
     * The current selected sort type.
     */
    private int currentSelectedSort = 0;

    @InjectView(R.id.titlebar)
    private TitleBar titlebar;
    
    @InjectView(R.id.vod_list_listview)
    private PullToRefreshGridView vodListView;

    /**
     * The adapter for the vodListView.
     */
    private VODListAdapter vodListAdapter;
    
    /**
     * The adapter for the vodListView when showing the episodes of a season.
     */
    private VODSeasonAdapter vodSeasonAdapter;
    
    /**
     * The filter bar for sort, genre, area and year.
     */
    @InjectView(R.id.movie_filter_view)
    private MovieFilter movieFilterView;
    
    /**
     * Background shown behind the filter popup window.
     */
    @InjectView(R.id.popwindowbg)
    private LinearLayout popwindowbg;
    
    /**
     * The divider line below the movie filter.
     */
    @InjectView(R.id.movie_filter_belowline)
    private ImageViewExt movie_filter_belowline;
    
    private int queryTaskId;
    
    /**
     * used to get the VOD list.
     */
    private VODListController vodListController;
    
    /**
     * used to get the VOD list detail.
     */
    private VODDetailController vodDetailController;
    
    private List<String> yearList;

    private List<Genre> genreList;

    private List<Area> areaList;

    List<String> excluderList = new ArrayList<>();
    
    private String filterAll;
    
    private NewCategory newCategory;
    
    /**
     * Used to query VOD list.
     */
    private VODListRequest vodListRequest = new VODListRequest();
    
    private int vodListCount = 12; // Current the number of a page display.

    private int offset = 0;

    private int loadTaskId;

    private boolean isException = false;

    /**
     * A symbol to check whether is back when load the VOD list data.
     */
    private boolean isDataBack = true;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate");
        // vodListCount is both the page size sent to the server and the step for offset, so paging
        // on a pad moves 24 items at a time.
        vodListCount = DeviceInfo.isPad() ? 24 : 12;
        // filterAll must match the label of the "All" choice in the current language. A selection
        // equal to it adds no filter parameter.
        if(SettingLanguageUtil.getLanguage().equals("es")){
        	filterAll="Todos";
		 }else{
			 filterAll="All";
		 }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vodlist);
        
        // The @InjectView fields are filled only once setContentView has run, so view calls must
        // stay below it.
        titlebar.setCallback(this);
        titlebar.setButton(0, null, null, true);
        vodListView.getRefreshableView().setCacheColorHint(getResources().getColor(android.R.color.transparent));
        vodListView.getRefreshableView().setSelector(android.R.color.transparent);
        vodListView.getRefreshableView().setVerticalScrollBarEnabled(false);
        if (DeviceInfo.isPad()) {
            titlebar
                    .setButtonSize(
                            0,
                            (int) getResources().getDimension(
                                    R.dimen.left_drawable_width_24dp),
                            (int) getResources().getDimension(
                                    R.dimen.left_drawable_width_24dp));
            vodListView.getRefreshableView().setNumColumns(6);
            vodListView.getRefreshableView().setHorizontalSpacing(DensityUtil.dip2px(this, 18.0F));
        } else {
            titlebar
                    .setButtonSize(
                            0,
                            (int) getResources().getDimension(
                                    R.dimen.left_drawable_width_24dp),
                            (int) getResources().getDimension(
                                    R.dimen.left_drawable_height_24dp));
            vodListView.getRefreshableView().setNumColumns(3);
        }
        
        // newCategory may be null. Every use of it in onCreate is guarded, but onItemClick in
        // season mode uses it without a check.
        newCategory = JsonParse.toObject(NewCategory.class, getIntent().getStringExtra("VODListActivity"));
        // In season mode the episodes come from the intent's JSON and not from the server. There
        // is no filter bar, no pull refresh and no paging, and clicks go to the episode detail
        // directly.
        if (getIntent().getBooleanExtra("is_season", false)) {
            movieFilterView.setVisibility(View.GONE);
            movie_filter_belowline.setVisibility(View.GONE);
            vodListView.setPullRefreshEnabled(false);
            vodListView.getRefreshableView().setOnItemClickListener(this);
            if (newCategory != null) {
                titlebar.setButton(1, null, newCategory.getName(), false);
                titlebar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                vodSeasonAdapter = new VODSeasonAdapter(this);
                vodListView.getRefreshableView().setAdapter(vodSeasonAdapter);
                if(newCategory.getmEpisodeList() != null && newCategory.getmEpisodeList().size() > 0){
                    vodSeasonAdapter.setData(newCategory.getmEpisodeList());
                    vodListView.checkNoData(false, false);
                }
                else{
                    vodListView.checkNoData(true, false);
                }
            }
            // The controllers are created in season mode too, because onBackPressed calls
            // vodListController.cancelAllTask unconditionally.
            vodListController = new VODListController(this, this);
            vodDetailController = new VODDetailController(this,this);
        } else {
            if (newCategory != null) {
                vodListRequest.setCategoryId(newCategory.getId());
                vodListRequest.setOrderType(String.valueOf(currentSelectedSort));
                vodListRequest.setCount(String.valueOf(vodListCount));
                vodListRequest.setOffset(String.valueOf(offset));
                titlebar.setButton(1, null, newCategory.getName(), false);
                titlebar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            vodListController = new VODListController(this, this);
            vodDetailController = new VODDetailController(this,this);
            vodListAdapter = new VODListAdapter(this);
            vodListView.getRefreshableView().setAdapter(vodListAdapter);    
            initListener();
            queryFilter();
            // queryData is called only from onPullDownToRefresh, so the first page depends on this
            // pull refresh.
            vodListView.doPullRefreshing(true, 0L);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only phones repaint the filter bar, and only when leaving multi-window mode.
        if (DeviceInfo.isPad()){
            return;
        }
        if (!isInMultiWindowMode && movieFilterView != null) {
            movieFilterView.rePaint();
        }

    }


    /**
     * Init related listeners.
     */
    private void initListener() {
        vodListView.setPullLoadEnabled(true);
        vodListView.setOnRefreshListener(this);
        vodListView.getRefreshableView().setOnItemClickListener(this);
        movieFilterView.setCallback(this);
        movieFilterView.setPopwindowbg(popwindowbg);
        movieFilterView.setData(new ArrayList<String>(), 
                new ArrayList<String>(), new ArrayList<String>());
    }

    /**
     * Query filter list from server.
     */
    private void queryFilter() {
        vodListController.queryVODFilter();
    }
    
    /**
     * Query VOD list from server.
     */
    private void queryData() {
        // The task id is kept so that cancelQueryTask can stop it. The sort is passed along so
        // that the result callbacks can be matched against currentSelectedSort.
        queryTaskId = vodListController.queryVODList(vodListRequest, false, currentSelectedSort);
    }
    
    /**
     * Handle the titlebar click.
     * 
     * @param position
     *            the index of the button in the titlebar
     */
    @Override
    public void onClick(int position) {
        DebugLog.info(TAG, "onClick,position = "+position);
        onBackPressed();
    }
    
    @Override
    public void onBackPressed(){
        DebugLog.info(TAG, "onBackPressed");
        // The list tasks are cancelled after the default back handling, and finish is then called
        // explicitly.
        super.onBackPressed();
        vodListController.cancelAllTask();
        finish();
    }

    /**
     * Show the VOD list details according to the request result.
     * 
     * @param vodList
     *            VOD list when refresh on pull-up.
     * @param countTotal
     *            Total items to be displayed.
     * @param currentSelectedSort 
     *            The current selected sort type.
     */
    @Override
    public void showVODList4PullUp(List<MEMVOD> vodList, int countTotal, int currentSelectedSort) {
        // isDataBack is reset before the sort check, so a response for a sort that is no longer
        // selected still lets the next page load go out.
        isDataBack = true;
        // A response whose sort differs from the current selection is dropped, so a slow reply to
        // an earlier filter cannot fill the list.
        if (this.currentSelectedSort == currentSelectedSort) {            
            DebugLog.info(TAG, "The vodList is: " + vodList);
            if (vodList != null) {
                // currentCount is the running total of items received since the last resetOffset.
                // Once it reaches countTotal, pull-up loading stops. Example: with countTotal 50
                // on a pad, pages of 24, 24 and 2 bring it to 50 and disable loading.
                currentCount += vodList.size();
            }
            if (currentCount >= countTotal) {
                vodListView.setPullLoadEnabled(false);
            }
            DebugLog.debug(TAG, "showVODList");
            if (vodList != null && !vodList.isEmpty()) {
                vodListAdapter.setData(vodList);
            }
            vodListView.onPullUpRefreshComplete();
            vodListView.onPullDownRefreshComplete();
            vodListView.checkNoData(vodListAdapter.isEmpty(), false);
        }
    }

    /**
     * Show the VOD list details according to the request result.
     * 
     * @param vodList
     *            VOD list.
     * @param countTotal
     *            Total items to be displayed.
     * @param currentSelectedSort 
     *            The current selected sort type.
     */
    @Override
    public void showVODList(List<MEMVOD> vodList, int countTotal, int currentSelectedSort) {
        if (this.currentSelectedSort == currentSelectedSort) {
            vodListAdapter.clearData();
            vodListAdapter.notifyDataSetChanged();
            // A null list or a countTotal of 0 leaves the cleared adapter empty, and the
            // no-data view says so.
            if(vodList != null && countTotal != 0){
                showVODList4PullUp(vodList, countTotal, currentSelectedSort);
            }else{
                vodListView.onPullDownRefreshComplete();
                vodListView.checkNoData(vodListAdapter.isEmpty(), false);
            }
        }
    }

    /**
     * When query VOD list exception,handle with here.
     * 
     * @param msg
     *            Error message.
     * @param taskId
     *            task id.
     */
    @Override
    public void onQueryVODListException(String msg, int taskId) {
        isDataBack = true;
        // This undoes the offset step taken in onPullUpToRefresh, so the next pull-up asks for the
        // same page again. With 12 per page, a failed load at offset 24 goes back to 12. A failed
        // first page stays at 0.
        if (offset != 0) {
            offset -= vodListCount;
        }
        DebugLog.debug(TAG, "onQueryVODListExceptionmsg=>" + msg);
        vodListView.onPullUpRefreshComplete();
        vodListView.onPullDownRefreshComplete();
        vodListView.checkNoData(vodListAdapter.isEmpty(), true);
    }

    /**
     * Show sort list details according to the request result.
     * 
     * @param response
     *            GetVODFilterResponse.
     */
    @Override
    public void setVODFilterList(GetVODFilterResponse response) {
        DebugLog.debug(TAG, "setVODFilterList");
        isException = false;
        // A null response leaves the earlier genre, area and year lists in place. Those lists
        // drive getAreaId, setYearParameter and setBeforeParameter.
        if (response != null) {
            genreList = response.getGenre();
            areaList = response.getArea();
            yearList = response.getYear();
            movieFilterView.setData(getGenreNameList(response.getGenre()), 
                    getAreaNameList(response.getArea()), response.getYear());
        }
    }

    /**
     * When query for the VOD filter failed.
     * 
     * @param msg
     *            error message.
     * @param taskId
     *            task id.
     */
    @Override
    public void onQueryVODFilterException(String msg, int taskId) {
        // This flag makes the next pull-down query the filter list again.
        isException = true;
    }

    /**
     * Called on pull-down: cancel running tasks and query the first page again.
     * 
     * @param refreshView
     *            pullToRefreshBase
     */
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase refreshView) {
        // This order matters: cancel running loads, reset the paging state, then query. A filter
        // query that failed earlier is retried here, before the list query.
        cancelAllTask();
        resetOffset();
        vodListRequest.setOffset(String.valueOf(offset));
        // If there is error in get the filter, then go to getting filter again.
        if (isException) {
            queryFilter();
        }
        queryData();
    }

    /**
     * Called when we slide to the bottom: load the next page.
     * 
     * @param refreshView
     *            pullToRefreshBase
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        DebugLog.info(TAG, "The offset is: " + offset);
        // isDataBack allows one page load at a time. It turns false once a load is sent and true
        // again on either the list or the exception callback. Without it, repeated pull-ups would
        // skip offsets.
        if (isDataBack) {
            cancelAllTask();
            // The offset moves forward before the request is sent. On 12 per page the loads use
            // offsets 12, 24, 36 and so on.
            offset += vodListCount;
            vodListRequest.setOffset(String.valueOf(offset));
            loadTaskId = vodListController.queryVODList(vodListRequest, true, currentSelectedSort);
            isDataBack = false;
        }
    }

    /**
     * When the filter changes, cancel the old request, reset the adapter,
     * and get the data again.
     * 
     * @param selectedSort
     *            the selected sort type.
     * @param selectedGenre
     *            the selected genre.
     * @param selectedArea
     *            the selected area.
     * @param selectedYear
     *            the selected year.
     */
    @Override
    public void onChange(int selectedSort, String selectedGenre, String selectedArea, String selectedYear) {
        cancelAllTask();
        // currentSelectedSort is updated before any response arrives, so replies for the old sort
        // are dropped by the callbacks.
        currentSelectedSort = selectedSort;
        vodListView.onPullUpRefreshComplete();
        vodListView.onPullDownRefreshComplete();
        // A new adapter replaces the old one instead of clearing it, so items of the previous
        // filter cannot stay visible.
        vodListAdapter = new VODListAdapter(this);
        vodListView.getRefreshableView().setAdapter(vodListAdapter);

        // The request is rebuilt from scratch so that filter and excluder lists from the previous
        // selection are not carried over.
        vodListRequest = getQueryVODListRequest(selectedSort, selectedGenre,
                selectedArea, selectedYear);
        vodListView.showNoDataLayout(false);
        vodListView.doPullRefreshing(true, 0L);
        DebugLog.debug(TAG, "onChange=>vodListRequest=>" + vodListRequest);
    }

    /**
     * Cancel all tasks on querying the VOD list and loading more pages.
     */
    private void cancelAllTask() {
        DebugLog.debug(TAG, "cancelAllTask()");
        cancelQueryTask();
        cancelLoadTask();
    }

    /**
     * Cancel tasks on querying the VOD list.
     */
    private void cancelQueryTask() {
        DebugLog.debug(TAG, "cancelQueryTask()");
        if (vodListController != null) {
            vodListController.cancelTask(queryTaskId);
        }
    }

    /**
     * Cancel tasks on loading the next page.
     */
    private void cancelLoadTask() {
        DebugLog.debug(TAG, "cancelLoadTask()");
        if (vodListController != null) {
            vodListController.cancelTask(loadTaskId);
        }
    }

    /**
     * Reset the offset when call back .
     */
    private void resetOffset() {
        // Paging state and the pull-up switch are reset together. A stale currentCount would
        // otherwise disable loading too early.
        currentCount = 0;
        offset = 0;
        vodListView.setPullLoadEnabled(true);
    }

    /**
     * Get vod list filter request according selected parameters.
     * 
     * @param selectedSort
     *            Selected sort order.
     * @param selectedGenre
     *            Selected VOD genre.
     * @param selectedArea
     *            Selected area.
     * @param selectedYear
     *            Selected publish year.
     * @return Selected VOD list request.
     */
    private VODListRequest getQueryVODListRequest(int selectedSort,
            String selectedGenre, String selectedArea, String selectedYear) {
        
        DebugLog.debug(TAG, "VODListRequest = " + this.vodListRequest);
        // This local shadows the field. The log line above prints the previous request.
        VODListRequest vodListRequest = new VODListRequest();
        if (newCategory != null) {
            vodListRequest.setCategoryId(newCategory.getId());
        }
        vodListRequest.setCount(String.valueOf(vodListCount));
        // A changed filter always starts again from the first page.
        vodListRequest.setOffset(String.valueOf(0));
        vodListRequest.setOrderType(String.valueOf(selectedSort));
        setFilterParameters(vodListRequest, selectedGenre, selectedArea, selectedYear);
        
        return vodListRequest;
    }

    /**
     * Set filter parameters of vod list request.
     * 
     * @param vodListRequest
     *            VOD list request.
     * @param selectedGenre
     *            Selected genre parameter.
     * @param selectedArea
     *            Selected area parameter.
     * @param selectedYear
     *            Selected year parameter.
     */
    private void setFilterParameters(VODListRequest vodListRequest,
            String selectedGenre, String selectedArea, String selectedYear) {
        List<MEMFilterParameter> vodListFilterList = new ArrayList<MEMFilterParameter>();
        List<MEMExcluderParameter> vodListExcluderList = new ArrayList<MEMExcluderParameter>();
        
        setGenerParameter(vodListFilterList, selectedGenre);
        setAreaParameter(vodListFilterList, selectedArea);
        setYearParameter(vodListFilterList, selectedYear);
        setBeforeParameter(vodListExcluderList, selectedYear);
        
        // Empty filter or excluder lists are not attached to the request at all.
        if (vodListFilterList.size() > 0) {
            vodListRequest.setFilterList(vodListFilterList);
        }
        if (vodListExcluderList.size() > 0) {
            vodListRequest.setExcluderList(vodListExcluderList);
        }
        
    }

    /**
     * Set parameter of genre.
     * 
     * @param vodListFilterList
     *            Save a list of MEMFilterParameter.
     * @param selectedGenre
     *            Genre used to query.
     */
    private void setGenerParameter(
            List<MEMFilterParameter> vodListFilterList, String selectedGenre) {
        if (selectedGenre != null && !filterAll.equals(selectedGenre)) {
            vodListFilterList.add(new MEMFilterParameter("Genre",
                    selectedGenre));
        }
    }
    
    /**
     * Set Area filter parameters.
     * 
     * @param vodListFilterList
     *            vod list request filter list
     * @param selectedArea
     *            Selected area
     */
    private void setAreaParameter(
            List<MEMFilterParameter> vodListFilterList, String selectedArea) {  
        
        if (selectedArea != null
                && !filterAll.equals(selectedArea)) {
            vodListFilterList.add(new MEMFilterParameter(
                    "Producezone", getAreaId(selectedArea)));
        }
    }

    /**
     * Set year filter parameters.
     * 
     * @param vodListFilterList
     *            vod list request filter list
     * @param selectedYear
     *            Selected year
     */
    private void setYearParameter(
            List<MEMFilterParameter> vodListFilterList, String selectedYear) {
        // The last entry of yearList never becomes a Publishdate filter, just like the "All"
        // label. Both null checks must stay ahead of the get call.
        if (selectedYear != null
                && yearList != null
                && !filterAll.equals(selectedYear)
                && !(yearList
                        .get(yearList.size() - 1)).equals(selectedYear)) {
            vodListFilterList.add(new MEMFilterParameter(
                    "Publishdate", selectedYear));
        }
    }

    /**
     * Set query before parameters.
     * 
     * @param vodListExcluderList
     *            Save a list of	MEMExcluderParameter.
     * @param selectedYear
     *            Selected year
     */
    private void setBeforeParameter(
            List<MEMExcluderParameter> vodListExcluderList, String selectedYear) {
        // excluderList is a field reused on every call, so it is cleared first; otherwise years
        // from an earlier "before" selection would pile up in the excluder value.
        excluderList.clear();
        // Choosing "before" sends no Publishdate filter. Instead it excludes every listed year
        // except the "All" label and "before" itself.
        if ("before".equals(selectedYear)
                && yearList != null) {
            for (String year : yearList) {
                if (!(filterAll.equals(year)) && !("before".equals(year))) {
                    excluderList.add(year);
                }
            }
            // excluderList.toString() gives the bracketed form, and the substring drops the first
            // and last characters, so [2019, 2018] becomes "2019, 2018", with a comma and a space
            // between years.
            String excluderYear = excluderList.toString().substring(
                    1,
                    excluderList.toString().length() - 1);
            vodListExcluderList
            .add(new MEMExcluderParameter(
                    "Publishdate", excluderYear));
        }
    }
    

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getIntent().getBooleanExtra("is_season", false)) {
            // position indexes the season adapter's data. The chosen episode's id, and its poster
            // when it has one, overwrite newCategory before the detail screen opens.
            if (vodSeasonAdapter.getData().get(position) != null) {
                newCategory.setId(((Episode) vodSeasonAdapter
                        .getData().get(position)).getId());
            }
            if (vodSeasonAdapter.getData().get(position) != null
                    && ((Episode) vodSeasonAdapter.getData().get(position)).getPicture() != null
                    && !TextUtils.isEmpty(((Episode) vodSeasonAdapter.getData().get(position)).getPicture().getPoster())) {
                newCategory.setPosterURL(((Episode) vodSeasonAdapter.getData().get(position)).getPicture().getPoster());
                
            }
            
            Class mclass;
            if(DeviceInfo.isPad()) {
                mclass = PadVODDetailActivity.class;
            } else{
                mclass = VODDetailActivity.class;
            }
            Intent intent = new Intent(this, mclass);
            intent.putExtra("VODDetailActivity", newCategory.getId());
            startActivity(intent);
            DebugLog.info(TAG, "startActivity to VODDetailActivity");
        } else {
            // Outside season mode, a click first fetches the VOD detail. The blocking progress
            // dialog is dismissed in the detail, bookmark, failure and exception callbacks.
            MEMVOD vodItem = (MEMVOD) vodListAdapter.getData().get(position);
            if (vodItem != null) {
                vodDetailController.getVODDetail(vodItem.getId());
                BlockedProgressDialog.showProgress(this);
            }
        }
    }
    
    /**
     * Get genre name list from the genre list.
     * 
     * @param genreList
     *            Genre list.
     * @return a list of genre name.
     */
    private List<String> getGenreNameList(List<Genre> genreList) {
        List<String> nameList = new ArrayList<String>();
        if (genreList != null) {
            for (Genre genre : genreList) {
                nameList.add(genre.getName());
            }
        }
        return nameList;
    }

    /**
     * Get area name list from the area list.
     * 
     * @param areaList
     *            Area list.
     * @return a list of area name.
     */
    private List<String> getAreaNameList(List<Area> areaList) {
        List<String> nameList = new ArrayList<String>();
        if (areaList != null) {
            for (Area area : areaList) {
                nameList.add(area.getName());
            }
        }
        return nameList;
    }

    /**
     * Map an area name to its id; the name itself is returned when no area matches.
     */
    private String getAreaId(String areaName) {
        // The first area whose name matches supplies the id. A name that matches no area is sent
        // unchanged.
        if (areaList != null && areaList.size() > 0) {
            for (Area area : areaList) {
                if (areaName.equals(area.getName())) {
                    areaName = area.getId();
                    break;
                }
            }
        }
        return areaName;
    }

    @Override
    public void onGetVODDetailException(String msg) {
        DebugLog.info(TAG, "onGetVODDetailException:" + msg);
        BlockedProgressDialog.dismissProgress();
        ToastUtil.showToast(this, msg);
    }
    @Override
    public void onGetVODDetailFailed(ErrorMessage errorMessage) {
        DebugLog.info(TAG, "onGetVODDetailFailed:" + errorMessage.getMessage());
        ToastUtil.showToast(this, errorMessage.getMessage());
        BlockedProgressDialog.dismissProgress();
    }
    
    @Override
    public void onGetVODRemaining(String remaining, int subscriptionType) {
    }

    @Override
    public void setVODBookmark(Bookmark bookmarkVOD) {
        DebugLog.info(TAG, "setVODBookmark");
        BlockedProgressDialog.dismissProgress();
    }

    @Override
    public void showVODDetail(VODDetail vod) {
        BlockedProgressDialog.dismissProgress();
        if (vod != null) {
            DebugLog.info(TAG, "showVODDetail:" + vod.getName());
            NewCategory category = new NewCategory();
            category.setId(vod.getId());
            category.setName(vod.getName());
            category.setmEpisodeList(vod.getEpisodeList());
            if (!TextUtils.isEmpty(vod.getPicture())) {
                category.setPosterURL(vod.getPicture());
            }
            Intent intent = null;
            // Types 0 and 2 open the detail screen. Type 1 with subsetType 0 reopens this activity
            // in season mode, carrying the episode list as JSON. Type 1 with subsetType 1 also
            // opens the detail screen. Any other combination starts nothing.
            if (vod.getType() == 0) {
                // for single
                if (DeviceInfo.isPad()) {
                    intent = new Intent(this, PadVODDetailActivity.class);
                    intent.putExtra("VODDetailActivity",
                            category.getId());
                } else {
                    intent = new Intent(this, VODDetailActivity.class);
                    intent.putExtra("VODDetailActivity",
                            category.getId());
                }
            } else if (vod.getType() == 1) {
                // for multi && subsetType=0
                if (vod.getSubsetType() == 0) {
                    intent = new Intent(this, VODListActivity.class);
                    intent.putExtra("is_season", true);
                    // The episode list set on category above is what season mode reads back
                    // through getmEpisodeList.
                    intent.putExtra("VODListActivity", JsonParse
                            .toJsonString(category));
                    DebugLog.info(TAG, "startActivity to VODListActivity");
                } else if (vod.getSubsetType() == 1) {
                    if (DeviceInfo.isPad()) {
                        intent = new Intent(this,
                                PadVODDetailActivity.class);
                        intent.putExtra(
                                "VODDetailActivity",
                                category.getId());
                    } else {
                        intent = new Intent(this,
                                VODDetailActivity.class);
                        intent.putExtra("VODDetailActivity",
                                category.getId());
                    }
                }
            } else if (vod.getType() == 2) {
                if (DeviceInfo.isPad()) {
                    intent = new Intent(this, PadVODDetailActivity.class);
                    intent.putExtra("VODDetailActivity",
                            category.getId());
                } else {
                    intent = new Intent(this, VODDetailActivity.class);
                    intent.putExtra("VODDetailActivity",
                            category.getId());
                }
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pads that are not small pads go fullscreen when paused.
        if (DeviceInfo.isPad() && !OTTApplication.getContext().isSmallPad()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
