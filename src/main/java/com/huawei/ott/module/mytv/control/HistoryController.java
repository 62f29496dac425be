/*
 * Runs history and bookmark requests against the VPE service on background tasks and reports each
 * outcome through one HistoryCallbackInterface. The standard query and delete register their tasks
 * with BaseController before executing. The tool box variants execute without registration, read
 * the tool box profile from the current session when they run, and turn off both network popups.
 * Exception paths report the exception message with return code 0.
 */
package com.huawei.ott.module.mytv.control;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.DeleteBookmarkRequest;
import com.huawei.ott.vpe.request.QueryHistoryRequest;
import com.huawei.ott.vpe.response.DeleteBookmarkResponse;
import com.huawei.ott.vpe.response.QueryHistoryResponse;
import com.huawei.ott.vpe.response.ToolBoxDeleteBookMarkResponse;
import com.huawei.ott.vpe.response.ToolBoxQueryHistoryResponse;
import com.huawei.ott.vpe.vpenode.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryController extends BaseController implements HistoryControllerInterface {
    private static final String TAG = "[MyTV]HistoryController";

    /**
     * The fields are protected, so subclasses share the same service, context and single callback.
     */
    protected VPEService mVpeService;
    protected Context mContext;
    protected HistoryCallbackInterface mCallback;

    public HistoryController(Context context, HistoryCallbackInterface callback) {
        mContext = context;
        mCallback = callback;
        mVpeService = VPEService.getInstance();
    }

    /**
     * 
     * <p>
     * Send the request to query history and the result will notify by the
     * callback.
     * </p>
     * 
     *
     * @see HistoryCallbackInterface
     * @param pictureSize
     *            The picture size of response.
     */
    @Override
    public void queryHistory(final String pictureSize) {
        BaseAsyncTask<QueryHistoryResponse> queryHistoryTask = new BaseAsyncTask<QueryHistoryResponse>(mContext) {

            @Override
            public QueryHistoryResponse call() {
                DebugLog.debug(TAG, "Call FE interface [QueryHistory].");

                QueryHistoryRequest request = new QueryHistoryRequest();
                request.setPictureSize(pictureSize);

                // A null response is only logged here. onSuccess then replaces it with an empty
                // list.
                QueryHistoryResponse response = mVpeService.queryHistory(request);
                if (response == null) {
                    DebugLog.error(TAG, "The response of interface [QueryHistory] is null.");
                }

                return response;
            }

            @Override
            protected void onSuccess(QueryHistoryResponse response) {
                DebugLog.debug(TAG, "FE interface [QueryHistory] respond successfully.");

                // Starts with an empty list so the callback never receives null. A null response
                // and a null history list both yield an empty list; otherwise the server's list is
                // passed on.
                List<History> historyList = new ArrayList<History>();
                if (response != null) {
                    if (response.getHistoryList() != null) {
                        historyList = response.getHistoryList();
                    }
                }
                mCallback.onQueryHistoryResponse(historyList);
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.error(TAG,
                        "FE interface [QueryHistory] respond exception. Detail message is as followed:>>>\n" + e.getMessage());
                // Reports return code 0 together with the exception's message, which Java allows
                // to be null.
                mCallback.onQueryHistoryException(e.getMessage(), 0);

                DebugLog.error(TAG, e);
            }
        };
        registeTask(queryHistoryTask);
        queryHistoryTask.execute();
    }

    /**
     * Queries one page of tool box history for the session's tool box profile. pageSize and page
     * are passed to the service unchanged.
     */
    public void queryToolBoxHistory(final int pageSize, final int page) {
        BaseAsyncTask<ToolBoxQueryHistoryResponse> task = new BaseAsyncTask<ToolBoxQueryHistoryResponse>(mContext) {

            @Override
            public ToolBoxQueryHistoryResponse call() throws Exception {
                // The tool box profile is read from the session when the task runs, not when the
                // controller is built.
                return mVpeService.toolBoxQueryHistory(SessionService.getInstance().getSession().getToolBoxProfile(), pageSize, page);
            }

            @Override
            protected void onSuccess(ToolBoxQueryHistoryResponse toolBoxQueryHistoryResponse) {

            }

            @Override
            protected void handleOnException(Exception e) {
                mCallback.onQueryToolBoxHistoryException(e.getMessage(), 0);
            }
        };
        // Turns off both network popups for this background request. Exceptions still reach
        // handleOnException and the callback.
        task.setPopupNetWorkHint(false);
        task.setPopupNetDisconnect(false);
        task.execute();
    }

    /**
     * Deletes one tool box bookmark by content id for the session's tool box profile, with the
     * same popup suppression as the tool box history query.
     */
    public void deleteToolBoxBookmark(final String contentId) {
        BaseAsyncTask<ToolBoxDeleteBookMarkResponse> task = new BaseAsyncTask<ToolBoxDeleteBookMarkResponse>(mContext) {

            @Override
            public ToolBoxDeleteBookMarkResponse call() throws Exception {
                return mVpeService.deleteToolBoxBookMark(SessionService.getInstance().getSession().getToolBoxProfile(), contentId);
            }

            @Override
            protected void onSuccess(ToolBoxDeleteBookMarkResponse oolBoxDeleteBookMarkResponse) {

            }

            @Override
            protected void handleOnException(Exception e) {
                // Failures are reported with return code 0 and the exception message.
                mCallback.onDeleteToolBoxBookmarkException(e.getMessage(), 0);
            }
        };
        task.setPopupNetWorkHint(false);
        task.setPopupNetDisconnect(false);
        task.execute();
    }

    /**
     * 
     * <p>
     * Send the request to delete bookmark and the result will notify by the
     * callback.
     * </p>
     * 
     *
     * @see HistoryCallbackInterface
     * @param bookmarkType
     *            The type of bookmark.
     * @param contentId
     *            The ID of content such as program or series.
     */
    @Override
    public void deleteBookmark(final String bookmarkType, final String contentId) {
        BaseAsyncTask<DeleteBookmarkResponse> deleteBookmarkTask = new BaseAsyncTask<DeleteBookmarkResponse>(mContext) {

            @Override
            public DeleteBookmarkResponse call() {
                DebugLog.debug(TAG, "Call FE interface [DeleteBookmark].");

                DeleteBookmarkRequest request = new DeleteBookmarkRequest();
                // A null or empty type or id is left unset rather than sent, because
                // TextUtils.isEmpty treats null and "" alike.
                if (!TextUtils.isEmpty(bookmarkType)) {
                    request.setType(bookmarkType);
                }
                if (!TextUtils.isEmpty(contentId)) {
                    request.setId(contentId);
                }
                DeleteBookmarkResponse response = mVpeService.deleteBookmark(request);
                if (response == null) {
                    DebugLog.error(TAG, "The response of interface [DeleteBookmark] is null.");
                }

                return response;
            }

            @Override
            protected void onSuccess(DeleteBookmarkResponse response) {
                DebugLog.debug(
                        TAG,
                        "FE interface [DeleteBookmark] respond." + "Details are as followed:>>>" + "\nReturn Code    : "
                                + response.getRetCode() + "\nReturn Message : " + response.getRetMsg()
                );

                // isSuccess chooses the branch. Any other result is converted to an ErrorMessage
                // by ErrorCode.findError and sent to onDeleteBookmarkFailed.
                if (response.isSuccess()) {
                    mCallback.onDeleteBookmarkSuccess();
                } else {
                    mCallback.onDeleteBookmarkFailed(ErrorCode.findError(response));
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.error(TAG,
                        "FE interface [DeleteBookmark] respond exception. Detail message is as followed:>>>\n" + e.getMessage());
                // Reports return code 0 and the exception message to the callback before logging
                // the stack trace.
                mCallback.onDeleteBookmarkException(e.getMessage(), 0);

                DebugLog.error(TAG, e);
            }
        };
        // Registered with BaseController before execute, like the history query, but the task id
        // is not returned to the caller.
        registeTask(deleteBookmarkTask);
        deleteBookmarkTask.execute();
    }

}
