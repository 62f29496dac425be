/*
 * Runs keyword searches and hot-keyword queries against VPEService as BaseAsyncTask jobs, each
 * registered through registeTask and reporting back to a SearchCallbackInterface. Channel search
 * chains into a schedule query, matching schedules to the found channel ids kept in channelList.
 * Catch-up search chains two content-detail queries, first for playbills and then for their
 * channels, and merges both into SearchProgram items. VOD search turns each hit into a VOD. Result
 * lists and totals are fields shared between chained tasks, and these three searches empty their
 * own list before it is filled again.
 */
package com.huawei.ott.module.search.control;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.module.search.network.Content;
import com.huawei.ott.module.search.network.ContentDetailRequest;
import com.huawei.ott.module.search.network.ContentDetailResponse;
import com.huawei.ott.module.search.network.PlayBill;
import com.huawei.ott.module.search.network.SearchRequest;
import com.huawei.ott.module.search.network.SearchResponse;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.control.ScheduleCallbackInterface;
import com.huawei.ott.module.tv.control.ScheduleController;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.memnode.MEMPicture;
import com.huawei.ott.vpe.request.CombineSearchRequest;
import com.huawei.ott.vpe.request.GetHotKeywordsRequest;
import com.huawei.ott.vpe.request.QueryHotKeyRequest;
import com.huawei.ott.vpe.request.QueryScheduleRequest;
import com.huawei.ott.vpe.request.SearchContentRequest;
import com.huawei.ott.vpe.response.CombineSearchResponse;
import com.huawei.ott.vpe.response.GetHotKeywordsResponse;
import com.huawei.ott.vpe.response.QueryHotKeyResponse;
import com.huawei.ott.vpe.response.QueryScheduleResponse;
import com.huawei.ott.vpe.response.SearchContentResponse;
import com.huawei.ott.vpe.vpenode.Schedule;
import com.huawei.ott.vpe.vpenode.SearchProgram;
import com.huawei.ott.vpe.vpenode.VOD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 搜索.
 */
public class SearchController extends BaseController implements
        SearchControllerInterface {
    /** Logtag. */
    protected static final String TAG = "SearchController";

    /** Service. */
    private VPEService service;

    /** Context. */
    private Context context;

    /** Callback. */
    private SearchCallbackInterface callback;

    /** 全网vod搜索结果. */
    private List<VOD> vodListSearch = new ArrayList<VOD>();

    /** 回看搜索结果. */
    private List<SearchProgram> catchUpTvList = new ArrayList<SearchProgram>();

    /** 直播VOD回看条数. */
    private int totalCountLiveTv = 0;

    /** 回看条数. */
    private int catchUpTVCount = 0;

    /** 存放播放ID. */
    private List<String> channelList = new ArrayList<String>();

    /** List. */
    private List<Schedule> scheduleList = new ArrayList<Schedule>();

    protected ScheduleController scheduleController;

    /**
     * SearchController.
     * 
     * @param context
     *            context
     * @param callback
     *            SearchCallbackInterface
     */
    public SearchController(Context context,
            SearchCallbackInterface callback) {
        // Both references are kept for the life of the controller: context goes to every
        // BaseAsyncTask built here, and callback receives every result and error.
        this.context = context;
        this.callback = callback;
        // The service is fetched once here and reused by the call() of every task in this class.
        service = VPEService.getInstance();
    }

    /**
     * 
     * 开始搜索节目单.
     * 
     * <p>
     * 开始搜索节目单
     * </p>
     * 此处用于查询直播节目单的信息
     * 
     * @param ids
     *            ids
     * @return int
     */
    public int querySchedule(String ids) {
        String date;
        // The schedule date is a yyyyMMdd string. On a pad it comes from the entry at index 2 of
        // ChannelUtil.getDateList(); on other devices it comes from the time returned by
        // NtpTimeService.queryNtpTime().
        if (DeviceInfo.isPad()) {
            date = DateCalendarUtils.getFormatString("yyyyMMdd", ChannelUtil
                    .getDateList().get(2));
        } else {
            date = DateCalendarUtils
                    .getFormatString("yyyyMMdd", NtpTimeService.queryNtpTime());
        }
        // Fixed values -1, 0, 0 and an empty category id are passed for count, offset, type and
        // categoryId, along with the separator of the medium picture size. ids is the comma-joined
        // channel id string built in searchLiveTv. The task id returned is the one from
        // queryScheduleSearch.
        return queryScheduleSearch(-1, 0, 0, "", date,
                MEMPicture.PictureSize.M.getSeparator(), ids);
    }

    /**
     * 关键字搜索之后，直播节目单返回.
     * 
     * @param count
     *            count
     * @param offset
     *            offset
     * @param type
     *            type
     * @param categoryId
     *            categoryId
     * @param date
     *            date
     * @param pictureSize
     *            pictureSize
     * @param ids
     *            ids
     * @return int
     */
    public int queryScheduleSearch(final int count, final int offset,
            final int type, final String categoryId, final String date,
            final String pictureSize, final String ids) {
        // Wraps one querySchedule request. Success and failure do not go to callback directly;
        // they are routed through mScheduleCallbackInterface, which filters the schedules against
        // channelList before anything is reported.
        BaseAsyncTask<QueryScheduleResponse> task = new BaseAsyncTask<QueryScheduleResponse>(
                context) {
            @Override
            public QueryScheduleResponse call() throws Exception {

                QueryScheduleRequest req = new QueryScheduleRequest();
                // Every numeric argument is sent as its decimal string, so a count of -1 goes out
                // as "-1".
                req.setCount(String.valueOf(count));
                req.setOffset(String.valueOf(offset));
                req.setType(String.valueOf(type));
                req.setCategoryId(categoryId);
                req.setDate(date);
                req.setPictureSize(pictureSize);
                req.setChannelids(ids);

                return service.querySchedule(req);
            }

            @Override
            protected void onSuccess(QueryScheduleResponse response) {
                // total and scheduleList stay 0 and null unless both the response and its list are
                // non-null. A null list therefore reaches onQueryScheduleSuccess as null and ends
                // in the empty-result branch there, even if the response carries a total.
                int total = 0;
                List<Schedule> scheduleList = null;
                if (response != null && response.getList() != null) {
                    total = response.getTotal();
                    scheduleList = response.getList();
                }

                DebugLog.debug(TAG, "querySchedule success. total=" + total
                        + ", scheduleListSize="
                        + (scheduleList == null ? 0 : scheduleList.size()));
                // type, categoryId and date are passed back unchanged from this method's
                // arguments.
                mScheduleCallbackInterface.onQueryScheduleSuccess(total,
                        scheduleList, type, categoryId, date);
            }

            @Override
            protected void handleOnException(Exception exception) {
                // The error id -1 given here is not forwarded. onQueryScheduleException in
                // mScheduleCallbackInterface reports code -2 to callback instead.
                mScheduleCallbackInterface.onQueryScheduleException(
                        -1, type,
                        categoryId, date);
            }
        };
        task.execute();
        // Here the task is started before it is registered. The id from registeTask becomes this
        // method's result.
        return registeTask(task);
    }

    /** 
     * 返回直播节目单.
     */
    private ScheduleCallbackInterface mScheduleCallbackInterface = new ScheduleCallbackInterface() {

        // Only the two query-schedule methods of this implementation do any work. The
        // single-schedule and plain error hooks ignore their arguments.
        @Override
        public void onScheduleException(int errorId) {

        }

        @Override
        public void onGetScheduleSuccess(Schedule schedule) {

        }

        @Override
        public void onGetScheduleDetailSuccess(Schedule schedule) {

        }

        // Builds the live TV result by walking channelList, which holds the channel ids from the
        // last searchLiveTv in search order. For each id it takes the first schedule whose getId()
        // matches. Ids without a schedule are dropped and unmatched schedules are ignored, so each
        // call adds at most channelList.size() items. Example: channelList [A, B, C] and schedules
        // [C, A] give scheduleList [A, C].
        @Override
        public void onQueryScheduleSuccess(int total,
                List<Schedule> scheduleListNode, int type, String categoryId,
                String date) {
            if (scheduleListNode != null) {
                for (int i = 0; i < channelList.size(); i++) {
                    for (int j = 0; j < scheduleListNode.size(); j++) {
                        if (channelList.get(i).equals(
                                scheduleListNode.get(j).getId())) {
                            // This appends to the scheduleList field, not to the parameter. The
                            // field is emptied in searchLiveTv's call() before a new search fills
                            // channelList.
                            scheduleList.add(scheduleListNode.get(j));
                            // break keeps only the first schedule per channel id, even if the
                            // response repeats an id.
                            break;
                        }
                    }
                }
                // The reported count is totalCountLiveTv, the search total recorded by
                // searchLiveTv, not the number of matched schedules. For example, a total of 12
                // with 3 schedules matched reports "12" with a 3-item list.
                callback.onSearchLiveTVSuccess(totalCountLiveTv + "",
                        scheduleList);
            } else {
                DebugLog.info(TAG, "onQueryScheduleSuccess list == null");
                // A null schedule list yields count "0" and a new empty list, not the scheduleList
                // field.
                callback.onSearchLiveTVSuccess("0", new ArrayList<Schedule>());
            }
        }

        @Override
        public void onQueryScheduleException(int errorId, int type,
                String categoryId, String date) {
        	// Every schedule query failure maps to the fixed message "onQueryScheduleException"
        	// with code -2. errorId, type, categoryId and date are not passed on.
        	callback.onException("onQueryScheduleException", -2);
        }

    };

    /**
     * 获取热词.
     * 
     * <p>
     * 获取热词
     * </p>
     * 
     * @see com.huawei.ott.module.search.control.SearchControllerInterface#getHotKeywords
     *           (int)
     */
    @SuppressWarnings("unused")
    @Override
    public int getHotKeywords(final int count) {
        // Fetches hot keywords. count is the only request field.
        BaseAsyncTask<GetHotKeywordsResponse> getHotKeywordsResponseTask = new BaseAsyncTask<GetHotKeywordsResponse>(
                context) {

            @Override
            public GetHotKeywordsResponse call() throws Exception {
                DebugLog.info(TAG, "GetHotKeywordsResponse.call()");
                GetHotKeywordsRequest request = new GetHotKeywordsRequest();
                // count is sent as its decimal string.
                request.setCount(count + "");

                GetHotKeywordsResponse response = service
                        .getKeywords(request);
                // A null response is only logged here. It is still returned, and onSuccess handles
                // it.
                if (response == null) {
                    DebugLog.info(TAG,
                            "Response of GetHotKeywordsResponse is null.");
                }
                return response;
            }

            @Override
            protected void onSuccess(GetHotKeywordsResponse response) {
                DebugLog.info(TAG, "GetHotKeywordsTask.onSuccess");
                List<String> keylist = new ArrayList<String>();
                // A null response reports total 0 with a new empty list. Otherwise getKeylist() is
                // passed on as the response returned it, with getCountTotal() as the total.
                if (response == null) {
                    DebugLog.info(
                            TAG,
                            "GetHotKeywordsTask.onSuccess: Response of GetHotKeywordsResponse is null.");
                    callback.onGetHotKeywordsSuccess(0, keylist);
                } else {
                    keylist = response.getKeylist();
                    callback.onGetHotKeywordsSuccess(
                            response.getCountTotal(), keylist);
                }
            }

            @Override
            protected void handleOnException(Exception exception) {
                DebugLog.debug(TAG, "GetHotKeywordsTask.handleOnException, "
                        + "errorMessage = " + exception.getMessage());
                // The message is the exception message with "getHotKeywords.onException" appended,
                // and the code is 0. A null message turns into the text "null" in front of the
                // suffix, because of string concatenation.
                callback.onException(exception.getMessage()
                        + "getHotKeywords.onException",
                        0);
                DebugLog.error(TAG, exception);
            }

        };
        // Here the task is registered before it is started. The registered id is returned to the
        // caller.
        int taskId = registeTask(getHotKeywordsResponseTask);
        getHotKeywordsResponseTask.execute();
        return taskId;
    }

    /**
     * 
     * 查询热词.
     * 
     * <p>
     * 查询热词
     * </p>
     * 
     * @see com.huawei.ott.module.search.control.SearchControllerInterface#queryHotKey(int,
     *           java.lang.String)
     */
    @Override
    public int queryHotKey(final int count, final String key) {
        BaseAsyncTask<QueryHotKeyResponse> queryHotKeyResponseTask = new BaseAsyncTask<QueryHotKeyResponse>(
                context) {

            @Override
            public QueryHotKeyResponse call() throws Exception {
                DebugLog.info(TAG, "queryLockedChannelTask.call()");
                // Only key and count are set on the request, and count is sent as its decimal
                // string.
                QueryHotKeyRequest request = new QueryHotKeyRequest();
                request.setKey(key);
                request.setCount(count + "");
                QueryHotKeyResponse response = service
                        .queryHotKey(request);
                if (response == null) {
                    DebugLog.info(TAG,
                            "Response of getLockedChannelList is null.");
                }
                return response;
            }

            @Override
            protected void onSuccess(QueryHotKeyResponse response) {
                DebugLog.info(TAG, "queryLockedChannelTask.onSuccess");
                List<String> keywords = new ArrayList<String>();
                // A null response reports a new empty list. Otherwise getKeywords() is passed on
                // as returned. This query reports no total.
                if (response == null) {
                    DebugLog.info(
                            TAG,
                            "queryLockedChannelTask.onSuccess: Response of getLockedChannelList is null.");
                    callback.onQueryHotKeySuccess(keywords);
                } else {
                    keywords = response.getKeywords();
                    callback.onQueryHotKeySuccess(keywords);
                }
            }

            @Override
            protected void handleOnException(Exception exception) {
                DebugLog.debug(TAG,
                        "queryLockedChannelTask.handleOnException, "
                                + "errorMessage = " + exception.getMessage());
                // Code 0 with the suffix "queryHotKey.onException", the same form as in
                // getHotKeywords.
                callback.onException(exception.getMessage()
                        + "queryHotKey.onException",
                        0);
                DebugLog.error(TAG, exception);

            }

        };
        int taskId = registeTask(queryHotKeyResponseTask);
        queryHotKeyResponseTask.execute();
        return taskId;
    }

    /**
     * 综合查询.
     * 
     * <p>
     * 综合查询
     * </p>
     * 
     * @see com.huawei.ott.module.search.control.SearchControllerInterface#queryCombineSearch(java.lang.String,
     *           java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public int queryCombineSearch(final String key, final String programCount,
            final String VODCount, final String pictureSize) {
        // Searches programs and VODs in one request. The two counts and the picture size arrive as
        // strings and are set on the request unchanged.
        BaseAsyncTask<CombineSearchResponse> queryCombineSearchTask = new BaseAsyncTask<CombineSearchResponse>(
                context) {

            @Override
            public CombineSearchResponse call() throws Exception {
                DebugLog.info(TAG, "queryLockedChannelTask.call()");
                CombineSearchRequest request = new CombineSearchRequest();
                request.setKey(key);
                request.setProgramCount(programCount);
                request.setVODCount(VODCount);
                request.setPictureSize(pictureSize);
                CombineSearchResponse response = service
                        .combineSearch(request);
                if (response == null) {
                    DebugLog.info(TAG,
                            "Response of getLockedChannelList is null.");
                }
                return response;
            }

            @Override
            protected void onSuccess(CombineSearchResponse response) {
                DebugLog.info(TAG, "queryLockedChannelTask.onSuccess");
                List<VOD> vodList = new ArrayList<VOD>();
                List<SearchProgram> programList = new ArrayList<SearchProgram>();
                // A null response reports totals "0" and "0" with new empty lists. The callback
                // argument order is VOD total, program total, VOD list, program list.
                if (response == null) {
                    DebugLog.info(
                            TAG,
                            "queryLockedChannelTask.onSuccess: Response of getLockedChannelList is null.");
                    callback.onCombineSearchSuccess("0", "0", vodList,
                            programList);
                } else {
                    vodList = response.getVODList();
                    programList = response.getProgramList();
                    // Both totals are taken from the response as they are, and the two lists are
                    // passed on as the response returned them.
                    callback.onCombineSearchSuccess(response.getVODTotal(),
                            response.getProgramTotal(), vodList, programList);
                }
            }

            @Override
            protected void handleOnException(Exception exception) {
                DebugLog.debug(TAG,
                        "queryLockedChannelTask.handleOnException, "
                                + "errorMessage = " + exception.getMessage());
                // Unlike the hot keyword methods, the message here carries no suffix. The code is
                // 0.
                callback.onException(exception.getMessage(),
                        0);
                DebugLog.error(TAG, exception);

            }

        };
        int taskId = registeTask(queryCombineSearchTask);
        queryCombineSearchTask.execute();
        return taskId;
    }

    /**
     * 搜索VOD.
     * 
     * <p>
     * 搜索VOD
     * </p>
     * 
     * @see com.huawei.ott.module.search.control.SearchControllerInterface#searchContentVOD(java.lang.String,
     *           int, int, java.lang.String)
     */
    @SuppressWarnings("unused")
    @Override
    public int searchContentVOD(final String key, final int count,
            final int offset, final String pictureSize) {
        // Runs searchContent for one page of content, paged by count and offset.
        BaseAsyncTask<SearchContentResponse> searchContentVODTask = new BaseAsyncTask<SearchContentResponse>(
                context) {

            @Override
            public SearchContentResponse call() throws Exception {
                DebugLog.info(TAG, "searchContentVOD.call()");
                SearchContentRequest request = new SearchContentRequest();
                request.setKey(key);
                // The content type is the only request difference among the three searchContent
                // methods: "VOD" here, "TVOD" in searchContentProgram and "PROGRAM" in
                // searchContentLiveTV.
                request.setContentType("VOD");
                request.setCount(count + "");
                request.setOffset(offset + "");
                request.setPictureSize(pictureSize);
                SearchContentResponse response = service
                        .searchContent(request);
                if (response == null) {
                    DebugLog.info(TAG,
                            "Response of searchContentVOD is null.");
                }
                return response;
            }

            @SuppressWarnings("unused")
            @Override
            protected void onSuccess(SearchContentResponse response) {
                DebugLog.info(TAG, "searchContentVOD.onSuccess");
                List<VOD> vodList = new ArrayList<VOD>();
                if (response == null) {
                    DebugLog.info(TAG,
                            "searchContentVOD.onSuccess: Response of searchContentVOD is null.");
                } else {
                    vodList = response.getVODList();
                    if (vodList != null) {
                        DebugLog.error("SearchActivity", "vodList.size = "
                                + vodList.size());
                    }
                }
            }

            @Override
            protected void handleOnException(Exception exception) {
                DebugLog.debug(TAG, "searchContentVOD.handleOnException, "
                        + "errorMessage = " + exception.getMessage());
                // Failures are reported with code -2 and the suffix
                // "searchContentVOD.onException".
                callback.onException(exception.getMessage()
                        + "searchContentVOD.onException",
                        -2);
                DebugLog.error(TAG, exception);
            }

        };
        int taskId = registeTask(searchContentVODTask);
        searchContentVODTask.execute();
        return taskId;
    }

    /**
     * 搜索点播.
     * 
     * <p>
     * 搜索点播
     * </p>
     * 
     * @see com.huawei.ott.module.search.control.SearchControllerInterface#searchContentProgram(java.lang.String,
     *           int, int, java.lang.String)
     */
    @SuppressWarnings("unused")
    @Override
    public int searchContentProgram(final String key, final int count,
            final int offset, final String pictureSize) {
        BaseAsyncTask<SearchContentResponse> searchContentProgramTask = new BaseAsyncTask<SearchContentResponse>(
                context) {

            @Override
            public SearchContentResponse call() throws Exception {
                DebugLog.info(TAG, "searchContentProgram.call()");
                SearchContentRequest request = new SearchContentRequest();
                request.setKey(key);
                // Same request as searchContentVOD, except that the content type is "TVOD".
                request.setContentType("TVOD");
                request.setCount(count + "");
                request.setOffset(offset + "");
                request.setPictureSize(pictureSize);
                SearchContentResponse response = service
                        .searchContent(request);
                if (response == null) {
                    DebugLog.info(TAG,
                            "Response of searchContentProgram is null.");
                }
                return response;
            }

            @SuppressWarnings("unused")
            @Override
            protected void onSuccess(SearchContentResponse response) {
                DebugLog.info(TAG, "searchContentProgram.onSuccess");
                List<SearchProgram> programList = new ArrayList<SearchProgram>();
                if (response == null) {
                    DebugLog.info(TAG,
                            "searchContentProgram.onSuccess: Response of searchContentProgram is null.");
                } else {
                    if (response.getSearchProgramList() != null) {
                        programList = response.getSearchProgramList();
                        DebugLog.error("SearchActivity", "programList.size = "
                                + programList.size());
                    }
                }
            }

            @Override
            protected void handleOnException(Exception exception) {
                DebugLog.debug(TAG, "searchContentProgram.handleOnException, "
                        + "errorMessage = " + exception.getMessage());
                // Failures are reported with code -2 and the suffix
                // "searchContentProgram.onException".
                callback.onException(exception.getMessage()
                        + "searchContentProgram.onException",
                        -2);
                DebugLog.error(TAG, exception);
            }

        };
        int taskId = registeTask(searchContentProgramTask);
        searchContentProgramTask.execute();
        return taskId;
    }

    /**
     * 搜索直播.
     * 
     * <p>
     * 搜索直播
     * </p>
     * 
     * @see com.huawei.ott.module.search.control.SearchControllerInterface#searchContentLiveTV(java.lang.String,
     *           int, int, java.lang.String)
     */
    @SuppressWarnings("unused")
    @Override
    public int searchContentLiveTV(final String key, final int count,
            final int offset, final String pictureSize) {
        BaseAsyncTask<SearchContentResponse> searchContentLiveTVTask = new BaseAsyncTask<SearchContentResponse>(
                context) {

            @Override
            public SearchContentResponse call() throws Exception {
                DebugLog.info(TAG, "searchContentLiveTV.call()");
                SearchContentRequest request = new SearchContentRequest();
                request.setKey(key);
                // Same request as searchContentVOD, except that the content type is "PROGRAM".
                request.setContentType("PROGRAM");
                request.setCount(count + "");
                request.setOffset(offset + "");
                request.setPictureSize(pictureSize);
                SearchContentResponse response = service
                        .searchContent(request);
                if (response == null) {
                    DebugLog.info(TAG,
                            "Response of searchContentLiveTV is null.");
                }
                return response;
            }

            @SuppressWarnings("unused")
            @Override
            protected void onSuccess(SearchContentResponse response) {
                DebugLog.info(TAG, "searchContentLiveTV.onSuccess");
                List<SearchProgram> livetvProgramList = new ArrayList<SearchProgram>();
                if (response == null) {
                    DebugLog.info(TAG,
                            "searchContentLiveTV.onSuccess: Response of searchContentLiveTV is null.");
                } else {
                    if (response.getSearchProgramList() != null) {
                        livetvProgramList = response.getSearchProgramList();
                        DebugLog.error("SearchActivity",
                                "livetvProgramList.size = "
                                        + livetvProgramList.size());
                    }
                }
            }

            @Override
            protected void handleOnException(Exception exception) {
                DebugLog.debug(TAG, "searchContentLiveTV.handleOnException, "
                        + "errorMessage = " + exception.getMessage());
                // Failures are reported with code -2 and the suffix
                // "searchContentLiveTV.onException".
                callback.onException(exception.getMessage()
                        + "searchContentLiveTV.onException",
                        -2);
                DebugLog.error(TAG, exception);
            }

        };
        int taskId = registeTask(searchContentLiveTVTask);
        searchContentLiveTVTask.execute();
        return taskId;
    }

    /**
     * 搜索直播VOD.
     * 
     * <p>
     * 搜索直播VOD
     * </p>
     * 
     * @param key
     *            key
     * @param type
     *            type
     * @param count
     *            count
     * @param offset
     *            offset
     * @return int
     */
    @Override
    public int searchLiveTv(final String key, final int type, final int count,
            final int offset) {
        // First step of the live TV chain. A searchAll over channels is followed by querySchedule
        // for the found ids, and the final result is delivered by mScheduleCallbackInterface.
        BaseAsyncTask<SearchResponse> searchTask = new BaseAsyncTask<SearchResponse>(
                context) {

            @Override
            public SearchResponse call() throws Exception {
                DebugLog.info(TAG, "search.call()");
                SearchRequest request = new SearchRequest();
                request.setKey(key);
                // Channel content is requested with the order string "1,3", the same order string
                // that searchCatchUpTV and searchVod send.
                request.setContenttype("CHANNEL");
                request.setType(type);
                request.setCount(count);
                request.setOffset(offset);
                request.setOrder("1,3");
                SearchResponse response = service.searchAll(request);
                if (response == null) {
                    DebugLog.info(TAG, "search call is null");
                }
                // Both fields are emptied here, after the request and before onSuccess refills
                // channelList, so ids and schedules from an earlier search are not mixed into this
                // one. If searchAll throws, this point is never reached and the lists keep their
                // old contents.
                if (channelList != null && channelList.size() > 0) {
                    channelList.clear();
                }
                if (scheduleList != null && scheduleList.size() > 0) {
                    scheduleList.clear();
                }
                return response;
            }

            @Override
            protected void onSuccess(SearchResponse searchResponse) {
                DebugLog.info(TAG, "search.onSuccess");
                if (searchResponse == null) {
                    // Every path of onSuccess sets the shared total: 0 for a null response,
                    // otherwise the server's count. onQueryScheduleSuccess reads it later.
                    totalCountLiveTv = 0;
                    callback.onSearchLiveTVSuccess("0", new ArrayList<Schedule>());
                    DebugLog.error(TAG, "search onSuccess is null");
                } else {
                    totalCountLiveTv = searchResponse.getCounttotal();
                    // A zero total, a null content array and an empty array each end the chain
                    // with "0" and an empty list. Only a non-empty array goes on to the schedule
                    // query.
                    if (searchResponse.getCounttotal() == 0) {
                        callback.onSearchLiveTVSuccess("0",
                                new ArrayList<Schedule>());
                    } else {
                        Content[] contentArray = searchResponse.getContentlist();
                        if (contentArray == null || contentArray.length == 0) {
                            callback.onSearchLiveTVSuccess("0",
                                    new ArrayList<Schedule>());
                        } else {
                            // Each content id is added to channelList and joined with commas, with
                            // no comma after the last one; ids A, B and C give "A,B,C".
                            // channelList keeps the search order, which onQueryScheduleSuccess
                            // follows when it matches schedules.
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < contentArray.length; i++) {
                                channelList.add(contentArray[i].getId());
                                if (i == contentArray.length - 1) {
                                    sb.append(contentArray[i].getId());
                                } else {
                                    sb.append(contentArray[i].getId()).append(",");
                                }
                            }
                            // Two or more ids put at least one comma in the string. So this branch
                            // is taken only for a single content whose id appends no characters,
                            // and the chain then ends with "0" instead of querying schedules.
                            if (!TextUtils.isEmpty(sb)) {
                                // The task id returned by querySchedule is discarded. searchLiveTv
                                // returns only the id of this first task.
                                querySchedule(sb + "");
                            } else {
                                callback.onSearchLiveTVSuccess("0",
                                        new ArrayList<Schedule>());
                            }
                        }
                    }

                }
            }

            @Override
            protected void handleOnException(Exception exception) {
                DebugLog.debug(TAG, "search.handleOnException, errorMessage = "
                        + exception.getMessage());
                // Search errors go out as the bare exception message with code -2.
                callback.onException(exception.getMessage(),
                        -2);
                DebugLog.error(TAG, exception);
            }

        };
        int taskId = registeTask(searchTask);
        searchTask.execute();
        return taskId;
    }

    /**
     * 搜索回看.
     * 
     * <p>
     * 搜索回看
     * </p>
     * 
     * @param key
     *            key
     * @param type
     *            type
     * @param count
     *            count
     * @param offset
     *            offset
     * @return int
     */
    @Override
    public int searchCatchUpTV(final String key, final int type,
            final int count, final int offset) {
        // First step of the catch-up chain. A searchAll over TVOD and PROGRAM content is followed
        // by contentDetailPlayBill for the found ids, then by contentDetailChannel, which fills
        // catchUpTvList and reports.
        BaseAsyncTask<SearchResponse> searchTask = new BaseAsyncTask<SearchResponse>(
                context) {

            @Override
            public SearchResponse call() throws Exception {
                DebugLog.info(TAG, "searchCatchUpTV.call()");
                SearchRequest request = new SearchRequest();
                request.setKey(key);
                request.setContenttype("TVOD,PROGRAM");
                request.setType(type);
                request.setCount(count);
                request.setOffset(offset);
                request.setOrder("1,3");
                SearchResponse response = service.searchAll(request);
                // catchUpTvList is emptied after the request and before any follow-up task of this
                // search appends to it.
                if (catchUpTvList != null) {
                    catchUpTvList.clear();
                }
                if (response == null) {
                    DebugLog.info(TAG, "searchCatchUpTV call is null");
                }
                return response;
            }

            @Override
            protected void onSuccess(SearchResponse searchResponse) {
                DebugLog.info(TAG, "searchCatchUpTV.onSuccess");
                // catchupTvIds belongs to this response only. It is handed to
                // contentDetailPlayBill, which follows its order when matching playbills.
                List<String> catchupTvIds = new ArrayList<String>();
                if (searchResponse == null) {
                    catchUpTVCount = 0;
                    callback.onSearchCatchUpTVSuccess("0",
                            new ArrayList<SearchProgram>());
                    DebugLog.error(TAG, "searchCatchUpTV onSuccess is null");
                } else {
                    // catchUpTVCount keeps the server total. contentDetailChannel reports it as
                    // the count, however many programs are left after matching.
                    catchUpTVCount = searchResponse.getCounttotal();
                    // A zero total, a null array and an empty array each report "0" with a new
                    // empty list. Only a non-empty array reaches the playbill step.
                    if (searchResponse.getCounttotal() == 0) {
                        callback.onSearchCatchUpTVSuccess("0",
                                new ArrayList<SearchProgram>());
                    } else {
                        Content[] contentArray = searchResponse.getContentlist();
                        if (contentArray == null || contentArray.length == 0) {
                            callback.onSearchCatchUpTVSuccess("0",
                                    new ArrayList<SearchProgram>());
                        } else {
                            // Ids are collected in search order and joined with commas, with none
                            // after the last; ids X and Y give "X,Y". As in searchLiveTv, the
                            // string can be empty only for a single content with an empty id.
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < contentArray.length; i++) {
                                catchupTvIds.add(contentArray[i].getId());
                                if (i == contentArray.length - 1) {
                                    sb.append(contentArray[i].getId());
                                } else {
                                    sb.append(contentArray[i].getId()).append(",");
                                }
                            }
                            if (!TextUtils.isEmpty(sb)) {
                                // The joined ids become the playbill parameter of a content-detail
                                // request. The list goes along to keep the search order for
                                // matching.
                                contentDetailPlayBill(sb + "", catchupTvIds);
                            } else {
                                callback.onSearchCatchUpTVSuccess("0",
                                        new ArrayList<SearchProgram>());
                            }
                        }
                    }
                }
            }

            @Override
            protected void handleOnException(Exception exception) {
                DebugLog.debug(TAG, "search.handleOnException, errorMessage = "
                        + exception.getMessage());
                callback.onException(exception.getMessage(),
                        -2);
                DebugLog.error(TAG, exception);
            }

        };
        int taskId = registeTask(searchTask);
        searchTask.execute();
        return taskId;
    }

    /**
     * 获取回看ID.
     * 
     * <p>
     * 获取回看ID
     * </p>
     * 
     * @param playbill
     *            playbill
     * @param catchupTvIds
     *            catchupTvIds
     * @return int
     */
    public int contentDetailPlayBill(final String playbill,
            final List<String> catchupTvIds) {
        // Second catch-up step. It fetches playbill details for the comma-joined ids, keeps those
        // matching catchupTvIds in that list's order, and passes them to contentDetailChannel to
        // look up their channels.
        BaseAsyncTask<ContentDetailResponse> contentDetailTask = new BaseAsyncTask<ContentDetailResponse>(
                context) {

            @Override
            public ContentDetailResponse call() throws Exception {
                DebugLog.info(TAG, "contentDetail.call()");
                ContentDetailRequest request = new ContentDetailRequest();
                // Only the playbill field is set on this request; contentDetailChannel sets only
                // the channel field.
                request.setPlaybill(playbill);
                ContentDetailResponse contentDetailResponse = service
                        .getContentDetail(request);
                if (contentDetailResponse == null) {
                    DebugLog.info(TAG, "search call is null");
                }
                return contentDetailResponse;
            }

            @Override
            protected void onSuccess(ContentDetailResponse contentDetailResponse) {
                if (contentDetailResponse == null) {
                    DebugLog.error(TAG, "ContentDetailResponse = null");
                    callback.onSearchCatchUpTVSuccess("0",
                            new ArrayList<SearchProgram>());
                } else {
                    List<PlayBill> playBills = new ArrayList<PlayBill>();
                    PlayBill[] playbilllist = contentDetailResponse
                            .getPlaybilllist();
                    // For each id in catchupTvIds, the first playbill with an equal id is kept. A
                    // null playbill array leaves playBills empty through the inner loop condition.
                    // Example: ids [P1, P2, P3] and playbills [P3, P1] give [P1, P3].
                    for (int m = 0; m < catchupTvIds.size(); m++) {
                        for (int n = 0; playbilllist != null && n < playbilllist.length; n++) {
                            if (catchupTvIds.get(m).equals(
                                    playbilllist[n].getId())) {
                                playBills.add(playbilllist[n]);
                                break;
                            }
                        }
                    }
                    // An empty match list ends the chain with "0" and an empty list.
                    if (playBills != null && playBills.size() > 0) {
                        // The channel ids of the kept playbills are joined with commas in the same
                        // order. Two playbills on one channel put that id in the string twice; for
                        // example, channels C1, C1, C2 give "C1,C1,C2".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < playBills.size(); i++) {
                            if (i == playBills.size() - 1) {
                                sb.append(playBills.get(i).getChannelid());
                            } else {
                                sb.append(playBills.get(i).getChannelid())
                                        .append(",");
                            }
                        }
                        // The string can be empty only when a single playbill's channel id appends
                        // no characters. In that case the chain ends with "0".
                        if (!TextUtils.isEmpty(sb)) {
                            // playBills goes along so that the channel step can pair each playbill
                            // with its channel.
                            contentDetailChannel(sb + "", playBills);
                        } else {
                            callback.onSearchCatchUpTVSuccess("0",
                                    new ArrayList<SearchProgram>());
                        }
                    } else {
                        callback.onSearchCatchUpTVSuccess("0",
                                new ArrayList<SearchProgram>());
                    }
                }
            }

            @Override
            protected void handleOnException(Exception exception) {
                DebugLog.debug(TAG, "ContentDetail, errorMessage = "
                        + exception.getMessage());
                callback.onException(exception.getMessage(),
                        -2);
                DebugLog.error(TAG, exception);
            }

        };
        int taskId = registeTask(contentDetailTask);
        contentDetailTask.execute();
        return taskId;
    }

    /**
     * 获取回看信息.
     * 
     * <p>
     * 获取回看信息
     * </p>
     * 
     * @param channel
     *            channel
     * @param playbilllist
     *            playbilllist
     * @return int
     */
    public int contentDetailChannel(final String channel,
            final List<PlayBill> playbilllist) {
        // Final catch-up step. It fetches channel details and builds one SearchProgram per
        // playbill whose channel appears in the response, appending each to catchUpTvList.
        BaseAsyncTask<ContentDetailResponse> contentDetailChannelTask = new BaseAsyncTask<ContentDetailResponse>(
                context) {

            @Override
            public ContentDetailResponse call() throws Exception {
                ContentDetailRequest request = new ContentDetailRequest();
                request.setChannel(channel);
                ContentDetailResponse contentDetailResponse = service
                        .getContentDetail(request);
                if (contentDetailResponse == null) {
                    DebugLog.info(TAG, "search call is null");
                }
                return contentDetailResponse;
            }

            @Override
            protected void onSuccess(ContentDetailResponse contentDetailResponse) {
                if (contentDetailResponse == null) {
                    DebugLog.error(TAG, "ContentDetailResponse = null");
                    callback.onSearchCatchUpTVSuccess("0",
                            new ArrayList<SearchProgram>());
                } else {
                    // Each GetChannel entry supplies the id, name, number and picture used to fill
                    // the SearchProgram items.
                    GetChannel[] channel = contentDetailResponse
                            .getChannellist();
                    // A null or empty channel array ends with "0" and an empty list, even when
                    // playbills were found in the step before.
                    if (channel != null && channel.length > 0) {
                        // The outer loop follows playbilllist, so the output keeps the playbill
                        // order. For each playbill only the first channel with a matching id is
                        // used, and playbills whose channel is absent are dropped.
                        for (int j = 0; j < playbilllist.size(); j++) {
                            for (int i = 0; i < channel.length; i++) {
                                // Appending "" turns the playbill's channel id into a String
                                // before equals, so a numeric id 101 compares as "101".
                                // channel[i].getId() must be non-null, or this line throws
                                // NullPointerException.
                                if (channel[i].getId().equals(
                                        playbilllist.get(j).getChannelid()
                                                + "")) {
                                    // Channel id, name, number and picture come from the matched
                                    // channel, with getNumber() made into a string and the picture
                                    // taken from icon1. Program id and name come from the
                                    // playbill.
                                    SearchProgram mSearchProgram = new SearchProgram();
                                    mSearchProgram
                                            .setChannelId(channel[i].getId());
                                    mSearchProgram.setChannelName(channel[i]
                                            .getName());
                                    mSearchProgram.setChannelNumber(channel[i]
                                            .getNumber() + "");
                                    // getPicture() must be non-null here, or a
                                    // NullPointerException stops the loop before any callback.
                                    mSearchProgram.setPicture(channel[i]
                                            .getPicture().getIcon1());
                                    mSearchProgram.setId(playbilllist.get(j)
                                            .getId());
                                    mSearchProgram.setName(playbilllist.get(j)
                                            .getName());
                                    // Start and end times are cut to their first two
                                    // space-separated parts by getUTCTime, then made into
                                    // millisecond strings by convertUTCToMillisecond. A text that
                                    // fails to parse gives "0".
                                    String startTime = getUTCTime(playbilllist
                                            .get(j).getStarttime());
                                    mSearchProgram
                                            .setStartTime(convertUTCToMillisecond(startTime));

                                    String endTime = getUTCTime(playbilllist
                                            .get(j).getEndtime());
                                    mSearchProgram
                                            .setEndTime(convertUTCToMillisecond(endTime));

                                    // Results build up in the catchUpTvList field, which
                                    // searchCatchUpTV empties in its call() at the start of each
                                    // search.
                                    catchUpTvList.add(mSearchProgram);
                                    break;
                                }
                            }
                        }
                        // The count is catchUpTVCount from the search step. The list passed is the
                        // field itself, not a copy.
                        callback.onSearchCatchUpTVSuccess(catchUpTVCount + "",
                                catchUpTvList);
                    } else {
                        callback.onSearchCatchUpTVSuccess("0",
                                new ArrayList<SearchProgram>());
                    }
                }

            }

            @Override
            protected void handleOnException(Exception exception) {
                // Channel-detail errors report the bare exception message with code -2, like the
                // other steps of the chain.
                callback.onException(exception.getMessage(),
                        -2);
                DebugLog.error(TAG, exception);
            }

        };
        int taskId = registeTask(contentDetailChannelTask);
        contentDetailChannelTask.execute();
        return taskId;
    }

    /**
     * 搜索结果.
     * 
     * <p>
     * 搜索结果
     * </p>
     * 
     * @see com.huawei.ott.module.search.control.SearchControllerInterface#searchVod(java.lang.String,
     *           int, int, int)
     */
    @Override
    public int searchVod(final String key, final int type, final int count,
            final int offset) {
        // Searches VOD content and turns each hit into a VOD through dealVodData.
        BaseAsyncTask<SearchResponse> searchTask = new BaseAsyncTask<SearchResponse>(
                context) {

            @Override
            public SearchResponse call() throws Exception {
                DebugLog.info(TAG, "search.call()");
                SearchRequest request = new SearchRequest();
                request.setKey(key);
                // VOD content is requested with order "1,3", paged by count and offset as ints.
                request.setContenttype("VOD");
                request.setType(type);
                request.setCount(count);
                request.setOffset(offset);
                request.setOrder("1,3");
                SearchResponse response = service.searchAll(request);
                // vodListSearch is emptied after the request returns, so dealVodData appends to an
                // empty list.
                if (vodListSearch != null) {
                    vodListSearch.clear();
                }
                if (response == null) {
                    DebugLog.info(TAG, "search call is null");
                }
                return response;
            }

            @Override
            protected void onSuccess(SearchResponse searchResponse) {
                DebugLog.info(TAG, "search.onSuccess");
                if (searchResponse == null) {
                    callback.onSearchVODSuccess("0", new ArrayList<VOD>());
                    DebugLog.error(TAG, "search onSuccess is null");
                } else {
                    // A zero total, a null array and an empty array each report "0" with a new
                    // empty list. The null case and the empty case are separate branches with the
                    // same result.
                    if (searchResponse.getCounttotal() == 0) {
                        callback.onSearchVODSuccess("0", new ArrayList<VOD>());
                    } else {
                        Content[] contentArray = searchResponse.getContentlist();
                        if (contentArray == null) {
                            callback.onSearchVODSuccess("0", new ArrayList<VOD>());
                        } else if (contentArray.length == 0) {
                            callback.onSearchVODSuccess("0", new ArrayList<VOD>());
                        } else {
                            // The server total, not contentArray.length, becomes the reported
                            // count. For example, a total of 35 with 10 contents returned reports
                            // "35" with 10 VODs.
                            dealVodData(searchResponse.getCounttotal(),
                                    contentArray);
                        }
                    }

                }
            }

            @Override
            protected void handleOnException(Exception exception) {
                DebugLog.debug(TAG, "search.handleOnException, errorMessage = "
                        + exception.getMessage());
                callback.onException(exception.getMessage(),
                        -2);
                DebugLog.error(TAG, exception);
            }

        };
        int taskId = registeTask(searchTask);
        searchTask.execute();
        return taskId;
    }

    /**
     * 处理VOD.
     * 
     * @param total
     *            total
     * @param contentArray
     *            contentArray
     */
    private void dealVodData(int total, Content[] contentArray) {
        // Builds one VOD per content with its id, its name, definition 0 and the icon1 picture,
        // then appends it to vodListSearch. Each content's getPicture() must be non-null, or a
        // NullPointerException escapes before the callback runs.
        if (contentArray != null) {
            if (contentArray.length > 0) {
                for (int i = 0; i < contentArray.length; i++) {
                    VOD vod = new VOD();
                    vod.setId(contentArray[i].getId());
                    vod.setDefinition(0);
                    DebugLog.error(TAG, "vod picture = "
                            + contentArray[i].getPicture().getIcon());
                    vod.setPicture(contentArray[i].getPicture().getIcon1());
                    vod.setName(contentArray[i].getName());
                    vodListSearch.add(vod);
                }
            }
        }
        // total is sent as a decimal string. The field itself goes to the callback, and the next
        // searchVod empties it in place.
        callback.onSearchVODSuccess(total + "", vodListSearch);
    }

    /**
     * 获取图片.
     * 
     * @param iconAddress
     *            iconAddress
     * @return String
     */
    @SuppressWarnings("unused")
    private String getSplitIcon(String iconAddress) {
        String s = null;
        if (!TextUtils.isEmpty(iconAddress)) {
            String[] array = iconAddress.split(",");
            if (array != null && array.length > 0) {
                s = array[0];
            }
        }
        return s;
    }

    /**
     * 处理VOD.
     * 
     * @param contentArray
     *            contentArray
     * @return VOD
     */
    @SuppressWarnings("unused")
    private VOD dealVod(Content contentArray) {
        VOD vod = new VOD();
        vod.setId(contentArray.getId());
        vod.setDefinition(0);
        vod.setAverageScore("81");
        vod.setPicture(contentArray.getPicture().getIcon());
        vod.setName(contentArray.getName());
        return vod;
    }

    /**
     * 处理直播VOD.
     * 
     * @param contentArray
     *            contentArray
     * @return SearchProgram
     */
    @SuppressWarnings("unused")
    private SearchProgram dealTv(Content contentArray) {
        SearchProgram mSearchProgram = new SearchProgram();
        mSearchProgram.setId(contentArray.getId());
        mSearchProgram.setChannelNumber("1");
        mSearchProgram.setChannelName("janedoe");
        mSearchProgram.setPicture(contentArray.getPicture().getIcon());
        mSearchProgram.setName(contentArray.getName());
        mSearchProgram.setStartTime(contentArray.getStarttime());
        mSearchProgram.setEndTime(contentArray.getEndtime());
        return mSearchProgram;
    }

    /**
     * 转换成毫秒.
     * 
     * @param time
     *            time
     * @return String
     */
    @SuppressWarnings("unused")
    private String convertTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date d;
        long millionSeconds = 0;
        try {
            d = sdf.parse(time);
            millionSeconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }// 毫秒
        DebugLog.error(TAG, "millionSeconds--------------->" + millionSeconds);
        return millionSeconds + "";
    }

    /**
     * UTC时间转换为本地时间.
     * 
     * @param utcTime
     *            utcTime
     * @return String
     */
    public String utc2Local(String utcTime) {
        // Reads utcTime as yyyy-MM-dd HH:mm:ss in UTC and writes it as yyyyMMddHHmmss in the
        // device's default time zone. For example, in a zone at UTC+8, a time of 23:30:00 moves to
        // 07:30:00 on the following day. If parsing fails, the stack trace is printed and
        // gpsUTCDate stays null, so the format call throws NullPointerException.
        String utcTimePatten = "yyyy-MM-dd HH:mm:ss";
        String localTimePatten = "yyyyMMddHHmmss";
        SimpleDateFormat utcFormater = new SimpleDateFormat(utcTimePatten);
        // Setting UTC on the parser makes the input be read as UTC and not as local time.
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormater.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat localFormater = new SimpleDateFormat(localTimePatten);
        // The output formatter uses the device's current default zone, so the same input can give
        // different strings on devices set to different zones.
        localFormater.setTimeZone(TimeZone.getDefault());
        String localTime = localFormater.format(gpsUTCDate.getTime());
        return localTime;
    }

    /**
     * 去除UTC中的中文.
     * 
     * @param utcTime
     *            utcTime
     * @return String
     */
    @SuppressWarnings("unused")
    private String getTime(String utcTime) {
        String[] array = utcTime.split(" ");
        StringBuffer sb = new StringBuffer();
        sb.append(array[0]).append(" ").append(array[1]);
        String time = utc2Local(sb + "");
        return time;
    }

    /**
     * 去除UTC中的中文.
     * 
     * @param time
     *            time
     * @return String
     */
    private String getUTCTime(String time) {
        // Keeps the first two space-separated tokens joined by one space and drops the rest; for
        // example, "A B C" gives "A B". A string with no space throws
        // ArrayIndexOutOfBoundsException at array[1], and a null time throws NullPointerException.
        String[] array = time.split(" ");
        StringBuffer sb = new StringBuffer();
        sb.append(array[0]).append(" ").append(array[1]);
        return sb.toString();
    }

    /**
     * 转换时间戳.
     * 
     * @param utcTime
     *            utcTime
     * @return String
     */
    private String convertUTCToMillisecond(String utcTime) {
        // No time zone is set on this formatter, so the text is read in the device's default zone
        // and getTime() gives epoch milliseconds for that local reading. parse reads from the
        // start of the string and may leave trailing text unread. A parse failure prints the stack
        // trace and returns "0".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        long millionSeconds = 0;
        try {
            d = sdf.parse(utcTime);
            millionSeconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }// 毫秒
        return millionSeconds + "";
    }
}
