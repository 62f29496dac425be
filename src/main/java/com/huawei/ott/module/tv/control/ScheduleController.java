/*
 * Fetches program schedules from the service through BaseAsyncTask instances and relays the
 * results to one callback given at construction. querySchedule pages a schedule list and, during a
 * background refresh, retries a failed request by calling itself with a higher attempt count.
 * getSchedule and getScheduleDetail send the same GetScheduleRequest and differ only in which
 * success callback they fire and in how they handle exceptions. The retry path reads and writes
 * static flags on BaseLiveTVFragment, so its behaviour depends on that shared state at the moment
 * a request fails.
 */
package com.huawei.ott.module.tv.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.module.tv.activity.BaseLiveTVFragment;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.GetScheduleRequest;
import com.huawei.ott.vpe.request.QueryScheduleRequest;
import com.huawei.ott.vpe.response.GetScheduleResponse;
import com.huawei.ott.vpe.response.QueryScheduleResponse;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.List;

public class ScheduleController extends BaseController implements ScheduleControllerInterface {

    private Context context;

    private VPEService service = null;

    private ScheduleCallbackInterface scheduleCallbackInterface;

    private static final String TAG = "ScheduleController";

    public ScheduleController(Context context, ScheduleCallbackInterface scheduleCallbackInterface) {
        super();

        this.context = context;
        this.scheduleCallbackInterface = scheduleCallbackInterface;

        this.service = VPEService.getInstance();
    }

    /**
     * sum is the attempt counter: 0 means no retrying, while a positive value marks an attempt
     * that may be retried during background refresh. Each call registers a new task and returns
     * registeTask's value for it; retries register their own tasks, and their values never reach
     * the first caller.
     */
    @Override
    public int querySchedule(final int count, final int offset, final int type, final String categoryId,
            final String date, final String pictureSize, final int sum) {

        DebugLog.debug(TAG, "querySchedule: count=" + count + ", offset=" + offset + ", type=" + type + ", categoryId="
                + categoryId + ", date=" + date + ", pictureSize=" + pictureSize);
        DebugLog.debug(TAG, "isRefreshBackground:" + BaseLiveTVFragment.isRefreshBackground + "|sum:" + sum);
        BaseAsyncTask<QueryScheduleResponse> baseAsyncTask = new BaseAsyncTask<QueryScheduleResponse>(context) {

            @Override
            public QueryScheduleResponse call() {

                QueryScheduleRequest queryScheduleRequest = new QueryScheduleRequest();
                // The numeric paging values are converted with String.valueOf because the request
                // setters take strings.
                queryScheduleRequest.setCount(String.valueOf(count));
                queryScheduleRequest.setOffset(String.valueOf(offset));
                queryScheduleRequest.setType(String.valueOf(type));
                queryScheduleRequest.setCategoryId(categoryId);
                queryScheduleRequest.setDate(date);
                queryScheduleRequest.setPictureSize(pictureSize);
                return service.querySchedule(queryScheduleRequest);

            }

            @Override
            protected void onSuccess(QueryScheduleResponse result) {

                int total = 0;
                List<Schedule> list = null;
                // A null response or a null list yields total 0 and a null list, and the callback
                // still fires as a success. A non-null list keeps the server's total.
                if (result != null && result.getList() != null) {
                    total = result.getTotal();
                    list = result.getList();
                }

                DebugLog.debug(TAG, "querySchedule success. total=" + total + ", scheduleListSize="
                        + (list == null ? 0 : list.size()));
                scheduleCallbackInterface.onQueryScheduleSuccess(total, list, type, categoryId, date);
            }

            @Override
            protected void handleOnException(Exception ex) {

                DebugLog.error(TAG, ex);
                DebugLog.error(TAG, "handleOnException isRefreshBackground:" + BaseLiveTVFragment.isRefreshBackground
                        + "|sum:" + sum);
                // The flag is read when the failure happens, not when the request started. Outside
                // a background refresh, or with sum 0, the failure is reported at once. With sum 1
                // to 4, the same query is resent with sum+1 and nothing is reported yet. Any other
                // sum (5 or more, or negative) sets isFiveRequestFail and reports. Starting from
                // sum 1, attempts 1 to 5 run before the fifth failure is reported.
                if (BaseLiveTVFragment.isRefreshBackground) {
                    if (sum == 0) {
                        sendNetworkException(ex);
                        scheduleCallbackInterface.onQueryScheduleException(
                                ScheduleCallbackInterface.SCHEDULE_EXCEPTION, type, categoryId, date);
                    } else if (sum > 0 && sum < 5) {
                        querySchedule(count, offset, type, categoryId, date, pictureSize, sum + 1);
                    } else {
                        BaseLiveTVFragment.isFiveRequestFail = true;
                        scheduleCallbackInterface.onQueryScheduleException(
                                ScheduleCallbackInterface.SCHEDULE_EXCEPTION, type, categoryId, date);
                    }
                } else {
                    sendNetworkException(ex);
                    scheduleCallbackInterface.onQueryScheduleException(
                            ScheduleCallbackInterface.SCHEDULE_EXCEPTION, type, categoryId, date);
                }
            }
        };
        // Every query turns off the network hint. During a background refresh, any positive sum,
        // including a first attempt made with sum 1, also turns off the disconnect popup.
        baseAsyncTask.setPopupNetWorkHint(false);
        if (sum > 0 && BaseLiveTVFragment.isRefreshBackground) {
            baseAsyncTask.setPopupNetDisconnect(false);
        }
        baseAsyncTask.execute();

        return registeTask(baseAsyncTask);
    }

    @Override
    public int getSchedule(final String channelId, final String date) {
        DebugLog.debug(TAG, "getSchedule: channelId=" + channelId + ",date=" + date);
        BaseAsyncTask<GetScheduleResponse> baseAsyncTask = new BaseAsyncTask<GetScheduleResponse>(context) {

            @Override
            public GetScheduleResponse call() {

                GetScheduleRequest request = new GetScheduleRequest();
                request.setId(channelId);
                request.setDate(date);
                return service.getSchedule(request);

            }

            @Override
            protected void onSuccess(GetScheduleResponse result) {

                // A null response fires no callback at all, so the receiver hears neither success
                // nor exception for that request.
                if (result != null) {
                    Schedule schedule = result.getSchedule();
                    DebugLog.debug(TAG, "getSchedule success");
                    scheduleCallbackInterface.onGetScheduleSuccess(schedule);
                }
            }

            @Override
            protected void handleOnException(Exception ex) {

                DebugLog.error(TAG, ex);
                scheduleCallbackInterface.onScheduleException(ScheduleCallbackInterface.SCHEDULE_EXCEPTION);
            }
        };
        baseAsyncTask.execute();

        return registeTask(baseAsyncTask);
    }

    /**
     * Sends the same request as getSchedule but reports to onGetScheduleDetailSuccess, so a
     * receiver can tell the two replies apart.
     */
    @Override
    public int getScheduleDetail(final String channelId, final String date) {
        DebugLog.debug(TAG, "getSchedule: channelId=" + channelId + ",date=" + date);
        BaseAsyncTask<GetScheduleResponse> baseAsyncTask = new BaseAsyncTask<GetScheduleResponse>(context) {

            @Override
            public GetScheduleResponse call() {

                GetScheduleRequest request = new GetScheduleRequest();
                request.setId(channelId);
                request.setDate(date);
                return service.getSchedule(request);

            }

            @Override
            protected void onSuccess(GetScheduleResponse result) {

                if (result != null) {
                    Schedule schedule = result.getSchedule();
                    DebugLog.debug(TAG, "getSchedule success");
                    scheduleCallbackInterface.onGetScheduleDetailSuccess(schedule);
                }
            }

            // Exceptions here are only logged; unlike getSchedule, no exception callback fires.
            @Override
            protected void handleOnException(Exception ex) {

                DebugLog.error(TAG, ex);
            }
        };
        baseAsyncTask.execute();

        return registeTask(baseAsyncTask);
    }
}
