/*
 * Loads home-page recommendations and paged per-category VOD lists from the VPE service and
 * reports them through a RecommendedCallbackInterface. Each query wraps its request in a
 * BaseAsyncTask. Its call() builds the request from the arguments, which are converted to strings.
 * onSuccess unpacks the response and calls the matching show method, while handleOnException logs
 * the error and reports a per-query error code. The task is started, then registered, and the int
 * from registeTask is returned to the caller.
 */
package com.huawei.ott.module.recommend.control;

import android.content.Context;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.module.recommend.constant.RecommendedConstant;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.QueryHomeRecommendRequest;
import com.huawei.ott.vpe.request.QueryVODFromCategoryRequest;
import com.huawei.ott.vpe.response.QueryHomeRecommendResponse;
import com.huawei.ott.vpe.response.QueryVODFromCategoryResponse;
import com.huawei.ott.vpe.vpenode.BannerVOD;
import com.huawei.ott.vpe.vpenode.CategoryDetail;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.List;

/**
 * 
 * Recommended business controller
 */
public class RecommendedController extends BaseController implements RecommendedControllerInterface {

    private static final String TAG = "RecommendedController";

    /**
     * context
     */
    protected Context context = null;

    /**
     * VPEService object
     */
    protected VPEService service = null;

    /**
     * callback
     */
    protected RecommendedCallbackInterface callback = null;

    public RecommendedController(Context context, RecommendedCallbackInterface callback) {
        super();
        this.context = context;
        this.callback = callback;
        service = VPEService.getInstance();
    }

    @Override
    public int queryHomeRecommend(String pictureSize) {
        // This shorter form uses fixed counts of 6 banner VODs, 18 VODs per home category and
        // expandSubContent 0, so only the picture size comes from the caller.
        return queryHomeRecommend(6, 18, 0, pictureSize);
    }

    /**
     * The arguments are final so the anonymous task can capture them, and they are sent as decimal
     * strings, e.g. 18 becomes "18".
     */
    public int queryHomeRecommend(final int bannerVODCount, final int homeCategoryVODCount,
            final int expandSubContent, final String pictureSize) {

        DebugLog.debug(TAG, "queryHomeRecommend bannerVODCount=" + bannerVODCount
                + ",homeCategoryVODCount=" + homeCategoryVODCount + ",expandSubContent="
                + expandSubContent + ",pictureSize=" + pictureSize);

        BaseAsyncTask<QueryHomeRecommendResponse> task = new BaseAsyncTask<QueryHomeRecommendResponse>(
                context) {
            @Override
            public QueryHomeRecommendResponse call() {
                QueryHomeRecommendRequest req = new QueryHomeRecommendRequest(
                        String.valueOf(bannerVODCount), String.valueOf(homeCategoryVODCount),
                        String.valueOf(expandSubContent), pictureSize);

                return service.queryHomeRecommend(req);
            }

            @Override
            protected void onSuccess(QueryHomeRecommendResponse response) {
                // Either list may be null. The sizes below count a null list as 0 and are used
                // only for logging, and both lists reach the callback as they are, null included.
                List<BannerVOD> bannerVODList = response.getBannerVODList();
                List<CategoryDetail> homeCategoryList = response.getHomeCategoryList();
                int bannerSize = bannerVODList == null ? 0 : bannerVODList.size();
                int CategorySize = homeCategoryList == null ? 0 : homeCategoryList.size();

                DebugLog.debug(TAG, "queryHomeRecommend ret bannerSize= " + bannerSize
                        + ",CategorySize=" + CategorySize);

                // Categories are edited in place. One whose ID matches youMayLike or
                // everyoneIsWatching, ignoring case, gets the localized string as its name, and
                // every other category keeps the name from the server.
                if (null != homeCategoryList) {
                    // replece the name

                    for (CategoryDetail detail : homeCategoryList) {
                        if (detail.getId().equalsIgnoreCase(
                                RecommendedConstant.ID_YOU_MAY_LIKE)) {
                            detail.setName(
                                    Strings.getInstance().getString(R.string.menu_recommend_youmaylike));
                            // Once the first ID has matched, continue skips the second comparison,
                            // since one ID cannot equal both constants.
                            continue;
                        }

                        if (detail.getId().equalsIgnoreCase(
                                RecommendedConstant.ID_EVERYONE_IS_WATCHING)) {
                            detail.setName(
                                    Strings.getInstance().getString(R.string.menu_recommend_everyoneiswatching));
                            continue;
                        }

                    }

                }
                callback.showRecommendedHome(bannerVODList, homeCategoryList);
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.error(TAG, e);
                // Only the fixed error code reaches the callback, and the exception itself is just
                // logged.
                callback.onException(RecommendedCallbackInterface.EXCEPTION_QUERY_HOME_RECOMMEND);
            }

        };
        // execute() runs before registeTask, and registeTask's int is what this method returns.
        task.execute();
        return registeTask(task);
    }

    @Override
    public int queryVODFromCategory(final int count, final int offset, final int type,
            final String categoryID, final String pictureSize) {
        DebugLog.debug(TAG, "queryVODFromCategory count=" + count + ",offset=" + offset + ",type="
                + type + ",categoryID=" + categoryID + ",pictureSize=" + pictureSize);
        // This follows the same pattern as the home query, except that the category ID and picture
        // size are set on the request after it is constructed.
        BaseAsyncTask<QueryVODFromCategoryResponse> task = new BaseAsyncTask<QueryVODFromCategoryResponse>(
                context) {
            @Override
            public QueryVODFromCategoryResponse call() {
                // count, offset and type go into the constructor as strings; for example, count
                // 12, offset 24 and type 0 give "12", "24" and "0".
                QueryVODFromCategoryRequest req = new QueryVODFromCategoryRequest(
                        String.valueOf(count), String.valueOf(offset), String.valueOf(type));
                req.setCategoryId(categoryID);
                req.setPictureSize(pictureSize);

                return service.queryVODFromCategory(req);
            }

            @Override
            protected void onSuccess(QueryVODFromCategoryResponse response) {
                List<VOD> list = response.getList();
                int total = response.getTotal();
                // The caller's categoryID is handed back so the receiver knows which category this
                // page belongs to. total comes from the response and can differ from the list
                // size.
                callback.showRecommendedMore(list, total, categoryID);
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.error(TAG, e);
                callback.onException(RecommendedCallbackInterface.EXCEPTION_QUERY_VOD_FROM_CATEGORY);
            }
        };
        task.execute();
        return registeTask(task);

    }


}
