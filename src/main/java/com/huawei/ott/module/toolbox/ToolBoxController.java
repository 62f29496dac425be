/*
 * Runs toolbox requests against VPEService as background BaseAsyncTask jobs bound to the given
 * Context, all using the toolbox profile read from the session when the controller is built.
 * toolBoxVodCanplay asks whether a content may play on this device; a successful answer chains
 * into getToolBoxUrl, whose response goes to the callback passed to the constructor, while a
 * failed answer shows a geo failure toast. The two state senders report playing and stopped state
 * with network popups turned off and only log the outcome. A controller keeps the profile object
 * it read at construction, so a profile the session holds later is not seen by an existing
 * controller.
 */
package com.huawei.ott.module.toolbox;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;
import com.huawei.megacable.R;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.ToolBoxCanPlayRequest;
import com.huawei.ott.vpe.request.ToolBoxPlayingStateRequest;
import com.huawei.ott.vpe.response.ToolBoxCanPlayResponse;
import com.huawei.ott.vpe.response.ToolBoxPlayingStateResponse;
import com.huawei.ott.vpe.response.ToolBoxQueryUrlResponse;
import com.huawei.ott.vpe.vpenode.ToolBoxProfile;

public class ToolBoxController {
    private final String TAG = getClass().getName();
    protected VPEService service = null;
    private Context mContext;
    private ToolBoxCallBackInterface callBackInterface;
    private ToolBoxProfile toolBoxProfile;

    /**
     * The session must already exist and carry a toolbox profile, since getToolBoxProfile is
     * called on the session and the profile is used by later requests without a null check.
     */
    public ToolBoxController(Context context,
            ToolBoxCallBackInterface callBackInterface) {
        this.service = VPEService.getInstance();
        this.mContext = context;
        this.callBackInterface = callBackInterface;
        toolBoxProfile = SessionService.getInstance().getSession()
                .getToolBoxProfile();
    }

    /**
     * The task is always built, but it is executed only when the profile id is non-empty, so with
     * no id nothing is sent, no toast appears and the callback is never reached.
     */
    public void toolBoxVodCanplay(final String contentId, final String network) {
        BaseAsyncTask<ToolBoxCanPlayResponse> tobBaseAsyncTask = new BaseAsyncTask<ToolBoxCanPlayResponse>(
                mContext) {
            @Override
            public ToolBoxCanPlayResponse call() throws Exception {
                ToolBoxCanPlayRequest toolBoxCanPlayRequest = new ToolBoxCanPlayRequest();
                // Setting mine deviceID as player.
                toolBoxCanPlayRequest.setPlayer(Settings.Secure.getString(
                        context.getContentResolver(), Settings.Secure.ANDROID_ID));
                // The profile, the content id and the request carrying the device id are all
                // passed, so the server judges playability for this profile and device.
                ToolBoxCanPlayResponse toolBoxCanPlayResponse = service
                        .toolBoxVodCanplay(toolBoxProfile, contentId,
                                toolBoxCanPlayRequest);
                return toolBoxCanPlayResponse;
            }

            @Override
            protected void onSuccess(
                    ToolBoxCanPlayResponse toolBoxCanPlayResponse) {
                DebugLog.e(TAG, "toolBoxCanPlayResponse:"
                        + toolBoxCanPlayResponse.isSuccess());
                // Only a successful check continues; the network argument is carried unchanged
                // into the URL lookup.
                if (toolBoxCanPlayResponse.isSuccess()) {
                    getToolBoxUrl(contentId, network);
                } else {
                    // A refused check ends the flow with a toast and no callback.
                    ToastUtil.showToast(
                            context,
                            context.getResources().getString(
                                    R.string.message_geo_failed));
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                // Failures are logged and printed only; the caller's callback is never invoked on
                // this path.
                DebugLog.e(TAG,
                        "toolBoxCanPlayResponse Exception:" + e.getMessage());
                e.printStackTrace();
                return;
            }

        };
        // TextUtils.isEmpty treats both null and a zero-length id as empty, so either one stops
        // the request.
        String challengeId = toolBoxProfile.getId();
        if (!TextUtils.isEmpty(challengeId)) {
            tobBaseAsyncTask.execute();
        }
    }

    /**
     * Public and ungated, so a direct call skips both the profile id check and the can-play check
     * that toolBoxVodCanplay performs first.
     */
    public void getToolBoxUrl(final String contentId, final String network) {
        BaseAsyncTask<ToolBoxQueryUrlResponse> tobBaseAsyncTask = new BaseAsyncTask<ToolBoxQueryUrlResponse>(
                mContext) {
            @Override
            public ToolBoxQueryUrlResponse call() {
                // Unlike the other requests, this lookup sends only the content id and network,
                // not the profile.
                ToolBoxQueryUrlResponse toolBoxQueryUrlResponse = service
                        .toolBoxQueryUrl(contentId, network);
                return toolBoxQueryUrlResponse;
            }

            @Override
            protected void onSuccess(
                    ToolBoxQueryUrlResponse toolBoxQueryUrlResponse) {
                // callBackInterface must be non-null here, since it is called without a check
                // whenever the lookup succeeds.
                callBackInterface.ToolBoxCallBack(toolBoxQueryUrlResponse);
            }

            @Override
            protected void handleOnException(Exception e) {
                // On failure only a log line is written, so a listener waiting on the callback
                // receives nothing.
                DebugLog.e(TAG,
                        "ToolBoxQueryUrlResponse Exception:" + e.getMessage());
                return;
            }

        };
        tobBaseAsyncTask.execute();
    }

    /**
     * Reports playing state and only logs the result; nothing reaches the callback.
     */
    public void sendToolBoxPlayingState(final String contentId,
            final ToolBoxPlayingStateRequest toolBoxPlayingStateRequest) {
        BaseAsyncTask<ToolBoxPlayingStateResponse> tobBaseAsyncTask = new BaseAsyncTask<ToolBoxPlayingStateResponse>(
                mContext) {
            @Override
            public ToolBoxPlayingStateResponse call() {
                ToolBoxPlayingStateResponse toolBoxPlayingStateResponse = service
                        .sendToolBoxPlayingState(toolBoxProfile, contentId,
                                toolBoxPlayingStateRequest);
                return toolBoxPlayingStateResponse;
            }

            @Override
            protected void onSuccess(
                    ToolBoxPlayingStateResponse toolBoxPlayingStateResponse) {
                // The outcome is logged at error level even when the report succeeded.
                DebugLog.e(TAG, "ToolBoxPlayingStateResponse:"
                        + toolBoxPlayingStateResponse.isSuccess());
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.e(TAG, "sendToolBoxPlayingState Exception:"
                        + e.getMessage());
                return;
            }

        };
        // Both popup flags are switched off here, while the can-play and URL tasks keep the task's
        // default settings.
        tobBaseAsyncTask.setPopupNetWorkHint(false);
        tobBaseAsyncTask.setPopupNetDisconnect(false);
        tobBaseAsyncTask.execute();
    }

    /**
     * Same shape as sendToolBoxPlayingState, reusing its request and response types, but it calls
     * the service's stop-state method.
     */
    public void sendToolBoxStopState(final String contentId,
            final ToolBoxPlayingStateRequest toolBoxPlayingStateRequest) {
        BaseAsyncTask<ToolBoxPlayingStateResponse> tobBaseAsyncTask = new BaseAsyncTask<ToolBoxPlayingStateResponse>(
                mContext) {
            @Override
            public ToolBoxPlayingStateResponse call() {
                ToolBoxPlayingStateResponse toolBoxPlayingStateResponse = service
                        .sendToolBoxStopState(toolBoxProfile, contentId,
                                toolBoxPlayingStateRequest);
                return toolBoxPlayingStateResponse;
            }

            @Override
            protected void onSuccess(
                    ToolBoxPlayingStateResponse toolBoxPlayingStateResponse) {
                DebugLog.e(TAG,
                        "sendToolBoxStopStateResponse:"
                                + toolBoxPlayingStateResponse.isSuccess());
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.e(TAG, "sendToolBoxStopStateResponse Exception:"
                        + e.getMessage());
                return;
            }

        };
        tobBaseAsyncTask.setPopupNetWorkHint(false);
        tobBaseAsyncTask.setPopupNetDisconnect(false);
        tobBaseAsyncTask.execute();
    }
}
