/*
 * Wraps two VPEService calls, a paged channel query and a channel check, each in a BaseAsyncTask
 * that builds the request in call() and reports to the ChannelCallbackInterface given at
 * construction. A channel check counts as successful only for one of two return codes. Other codes
 * either send a broadcast, when ConfigUtil.contains accepts the code, or become an ErrorMessage
 * for onCheckChannelFailed. Network exceptions during a check start a fresh task with the attempt
 * number raised by one, up to three attempts, before sendNetworkException and onChannelException
 * run.
 */
package com.huawei.ott.module.tv.control;

import android.content.Context;
import android.content.Intent;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.CheckChannelRequest;
import com.huawei.ott.vpe.request.QueryChannelRequest;
import com.huawei.ott.vpe.response.CheckChannelResponse;
import com.huawei.ott.vpe.response.QueryChannelResponse;
import com.huawei.ott.vpe.vpenode.Channel;

import java.util.List;

/**
 * 
 * @title  ChannelController
 */
public class ChannelController extends BaseController implements ChannelControllerInterface
{
    /**
     * TAG string
     */
    private static final String TAG = "ChannelController";
    
    /**
     * vpe service
     */
    private VPEService service = null;
    
    /**
     * context
     */
    private Context context;
    
    /**
     * {@link ChannelCallbackInterface}
     */
    private ChannelCallbackInterface channelCallbackInterface;
    
    /**
     * construoctor
     * @param context context
     * @param channelCallbackInterface {@link ChannelCallbackInterface}
     */
    public ChannelController(Context context,ChannelCallbackInterface channelCallbackInterface)
    {
        this.context = context;
        this.channelCallbackInterface = channelCallbackInterface;
        this.service = VPEService.getInstance();
    }

    /**
     * {@inheritDoc}
     */
    public int queryChannel(final String categoryId,final int count, final int offset,final String pictureSize)
    {
        DebugLog.debug(TAG, "queryChannel: categoryId=" + categoryId + ", count=" + count
                + ", offset=" + offset + ", pictureSize=" + pictureSize);
        BaseAsyncTask<QueryChannelResponse> task = new BaseAsyncTask<QueryChannelResponse>(context)
        {
            public QueryChannelResponse call()
            {
                QueryChannelRequest request = new QueryChannelRequest();
                request.setCategoryId(categoryId);
                // count and offset travel as decimal strings, e.g. count 20 and offset 40 become
                // "20" and "40".
                request.setCount(String.valueOf(count));
                request.setOffset(String.valueOf(offset));
                request.setPictureSize(pictureSize);
                return service.queryChannel(request);
            }
            
            @Override
            protected void onSuccess(QueryChannelResponse response)
            {
                int total = 0;
                List<Channel> channelList = null;
                // When the response or its list is null the callback still runs as a success, with
                // total 0 and a null list, so receivers must check for null.
                if (response != null && response.getList() != null)
                {
                    total = response.getTotal();
                    channelList = response.getList();
                }
                DebugLog.debug(TAG, "queryChannel success. total=" + total + ", channelListSize="
                        + (channelList == null ? 0 : channelList.size()));
                channelCallbackInterface.onQueryChannelSuccess(total, channelList);
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
                // Channel queries have no retry; any exception gives CHANNEL_EXCEPTION at once.
                channelCallbackInterface.onChannelException(ChannelCallbackInterface.CHANNEL_EXCEPTION);
            }
        };
        task.execute();
        return registeTask(task);
    }

    /**
     * {@inheritDoc}
     */
    public int checkChannel(String channelId, String mediaId)
    {   
        // Starts the attempt count at 1, which allows three attempts in all under the retry rule
        // below.
        return checkChannel(channelId, mediaId, 1);
    }
    
    /**
     * @param channelId                   the channel Id
     * @param mediaId                     media Id
     * @param sum                         current attempt, retried on network errors while below 3
     * @return the registered task id
     * @see CheckChannelRequest
     */
    public int checkChannel(final String channelId,final String mediaId,final int sum)
    {
        DebugLog.debug(TAG, "changeChannel: channelId=" + channelId + ", mediaId=" + mediaId);
        BaseAsyncTask<CheckChannelResponse> task = new BaseAsyncTask<CheckChannelResponse>(
                context)
        {
           
            public CheckChannelResponse call()
            {
                CheckChannelRequest request = new CheckChannelRequest();
                request.setChannelId(channelId);
                request.setMediaId(mediaId);
                return service.checkChannel(request);
            }
            
            @Override
            protected void onSuccess(CheckChannelResponse response)
            {
                
                // A non-null response with either accepted return code counts as success; anything
                // else, including a null response, goes to the failure branch.
                if (response != null && ("0".equals(response.getRetCode())
                        || "117571586".equals(response.getRetCode())))
                {
                    DebugLog.debug(TAG, "changeChannel success");
                    channelCallbackInterface
                            .onCheckChannelSuccess(response);
                }
                else
                {    
                    // For codes that ConfigUtil.contains accepts, only the broadcast is sent and
                    // no channel callback runs, so a listener waiting on this check hears nothing
                    // from it.
                    if(response != null && ConfigUtil.contains(response.getRetCode())){
                        context.sendBroadcast(new Intent("com.huawei.ott.user.activity.arrears"));
                    }else{
                        // This branch is also taken for a null response, which ErrorCode.findError
                        // receives as is.
                        ErrorMessage errorMessage = ErrorCode.findError(response);
                        DebugLog.debug(TAG, "changeChannel fail, errorMessage="
                                + errorMessage.getMessage());
                        channelCallbackInterface.onCheckChannelFailed(errorMessage);
                    }
                }
            }                           
           
            @Override
            protected void handleOnException(Exception e)
            {   
                DebugLog.error(TAG, e);
                // Trace: attempt 1 fails with a network exception and attempt 2 is started; if
                // that fails too, attempt 3 is started; when attempt 3 fails, the else branch
                // reports the error. Non-network exceptions are reported at once.
                if(sum < 3 && isNetWorkException(e))
                {   
                    // The retry registers a new task of its own; the id returned to the first
                    // caller stays that of the first attempt.
                    checkChannel(channelId, mediaId,sum+1);
                }
                else
                {   
                    sendNetworkException(e);
                    channelCallbackInterface.onChannelException(ChannelCallbackInterface.CHANNEL_EXCEPTION);
                } 
            }
        };
        // The network hint is off for every attempt; failures surface only through
        // sendNetworkException after the last one.
        task.setPopupNetWorkHint(false);
        task.execute();
        return registeTask(task);
    }
}
