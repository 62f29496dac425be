/*
 * Turns push messages into program reminders for the user. When no session is logged in,
 * generateReminderInfoFromGCM posts a notification that opens the login screen. For a "Program
 * Reminder" message, it adds the number of channel/programme pairs to reminderCount and asks
 * ProgramController for each program's details. Every outcome reaches processReminder: successes
 * add a ReminderInfo to reminderInfoList, failures lower reminderCount, and when the two agree the
 * batch is shown. The first batch starts ReminderActivity and deletes those reminders on the
 * server; while the dialog flag stays set, later batches are broadcast to the open dialog instead.
 * setContext has to be called before any of this runs.
 */
package com.huawei.ott.module.tv.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.common.control.ReminderCallbackInterface;
import com.huawei.ott.module.common.control.ReminderController;
import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.module.login.bean.LoginType;
import com.huawei.ott.module.tv.activity.ReminderActivity;
import com.huawei.ott.module.tv.bean.ReminderInfo;
import com.huawei.ott.module.tv.control.ProgramCallbackInterface;
import com.huawei.ott.module.tv.control.ProgramController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.memnode.MEMContentType;
import com.huawei.ott.vpe.memnode.MEMReminderContent;
import com.huawei.ott.vpe.vpenode.Channel;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Reminder;

import java.util.ArrayList;
import java.util.List;

public final class ReminderNotifier implements ProgramCallbackInterface, ReminderCallbackInterface
{
    private static final String TAG = "ReminderNotifier";

    private static ReminderNotifier instance = null;

    /**
     * Set by the broadcast receiver before each message. It is used for notifications, network
     * checks, controllers and starting activities.
     */
    private Context context = null;

    /**
     * Reminders collected for the current batch; removeReminderInfo clears it.
     */
    private ArrayList<ReminderInfo> reminderInfoList = new ArrayList<ReminderInfo>(10);
    
    /**
     * Set once ReminderActivity has been started. Within this class it is never reset to false, so
     * it stays set until a caller uses setIsReminderDialogCreate.
     */
    private boolean isReminderDialogCreate = false;

    /**
     * Number of program details expected in the current batch; processReminder compares it with
     * reminderInfoList.size().
     */
    private int reminderCount = 0;

    private ReminderNotifier()
    {

    }

    public synchronized static ReminderNotifier getInstance()
    {
        if (instance == null)
        {
            instance = new ReminderNotifier();
        }
        return instance;
    }

    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public boolean isReminderDialogCreate()
    {
        return isReminderDialogCreate;
    }

    public void setIsReminderDialogCreate(boolean isReminderDialogCreate)
    {
        this.isReminderDialogCreate = isReminderDialogCreate;
    }

    public void generateReminderInfoFromGCM(Intent gcmIntent)
    {
        boolean isLoginSuccess = SessionService.getInstance().getSession().isLoginSuccess();
        DebugLog.debug(TAG, "generateReminderInfoFromGCM, isLoginSuccess=" + isLoginSuccess);

        if (isLoginSuccess)
        {
        	Bundle bundle = gcmIntent.getExtras();
			if (bundle == null) {
				return;
			}
			
			String title = bundle.getString("title");
			// The title is compared ignoring case, and messages with any other title are ignored.
			if(title != null && ("Program Reminder").equalsIgnoreCase(title)){
				List<String> channelIDs = bundle.getStringArrayList("channelID");
				List<String> programmeIDs = bundle.getStringArrayList("programmeID");
				if (channelIDs == null || programmeIDs == null) {
					return;
				}
				
				// Pairs channel and programme ids by index and drops extra entries in the longer
				// list. For example, 3 channel ids and 2 programme ids give count 2: reminderCount
				// rises by 2 and two detail requests are made.
				int count = Math.min(channelIDs.size(), programmeIDs.size());
				// The whole batch is counted before any request starts, so an early reply is
				// measured against the full batch, not against a partial count.
				reminderCount +=count;
				for (int i = 0; i < count; i++) {
					
					ReminderInfo remiderInfo = new ReminderInfo();
					remiderInfo.setChannelId(channelIDs.get(i));
					remiderInfo.setProgramId(programmeIDs.get(i));
					
		            notifyUser(remiderInfo);
				}
			}
        }
        else
        {
            // Not logged in: one notification is posted instead of fetching any details.
            sendNotification();
        }
    }

    /**
     * Builds an auto-cancelling notification whose tap launches LoginActivity with a non-automatic
     * login type. Posting under a fixed notification id makes a newer one replace an earlier one
     * still showing.
     */
    private void sendNotification()
    {
        Intent launchIntent = new Intent(context, LoginActivity.class);
        launchIntent.putExtra("LOGIN_TYPE", LoginType.NOTAUTO_LOGIN.getValue());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent goLogin = PendingIntent.getActivity(context, 0, launchIntent, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.logo)
        .setContentTitle(Strings.getInstance().getString(R.string.app_name))
        .setStyle(new NotificationCompat.BigTextStyle().bigText("Program Reminder"))
        .setContentText("Program Reminder");
        
        mBuilder.setContentIntent(goLogin);
        
        mBuilder.setAutoCancel(true);
        
		Notification notification = mBuilder.build();
		
		NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notifyMgr.notify(20150825, notification);
    }

    /**
     * Requests program details only when logged in, both ids are present and a network is
     * available; the reply arrives in onGetProgramDetailSuccess or onProgramException. Otherwise
     * the reminder is dropped: reminderCount is lowered by one (never below zero) and
     * processReminder runs so the batch can still complete.
     */
    public void notifyUser(ReminderInfo reminderInfo)
    {

        boolean isLoginSuccess = SessionService.getInstance().getSession().isLoginSuccess();
        DebugLog.debug(TAG, "notifyUser, isLoginSuccess=" + isLoginSuccess);

        if (isLoginSuccess && reminderInfo != null && reminderInfo.getChannelId() != null
                && reminderInfo.getProgramId() != null)
        {
            if (isNetworkConnected())
            {
                ProgramController programController = new ProgramController(context, this);
                programController.getProgramDetail(reminderInfo.getProgramId(), reminderInfo.getChannelId(), null);
                return;
            }

        }
        if (reminderCount != 0)
        {
            reminderCount--;
        }
        processReminder(null);

    }

    /**
     * Returns the active network's availability, or false when there is no active network.
     */
    public boolean isNetworkConnected()
    {
        ConnectivityManager mConnectivityManager = null;
        NetworkInfo mNetworkInfo = null;
        boolean netState = false;
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null)
        {
            netState = mNetworkInfo.isAvailable();
        }
        return netState;

    }

    @Override
    public void onQueryProgramSuccess(int total, List<Program> programList)
    {
        DebugLog.info(TAG, "onQueryProgramSuccess");
    }

    @Override
    public void onGetProgramDetailSuccess(Program program, Channel channel)
    {
        DebugLog.info(TAG, "onGetProgramDetailSuccess");
        ReminderInfo remiderInfo = new ReminderInfo();
        if (channel != null)
        {
            remiderInfo.setChannelId(channel.getId());
            remiderInfo.setChannelName(channel.getName());
        }

        if (program != null)
        {
            remiderInfo.setProgramName(program.getName());
            remiderInfo.setProgramId(program.getId());
            if (program.getStartTime() != null)
            {
                remiderInfo.setStartTime(Long.valueOf(program.getStartTime()));
            }

            if (program.getEndTime() != null)
            {
                remiderInfo.setEndTime(Long.valueOf(program.getEndTime()));
            }

        }
        processReminder(remiderInfo);
    }

    @Override
    public void onProgramException(int errorId)
    {
        DebugLog.error(TAG, "onProgramException, errorId=" + errorId);
        if (reminderCount != 0)
        {
            reminderCount--;
        }
        processReminder(null);
    }

    /**
     * Example: a message with 2 pairs sets reminderCount to 2. After one success the list holds 1
     * and nothing is shown; after the second, 2 equals 2 and the dialog shows. If the second fails
     * instead, reminderCount drops to 1 and matches the single saved reminder. If all fail, both
     * are 0 and showReminderDialog does nothing because the list is empty.
     */
    private void processReminder(ReminderInfo remiderInfo)
    {
        DebugLog.debug(TAG, "processReminder");
        DebugLog.debug(TAG, "reminderCount:" + reminderCount + "|reminderInfoList size:" + reminderInfoList.size());
        if (remiderInfo != null)
        {
            saveReminderInfo(remiderInfo);
        }

        if (reminderCount == reminderInfoList.size())
        {
            showReminderDialog();
        }
    }

    /**
     * Only when no dialog is flagged does it start ReminderActivity and then clear the batch
     * through removeReminderInfo. Otherwise the reminders are sent as JSON strings in a refresh
     * broadcast and remain in the list.
     */
    private synchronized void showReminderDialog()
    {

        DebugLog.debug(TAG, "showReminderDialog");
        if (!reminderInfoList.isEmpty())
        {

            if (!isReminderDialogCreate())
            {
                startReminderActivity();
                setIsReminderDialogCreate(true);
                removeReminderInfo();
            }
            else
            {
               
                DebugLog.info(TAG, "sendBroadcast-->action=com.huawei.ott.reminder.dialog.refresh");
                Intent intent = new Intent("com.huawei.ott.reminder.dialog.refresh");
                intent.putStringArrayListExtra("reminderinfos.refresh",
                        JsonParse.toJsonList(reminderInfoList));
                OTTApplication.getContext().sendBroadcast(intent);
                setIsReminderDialogCreate(true);
            }
        }

    }

    private void startReminderActivity()
    {

        DebugLog.debug(TAG, "startReminderActivity");
        Intent intent = new Intent(context, ReminderActivity.class);
        intent.putStringArrayListExtra("ReminderInfo", JsonParse.toJsonList(reminderInfoList));
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context is the receiver's wrapper,
        // not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        DebugLog.info(TAG, "startActivity to ReminderActivity");
    }

    private synchronized void saveReminderInfo(ReminderInfo reminderInfo)
    {
        DebugLog.debug(TAG, "saveReminderInfo: " + reminderInfo);
        reminderInfoList.add(reminderInfo);
       
    }

    /**
     * Deletes every reminder in the batch on the server as program reminders, with the program id
     * as content id and the channel ids alongside. It then clears the list and resets
     * reminderCount to 0 without waiting for the server's answer. It does nothing when the list is
     * empty.
     */
    public synchronized void removeReminderInfo()
    {

        DebugLog.debug(TAG, "removeReminderInfo");
        if (!reminderInfoList.isEmpty())
        {
            List<MEMReminderContent> reminderContents = new ArrayList<MEMReminderContent>(10);
            List<String> chanelIds = new ArrayList<String>(10);
            List<String> programmeIds = new ArrayList<String>(10);
            for (ReminderInfo info : reminderInfoList)
            {
                MEMReminderContent reminderContent = new MEMReminderContent();
                reminderContent.setType("1");
                reminderContent.setContentId(info.getProgramId());
                reminderContent.setReminderContentType(MEMContentType.PROGRAM.toString());
                reminderContents.add(reminderContent);
                chanelIds.add(info.getChannelId());
            }
            ReminderController mReminderController = new ReminderController(context, this);
            mReminderController.reminderManagement("DELETE", reminderContents,
                    chanelIds, true);
            reminderInfoList.clear();
            reminderCount = 0;
        }
    }

    @Override
    public void onReminderManagementSuccess()
    {
        DebugLog.info(TAG, "reminderManagement.DELETE success");
    }

    @Override
    public void onReminderManagementFailed(ErrorMessage errorObj)
    {
        if (errorObj != null)
        {
            DebugLog.error(TAG, "onReminderManagementFailed, errorMessage=" + errorObj.getMessage());
        }
    }

    @Override
    public void onException(int errorObj)
    {
        DebugLog.error(TAG, "errorId=" + errorObj);
    }

    @Override
    public void onQueryReminderSuccess(int total, List<Reminder> reminderList)
    {
        DebugLog.info(TAG, "onQueryReminderSuccess");
    }

    @Override
    public void onQueryReminderFailed(ErrorMessage errorObj)
    {
        if (errorObj != null)
        {
            DebugLog.error(TAG, "onQueryReminderFailed, errorMessage=" + errorObj.getMessage());
        }
    }

}
