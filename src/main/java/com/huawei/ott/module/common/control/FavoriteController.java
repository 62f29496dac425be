/*
 * Manages and queries the user's favorites over VPEService, with each request running as a
 * BaseAsyncTask built on the given context. Every outcome goes to the callback supplied at
 * construction: a success, a failure ErrorMessage, or an exception. A successful management call
 * also sends a broadcast with the action and content details. favoriteManagement executes its task
 * before registering it and returns the registered id, while queryFavorite registers first, then
 * executes and discards the id.
 */
package com.huawei.ott.module.common.control;

import android.content.Context;
import android.content.Intent;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.FavoriteManagementRequest;
import com.huawei.ott.vpe.request.QueryFavoriteRequest;
import com.huawei.ott.vpe.response.FavoriteManagementResponse;
import com.huawei.ott.vpe.response.QueryFavoriteResponse;
import com.huawei.ott.vpe.vpenode.Favorite;

import java.util.ArrayList;
import java.util.List;

/*
 * 收藏管理接口
 */
public class FavoriteController extends BaseController implements
        FavoriteControllerInterface
{
    private static final String TAG = "FavoriteController";

    /**
     * Context handed to every task this controller builds.
     */
    private Context context;
    /**
     * Sole receiver of results; if it is null, any completed task throws when it reports.
     */
    private FavoriteCallbackInterface favoriteCallbackInterface;
    private VPEService vpeService = null;

    public FavoriteController(Context context,
            FavoriteCallbackInterface favoriteCallbackInterface)
    {
        this.context = context;
        this.favoriteCallbackInterface = favoriteCallbackInterface;
        // The shared VPEService instance is fetched once and reused by every request.
        vpeService = VPEService.getInstance();
    }

    @Override
    public int favoriteManagement(final String action, final String contentId,
            final String contentType, final int autoCover)
    {
        DebugLog.debug(TAG, "favoriteManagement: action=" + action + ", contentId=" + contentId
                + ", contentType=" + contentType + ", autoCover=" + autoCover);
        // Creating a Task
        BaseAsyncTask<FavoriteManagementResponse> task = new BaseAsyncTask<FavoriteManagementResponse>(
                context)
        {
            @Override
            public FavoriteManagementResponse call()
            {
                FavoriteManagementRequest request = new FavoriteManagementRequest();
                request.setAction(action);
                // An empty string leaves the field unset on the request, while a null contentId or
                // contentType throws NullPointerException at isEmpty.
                if (!contentId.isEmpty()){
                    request.setContentId(contentId); 
                }
                if (!contentType.isEmpty()){
                    request.setFavoriteContentType(contentType);
                }
                // autoCover is sent as a string only for the exact, case-sensitive action "ADD":
                // ADD with 1 sends "1", while any other action with 1 sends nothing.
                if ("ADD".equals(action))
                {
                    request.setAutoCover(String.valueOf(autoCover));
                }
                FavoriteManagementResponse response = vpeService
                        .manageFavorite(request);
                return response;
            }

            @Override
            protected void onSuccess(FavoriteManagementResponse response)
            {
                ErrorMessage errorMessage = null;
                // Success needs a non-null response whose isSuccess is true; a null response and a
                // rejected one both take the failure branch.
                if (null != response && response.isSuccess())
                {
                    DebugLog.debug(TAG, "favoriteManagement " + action + " success");
                    favoriteCallbackInterface.onFavoriteManagementSuccess();

                    // The broadcast follows the callback and repeats the action, id and type that
                    // were given to favoriteManagement.
                    sendBroadCastNotifyRefresh(action, contentId, contentType);
                }
                else
                {
                    errorMessage = ErrorCode.findError(response);

                    DebugLog.debug(TAG, "favoriteManagement fail, errorMessage=" + errorMessage.getMessage());
                    favoriteCallbackInterface.onFavoriteManagementFailed(errorMessage);
                }
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
                // The constant -1 is reported instead of a request type.
                favoriteCallbackInterface
                        .onFavoriteManagementException(FavoriteCallbackInterface.FAVORITE_MANAGEMENT_EXCEPTION);
            }
        };
        task.execute();
        // The task is already running when it is registered, and the id that registeTask returns
        // goes back to the caller.
        return registeTask(task);
    }

    @Override
    public void queryFavorite(final String pictureSize)
    {
        BaseAsyncTask<QueryFavoriteResponse> queryFavoriteTask = new BaseAsyncTask<QueryFavoriteResponse>(
                context)
        {
            @Override
            public QueryFavoriteResponse call()
            {
                DebugLog.debug(TAG, "queryFavorite");
                QueryFavoriteRequest request = new QueryFavoriteRequest();
                request.setPictureSize(pictureSize);
                QueryFavoriteResponse response = vpeService.queryFavorite(request);
                if(response == null)
                {
                    DebugLog.error(TAG, "queryFavorite, response is null.");
                }
                return response;
            }

            @Override
            protected void onSuccess(QueryFavoriteResponse response)
            {
                DebugLog.debug(TAG, "queryFavorite success");
                // The list starts empty so the callback never receives null; a null response, a
                // null list and an empty result all look the same to it.
                List<Favorite> favoriteList = new ArrayList<Favorite>(10);
                if (null != response && null != response.getList())
                {
                    favoriteList = response.getList();
                }
                favoriteCallbackInterface.onQueryFavoriteResponse(favoriteList);
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
                // getMessage may return null, and the request type is always 0 for queries.
                favoriteCallbackInterface.onQueryFavoriteException(e.getMessage(), 0);
            }
        };
        // The task is registered before it executes, unlike in favoriteManagement, and the
        // registration id is dropped because this method returns void.
        registeTask(queryFavoriteTask);
        queryFavoriteTask.execute();
    }
    
    /**
     * <发送广播通知收藏结果>
     * 
     * @param action
     * @param contentId
     * @param contentType
     */
    private void sendBroadCastNotifyRefresh(String action, String contentId, String contentType)
    {
        DebugLog.info(TAG, "sendBroadCastNotifyRefresh, action=" + action + ", contentId=" + contentId + ", contentType=" + contentType);
        Intent intent = new Intent("com.huawei.ott.favorite.management");
        intent.putExtra("favorite.management.action", action);
        intent.putExtra("favorite.management.content.id", contentId);
        intent.putExtra("favorite.management.content.type", contentType);
        // Sent through the application context, not the controller's own context, with the three
        // values as string extras under fixed keys.
        OTTApplication.getContext().sendBroadcast(intent);
    }

}
