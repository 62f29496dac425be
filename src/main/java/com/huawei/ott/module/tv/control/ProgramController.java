/*
 * Serves program data from VPEService through two BaseAsyncTask requests that report to the
 * ProgramCallbackInterface given at construction. One is a paged program list for a channel and
 * time range, the other the detail of one program with its channel. The list query retries on
 * network exceptions, starting at attempt 1 and making at most three attempts, then calls
 * sendNetworkException and onProgramException; the detail request makes a single attempt. Both
 * methods return the id from registeTask, and both deliver null data through their success
 * callbacks when the response is null.
 */
package com.huawei.ott.module.tv.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.GetProgramDetailRequest;
import com.huawei.ott.vpe.request.QueryProgramRequest;
import com.huawei.ott.vpe.response.GetProgramDetailResponse;
import com.huawei.ott.vpe.response.QueryProgramResponse;
import com.huawei.ott.vpe.vpenode.Channel;
import com.huawei.ott.vpe.vpenode.Program;

import java.util.List;

/**
 * 
 * @title  ProgramController
 */
public class ProgramController extends BaseController implements ProgramControllerInterface
{
    
    /**
     * TAG string
     */
    private static final String TAG = "ProgramController";
    
    /**
     * vpe service
     */
    private VPEService service = null;
    
    /**
     * context
     */
    private Context context;
    
    /**
     * {@link ProgramCallbackInterface}
     */
    private ProgramCallbackInterface programCallbackInterface;
    
    /**
     * constructor
     * @param context context
     * @param programCallbackInterface {@link ProgramCallbackInterface}
     */
    public ProgramController(Context context, ProgramCallbackInterface programCallbackInterface)
    {
        this.context = context;
        this.programCallbackInterface = programCallbackInterface;
        this.service = VPEService.getInstance();
    }

    /**
     * {@inheritDoc}
     */
    public int queryProgram(String channelId, String beginTime,
            String endTime, int count, int offset)
    {
        // Public entry that starts the attempt count at 1, so the retry rule allows three attempts
        // in all.
        return queryProgram(channelId, beginTime,
                endTime, count, offset, 1);
    }

    /**
     * @param channelId   the channel Id
     * @param beginTime   the beginning position of the program
     * @param endTime     the end position of the program
     * @param count       number of query Program
     * @param offset      query starting position
     * @param sum         current attempt, retried on network errors while below 3
     * @return the registered task id
     * @see QueryProgramRequest
     */
    public int queryProgram( final String channelId,
            final String beginTime, final String endTime, final int count,
            final int offset,final int sum)
    {
        DebugLog.debug(TAG, "queryProgram: channelId=" + channelId + ", beginTime=" + beginTime + ", endTime="
                + endTime + ", count=" + count + ", offset=" + offset);
        BaseAsyncTask<QueryProgramResponse> task = new BaseAsyncTask<QueryProgramResponse>(context)
        {
            public QueryProgramResponse call()
            {
                QueryProgramRequest request = new QueryProgramRequest();
                request.setChannelId(channelId);
                // beginTime and endTime are passed on as strings, without parsing or checking
                // their order.
                request.setBeginTime(beginTime);
                request.setEndTime(endTime);
                // count and offset become decimal strings, e.g. 10 and 0 give "10" and "0".
                request.setCount(String.valueOf(count));
                request.setOffset(String.valueOf(offset));
                return service.queryProgram(request);
            }
            @Override
            protected void onSuccess(QueryProgramResponse response)
            {
                int total = 0;
                List<Program> programList = null;
                // A null response or null list still ends in onQueryProgramSuccess, with total 0
                // and a null list.
                if (response != null && response.getList() != null)
                {
                    total = response.getTotal();
                    programList = response.getList();
                }
                DebugLog.debug(TAG, "queryProgram success. total=" + total + ", programListSize="
                        + (programList == null ? 0 : programList.size()));
                programCallbackInterface.onQueryProgramSuccess(total, programList);
            }
            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
                // Trace: attempt 1 hits a network exception and starts attempt 2, which may start
                // attempt 3; attempt 3 failing falls into the else branch. Other exceptions skip
                // retries.
                if(sum < 3 && isNetWorkException(e))
                {   
                    // Each retry builds a fresh task with the same arguments; its id is not
                    // returned to the first caller.
                    queryProgram(channelId,beginTime,endTime,count,offset,sum+1);
                }
                else
                {   
                    sendNetworkException(e);
                    programCallbackInterface.onProgramException(ProgramCallbackInterface.PROGRAM_EXCEPTION);
                } 
            }
        };
        // The network hint is off for each attempt; the exception is passed to
        // sendNetworkException only once retrying stops.
        task.setPopupNetWorkHint(false);
        task.execute();
        return registeTask(task);
    }

    /**
     * {@inheritDoc}
     */
    public int getProgramDetail(final String programId,
            final String channelId, final String pictureSize)
    {
        DebugLog.debug(TAG, "getProgramDetail: programId=" + programId + ", channelId="
                + channelId + ", pictureSize=" + pictureSize);
        BaseAsyncTask<GetProgramDetailResponse> task = new BaseAsyncTask<GetProgramDetailResponse>(
                context)
        {
            public GetProgramDetailResponse call()
            {
                GetProgramDetailRequest request = new GetProgramDetailRequest();
                request.setProgramId(programId);
                request.setChannelId(channelId);
                request.setPictureSize(pictureSize);
                return service.getProgramDetailResponse(request);
            }
            
            @Override
            protected void onSuccess(GetProgramDetailResponse response)
            {
                Program program = null;
                Channel channel = null;
                // program and channel stay null for a null response; otherwise the getters' values
                // are passed on unchecked, and the success callback runs in both cases.
                if (response != null)
                {
                    program = response.getProgram();
                    channel = response.getChannel();
                }
                DebugLog.debug(TAG, "getProgramDetail success");
                programCallbackInterface.onGetProgramDetailSuccess(program, channel);
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
                // Detail requests have no retry and do not call sendNetworkException; any
                // exception gives PROGRAM_EXCEPTION.
                programCallbackInterface.onProgramException(ProgramCallbackInterface.PROGRAM_EXCEPTION);
            }
        };
        task.execute();
        // The id returned is that of this single detail task.
        return registeTask(task);
    }

}
