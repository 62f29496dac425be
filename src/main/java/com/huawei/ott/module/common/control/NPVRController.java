/*
 * Runs network PVR recording operations, mostly against the VPE service and, for storage space,
 * the XML service. Each public method wraps one request in a BaseAsyncTask, starts it with
 * execute, and returns what registeTask yields for that task. call builds the request; onSuccess
 * turns the response into a success or failure call on the NPVRCallbackInterface given at
 * construction; handleOnException maps errors to a negative code. Successful adds, updates and
 * single deletes also broadcast a refresh intent carrying the affected recording as JSON.
 * getEffectiveTime moves begin times earlier by a configured ahead time.
 */
package com.huawei.ott.module.common.control;

import android.content.Context;
import android.content.Intent;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.module.mytv.control.QueryPVRSpaceRequest;
import com.huawei.ott.module.mytv.control.QueryPVRSpaceResponse;
import com.huawei.ott.module.mytv.control.XMLService;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.memnode.MEMPeriodPVRTask;
import com.huawei.ott.vpe.request.AddPVRRequest;
import com.huawei.ott.vpe.request.DeletePVRRequest;
import com.huawei.ott.vpe.request.DeleteSeriesRecordingRequest;
import com.huawei.ott.vpe.request.PeriodPVRMgmtRequest;
import com.huawei.ott.vpe.request.QueryRecordingRequest;
import com.huawei.ott.vpe.request.QuerySubRecordingRequest;
import com.huawei.ott.vpe.request.UpdatePVRRequest;
import com.huawei.ott.vpe.response.AddPVRResponse;
import com.huawei.ott.vpe.response.DeletePVRResponse;
import com.huawei.ott.vpe.response.DeleteSeriesRecordingResponse;
import com.huawei.ott.vpe.response.PeriodPVRMgmtResponse;
import com.huawei.ott.vpe.response.QueryRecordingResponse;
import com.huawei.ott.vpe.response.QuerySubRecordingResponse;
import com.huawei.ott.vpe.response.UpdatePVRResponse;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Recording;

import java.util.ArrayList;
import java.util.List;

public class NPVRController extends BaseController implements NPVRControllerInterface
{

    private static final String TAG = "NpvrController";

    /**
     * Passed to every BaseAsyncTask this controller creates; the broadcasts use OTTApplication's
     * context instead.
     */
    private Context context = null;
    private VPEService vpeService = null;
    private XMLService xmlService = null;
    /**
     * Single receiver for all results: every task's success, failure and exception path calls into
     * it.
     */
    private NPVRCallbackInterface callbackInterface = null;

    public NPVRController(Context context, NPVRCallbackInterface callbackInf)
    {
        this.context = context;
        this.vpeService = VPEService.getInstance();
        this.xmlService = XMLService.getInstance();
        this.callbackInterface = callbackInf;
    }

    /**
     * Queries a page of recordings, with count and offset sent as decimal strings. type must be
     * non-null because equals is called on it: "RECORDED" selects status "0,2" and any other value
     * "-1,1". A null response makes no callback at all; an exception reports
     * QUERY_RECORDING_EXCEPTION.
     */
    @Override
    public int loadRecordsInfo(final int count, final int offset, final String type)
    {

        BaseAsyncTask<QueryRecordingResponse> asyncTask = new BaseAsyncTask<QueryRecordingResponse>(context)
        {

            @Override
            public QueryRecordingResponse call()
            {

                QueryRecordingRequest request = new QueryRecordingRequest();

                request.setCount("" + count);
                request.setOffset("" + offset);
                if (type.equals("RECORDED"))
                {
                    request.setStatus("0,2");
                }
                else
                {
                    request.setStatus("-1,1");
                }

                // Pads ask for picture size "S", other devices for "XS".
                if (DeviceInfo.isPad())
                {
                    request.setPictureSize("S");
                }
                else
                {
                    request.setPictureSize("XS");
                }
                return vpeService.queryRecording(request);
            }

            @Override
            protected void onSuccess(QueryRecordingResponse rsp)
            {
                if (null != rsp)
                {
                    DebugLog.debug(TAG, "queryrRecording success");
                    callbackInterface.onSuccessLoadRecords(rsp);
                }
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);

                callbackInterface.onException(NPVRCallbackInterface.QUERY_RECORDING_EXCEPTION);
            }

        };

        asyncTask.execute();

        return registeTask(asyncTask);
    }

    /**
     * Same paging, status and picture-size rules as loadRecordsInfo, narrowed to the recordings
     * under periodPVRID. A null response makes no callback; an exception reports
     * QUERY_SUB_RECORDING_EXCEPTION.
     */
    @Override
    public int loadSubRecording(final String periodPVRID, final int count, final int offset, final String type)
    {
        BaseAsyncTask<QuerySubRecordingResponse> asyncTask = new BaseAsyncTask<QuerySubRecordingResponse>(context)
        {

            @Override
            public QuerySubRecordingResponse call()
            {

                QuerySubRecordingRequest request = new QuerySubRecordingRequest();
                request.setPeriodPVRId(periodPVRID);
                request.setCount("" + count);
                request.setOffset("" + offset);
                if (type.equals("RECORDED"))
                {
                    request.setStatus("0,2");
                }
                else
                {
                    request.setStatus("-1,1");
                }

                if (DeviceInfo.isPad())
                {
                    request.setPictureSize("S");
                }
                else
                {
                    request.setPictureSize("XS");
                }
                return vpeService.querySubRecording(request);
            }

            @Override
            protected void onSuccess(QuerySubRecordingResponse rsp)
            {
                if (null != rsp)
                {
                    DebugLog.debug(TAG, "queryrsubRecording success");
                    callbackInterface.onSuccessLoadSubPVR(rsp);
                }
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);

                callbackInterface.onException(NPVRCallbackInterface.QUERY_SUB_RECORDING_EXCEPTION);
            }

        };

        asyncTask.execute();

        return registeTask(asyncTask);
    }

    /**
     * Adds one recording task. The begin time comes from the NTP clock for the current program, or
     * from the program's start time otherwise. A programId of "-1" then overrides it and also sets
     * an end time. Exceptions report RECORDING_EXCEPTION.
     */
    @Override
    public int addPVR(final String mediaId, final String programId, final String type, final String channelId,
            final Program program, final boolean isOnTimePvr)
    {
        BaseAsyncTask<AddPVRResponse> asyncTask = new BaseAsyncTask<AddPVRResponse>(context)
        {

            @Override
            public AddPVRResponse call()
            {
                AddPVRRequest request = new AddPVRRequest();
                request.setMediaId(mediaId);
                request.setType(type);
                String effectivetime = null;
                // In both branches the begin time stays unset when getEffectiveTime returns null,
                // and the program id is set either way.
                if (1 == program.getIsCurrentProgram())
                {
                    effectivetime = getEffectiveTime((NtpTimeService.queryNtpTime()));
                    if (effectivetime != null)
                    {
                        request.setBegStringime(effectivetime);
                    }
                    request.setProgramId(programId);
                }
                else
                {
                    effectivetime = getEffectiveTime(Long.parseLong(program.getStartTime()));
                    if (effectivetime != null)
                    {
                        request.setBegStringime(effectivetime);
                    }
                    request.setProgramId(programId);
                }

                // A program id of -1 means the task is defined by explicit start and end times
                if ("-1".equals(programId) && null != program)
                {
                    DebugLog.debug(TAG, "ProgramId is -1, deal start and end time to add npvr task.");
                    String startTime = "";
                    String endTime = "";
                    // This replaces the begin time chosen above with the ahead-adjusted start, or
                    // with the raw UTC start when no ahead time is configured. The end time is set
                    // only on this path.
                    try
                    {
                        long longStartTime = Long.parseLong(program.getStartTime());
                        long longEndTime = Long.parseLong(program.getEndTime());

                        startTime = DateCalendarUtils.converToUTC(longStartTime);
                        endTime = DateCalendarUtils.converToUTC(longEndTime);
                        effectivetime = getEffectiveTime(longStartTime);

                        if (effectivetime != null)
                        {
                            request.setBegStringime(effectivetime);
                        }
                        else
                        {
                            request.setBegStringime(startTime);
                        }
                        request.setEndTime(endTime);
                    }
                    catch (NumberFormatException e)
                    {
                        // If either time fails to parse, nothing here is set, so the request keeps
                        // the earlier begin time and goes out without an end time.
                        DebugLog.warn(TAG, "StartTime or EndTime invalid, startTime = " + startTime + "endTime = "
                                + endTime);
                        DebugLog.error(TAG, e);
                    }
                }

                return vpeService.addPVR(request);
            }

            @Override
            protected void onSuccess(AddPVRResponse rsp)
            {
                // A null or unsuccessful response goes to onFailedAddPVR with the error
                // ErrorCode.findError derives from it.
                if (null == rsp || !rsp.isSuccess())
                {
                    callbackInterface.onFailedAddPVR(ErrorCode.findError(rsp));
                    return;
                }
                DebugLog.debug(TAG, "addPVR success");
                if (null != program)
                {
                    // Stores the new PVR id on the caller's Program object.
                    program.setPVRTaskId(rsp.getPVRId());
                }

                callbackInterface.onSuccessAddPVR(rsp);
                // The broadcast follows the callback and carries one recording: the new PVR id,
                // programId and channelId, with type 3. Every single-PVR broadcast here uses type
                // 3; series adds use 2.
                sendBroadCastNotifyRefresh(NPVRCallbackInterface.ADD, buildRecordingList(rsp.getPVRId(), programId,
                        channelId, 3));
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);

                callbackInterface.onException(NPVRCallbackInterface.RECORDING_EXCEPTION);
            }

        };

        asyncTask.execute();

        return registeTask(asyncTask);
    }

    /**
     * Deletes the comma-separated ids with no follow-up hook. A success therefore only calls
     * onSuccessDeleteSubRecording and sends no broadcast.
     */
    public int deletePVR(String pvrIds)
    {
        BaseAsyncTask<DeletePVRResponse> asyncTask = new DeleteBaseAsyncTask(context, pvrIds, null);
        asyncTask.execute();
        return registeTask(asyncTask);
    }


    /**
     * Shared delete path. The hook runs only after a successful response, and only after the
     * callback interface has been told.
     */
    private int deletePVR(String pvrIds, final ManagerNPVRCallBack managerNPVRCallBack)
    {

        BaseAsyncTask<DeletePVRResponse> asyncTask = new DeleteBaseAsyncTask(context, pvrIds, managerNPVRCallBack);
        asyncTask.execute();
        return registeTask(asyncTask);
    }

    @Override
    public int deletePVR(ArrayList<Recording> recordingList)
    {
        // Joins the recording ids, so recordings 11 and 12 become "11,12". On success the hook
        // sends the "com.huawei.ott.npvr.delect_series" intent rather than a management refresh.
        String pvrIds = getPVRIds(recordingList);
        return deletePVR(pvrIds, new ManagerNPVRCallBack()
        {
            @Override
            public void onDeletePVRSuccess()
            {
                Intent intent = new Intent("com.huawei.ott.npvr.delect_series");
                OTTApplication.getContext().sendBroadcast(intent);
            }
        });
    }

    @Override
    public int deletePVR(final String pvrId, final String programId, final String channelId)
    {

        // Single-recording delete. On success the hook broadcasts DELETE with a one-recording list
        // built from the three arguments, type 3.
        return deletePVR(pvrId, new ManagerNPVRCallBack()
        {
            @Override
            public void onDeletePVRSuccess()
            {
                ArrayList<Recording> recordingList = buildRecordingList(pvrId, programId, channelId, 3);
                sendBroadCastNotifyRefresh(NPVRCallbackInterface.DELETE, recordingList);
            }
        });

    }


    /**
     * Deletes a whole series task by period PVR id. On success the callback gets the id back, then
     * the "com.huawei.ott.npvr.delect_series" intent is sent. A null or failed response goes to
     * onFailedDeleteSeriesRecording; an exception reports DELETE_SERIES_PVR.
     */
    @Override
    public int deleteSeriesPVR(final String periodPVRID)
    {
        BaseAsyncTask<DeleteSeriesRecordingResponse> asyncTask = new BaseAsyncTask<DeleteSeriesRecordingResponse>(
                context)
        {

            @Override
            public DeleteSeriesRecordingResponse call()
            {

                DeleteSeriesRecordingRequest request = new DeleteSeriesRecordingRequest();
                request.setPeriodPVRId(periodPVRID);

                return vpeService.deleteSeriesRecording(request);
            }

            @Override
            protected void onSuccess(DeleteSeriesRecordingResponse rsp)
            {
                if (null == rsp || !rsp.isSuccess())
                {
                    callbackInterface.onFailedDeleteSeriesRecording(ErrorCode.findError(rsp));
                    return;
                }
                String retCode = rsp.getRetCode();
                String retMsg = rsp.getRetMsg();
                DebugLog.debug(TAG, "deleteSeriesPVR success");

                callbackInterface.onSuccessDeleteSeriesRecording(retCode, retMsg, periodPVRID);

                Intent intent = new Intent("com.huawei.ott.npvr.delect_series");
                OTTApplication.getContext().sendBroadcast(intent);
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);

                callbackInterface.onException(NPVRCallbackInterface.DELETE_SERIES_PVR);
            }
        };

        asyncTask.execute();

        return registeTask(asyncTask);
    }

    /**
     * Changes a recording's end time and type. The refresh broadcast uses UPDATE with pvrId,
     * programId and channelId, type 3, sent after onSuccessUpdatePVR.
     */
    @Override
    public int updatePVR(final String pvrId, final String endTime, final String type, final String channelId,
            final String programId)
    {
        BaseAsyncTask<UpdatePVRResponse> asyncTask = new BaseAsyncTask<UpdatePVRResponse>(context)
        {

            @Override
            public UpdatePVRResponse call()
            {

                UpdatePVRRequest request = new UpdatePVRRequest();
                request.setPVRId(pvrId);
                request.setEndTime(endTime);
                request.setType(type);

                return vpeService.updatePVR(request);
            }

            @Override
            protected void onSuccess(UpdatePVRResponse rsp)
            {
                if (null == rsp || !rsp.isSuccess())
                {
                    callbackInterface.onFailedUpdatePVR(ErrorCode.findError(rsp));
                    return;
                }
                DebugLog.debug(TAG, "updatePVR success");
                callbackInterface.onSuccessUpdatePVR(rsp);
                sendBroadCastNotifyRefresh(NPVRCallbackInterface.UPDATE, buildRecordingList(pvrId, programId, channelId,
                        3));
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);

                callbackInterface.onException(NPVRCallbackInterface.RECORDING_EXCEPTION);
            }

        };

        asyncTask.execute();

        return registeTask(asyncTask);
    }

    /**
     * Creates a series task through the period-PVR management call, with action ADD. The task
     * carries the media id, the session's device id, series type "2", type 2 and seriesId. Its
     * effective time is NTP now minus the ahead time, when one is configured.
     */
    public int addSeriesPVR(final String mediaId, final String seriesId, final String channelId, final Program program)
    {
        BaseAsyncTask<PeriodPVRMgmtResponse> asyncTask = new BaseAsyncTask<PeriodPVRMgmtResponse>(context)
        {

            @Override
            public PeriodPVRMgmtResponse call()
            {
                PeriodPVRMgmtRequest request = new PeriodPVRMgmtRequest();
                request.setAction(NPVRCallbackInterface.ADD);
                MEMPeriodPVRTask task = new MEMPeriodPVRTask();
                task.setMediaId(mediaId);
                // Reads the device id from the current session, so a session must exist when call
                // runs.
                task.setDeviceId(SessionService.getInstance().getSession().getDeviceId());
                task.setSeriesType("2");
                task.setType(2);
                task.setSeriesId(seriesId);

                request.setPeriodPVRTask(task);
                String effectivetime;
                effectivetime = getEffectiveTime((NtpTimeService.queryNtpTime()));
                if (effectivetime != null)
                {
                    task.setEffectivetime(effectivetime);
                }
                return vpeService.managePeriodPVR(request);
            }

            @Override
            protected void onSuccess(PeriodPVRMgmtResponse rsp)
            {
                if (null == rsp || !rsp.isSuccess())
                {
                    callbackInterface.onFailedAddSeriesPVR(ErrorCode.findError(rsp));
                    return;
                }
                // retCode is turned into a String for the callback. The broadcast uses the
                // returned period task id, puts seriesId in the program id slot and sets type 2.
                String retCode = String.valueOf(rsp.getRetCode());
                String retMsg = rsp.getRetMsg();
                DebugLog.debug(TAG, "addPVR success");

                callbackInterface.onSuccessAddSeriesPVR(retCode, retMsg);
                sendBroadCastNotifyRefresh(NPVRCallbackInterface.ADD, buildRecordingList(rsp.getPeriodPVRTaskId(),
                        seriesId, channelId, 2));
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);

                callbackInterface.onException(NPVRCallbackInterface.RECORDING_EXCEPTION);
            }

        };

        asyncTask.execute();

        return registeTask(asyncTask);
    }

    /**
     * Returns begintime moved earlier by the session's NPVR ahead time, converted by
     * DateCalendarUtils.converToUTC. It returns null when there is no session, no custom config,
     * or an ahead time that is null or not an int. The ahead value is multiplied by 1000 before it
     * is subtracted: begintime 1,000,000 with aheadTime "60" gives 940,000 before conversion.
     */
    public String getEffectiveTime(long begintime)
    {
        String effectivetime = null;
        DebugLog.debug(TAG, "begintime: " + begintime);
        if ((SessionService.getInstance().getSession() != null)
                && (SessionService.getInstance().getSession().getCustomConfig() != null))
        {
            String aheadTime = SessionService.getInstance().getSession().getCustomConfig().getNpvrAheadTime();
            if (aheadTime != null && isInteger(aheadTime))
            {
                int aheadmillsecond = Integer.parseInt(aheadTime);
                DebugLog.debug(TAG, "aheadTime: " + aheadmillsecond);
                long effectiveseconds = begintime - aheadmillsecond * 1000;
                effectivetime = DateCalendarUtils.converToUTC(effectiveseconds);
            }
        }
        return effectivetime;
    }

    /**
     * @param type
     *            0(All space), 1(Used space), 2(Surplus space).
     */
    public int queryPVRSpace(final int type)
    {
        // Space queries go through xmlService rather than vpeService. A null response calls
        // onFailQueryPVRSpace with null and the requested type. Otherwise the space string is
        // parsed as a long and passed on with the type. Exceptions report RECORDING_EXCEPTION.
        BaseAsyncTask<QueryPVRSpaceResponse> asyncTask = new BaseAsyncTask<QueryPVRSpaceResponse>(context)
        {
            @Override
            public QueryPVRSpaceResponse call()
            {
                QueryPVRSpaceRequest request = new QueryPVRSpaceRequest();
                request.setType(type);
                return xmlService.getQueryPVRSpace(request);
            }

            @Override
            protected void onSuccess(QueryPVRSpaceResponse rsp)
            {
                if (null == rsp)
                {
                    callbackInterface.onFailQueryPVRSpace(rsp, type);
                    return;
                }
                callbackInterface.onSuccessQueryPVRSpace(type, Long.parseLong(rsp.getSpace()));
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);

                callbackInterface.onException(NPVRCallbackInterface.RECORDING_EXCEPTION);
            }
        };

        asyncTask.execute();

        return registeTask(asyncTask);
    }

    /**
     * Appends each id and a comma, then cuts the last comma: ids 11 and 12 give "11,12". The list
     * needs at least one element, since on an empty builder substring(0, -1) throws.
     */
    private String getPVRIds(List<Recording> data)
    {

        StringBuilder pvrIds = new StringBuilder();
        for (Recording rec : data)
        {
            pvrIds.append(rec.getId());
            pvrIds.append(",");
        }
        return pvrIds.substring(0, pvrIds.length() - 1);
    }

    /**
     * Sends "com.huawei.ott.npvr.management" through the application context. The action string
     * goes under "npvr.management.action" and the recordings, each turned into JSON by JsonParse,
     * under "reminder.management.recording.list".
     */
    private void sendBroadCastNotifyRefresh(String action, ArrayList<Recording> recordingList)
    {
        DebugLog.info(TAG, "sendBroadCast NotifyRefresh-->action=com.huawei.ott.npvr.management");
        Intent intent = new Intent("com.huawei.ott.npvr.management");
        intent.putExtra("npvr.management.action", action);
        intent.putStringArrayListExtra("reminder.management.recording.list", JsonParse.toJsonList(recordingList));
        OTTApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Wraps one Recording with the given id, program id, channel id and type in a new list, as the
     * refresh broadcast expects a list.
     */
    private ArrayList<Recording> buildRecordingList(String pvrId, String programId, String channelId, int type)
    {

        ArrayList<Recording> recordingList = new ArrayList<Recording>();
        Recording recording = new Recording();
        recording.setId(pvrId);
        recording.setProgramId(programId);
        recording.setChannelId(channelId);
        recording.setType(type);
        recordingList.add(recording);
        return recordingList;
    }

    /**
     * True only when Integer.parseInt accepts the whole string: "60" and "-5" pass, while "1.5",
     * "" and values outside the int range fail.
     */
    public boolean isInteger(String str)
    {
        boolean isInteger = false;
        try
        {
            Integer.parseInt(str);
            isInteger = true;
        }
        catch (NumberFormatException ex)
        {
            // str is not an Integer
        }
        return isInteger;
    }

    /**
     * Task behind every deletePVR overload, whatever kind of ids were given. Results go to the
     * sub-recording delete callbacks; the optional hook runs after onSuccessDeleteSubRecording;
     * exceptions report DELETE_SINGLE_PVR.
     */
    private class DeleteBaseAsyncTask extends BaseAsyncTask<DeletePVRResponse>
    {
        private String pvrIds;
        private ManagerNPVRCallBack managerNPVRCallBack;

        DeleteBaseAsyncTask(Context context, String pvrIds, ManagerNPVRCallBack managerNPVRCallBack)
        {
            super(context);
            this.pvrIds = pvrIds;
            this.managerNPVRCallBack = managerNPVRCallBack;
        }

        @Override
        public DeletePVRResponse call()
        {
            DeletePVRRequest request = new DeletePVRRequest();
            request.setPVRId(pvrIds);
            return vpeService.deletePVR(request);
        }

        @Override
        protected void onSuccess(DeletePVRResponse rsp)
        {
            if (null == rsp || !rsp.isSuccess())
            {
                callbackInterface.onFailedDeleteSubRecording(ErrorCode.findError(rsp));

                return;
            }
            // The numeric return code is turned into a String to match the callback signature.
            String retCode = String.valueOf(rsp.getRetCode());
            String retMsg = rsp.getRetMsg();

            callbackInterface.onSuccessDeleteSubRecording(retCode, retMsg);

            if (null != managerNPVRCallBack)
            {
                managerNPVRCallBack.onDeletePVRSuccess();
            }
        }

        @Override
        protected void handleOnException(Exception e)
        {
            DebugLog.error(TAG, e);
            callbackInterface.onException(NPVRCallbackInterface.DELETE_SINGLE_PVR);
        }
    }


}
