/*
 * Declares the callbacks through which NPVRController reports recording queries, adds, updates,
 * deletes and space queries. It also holds the codes and action strings those calls carry. Each
 * operation has a success method and either a failure method taking an ErrorMessage or the shared
 * onException.
 */
package com.huawei.ott.module.common.control;

import com.huawei.ott.module.mytv.control.QueryPVRSpaceResponse;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.response.AddPVRResponse;
import com.huawei.ott.vpe.response.QueryRecordingResponse;
import com.huawei.ott.vpe.response.QuerySubRecordingResponse;
import com.huawei.ott.vpe.response.UpdatePVRResponse;

public interface NPVRCallbackInterface
{
    /**
     * Codes passed to onException name the failing operation. The controller uses -2 for recording
     * queries, -3 for sub-recording queries, -4 for deletes by PVR id, -5 for series deletes, and
     * -1 for adds, updates, series adds and space queries.
     */
    int QUERY_RECORDING_EXCEPTION = -2;
    int QUERY_SUB_RECORDING_EXCEPTION = -3;
    int DELETE_SERIES_PVR = -5;
    int DELETE_SINGLE_PVR = -4;
    int RECORDING_EXCEPTION = -1;
    
    
    /**
     * Space type passed to queryPVRSpace and echoed back in both space callbacks.
     */
    public static final int QUERY_ALL_SPACE = 0;
    public static final int QUERY_USED_SPACE = 1;
    public static final int QUERY_SURPLUS_SPACE = 2;
    
    /**
     * Action strings placed in the refresh broadcast; ADD is also the action of the period-PVR
     * management request.
     */
    public static final String ADD = "ADD";
    public static final String UPDATE = "UPDATE";
    public static final String DELETE = "DELETE";
    
    public void onException(int excepCode);
    
    public void onSuccessLoadRecords(QueryRecordingResponse response);
    
    public void onSuccessLoadSubPVR(QuerySubRecordingResponse response);
    
    public void onSuccessAddPVR(AddPVRResponse response);

    public void onFailedAddPVR(ErrorMessage error);
    
    public void onSuccessDeleteSubRecording(String retCode, String retMsg);

    public void onFailedDeleteSubRecording(ErrorMessage error);
    
    public void onSuccessUpdatePVR(UpdatePVRResponse response);
    
    public void onFailedUpdatePVR(ErrorMessage error);
    
    public void onSuccessAddSeriesPVR(String retCode, String retMsg);
    
    public void onFailedAddSeriesPVR(ErrorMessage error);
    
    public void onSuccessDeleteSeriesRecording(String retCode, String retMsg, String periodPvrId);
    
    public void onFailedDeleteSeriesRecording(ErrorMessage error);
    
    public void onSuccessQueryPVRSpace(int type, Long space);
    
    /**
     * The controller calls this only when the space response is null, so response is null here.
     */
    public void onFailQueryPVRSpace(QueryPVRSpaceResponse response, int type);
    
}
