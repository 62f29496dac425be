/*
 * Reports toolbox events to VPEService from one lazily created instance, each report running as a
 * BaseAsyncTask on the application context with network popups turned off. sendToolBoxPlayEvent
 * wraps content, an event list and playback data with the session profile id and the device id,
 * and runs only when that profile id is non-empty. sendToolBoxExtraEvent sends just an event list
 * and user with no such check, and sendToolBoxEvent posts one event dated by NTP time formatted in
 * UTC. eventMap gives the name for each numeric EventType code, and every result is only logged,
 * never returned to the caller.
 */
package com.huawei.ott.module.toolbox;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.vpe.config.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.ToolBoxEventExtraRequest;
import com.huawei.ott.vpe.request.ToolBoxEventPlayRequest;
import com.huawei.ott.vpe.request.ToolBoxEventRequest;
import com.huawei.ott.vpe.response.ToolboxEventResponse;
import com.huawei.ott.vpe.vpenode.ToolBoxEvent;
import com.huawei.ott.vpe.vpenode.ToolBoxEventContent;
import com.huawei.ott.vpe.vpenode.ToolBoxPlayBack;
import com.huawei.ott.vpe.vpenode.ToolBoxUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ToolBoxEventUtil {
    private static ToolBoxEventUtil instance = null;
    /**
     * Keys 1 to 12 match the EventType codes, for example MIDPOINT_FLAG 7 looks up "Midpoint"; the
     * map is public, static and mutable.
     */
    public static Map<Integer, String> eventMap = new HashMap<Integer, String>();
    /**
     * These uppercase strings differ in case from the mixed-case names in eventMap, for example
     * LOGIN versus "Login".
     */
    public static final String LOGIN = "LOGIN";
    public static final String LOGOUT = "LOGOUT";
    public static final String CLOSE = "CLOSE";
    static {
        eventMap.put(1, "Login");
        eventMap.put(2, "Start");
        eventMap.put(3, "Close");
        eventMap.put(4, "Pause");
        eventMap.put(5, "Resume");
        eventMap.put(6, "FirstQuartile");
        eventMap.put(7, "Midpoint");
        eventMap.put(8, "ThirdQuartile");
        eventMap.put(9, "Complete");
        eventMap.put(10, "Ended");
        eventMap.put(11, "StreamingProgress");
        eventMap.put(12, "Logout");
    }

    /**
     * Numeric codes used as keys into eventMap; STREAMINGPROGRESS lacks the _FLAG suffix the
     * others carry.
     */
    public interface EventType {
        // Login
        int LOGIN_FLAG = 1;
        // Start
        int START_FLAG = 2;
        // Close
        int CLOSE_FLAG = 3;
        // Pause
        int PAUSE_FLAG = 4;
        // Resume
        int RESUME_FLAG = 5;
        // FirstQuartile
        int FIRSTQUARTILE_FLAG = 6;
        // Midpoint
        int MIDPOINT_FLAG = 7;
        // ThirdQuartile
        int THIRDQUARTILE_FLAG = 8;
        // Complete
        int COMPLETE_FLAG = 9;
        // Ended
        int ENDED_FLAG = 10;
        // StreamingProgress
        int STREAMINGPROGRESS = 11;
        // Logout
        int LOGOUT_FLAG = 12;
    }

    /**
     * Field initializers run before this body, so sdf already exists here even though it is
     * declared further down; setting UTC makes every formatted date independent of the device time
     * zone.
     */
    private ToolBoxEventUtil() {
        this.service = VPEService.getInstance();
        this.sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ToolBoxEventUtil getInstance() {
        if (instance == null) {
            instance = new ToolBoxEventUtil();
        }
        return instance;
    }

    /**
     * Read once when the singleton is created, so the application context must be available before
     * the first getInstance call.
     */
    private Context mContext = OTTApplication.getContext();

    private String TAG = getClass().getName();
    /**
     * Quoted parts are literal, so output reads as date, a literal T, time to milliseconds, then a
     * literal Z, which matches the UTC zone set in the constructor.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'");
    protected VPEService service = null;

    /**
     * The profile id is checked when this method is called, but it is read again inside call() on
     * the background thread when the request is built.
     */
    public void sendToolBoxPlayEvent(final ToolBoxEventContent toolBoxContent,
            final List<ToolBoxEvent> list, final ToolBoxPlayBack mPlayBack) {
        BaseAsyncTask<ToolboxEventResponse> tobBaseAsyncTask = new BaseAsyncTask<ToolboxEventResponse>(
                mContext) {
            @Override
            public ToolboxEventResponse call() {
                ToolBoxUser user = new ToolBoxUser();
                user.setProfileId(SessionService.getInstance().getSession()
                        .getToolBoxProfile().getId());
                ToolBoxEventPlayRequest toolBoxEventPlayRequest = new ToolBoxEventPlayRequest();
                toolBoxEventPlayRequest.setContent(toolBoxContent);
                // Error is always sent as an empty string and playnext as false, whatever the
                // caller's state.
                toolBoxEventPlayRequest.setError("");
                toolBoxEventPlayRequest.setPlaynext(false);
                toolBoxEventPlayRequest.setEvents(list);
                toolBoxEventPlayRequest.setPlayback(mPlayBack);
                toolBoxEventPlayRequest.setUser(user);
                // The device ANDROID_ID serves as the player id, as in the controller's can-play
                // request.
                toolBoxEventPlayRequest.setPlayerID(Settings.Secure.getString(
                        context.getContentResolver(), Settings.Secure.ANDROID_ID));
                ToolboxEventResponse toolboxEventResponse = service
                        .sendToolBoxPlayEvent(toolBoxEventPlayRequest);
                return toolboxEventResponse;
            }

            @Override
            protected void onSuccess(
                    ToolboxEventResponse toolboxEventResponse) {
                // Only the success flag is logged; the response is not passed anywhere else.
                DebugLog.debug(TAG, "sendToolBoxPlayEvent：" + toolboxEventResponse.isSuccess());
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.error(TAG, "sendToolBoxPlayEvent exception:" + e.getMessage());
            }
        };
        // With a null or zero-length profile id the task is never executed, so the event list is
        // dropped without a log line.
        String challengeId = SessionService.getInstance().getSession()
                .getToolBoxProfile().getId();
        if (!TextUtils.isEmpty(challengeId)) {
            tobBaseAsyncTask.setPopupNetWorkHint(false);
            tobBaseAsyncTask.setPopupNetDisconnect(false);
            tobBaseAsyncTask.execute();
        }
    }

    /**
     * The same url string is both the event type inside the request body and the target handed to
     * the service.
     */
    public void sendToolBoxEvent(final String url) {
        BaseAsyncTask<ToolboxEventResponse> tobBaseAsyncTask = new BaseAsyncTask<ToolboxEventResponse>(
                mContext) {
            @Override
            public ToolboxEventResponse call() {
                ToolBoxEventRequest toolBoxEventRequest = new ToolBoxEventRequest();
                toolBoxEventRequest.setEventType(url);
                // The time comes from NtpTimeService rather than the device clock, then is
                // formatted with the shared UTC formatter.
                long ntpTime = NtpTimeService.queryNtpTime();
                String date = sdf.format(new Date(ntpTime));
                toolBoxEventRequest.setEventDate(date);
                ToolboxEventResponse toolboxEventResponse = service
                        .sendToolBoxEvent(url, toolBoxEventRequest);
                return toolboxEventResponse;
            }

            @Override
            protected void onSuccess(
                    ToolboxEventResponse toolboxEventResponse) {
                DebugLog.debug(TAG, "sendToolBoxEvent：" + toolboxEventResponse.isSuccess());
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.error(TAG, "sendToolBoxEvent exception:" + e.getMessage());
            }
        };
        // Unlike sendToolBoxPlayEvent, this task runs without checking the profile id.
        tobBaseAsyncTask.setPopupNetWorkHint(false);
        tobBaseAsyncTask.setPopupNetDisconnect(false);
        tobBaseAsyncTask.execute();
    }

    /**
     * There is no profile id check before execution; the id is read from the session only inside
     * call(), so the session must hold a profile by then.
     */
    public void sendToolBoxExtraEvent(final List<ToolBoxEvent> list) {
        BaseAsyncTask<ToolboxEventResponse> tobBaseAsyncTask = new BaseAsyncTask<ToolboxEventResponse>(
                mContext) {
            @Override
            public ToolboxEventResponse call() {
                ToolBoxUser user = new ToolBoxUser();
                user.setProfileId(SessionService.getInstance().getSession()
                        .getToolBoxProfile().getId());
                ToolBoxEventExtraRequest toolBoxEventRequest = new ToolBoxEventExtraRequest();
                toolBoxEventRequest.setEvents(list);
                toolBoxEventRequest.setUser(user);
                // An extra-event request goes through the same sendToolBoxPlayEvent service method
                // used for play events.
                ToolboxEventResponse toolboxEventResponse = service
                        .sendToolBoxPlayEvent(toolBoxEventRequest);
                return toolboxEventResponse;
            }

            @Override
            protected void onSuccess(
                    ToolboxEventResponse toolboxEventResponse) {
                // This path logs isEventSent rather than isSuccess, and logs it at error level.
                DebugLog.error(TAG, "sendToolBoxExtraEvent：" + toolboxEventResponse.isEventSent());
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.error(TAG, "sendToolBoxExtraEvent exception:" + e.getMessage());
            }
        };
        tobBaseAsyncTask.setPopupNetWorkHint(false);
        tobBaseAsyncTask.setPopupNetDisconnect(false);
        tobBaseAsyncTask.execute();
    }

}
