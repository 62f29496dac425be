/*
 * Fetches VOD download addresses from the VPE service on background tasks and hands the results to
 * a VODDownloadCallback. getDownloadUrl turns one content and media pair into a single URL, while
 * getVodDownloadUrlList turns a list of download IDs into a URL list that starts episode
 * downloads. Each method builds a BaseAsyncTask: call() sends the request, onSuccess sends null or
 * unsuccessful responses down an error path, and handleOnException reports thrown failures. The
 * task is registered with the base controller before execute() starts it.
 */
package com.huawei.ott.module.vod.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.module.vod.control.voddetail.VODDownloadCallback;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.GetDownloadUrlRequest;
import com.huawei.ott.vpe.request.GetVodDownloadUrlListRequest;
import com.huawei.ott.vpe.response.GetDownloadUrlResponse;
import com.huawei.ott.vpe.response.GetVodDownloadUrlListResponse;

import java.util.List;

public class VODDownloadController extends BaseController {
    private static final String TAG = "VODDownloadController";
    
    private VPEService service;
    
    private Context context;
    
    private VODDownloadCallback vodDownloadCallback;
    
    public VODDownloadController(Context context, VODDownloadCallback vodDownloadCallback) {
        this.context = context;
        this.vodDownloadCallback = vodDownloadCallback;
        service = VPEService.getInstance();
    }
    
    /**
     * contentId and MediaId are captured by the anonymous task; the request type is always "VOD".
     */
    public void getDownloadUrl(final String contentId, final String MediaId) {
        BaseAsyncTask<GetDownloadUrlResponse> getVodDownloadUrlTask =
            new BaseAsyncTask<GetDownloadUrlResponse>(context) {
                
                @Override
                public GetDownloadUrlResponse call() throws Exception {
                    DebugLog.debug(TAG, "getVodDownloadUrlTask call");
                    GetDownloadUrlRequest request = new GetDownloadUrlRequest();
                    request.setContentType("VOD");
                    request.setContentId(contentId);
                    request.setMediaId(MediaId);
                    GetDownloadUrlResponse response = service.getDownloadURL(request);
                    // A null response is only logged and still returned, so onSuccess routes it to
                    // the error branch.
                    if (response == null) {
                        DebugLog.info(TAG, "getDownloadUrlResponse is null");
                    }
                    
                    return response;
                }
                
                @Override
                protected void onSuccess(GetDownloadUrlResponse getDownloadUrlResponse) {
                    // Both a null response and isSuccess() false go to onGetDownloadUrlError; in
                    // the null case ErrorCode.findError is given null to map.
                    if (getDownloadUrlResponse == null || !getDownloadUrlResponse.isSuccess()) {
                        ErrorMessage errorMessage =
                            ErrorCode.findError(getDownloadUrlResponse);
                        DebugLog.debug(TAG, "GetDownloadUrl fail, errorMessage="
                            + errorMessage.getMessage());
                        vodDownloadCallback.onGetDownloadUrlError(errorMessage);
                    } else {
                        DebugLog.debug(TAG, "getDownloadUrl onSuccess");
                        // The base onSuccess runs only on the success branch, before the URL is
                        // passed on.
                        super.onSuccess(getDownloadUrlResponse);
                        String downloadUrl =
                            getDownloadUrlResponse.getDownloadURL();
                        vodDownloadCallback.setDownloadURL(downloadUrl);
                    }
                }
                
                @Override
                protected void handleOnException(Exception e) {
                    DebugLog.debug(TAG, "getDownloadUrl exception");
                    vodDownloadCallback.onGetDownloadUrlException();
                }
            };
        // Registration happens before execute so the base controller holds the task from its
        // start.
        registeTask(getVodDownloadUrlTask);
        getVodDownloadUrlTask.execute();
    }
    
    /**
     * One request carries the whole ID list, and the reply is expected as a matching list of URLs.
     */
    public void getVodDownloadUrlList(final List<String> downloadIdList) {
        BaseAsyncTask<GetVodDownloadUrlListResponse> getVodDownloadUrlListTask = new BaseAsyncTask<GetVodDownloadUrlListResponse>(context) {
            
            @Override
            public GetVodDownloadUrlListResponse call() throws Exception {
                DebugLog.debug(TAG, "getVodDownloadUrlListTask call");
                GetVodDownloadUrlListRequest request = new GetVodDownloadUrlListRequest();
                request.setDownloadIdList(downloadIdList);
                GetVodDownloadUrlListResponse response = service.getVodDownloadUrlList(request);
                if (response == null) {
                    DebugLog.info(TAG, "getVodDownloadUrlListResponse is null");
                }
                
                return response;
            }
            
            @Override
            protected void onSuccess(GetVodDownloadUrlListResponse getVodDownloadUrlListResponse) {
                if (getVodDownloadUrlListResponse == null || !getVodDownloadUrlListResponse.isSuccess()) {
                    ErrorMessage errorMessage = ErrorCode.findError(getVodDownloadUrlListResponse);
                    DebugLog.debug(TAG, "GetVodDownloadUrlLis fail, errorMessage=" + errorMessage.getMessage());
                    // Failures share onGetDownloadUrlError with the single-URL request, while
                    // exceptions use the distinct onGetDownloadUrlListException.
                    vodDownloadCallback.onGetDownloadUrlError(errorMessage);
                } else {
                    DebugLog.debug(TAG, "getDownloadUrlList onSuccess");
                    super.onSuccess(getVodDownloadUrlListResponse);
                    List<String> downloadUrlList = getVodDownloadUrlListResponse.getDownloadUrlList();
                    // The URL list goes to startEpisodeDownload exactly as the response returns
                    // it.
                    vodDownloadCallback.startEpisodeDownload(downloadUrlList);
                }
            }
            
            @Override
            protected void handleOnException(Exception e) {
                DebugLog.debug(TAG, "getDownloadUrlList exception");
                vodDownloadCallback.onGetDownloadUrlListException();
            }
        };
        registeTask(getVodDownloadUrlListTask);
        getVodDownloadUrlListTask.execute();
    }
    
}
