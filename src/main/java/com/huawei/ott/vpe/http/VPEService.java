package com.huawei.ott.vpe.http;

import android.text.TextUtils;

import com.huawei.ott.module.search.network.ContentDetailRequest;
import com.huawei.ott.module.search.network.ContentDetailResponse;
import com.huawei.ott.module.search.network.PlayBillContextExRequest;
import com.huawei.ott.module.search.network.PlayBillContextExResponse;
import com.huawei.ott.module.search.network.SearchRequest;
import com.huawei.ott.module.search.network.SearchResponse;
import com.huawei.ott.vpe.cache.DBHelper;
import com.huawei.ott.vpe.cache.Refresher;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.request.AuthenticateRequest;
import com.huawei.ott.vpe.request.CheckChannelRequest;
import com.huawei.ott.vpe.request.CheckPVRRequest;
import com.huawei.ott.vpe.request.CheckTVODRequest;
import com.huawei.ott.vpe.request.CheckVODRequest;
import com.huawei.ott.vpe.request.CombineSearchRequest;
import com.huawei.ott.vpe.request.DeleteSeriesRecordingRequest;
import com.huawei.ott.vpe.request.GetCustomizeConfigRequest;
import com.huawei.ott.vpe.request.GetHotKeywordsRequest;
import com.huawei.ott.vpe.request.GetISOCodeTableRequest;
import com.huawei.ott.vpe.request.GetProgramDetailRequest;
import com.huawei.ott.vpe.request.GetScheduleRequest;
import com.huawei.ott.vpe.request.GetVODDetailRequest;
import com.huawei.ott.vpe.request.GetVodDownloadUrlListRequest;
import com.huawei.ott.vpe.request.HeartBitRequest;
import com.huawei.ott.vpe.request.LikeContentRequest;
import com.huawei.ott.vpe.request.ModifyProfileRequest;
import com.huawei.ott.vpe.request.QueryChannelCategoryRequest;
import com.huawei.ott.vpe.request.QueryChannelRequest;
import com.huawei.ott.vpe.request.QueryFavoriteChannelRequest;
import com.huawei.ott.vpe.request.QueryFavoriteRequest;
import com.huawei.ott.vpe.request.QueryFriendFeedRequest;
import com.huawei.ott.vpe.request.QueryFriendRequest;
import com.huawei.ott.vpe.request.QueryHistoryRequest;
import com.huawei.ott.vpe.request.QueryHomeRecommendRequest;
import com.huawei.ott.vpe.request.QueryLockedChannelRequest;
import com.huawei.ott.vpe.request.QueryMyTVRequest;
import com.huawei.ott.vpe.request.QueryOrderRequest;
import com.huawei.ott.vpe.request.QueryProfileRequest;
import com.huawei.ott.vpe.request.QueryProgramRequest;
import com.huawei.ott.vpe.request.QueryPurchasedContentRequest;
import com.huawei.ott.vpe.request.QueryPurchasedHistoryRequest;
import com.huawei.ott.vpe.request.QueryRecommendContentRequest;
import com.huawei.ott.vpe.request.QueryRecommendFriendRequest;
import com.huawei.ott.vpe.request.QueryRecordingRequest;
import com.huawei.ott.vpe.request.QueryReminderRequest;
import com.huawei.ott.vpe.request.QueryScheduleRequest;
import com.huawei.ott.vpe.request.QuerySubRecordingRequest;
import com.huawei.ott.vpe.request.QueryUserFeedRequest;
import com.huawei.ott.vpe.request.QueryVODCategoryDetailRequest;
import com.huawei.ott.vpe.request.QueryVODCategoryTreeRequest;
import com.huawei.ott.vpe.request.QueryVODFromCategoryRequest;
import com.huawei.ott.vpe.request.ReminderQueryRequest;
import com.huawei.ott.vpe.request.ScoreVODRequest;
import com.huawei.ott.vpe.request.SearchContentRequest;
import com.huawei.ott.vpe.request.SearchProfileRequest;
import com.huawei.ott.vpe.request.SubmitDeviceInfoRequest;
import com.huawei.ott.vpe.request.SwitchProfileRequest;
import com.huawei.ott.vpe.request.UpdatePasswordRequest;
import com.huawei.ott.vpe.response.AuthenticateResponse;
import com.huawei.ott.vpe.response.BaseMessageResponse;
import com.huawei.ott.vpe.response.CheckChannelResponse;
import com.huawei.ott.vpe.response.CheckPVRResponse;
import com.huawei.ott.vpe.response.CheckTVODResponse;
import com.huawei.ott.vpe.response.CheckVODResponse;
import com.huawei.ott.vpe.response.CombineSearchResponse;
import com.huawei.ott.vpe.response.DeleteSeriesRecordingResponse;
import com.huawei.ott.vpe.response.GetCurrencyInfoResponse;
import com.huawei.ott.vpe.response.GetCustomizeConfigResponse;
import com.huawei.ott.vpe.response.GetHotKeywordsResponse;
import com.huawei.ott.vpe.response.GetISOCodeTableResponse;
import com.huawei.ott.vpe.response.GetLanguageResponse;
import com.huawei.ott.vpe.response.GetProgramDetailResponse;
import com.huawei.ott.vpe.response.GetScheduleResponse;
import com.huawei.ott.vpe.response.GetVODDetailResponse;
import com.huawei.ott.vpe.response.GetVODFilterResponse;
import com.huawei.ott.vpe.response.GetVodDownloadUrlListResponse;
import com.huawei.ott.vpe.response.HeartBitResponse;
import com.huawei.ott.vpe.response.LikeContentResponse;
import com.huawei.ott.vpe.response.ModifyProfileResponse;
import com.huawei.ott.vpe.response.QueryChannelCategoryResponse;
import com.huawei.ott.vpe.response.QueryChannelResponse;
import com.huawei.ott.vpe.response.QueryFavoriteChannelResponse;
import com.huawei.ott.vpe.response.QueryFavoriteResponse;
import com.huawei.ott.vpe.response.QueryFriendFeedResponse;
import com.huawei.ott.vpe.response.QueryFriendResponse;
import com.huawei.ott.vpe.response.QueryHistoryResponse;
import com.huawei.ott.vpe.response.QueryHomeRecommendResponse;
import com.huawei.ott.vpe.response.QueryLocationResponse;
import com.huawei.ott.vpe.response.QueryLockedChannelResponse;
import com.huawei.ott.vpe.response.QueryMyTVResponse;
import com.huawei.ott.vpe.response.QueryOrderResponse;
import com.huawei.ott.vpe.response.QueryPVRStrategyResponse;
import com.huawei.ott.vpe.response.QueryProfileResponse;
import com.huawei.ott.vpe.response.QueryProgramResponse;
import com.huawei.ott.vpe.response.QueryPurchasedContentResponse;
import com.huawei.ott.vpe.response.QueryPurchasedHistoryResponse;
import com.huawei.ott.vpe.response.QueryRatingListResponse;
import com.huawei.ott.vpe.response.QueryRecommendContentResponse;
import com.huawei.ott.vpe.response.QueryRecommendFriendResponse;
import com.huawei.ott.vpe.response.QueryRecordingResponse;
import com.huawei.ott.vpe.response.QueryReminderResponse;
import com.huawei.ott.vpe.response.QueryScheduleResponse;
import com.huawei.ott.vpe.response.QuerySpareSlotResponse;
import com.huawei.ott.vpe.response.QuerySubRecordingResponse;
import com.huawei.ott.vpe.response.QueryUnbindingRecordResponse;
import com.huawei.ott.vpe.response.QueryUserFeedResponse;
import com.huawei.ott.vpe.response.QueryVODCategoryDetailResponse;
import com.huawei.ott.vpe.response.QueryVODCategoryTreeResponse;
import com.huawei.ott.vpe.response.QueryVODFromCategoryResponse;
import com.huawei.ott.vpe.response.ReminderQueryResponse;
import com.huawei.ott.vpe.response.ScoreVODResponse;
import com.huawei.ott.vpe.response.SearchContentResponse;
import com.huawei.ott.vpe.response.SearchProfileResponse;
import com.huawei.ott.vpe.response.SubmitDeviceInfoResponse;
import com.huawei.ott.vpe.response.SwitchProfileResponse;

/**
 * VPE internal Java API; provides HTTP enhanced interface defined in VPE.
 * 
 * @see MEMService
 */
public class VPEService extends MEMService {
    private static final String TAG = VPEService.class.getSimpleName();

    /**
     * Created lazily by getInstance under the class lock. The constructor is public, so other
     * instances can exist, but all of them use the one SessionService instance.
     */
    private static VPEService gInstance = null;

    private SessionService sessionService = null;

    /**
     * Create Instance of Service
     */
    public VPEService() {
        // SessionService.getInstance always hands back the same object, so every VPEService reads
        // and writes the same held session.
        sessionService = SessionService.getInstance();
    }

    /**
     * Get VPE Enhanced Service Singleton instance to make all function available globally.
     * 
     * @return VPEService service instance
     */
    public synchronized static VPEService getInstance() {
        if (gInstance == null)
            gInstance = new VPEService();
        return gInstance;
    }

    /**
     * Clear the cached data in Mem Table.
     */
    public void clearMemDataBase() {
        // Goes through getAppContext, so this throws UnhandleException if no application context
        // has been set.
        DBHelper.getInstance(SessionService.getAppContext()).deleteTable("MemTable");
    }

    /**
     * Enhanced SEP authenticate API.
     * 
     * @param request authentication request instance
     * @return AuthenticateResponse authentication response
     */
    public AuthenticateResponse authenticate(AuthenticateRequest request) {
        // This is the response cached by an earlier call of this method. Empty or absent means no
        // response with login occasion "0" has been cached yet.
        String respString = SharedPreferenceUtil.getInstance().getAuthenticateResponse();

        if (!TextUtils.isEmpty(respString)) {
            AuthenticateResponse resp = JsonParse.toObject(AuthenticateResponse.class, respString);
            // When a cached response exists, these four fields overwrite whatever the caller put
            // in the request, before it is posted.
            request.setAreaId(resp.getAreaId());
            request.setTemplateName(resp.getTemplateName());
            request.setUserGroup(resp.getUserGroup());
            request.setSubnetId(resp.getSubnetId());
        }

        AuthenticateResponse respone = getClient().post("Authenticate", AuthenticateResponse.class, request);

        if (respone != null) {
            // Only a response with login occasion "0" replaces the cache. After a login with any
            // other occasion, later requests keep reusing the values from the last "0" response.
            if ("0".equals(respone.getLoginOccasion())) {
                SharedPreferenceUtil.getInstance().setAuthenticateResponse(JsonParse.toJsonString(respone));
            }
            // These session fields are set from every non-null response, whatever its login
            // occasion. A null response leaves the session and the cache unchanged.
            sessionService.getSession().setLoginOccasion(respone.getLoginOccasion());
            // The guest flag comes from the request, not the response. It is true only when the
            // login type is "3".
            sessionService.getSession().setIsGuest("3".equals(request.getLoginType()));
            sessionService.getSession().setCa(respone.getCa());
            sessionService.getSession().setTimeZone(respone.getTimeZone());
            sessionService.getSession().setDeviceId(respone.getDeviceId());
            sessionService.getSession().setSQMURL(respone.getSQMURL());
            sessionService.getSession().setEMBMSURL(respone.getEMBMSURL());
            sessionService.getSession().setDefaultProfileId(respone.getDefaultProfileId());
            sessionService.getSession().setDeviceName(respone.getDeviceName());
            sessionService.getSession().setAuthenticateSessionId(respone.getSessionId());
            // Persist only after every field above is set, so the stored session matches the held
            // one. commitSession deletes the stored copy before saving.
            sessionService.commitSession();
        }

        // The response is returned as received, including when it is null.
        return respone;
    }

    /**
     * Enhanced SEP get currency info API.
     * 
     * @return GetCurrencyInfoResponse currency information response
     */
    public GetCurrencyInfoResponse getCurrencyInfo() {
        // This interface takes no parameters, so the body is null. Like most methods here, the
        // response is passed back without a null check and without touching the session; only
        // authenticate and modifyProfile look at what post returns.
        return getClient().post("GetCurrencyInfo", GetCurrencyInfoResponse.class, null);
    }

    /**
     * Enhanced SEP get customize config API.
     * 
     * @param request GetCustomizeConfigRequest request type
     * @return GetCustomizeConfigResponse customized response instance
     */
    public GetCustomizeConfigResponse getCustomizeConfig(GetCustomizeConfigRequest request) {
        // The first argument is the server interface name and must match it exactly. Renaming the
        // Java method does not change which interface is called.
        return getClient().post("GetCustomizeConfig", GetCustomizeConfigResponse.class, request);
    }

    /**
     * Enhanced SEP combine search API.
     * 
     * @param request CombineSearchRequest instance
     * @return CombineSearchResponse search response
     */
    public CombineSearchResponse combineSearch(CombineSearchRequest request) {
        // This class uses three separate search interfaces: "CombineSearch" here, "SearchContent"
        // and "Search". Each has its own request and response types.
        return getClient().post("CombineSearch", CombineSearchResponse.class, request);
    }

    /**
     * Enhanced SEP search content API for getting specific content list.
     * 
     * @param request SearchContentRequest instance
     * @return SearchContentResponse search content response.
     */
    public SearchContentResponse searchContent(SearchContentRequest request) {
        return getClient().post("SearchContent", SearchContentResponse.class, request);
    }

    /**
     * Enhanced SEP query home recommend content API.
     * 
     * @param request QueryHomeRecommendRequest instance
     * @return QueryHomeRecommendResponse request response for home recommend content
     */
    public QueryHomeRecommendResponse queryHomeRecommend(QueryHomeRecommendRequest request) {
        return getClient().post("QueryHomeRecommend", QueryHomeRecommendResponse.class, request);
    }

    /**
     * Enhanced SEP content recommendation query API.
     * 
     * @param request QueryRecommendContentRequest instance
     * @return QueryRecommendContentResponse returns content recommendation response
     */
    public QueryRecommendContentResponse queryRecommendContent(QueryRecommendContentRequest request) {
        return getClient().post("QueryRecommendContent", QueryRecommendContentResponse.class, request);
    }

    /**
     * Enhanced SEP get vod by category API.
     * 
     * @param request QueryVODFromCategoryRequest instance
     * @return QueryVODFromCategoryResponse returns VOD content response from category
     */
    public QueryVODFromCategoryResponse queryVODFromCategory(QueryVODFromCategoryRequest request) {
        return getClient().post("QueryVODFromCategory", QueryVODFromCategoryResponse.class, request);
    }

    /**
     * Enhanced SEP get channel category list API.
     * 
     * @param request QueryChannelCategoryRequest instance
     * @return QueryChannelCategoryResponse the category list response
     * 
     */
    public QueryChannelCategoryResponse queryChannelCategory(QueryChannelCategoryRequest request) {
        return getClient().post("QueryChannelCategory", QueryChannelCategoryResponse.class, request);
    }

    /**
     * Enhance SEP query favorite channel.
     * 
     * @param request QueryFavoriteChannelRequest instance
     * @return QueryFavoriteChannelResponse favorite channel list
     */
    public QueryFavoriteChannelResponse queryFavoriteChannel(QueryFavoriteChannelRequest request) {
        return getClient().post("QueryFavoriteChannel", QueryFavoriteChannelResponse.class, request);
    }

    /**
     * 
     * Enhanced SEP query program.
     * 
     * @param request QueryProgramRequest instance
     * @return QueryProgramResponse program list
     * 
     */
    public QueryProgramResponse queryProgram(QueryProgramRequest request) {
        return getClient().post("QueryProgram", QueryProgramResponse.class, request);
    }

    /**
     * Enhance SEP query program detail info
     * 
     * @param request GetProgramDetailRequest instance
     * @return GetProgramDetailResponse program detail response
     */
    public GetProgramDetailResponse getProgramDetailResponse(GetProgramDetailRequest request) {
        // The interface is "GetProgramDetail". The Response suffix belongs only to the Java method
        // name.
        return getClient().post("GetProgramDetail", GetProgramDetailResponse.class, request);
    }

    /**
     * Enhance SEP check channel author
     * 
     * @param request CheckChannelRequest instance
     * @return CheckChannelResponse channel check response
     */
    public CheckChannelResponse checkChannel(CheckChannelRequest request) {
        return getClient().post("CheckChannel", CheckChannelResponse.class, request);
    }

    /**
     * Enhanced SEP query channel info.
     * 
     * @param request QueryChannelRequest instance
     * @return QueryChannelResponse channel response
     */
    public QueryChannelResponse queryChannel(QueryChannelRequest request) {
        return getClient().post("QueryChannel", QueryChannelResponse.class, request);
    }

    /**
     * Enhanced SEP query schedule.
     * 
     * @param request QueryScheduleRequest instance
     * @return QueryScheduleResponse schedule response
     */
    public QueryScheduleResponse querySchedule(QueryScheduleRequest request) {
        // Distinct from getSchedule, which posts to "GetSchedule" with its own request and
        // response types.
        return getClient().post("QuerySchedule", QueryScheduleResponse.class, request);
    }

    /**
     * Check TVOD authorities.
     * 
     * @param request CheckTVODRequest instance
     * @return CheckTVODResponse returns the TVOD validation response
     */
    public CheckTVODResponse checkTVOD(CheckTVODRequest request) {
        return getClient().post("CheckTVOD", CheckTVODResponse.class, request);
    }

    /**
     * Check PVR authorities.
     * 
     * @param request CheckPVRRequest the PVR check request instance
     * @return CheckPVRResponse the PVR check response
     */
    public CheckPVRResponse checkPVR(CheckPVRRequest request) {
        return getClient().post("CheckPVR", CheckPVRResponse.class, request);
    }

    /**
     * Enhance SEP get schedule for pvr.
     * 
     * @param request GetScheduleRequest instance
     * @return GetScheduleResponse returns schedule response for PVR.
     */
    public GetScheduleResponse getSchedule(GetScheduleRequest request) {
        // Distinct from querySchedule, which posts to "QuerySchedule".
        return getClient().post("GetSchedule", GetScheduleResponse.class, request);
    }

    /**
     * Enhanced SEP query VOD category detail info.
     * 
     * @param request QueryVODCategoryDetailRequest request instance
     * @return QueryVODCategoryDetailResponse returns category detail response
     * 
     * @see QueryVODCategoryDetailRequest
     */
    public QueryVODCategoryDetailResponse queryVODCategoryDetail(QueryVODCategoryDetailRequest request) {
        return getClient().post("QueryVODCategoryDetail", QueryVODCategoryDetailResponse.class, request);
    }

    /**
     * Enhanced SEP query VOD category tree.
     * 
     * @see QueryVODCategoryTreeRequest
     * @param request QueryVODCategoryTreeRequest get category tree info from vpe service.
     * @return QueryVODCategoryTreeResponse returns the category tree information
     */
    public QueryVODCategoryTreeResponse queryVODCategoryTree(QueryVODCategoryTreeRequest request) {
        return getClient().post("QueryVODCategoryTree", QueryVODCategoryTreeResponse.class, request);
    }

    /**
     * Enhanced SEP Get VOD filtering information.
     * 
     * @return GetVODFilterResponse returns filtering response
     */
    public GetVODFilterResponse getVODFilter() {
        // No request body; the interface takes no parameters.
        return getClient().post("GetVODFilter", GetVODFilterResponse.class, null);
    }

    /**
     * Get VOD Details.
     * 
     * @param request GetVODDetailRequest get VOD detail request
     * @return GetVODDetailResponse returns VOD detail response.
     */
    public GetVODDetailResponse getVODDetail(GetVODDetailRequest request) {
        return getClient().post("GetVODDetail", GetVODDetailResponse.class, request);
    }

    /**
     * Enhance SEP Check VOD authority.
     * 
     * @param request CheckVODRequest VOD check request instance
     * @return CheckVODResponse VOD check response.
     */
    public CheckVODResponse checkVOD(CheckVODRequest request) {
        return getClient().post("CheckVOD", CheckVODResponse.class, request);
    }

    /**
     * Enhanced SEP score VOD.
     * 
     * @param request ScoreVODRequest instance
     * @return ScoreVODResponse VOD score response
     */
    public ScoreVODResponse scoreVOD(ScoreVODRequest request) {
        return getClient().post("ScoreVOD", ScoreVODResponse.class, request);
    }

    /**
     * Posts a LikeContent request and returns the response unchecked, like the other pass-through
     * methods here.
     */
    public LikeContentResponse likeContent(LikeContentRequest request) {
        return getClient().post("LikeContent", LikeContentResponse.class, request);
    }

    /**
     * Enhanced SEP Query MyTV information.
     * 
     * @param request QueryMyTVRequest query for getting MyTV service.
     * @return QueryMyTVResponse MyTV response
     */
    public QueryMyTVResponse queryMyTV(QueryMyTVRequest request) {
        return getClient().post("QueryMyTV", QueryMyTVResponse.class, request);
    }

    /**
     * Enhanced SEP query history service info
     * 
     * @param request QueryHistoryRequest request for query history
     * @return QueryHistoryResponse history list
     */
    public QueryHistoryResponse queryHistory(QueryHistoryRequest request) {
        return getClient().post("QueryHistory", QueryHistoryResponse.class, request);
    }

    /**
     * Enhanced SEP query favorite service info
     * 
     * @param request QueryFavoriteRequest request for favorite list
     * @return QueryFavoriteResponse favorite list
     */
    public QueryFavoriteResponse queryFavorite(QueryFavoriteRequest request) {
        return getClient().post("QueryFavorite", QueryFavoriteResponse.class, request);
    }

    /**
     * Enhanced SEP query user feed
     * 
     * @param request QueryUserFeedRequest user feed request
     * @return QueryUserFeedResponse user feed details
     */
    public QueryUserFeedResponse queryUserFeed(QueryUserFeedRequest request) {
        return getClient().post("QueryUserFeed", QueryUserFeedResponse.class, request);
    }

    /**
     * Enhanced SEP to query Reminder List.
     * 
     * @param request QueryReminderRequest for getting reminders.
     * @return QueryReminderResponse reminder response
     */
    public QueryReminderResponse queryReminder(QueryReminderRequest request) {
        // Distinct from reminderQuery, which posts to "ReminderQuery" with different request and
        // response types.
        return getClient().post("QueryReminder", QueryReminderResponse.class, request);
    }

    /**
     * Enhanced SEP to query recording list.
     * 
     * @param request QueryRecordingRequest request for query recording.
     * @return QueryRecordingResponse recording list response
     */
    public QueryRecordingResponse queryRecording(QueryRecordingRequest request) {
        return getClient().post("QueryRecording", QueryRecordingResponse.class, request);
    }

    /**
     * Enhanced SEP get subRecording
     * 
     * @param request QuerySubRecordingRequest the SubRecording request
     * @return QuerySubRecordingResponse the SubRecordingResponse
     */
    public QuerySubRecordingResponse querySubRecording(QuerySubRecordingRequest request) {
        return getClient().post("QuerySubRecording", QuerySubRecordingResponse.class, request);
    }

    /**
     * Enhanced SEP delete series recording.
     * 
     * @param request DeleteSeriesRecordingRequest
     * @return DeleteSeriesRecordingResponse
     * @see DeleteSeriesRecordingRequest
     */
    public DeleteSeriesRecordingResponse deleteSeriesRecording(DeleteSeriesRecordingRequest request) {
        return getClient().post("DeleteSeriesRecording", DeleteSeriesRecordingResponse.class, request);
    }

    /**
     * Enhanced SEP for query purchased content.
     * 
     * @param request QueryPurchasedContentRequest request for purchased content
     * @return QueryPurchasedContentResponse response for purchased content info
     */
    public QueryPurchasedContentResponse queryPurchasedContent(QueryPurchasedContentRequest request) {
        return getClient().post("QueryPurchasedContent", QueryPurchasedContentResponse.class, request);
    }

    /**
     * Query orders.
     * 
     * @param request QueryOrderRequest
     * @return QueryOrderResponse
     */
    public QueryOrderResponse QueryOrder(QueryOrderRequest request) {
        return getClient().post("QueryOrder", QueryOrderResponse.class, request);
    }

    /**
     * Enhanced SEP for query purchased history.
     * 
     * @param request QueryPurchasedHistoryRequest parameters for request
     * @return QueryPurchasedHistoryResponse purchased history response.
     */
    public QueryPurchasedHistoryResponse queryPurchasedHistory(QueryPurchasedHistoryRequest request) {
        return getClient().post("QueryPurchasedHistory", QueryPurchasedHistoryResponse.class, request);
    }

    /**
     * Enhanced SEP query friend feed.
     * 
     * @param request QueryFriendFeedRequest friend feed request parameters
     * @return QueryFriendFeedResponse returns friend feed response
     */
    public QueryFriendFeedResponse queryFriendFeed(QueryFriendFeedRequest request) {
        return getClient().post("QueryFriendFeed", QueryFriendFeedResponse.class, request);
    }

    /**
     * Enhanced SEP query recommend friend info
     * 
     * @param request QueryRecommendFriendRequest recommend friend request parameters
     * @return QueryRecommendFriendResponse returns friend recommendation response
     */
    public QueryRecommendFriendResponse queryRecommendFriend(QueryRecommendFriendRequest request) {
        return getClient().post("QueryRecommendFriend", QueryRecommendFriendResponse.class, request);
    }

    /**
     * Enhanced SEP search profile.
     * 
     * @param request SearchProfileRequest profile search request
     * @return SearchProfileResponse returns profile search response
     */
    public SearchProfileResponse searchProfile(SearchProfileRequest request) {
        // Distinct from queryProfile, which posts to "QueryProfile".
        return getClient().post("SearchProfile", SearchProfileResponse.class, request);
    }

    /**
     * Enhanced SEP query Profile Info.
     * 
     * @param request QueryProfileRequest profile request parameters
     * @return QueryProfileResponse returns profile response
     */
    public QueryProfileResponse queryProfile(QueryProfileRequest request) {
        return getClient().post("QueryProfile", QueryProfileResponse.class, request);
    }

    /**
     * Enhanced SEP query friend list
     * 
     * @param request QueryFriendRequest request for getting friend list
     * @return QueryFriendResponse returns friend list response
     */
    public QueryFriendResponse queryFriend(QueryFriendRequest request) {
        return getClient().post("QueryFriend", QueryFriendResponse.class, request);
    }

    /**
     * Enhanced SEP query locked channel info.
     * 
     * @param request QueryLockedChannelRequest instance for query locked channel.
     * @return QueryLockedChannelResponse returns locked channel list
     */
    public QueryLockedChannelResponse queryLockedChannel(QueryLockedChannelRequest request) {
        return getClient().post("QueryLockedChannel", QueryLockedChannelResponse.class, request);
    }

    /**
     * Enhanced SEP get the supported language table.
     * 
     * @return GetLanguageResponse returns the supported languages
     */
    public GetLanguageResponse getLanguage() {
        // No request body; the language table is fetched without parameters.
        return getClient().post("GetLanguage", GetLanguageResponse.class, null);
    }

    /**
     * Enhanced SEP HeartBit
     * 
     * @param request HeartBitRequest
     * @return HeartBitResponse
     * @see HeartBitRequest
     */
    public HeartBitResponse heartBit(HeartBitRequest request) {
        return getClient().post("HeartBit", HeartBitResponse.class, request);
    }

    /**
     * Enhanced SEP switch profile
     * 
     * @param request SwitchProfileRequest profile switch parameters
     * @return SwitchProfileResponse profile switch response
     */
    public SwitchProfileResponse switchProfile(SwitchProfileRequest request) {
        return getClient().post("SwitchProfile", SwitchProfileResponse.class, request);
    }

    /**
     * Enhanced SEP query location
     * 
     * @return QueryLocationResponse
     * 
     * @see QueryLocationResponse
     */
    public QueryLocationResponse queryLocation() {
        // No request body; the interface takes no parameters.
        return getClient().post("QueryLocation", QueryLocationResponse.class, null);
    }

    /**
     * Query PVR strategy.
     * 
     * @return QueryPVRStrategyResponse the QueryPVRStrategyResponse
     */
    public QueryPVRStrategyResponse queryPVRStrategy() {
        // No request body; the interface takes no parameters.
        return getClient().post("QueryPVRStrategy", QueryPVRStrategyResponse.class, null);
    }

    /**
     * Enhanced SEP get spare recording slot API.
     * 
     * @return QuerySpareSlotResponse the spare slot
     * @see QuerySpareSlotResponse
     */
    public QuerySpareSlotResponse querySpareSlot() {
        // No request body; the interface takes no parameters.
        return getClient().post("QuerySpareSlot", QuerySpareSlotResponse.class, null);
    }

    /**
     * Enhanced SEP Query Unbinding Record.
     * 
     * @return QueryUnbindingRecordResponse the unbinding recording list
     * @see QueryUnbindingRecordResponse
     */
    public QueryUnbindingRecordResponse queryUnbindingRecord() {
        // No request body; the interface takes no parameters.
        return getClient().post("QueryUnbindingRecord", QueryUnbindingRecordResponse.class, null);
    }

    /**
     * Enhanced SEP query rating list.
     * 
     * @return QueryRatingListResponse
     */
    public QueryRatingListResponse queryRatingList() {
        // The interface name is "RatingList", not the QueryRatingList the method name suggests.
        // Keep the string as it is.
        return getClient().post("RatingList", QueryRatingListResponse.class, null);
    }

    /**
     * Enhanced SEP to get Hot search keywords.
     * 
     * @param request GetHotKeywordsRequest hot keywords request
     * @return GetHotKeywordsResponse returns the hot key words
     */
    public GetHotKeywordsResponse getKeywords(GetHotKeywordsRequest request) {
        // The interface is "GetHotKeywords", although the Java method is getKeywords.
        return getClient().post("GetHotKeywords", GetHotKeywordsResponse.class, request);
    }

    /**
     * Enhanced SEP update password, sent as a ResetPassword request.
     * 
     * @param request UpdatePasswordRequest reset password request
     * @return BaseMessageResponse response for reset password
     */
    public BaseMessageResponse UpdatePassword(UpdatePasswordRequest request) {
        // Posts to "ResetPassword", not an UpdatePassword interface. The reply is read only as a
        // BaseMessageResponse.
        return getClient().post("ResetPassword", BaseMessageResponse.class, request);
    }

    /**
     * Enhanced SEP for modify profile; refreshes the profile on success.
     * 
     * @param request ModifyProfileRequest the modify profile request
     * @return ModifyProfileResponse modify profile response
     */
    public ModifyProfileResponse modifyProfile(ModifyProfileRequest request) {
        ModifyProfileResponse resp = getClient().post("ModifyProfile", ModifyProfileResponse.class, request);

        // A refresh runs only for a non-null, successful response. A failed or missing response
        // starts no refresh.
        if (resp != null && resp.isSuccess()) {
            // A new Refresher is made for each success, and it is called before resp is returned
            // to the caller.
            new Refresher().queryProfile();
        }

        return resp;
    }

    /**
     * Enhanced SEP to get iso code table.
     * 
     * @param request GetISOCodeTableRequest
     * @return GetISOCodeTableResponse
     */
    public GetISOCodeTableResponse getISOCodeTable(GetISOCodeTableRequest request) {
        return getClient().post("GetISOCodeTable", GetISOCodeTableResponse.class, request);
    }

    /**
     * Enhanced SEP submit device info.
     * 
     * @param request SubmitDeviceInfoRequest
     * @return SubmitDeviceInfoResponse
     */
    public SubmitDeviceInfoResponse submitDeviceInfo(SubmitDeviceInfoRequest request) {
        return getClient().post("SubmitDeviceInfo", SubmitDeviceInfoResponse.class, request);
    }

    /**
     * Enhanced SEP reminder query.
     * 
     * @param request ReminderQueryRequest reminder query request
     * 
     * @return ReminderQueryResponse reminder query response
     */
    public ReminderQueryResponse reminderQuery(ReminderQueryRequest request) {
        // Distinct from queryReminder, which posts to "QueryReminder".
        return getClient().post("ReminderQuery", ReminderQueryResponse.class, request);
    }

    /**
     * Enhanced SEP search.
     * 
     * @param request SearchRequest search request
     * @return SearchResponse returns search response
     * 
     */
    public SearchResponse searchAll(SearchRequest request) {
        // Posts to the "Search" interface; searchAll is only the Java name.
        return getClient().post("Search", SearchResponse.class, request);
    }

    /**
     * Enhanced SEP query play bill context
     * 
     * @param request the play bill context request
     * @return PlayBillContextExResponse play bill context response.
     * 
     * @see PlayBillContextExResponse
     * @see PlayBillContextExRequest
     */
    public PlayBillContextExResponse getPlayBill(PlayBillContextExRequest request) {
        // The interface is "PlayBillContextEx", although the Java method is getPlayBill.
        return getClient().post("PlayBillContextEx", PlayBillContextExResponse.class, request);
    }

    /**
     * Enhanced SEP ContentDetail request;
     * 
     * @param request the detail request
     * @return ContentDetailResponse content detail result information.
     * 
     * @see ContentDetailResponse
     * @see ContentDetailRequest
     */
    public ContentDetailResponse getContentDetail(ContentDetailRequest request) {
        // The interface is "ContentDetail"; the request and response types come from the search
        // module, not this package.
        return getClient().post("ContentDetail", ContentDetailResponse.class, request);
    }

    /**
     * Enhanced SEP get VOD download url list request.
     * 
     * @param request the download url list request
     * @return GetVodDownloadUrlListResponse VOD download url list result information
     * 
     * @see GetVodDownloadUrlListResponse
     * @see GetVodDownloadUrlListRequest
     */
    public GetVodDownloadUrlListResponse getVodDownloadUrlList(GetVodDownloadUrlListRequest request) {
        return getClient().post("GetVodDownloadUrlList", GetVodDownloadUrlListResponse.class, request);
    }
}
