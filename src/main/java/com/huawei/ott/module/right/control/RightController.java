/*
 * Runs entitlement checks for four kinds of playback (live channel, VOD, time-shift program and
 * PVR recording) through VPEService on background BaseAsyncTask jobs, then hands each result to a
 * RightProcessor. Each check method builds its request in call(). In onSuccess it copies the
 * response into a RightBean and picks one outcome by return code: process the rights, broadcast
 * the arrears intent, process anyway because products are offered, or show a warning dialog. When
 * a network exception occurs, the task re-enters its own overload with an attempt counter, up to
 * three attempts in all. The single shared instance holds the latest RightProcessor, which
 * cancelRight targets, plus last-check fields that checkVOD and checkTVOD read and write and that
 * callers also set through the setters at the end.
 */
package com.huawei.ott.module.right.control;

import android.content.Context;
import android.content.Intent;

import com.huawei.ott.module.right.activity.RightUI;
import com.huawei.ott.module.right.bean.RightBean;
import com.huawei.ott.module.tv.activity.BaseDetailActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.CheckChannelRequest;
import com.huawei.ott.vpe.request.CheckPVRRequest;
import com.huawei.ott.vpe.request.CheckTVODRequest;
import com.huawei.ott.vpe.request.CheckVODRequest;
import com.huawei.ott.vpe.response.CheckChannelResponse;
import com.huawei.ott.vpe.response.CheckPVRResponse;
import com.huawei.ott.vpe.response.CheckTVODResponse;
import com.huawei.ott.vpe.response.CheckVODResponse;

/**
 * 鉴权模块的入口类
 */
public class RightController
{
    
    /**
     * 日志标签.
     */
    private static final String TAG = "RightController";
    
    /**
     * 单例
     */
    private static RightController rightController = new RightController();
    
    /**
     * 上锁间隔
     */
    private static final long Lock_IDLE_INTERVAL = 500;
    
    /**
     * 当前处于上锁状态的时间
     */
    private long lockedTime = 0;
    
    /**
     * 当前的鉴权处理器
     */
    private RightProcessor rightProcessor = null;
    
    /**
     * 上次进行鉴权操作的detail界面的哈希值。用于排除重复输入密码的重复情况。
     */
    private int contextHashCode;
    
    /*---------------上次鉴权的相关内容 start-----------------*/
    /**
     * 上次请求鉴权的内容ID
     */
    private String preContentId = null;
    
    /**
     * 请求鉴权的内容ID下，是否输了密码
     */
    private boolean isInputPwd = false;
    
    /*---------------上次鉴权的相关内容 end-----------------*/
    
    private RightController()
    {
    }
    
    /**
     * 获取单例
     */
    public static RightController getInstance()
    {
        // Returns the instance built in the static initializer, so every caller shares the same
        // rightProcessor and the same last-check fields used to skip a repeated password prompt.
        return rightController;
    }
    
    /**
     * 直播鉴权
     *
     * @param context 上下文
     * @param rightCallBack the listener to receive call back data
     * @param channelID 频道ID
     * @param mediaID 媒体ID
     */
    public void checkChannel(final Context context,
        final RightCallBackInterface rightCallBack, final String channelID,
        final String mediaID, final boolean isAddPVR)
    {
        // Starts the attempt counter at 1. A retry re-enters the six-argument overload with sum +
        // 1, so one call sends at most three requests.
        checkChannel(context,
            rightCallBack,
            channelID,
            mediaID,
            1,
            isAddPVR);
    }
    
    /**
     * 直播鉴权
     *
     * @param context 上下文
     * @param rightCallBack the listener to receive call back data
     * @param channelID 频道ID
     * @param mediaID 媒体ID
     * @param sum 调用此接口次数
     * @param isAddPVR 是否加PVR节目单
     */
    public void checkChannel(final Context context,
        final RightCallBackInterface rightCallBack, final String channelID,
        final String mediaID, final int sum, final boolean isAddPVR)
    {
        // Runs on the calling thread before the task starts, so the IDs are logged once per
        // attempt, retries included.
        DebugLog.debug(TAG, "channelID=" + channelID + ", mediaID=" + mediaID);
        BaseAsyncTask<CheckChannelResponse> task =
            new BaseAsyncTask<CheckChannelResponse>(context)
            {
                
                @Override
                public CheckChannelResponse call() throws Exception
                {
                    
                    // Builds the request on the background side of the task. Only the channel and
                    // media IDs are sent; isAddPVR affects only how the result is handled.
                    CheckChannelRequest request = new CheckChannelRequest();
                    request.setChannelId(channelID);
                    request.setMediaId(mediaID);
                    return VPEService.getInstance().checkChannel(request);
                }
                
                @Override
                protected void onSuccess(CheckChannelResponse checkChannelResponse)
                {
                    // When the caller asked for PVR addition and BaseDetailActivity's static flag
                    // says the screen is not small, the response is ignored and the failure
                    // callback runs with a null bean. Only otherwise is the response evaluated.
                    if (isAddPVR && !BaseDetailActivity.isSmallScreen)
                    {
                        rightProcessor = new RightProcessor(context, rightCallBack, null);
                        rightProcessor.onRightFail();
                    }
                    else
                    {

                        // retCode picks the branch below. "0" means normal processing. A code that
                        // ConfigUtil.contains reports triggers the arrears broadcast. Any other
                        // code is judged by whether products are offered.
                        String retCode = checkChannelResponse.getRetCode();
                        
                        RightBean rightBean = new RightBean();
                        rightBean.setIsControled(checkChannelResponse.getIsControled());
                        rightBean.setIsGEOBlocked(checkChannelResponse.getIsGEOBlocked());
                        rightBean.setIsSubscribed(checkChannelResponse.getIsSubscribed());
                        rightBean.setMonthProductList(checkChannelResponse.getMonthProductList());
                        rightBean.setTimeProductList(checkChannelResponse.getTimeProductList());
                        // Live checks always tag the bean with play type "2". checkVOD passes the
                        // caller's value, checkTVOD uses "3", checkPVR uses "4" and getVODPlayUrl
                        // uses "1".
                        rightBean.setPlayType("2");
                        rightBean.setPlayURL(checkChannelResponse.getPlayURL());
                        rightBean.setContentId(channelID);
                        rightBean.setMediaId(mediaID);
                        
                        // Each outcome that builds a processor replaces the field, so a later
                        // cancelRight reaches the processor for this check.
                        if ("0".equals(retCode))
                        {
                            rightProcessor =
                                new RightProcessor(context, rightCallBack, rightBean);
                            rightProcessor.rightProcess();
                        }
                        else if (ConfigUtil.contains(retCode))
                        {
                            // No processor is created on this path. rightProcessor keeps pointing
                            // at the previous check, and rightCallBack gets no call from this
                            // method.
                            context.sendBroadcast(new Intent("com.huawei.ott.user.activity.arrears"));
                        }
                        else
                        {
                            // A nonzero code with at least one month or time product still goes
                            // through rightProcess with the full bean, so the user can be offered
                            // those products. A null list and an empty list both count as no
                            // product.
                            if ((checkChannelResponse.getMonthProductList() != null && checkChannelResponse.getMonthProductList()
                                .size() > 0)
                                || (checkChannelResponse.getTimeProductList() != null && checkChannelResponse.getTimeProductList()
                                    .size() > 0))
                            {
                                rightProcessor =
                                    new RightProcessor(context, rightCallBack, rightBean);
                                rightProcessor.rightProcess();
                            }
                            else
                            {
                                // 报错：权限不足
                                String msg = ErrorCode.findError(checkChannelResponse.getMemType(),
                                    retCode).getMessage();
                                // The warning dialog gets a processor with a null bean and the
                                // message that ErrorCode.findError picks from the member type and
                                // return code.
                                rightProcessor = new RightProcessor(context, rightCallBack, null);
                                RightUI.showWarnDialog(rightProcessor, context, msg);
                            }
                        }
                    }
                }
                
                @Override
                protected void handleOnException(Exception e)
                {
                    // Retries only on network exceptions. Example: attempt 1 fails and retries
                    // with sum 2, which fails and retries with 3; when that fails, 3 < 3 is false,
                    // so the error is reported. Any other exception is reported on the first
                    // attempt.
                    if (sum < 3 && isNetWorkException(e))
                    {
                        checkChannel(context,
                            rightCallBack,
                            channelID,
                            mediaID,
                            sum + 1,
                            isAddPVR);
                    }
                    else
                    {
                        // Once retries are exhausted, or for a non-network exception, the task's
                        // own network-error reporting runs, then a processor with a null bean
                        // signals failure to rightCallBack.
                        sendNetworkException(e);
                        rightProcessor = new RightProcessor(context, rightCallBack, null);
                        rightProcessor.onRightFail();
                    }
                    // Logs on both branches, so a request retried twice logs three exceptions.
                    DebugLog.error(TAG, e);
                }
            };
        // Turns off the task's network hint popup. Failures reach the user only through the
        // handleOnException path above.
        task.setPopupNetWorkHint(false);
        task.execute();
    }
    
    /**
     * 点播鉴权
     *
     * @param context 上下文
     * @param rightCallBack the listener to receive call back data
     * @param vodID
     * @param seriesID
     * @param mediaID 媒体ID
     * @param playType 播放类型
     */
    public void checkVOD(final Context context, final RightCallBackInterface rightCallBack,
        final String vodID, final String seriesID, final String mediaID, final String playType)
    {
        // Starts the attempt counter at 1, as in checkChannel. The seven-argument overload retries
        // with sum + 1 while sum < 3.
        checkVOD(context,
            rightCallBack,
            vodID,
            seriesID,
            mediaID,
            playType,
            1);
    }
    
    /**
     * 点播鉴权
     *
     * @param context 上下文
     * @param rightCallBack the listener to receive call back data
     * @param vodID
     * @param seriesID
     * @param mediaID 媒体ID
     * @param playType 播放类型
     * @param sum 调用此接口次数
     */
    public void checkVOD(final Context context, final RightCallBackInterface rightCallBack,
        final String vodID, final String seriesID, final String mediaID, final String playType,
        final int sum)
    {
        // Logged once per attempt, because retries re-enter this overload.
        DebugLog.debug(TAG, "vodID=" + vodID + ", seriesID=" + seriesID + ", mediaID=" + mediaID
            + ", playType=" + playType);
        BaseAsyncTask<CheckVODResponse> task = new BaseAsyncTask<CheckVODResponse>(context)
        {
            
            @Override
            public CheckVODResponse call() throws Exception
            {
                
                CheckVODRequest request = new CheckVODRequest();
                request.setId(vodID);
                // seriesID is optional. It is sent only when non-null, which marks the VOD as an
                // episode of a series.
                if (seriesID != null)
                {
                    request.setSeriesId(seriesID);
                }
                request.setMediaId(mediaID);
                // String.valueOf of a String returns it unchanged, but a null playType becomes the
                // text "null" rather than null.
                request.setPlayType(String.valueOf(playType));
                return VPEService.getInstance().checkVOD(request);
            }
            
            @Override
            protected void onSuccess(CheckVODResponse checkVODResponse)
            {
                String retCode = checkVODResponse.getRetCode();
                DebugLog.debug(TAG, "retCode=" + retCode);
                RightBean rightBean = new RightBean();
                // The key for the repeated-password check is the series ID for episodes. Example:
                // episode A of series S, then episode B of S, both give the key S, so a password
                // entered for one episode covers the others on the same screen.
                String curContentId = vodID;
                if (seriesID != null)
                {// 鉴权的是连续剧
                    curContentId = seriesID;
                }
                // Treats the content as not controlled ("0") only when the same Context object,
                // compared by hashCode, checks the same key after isInputPwd was set true.
                // isInputPwd stays true on this branch, so later checks of the same key on that
                // screen keep skipping the prompt.
                if (context.hashCode() == contextHashCode
                    && curContentId.equals(preContentId)
                    && isInputPwd)
                {// 同一界面，鉴权同一节目，且上次已输入密码，视为不受控
                    rightBean.setIsControled("0");
                }
                else
                {
                    // Any other screen or content takes the server's control flag. isInputPwd is
                    // cleared so that an earlier password cannot carry over to new content.
                    rightBean.setIsControled(checkVODResponse.getIsControled());
                    isInputPwd = false;// 重置
                }
                // Records this check after the comparison, so the next checkVOD or checkTVOD call
                // compares against it.
                contextHashCode = context.hashCode();
                preContentId = curContentId;
                rightBean.setIsGEOBlocked(checkVODResponse.getIsGEOBlocked());
                rightBean.setIsSubscribed(checkVODResponse.getIsSubscribed());
                rightBean.setMonthProductList(checkVODResponse.getMonthProductList());
                rightBean.setTimeProductList(checkVODResponse.getTimeProductList());
                rightBean.setPlayType(playType);
                rightBean.setPlayURL(checkVODResponse.getPlayURL());
                // The bookmark sets the start position only when its ID matches vodID, so a
                // bookmark for another episode does not move playback.
                if ((checkVODResponse.getBookmark() != null) && (vodID != null)
                    && (vodID.equals(checkVODResponse.getBookmark().getId())))
                {
                    rightBean.setStartTime(checkVODResponse.getBookmark().getTime());
                }
                // The bean carries the episode vodID as its content ID even when the series ID was
                // the password key. The series ID goes into the father VOD field.
                rightBean.setContentId(vodID);
                rightBean.setFatherVODId(seriesID);
                rightBean.setMediaId(mediaID);
                
                if ("0".equals(retCode))
                {
                    rightProcessor = new RightProcessor(context, rightCallBack, rightBean);
                    rightProcessor.rightProcess();
                }
                else if (ConfigUtil.contains(retCode))
                {
                    context.sendBroadcast(new Intent("com.huawei.ott.user.activity.arrears"));
                }
                else
                {
                    if ((checkVODResponse.getMonthProductList() != null && checkVODResponse.getMonthProductList()
                        .size() > 0)
                        || (checkVODResponse.getTimeProductList() != null && checkVODResponse.getTimeProductList()
                            .size() > 0))
                    {
                        rightProcessor = new RightProcessor(context, rightCallBack, rightBean);
                        rightProcessor.rightProcess();
                    }
                    else
                    {
                        String msg = ErrorCode.findError(checkVODResponse.getMemType(), retCode)
                            .getMessage();
                        rightProcessor = new RightProcessor(context, rightCallBack, null);
                        RightUI.showWarnDialog(rightProcessor, context, msg);
                    }
                }
                
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                // Same three-attempt retry as checkChannel, passing every original argument with
                // sum + 1.
                if (sum < 3 && isNetWorkException(e))
                {
                    checkVOD(context,
                        rightCallBack,
                        vodID,
                        seriesID,
                        mediaID,
                        playType,
                        sum + 1);
                }
                else
                {
                    sendNetworkException(e);
                    rightProcessor = new RightProcessor(context, rightCallBack, null);
                    rightProcessor.onRightFail();
                }
                DebugLog.error(TAG, e);
            }
        };
        // As with the other checks, the task's network hint popup is off, and failures go through
        // the processor instead.
        task.setPopupNetWorkHint(false);
        task.execute();
    }
    
    /**
     * 时移鉴权
     *
     * @param context 上下文
     * @param rightCallBack the listener to receive call back data
     * @param programID
     * @param mediaID
     */
    public void checkTVOD(final Context context, final RightCallBackInterface rightCallBack,
        final String programID, final String mediaID)
    {
        // Starts the attempt counter at 1. The five-argument overload retries with sum + 1 while
        // sum < 3.
        checkTVOD(context,
            rightCallBack,
            programID,
            mediaID,
            1);
    }
    
    /**
     * 时移鉴权
     *
     * @param context 上下文
     * @param rightCallBack the listener to receive call back data
     * @param programID
     * @param mediaID
     * @param sum 调用此接口次数
     */
    public void checkTVOD(final Context context, final RightCallBackInterface rightCallBack,
        final String programID, final String mediaID, final int sum)
    {
        // Logged once per attempt.
        DebugLog.debug(TAG, "programID=" + programID + ", mediaID=" + mediaID);
        BaseAsyncTask<CheckTVODResponse> task = new BaseAsyncTask<CheckTVODResponse>(context)
        {
            
            @Override
            public CheckTVODResponse call() throws Exception
            {
                
                // Sends only the program and media IDs.
                CheckTVODRequest request = new CheckTVODRequest();
                request.setProgramId(programID);
                request.setMediaId(mediaID);
                return VPEService.getInstance().checkTVOD(request);
            }
            
            @Override
            protected void onSuccess(CheckTVODResponse checkTVODResponse)
            {
                String retCode = checkTVODResponse.getRetCode();
                RightBean rightBean = new RightBean();
                // Same password-skip rule as checkVOD, keyed directly by programID. Because
                // preContentId is shared, a VOD key and a program ID that are equal on the same
                // screen would match each other.
                if (context.hashCode() == contextHashCode
                    && programID.equals(preContentId)
                    && isInputPwd)
                {// 同一界面，鉴权同一节目，且上次已输入密码，视为不受控
                    rightBean.setIsControled("0");
                }
                else
                {
                    // The response values go through String.valueOf, which accepts whatever type
                    // the TVOD response getters return and yields text for the bean.
                    rightBean.setIsControled(String.valueOf(checkTVODResponse.getIsControled()));
                    isInputPwd = false;// 重置
                }
                contextHashCode = context.hashCode();
                // Records the program as the last checked content. It shares this field and
                // contextHashCode with checkVOD.
                preContentId = programID;
                rightBean.setIsGEOBlocked(String.valueOf(checkTVODResponse.getIsGEOBlocked()));
                rightBean.setIsSubscribed(String.valueOf(checkTVODResponse.getIsSubscribed()));
                rightBean.setMonthProductList(checkTVODResponse.getMonthProductList());
                rightBean.setTimeProductList(checkTVODResponse.getTimeProductList());
                rightBean.setPlayType("3");
                rightBean.setPlayURL(checkTVODResponse.getPlayURL());
                // Unlike checkVOD, any bookmark present sets the start time, with no check of its
                // ID.
                if (checkTVODResponse.getBookmark() != null)
                {
                    rightBean.setStartTime(checkTVODResponse.getBookmark().getTime());
                }
                
                rightBean.setContentId(programID);
                rightBean.setMediaId(mediaID);
                
                if ("0".equals(retCode))
                {
                    rightProcessor = new RightProcessor(context, rightCallBack, rightBean);
                    rightProcessor.rightProcess();
                }
                else if (ConfigUtil.contains(retCode))
                {
                    context.sendBroadcast(new Intent("com.huawei.ott.user.activity.arrears"));
                }
                else
                {
                    if ((checkTVODResponse.getMonthProductList() != null && checkTVODResponse.getMonthProductList()
                        .size() > 0)
                        || (checkTVODResponse.getTimeProductList() != null && checkTVODResponse.getTimeProductList()
                            .size() > 0))
                    {
                        rightProcessor = new RightProcessor(context, rightCallBack, rightBean);
                        rightProcessor.rightProcess();
                    }
                    else
                    {
                        // 报错：权限不足
                        String msg = ErrorCode.findError(checkTVODResponse.getMemType(), retCode)
                            .getMessage();
                        rightProcessor = new RightProcessor(context, rightCallBack, null);
                        RightUI.showWarnDialog(rightProcessor, context, msg);
                    }
                }
                
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                // Same three-attempt network retry, re-entering with sum + 1.
                if (sum < 3 && isNetWorkException(e))
                {
                    checkTVOD(context,
                        rightCallBack,
                        programID,
                        mediaID,
                        sum + 1);
                }
                else
                {
                    sendNetworkException(e);
                    rightProcessor = new RightProcessor(context, rightCallBack, null);
                    rightProcessor.onRightFail();
                }
                DebugLog.error(TAG, e);
            }
        };
        task.setPopupNetWorkHint(false);
        task.execute();
    }
    
    /**
     * PVR鉴权
     *
     * @param context 上下文
     * @param rightCallBack the listener to receive call back data
     * @param channelID 频道ID
     * @param mediaID 媒体ID
     * @param pvrId PVR ID
     * @param beginTime 开始时间
     * @param endTime 结束时间
     */
    public void checkPVR(final Context context, final RightCallBackInterface rightCallBack,
        final String channelID, final String mediaID, final String pvrId, final String beginTime,
        final String endTime)
    {
        // Starts the attempt counter at 1. The eight-argument overload retries with sum + 1 while
        // sum < 3.
        checkPVR(context,
            rightCallBack,
            channelID,
            mediaID,
            pvrId,
            beginTime,
            endTime,
            1);
    }
    
    /**
     * PVR鉴权
     *
     * @param context 上下文
     * @param rightCallBack the listener to receive call back data
     * @param channelID 频道ID
     * @param mediaID 媒体ID
     * @param pvrId PVR ID
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @param sum 调用此接口次数
     */
    public void checkPVR(final Context context, final RightCallBackInterface rightCallBack,
        final String channelID, final String mediaID, final String pvrId, final String beginTime,
        final String endTime, final int sum)
    {
        DebugLog.debug(TAG, "channelID=" + channelID + ", mediaID=" + mediaID + ", pvrId=" + pvrId
            + ", beginTime=" + beginTime + ", endTime" + endTime);
        BaseAsyncTask<CheckPVRResponse> task = new BaseAsyncTask<CheckPVRResponse>(context)
        {
            
            @Override
            public CheckPVRResponse call() throws Exception
            {
                
                // beginTime and endTime are not sent to the server. They are only copied into the
                // bean below.
                CheckPVRRequest request = new CheckPVRRequest();
                request.setChannelId(channelID);
                request.setMediaId(mediaID);
                request.setPVRId(pvrId);
                return VPEService.getInstance().checkPVR(request);
            }
            
            @Override
            protected void onSuccess(CheckPVRResponse checkPVRResponse)
            {
                String retCode = checkPVRResponse.getRetCode();
                RightBean rightBean = new RightBean();
                // PVR checks take the control flag straight from the response. They neither read
                // nor update the last-check fields, so a password entered earlier never bypasses
                // it.
                rightBean.setIsControled(String.valueOf(checkPVRResponse.getIsControled()));
                rightBean.setIsGEOBlocked(String.valueOf(checkPVRResponse.getIsGEOBlocked()));
                rightBean.setIsSubscribed(String.valueOf(checkPVRResponse.getIsSubscribed()));
                rightBean.setMonthProductList(checkPVRResponse.getMonthProductList());
                rightBean.setTimeProductList(checkPVRResponse.getTimeProductList());
                rightBean.setPlayType("4");
                rightBean.setPlayURL(checkPVRResponse.getPlayURL());
                if (checkPVRResponse.getBookmark() != null)
                {
                    rightBean.setStartTime(checkPVRResponse.getBookmark().getTime());
                }
                
                // The content ID is the channel, and the recording itself is identified by pvrId
                // along with the begin and end times.
                rightBean.setContentId(channelID);
                rightBean.setBeginTime(beginTime);
                rightBean.setEndTime(endTime);
                rightBean.setMediaId(mediaID);
                rightBean.setPVRId(pvrId);
                
                if ("0".equals(retCode))
                {
                    rightProcessor = new RightProcessor(context, rightCallBack, rightBean);
                    rightProcessor.rightProcess();
                }
                else if (ConfigUtil.contains(retCode))
                {
                    context.sendBroadcast(new Intent("com.huawei.ott.user.activity.arrears"));
                }
                else
                {
                    if ((checkPVRResponse.getMonthProductList() != null && checkPVRResponse.getMonthProductList()
                        .size() > 0)
                        || (checkPVRResponse.getTimeProductList() != null && checkPVRResponse.getTimeProductList()
                            .size() > 0))
                    {
                        rightProcessor = new RightProcessor(context, rightCallBack, rightBean);
                        rightProcessor.rightProcess();
                    }
                    else
                    {
                        String msg = ErrorCode.findError(checkPVRResponse.getMemType(), retCode)
                            .getMessage();
                        rightProcessor = new RightProcessor(context, rightCallBack, null);
                        RightUI.showWarnDialog(rightProcessor, context, msg);
                    }
                }
                
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                // Same three-attempt network retry, passing every original argument with sum + 1.
                if (sum < 3 && isNetWorkException(e))
                {
                    checkPVR(context,
                        rightCallBack,
                        channelID,
                        mediaID,
                        pvrId,
                        beginTime,
                        endTime,
                        sum + 1);
                }
                else
                {
                    sendNetworkException(e);
                    rightProcessor = new RightProcessor(context, rightCallBack, null);
                    rightProcessor.onRightFail();
                }
                DebugLog.error(TAG, e);
            }
        };
        task.setPopupNetWorkHint(false);
        task.execute();
    }
    
    /**
     * 不经checkVOD，直接授权并播放点播
     *
     * @param context 上下文
     * @param vodID vod节目ID
     * @param seriesID 连续剧节目ID
     * @param mediaID 媒体ID
     */
    public void getVODPlayUrl(Context context, RightCallBackInterface rightCallBack,
        String vodID, String seriesID, String mediaID)
    {
        // Builds a bean without any server check. Control, geo, subscription and product fields
        // are left unset, and only the IDs and play type "1" are filled in.
        RightBean rightBean = new RightBean();
        rightBean.setContentId(vodID);
        rightBean.setFatherVODId(seriesID);
        rightBean.setMediaId(mediaID);
        rightBean.setPlayType("1");
        // Replaces the shared processor before starting, so cancelRight can stop this play request
        // too.
        rightProcessor = new RightProcessor(context, rightCallBack, rightBean);
        rightProcessor.onAuthorizeAndPlay(1);
    }
    
    /**
     * 取消鉴权过程
     */
    public void cancelRight()
    {
        // rightProcessor is null until some check builds one. Only the latest processor is
        // cancelled; earlier ones that were replaced are not reached.
        if (rightProcessor != null)
        {
            rightProcessor.setCancelRight();
        }
    }
    
    /**
     * 切换横竖屏时弹出框的大小随着横竖屏尺寸改变。<br>
     * 等于横屏时，dialog显示横屏尺寸；等于竖屏时，dialog显示竖屏尺寸。
     *
     * @param isPortrait 是否为竖屏
     */
    public void changeSubscribeDialog(boolean isPortrait)
    {
        // Delegates to RightUI's static method, so this works whether or not a check is running.
        RightUI.changeSubscribeDialog(isPortrait);
    }

    /**
     * Sets the flag that checkVOD and checkTVOD compare. A true value skips the control prompt
     * only when the next check also matches contextHashCode and preContentId.
     */
    public void setInputPwd(boolean inputPwd) {
        isInputPwd = inputPwd;
    }

    /**
     * Sets the content key used in that comparison. For VOD it must be the series ID when the
     * content is an episode, to match the key checkVOD computes.
     */
    public void setPreContentId(String preContentId) {
        this.preContentId = preContentId;
    }

    /**
     * Sets the screen identity used in that comparison. The checks compare it against
     * context.hashCode() of the Context passed in.
     */
    public void setContextHashCode(int contextHashCode) {
        this.contextHashCode = contextHashCode;
    }

}
