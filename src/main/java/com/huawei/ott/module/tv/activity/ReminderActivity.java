/*
 * Shows a dialog-style screen that lists program reminders passed in as JSON strings under the
 * "ReminderInfo" intent extra, lets the user pick one and switch to it, and merges more reminders
 * that arrive by broadcast. onCreate sets the window features, builds a one-or-multi layout by
 * reminder count, wires listeners and then registers the receiver, so setListener runs only after
 * initReminderDialog has found reminderList. Pressing switch fetches the chosen channel's schedule
 * through ScheduleController, and its success callback opens PadMainActivity on tablets or
 * TVProgramActivity otherwise. Back, cancel, schedule errors and a finished switch all end in
 * finishAndResetReminder, which also updates ReminderNotifier.
 */
package com.huawei.ott.module.tv.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.util.PlayerUtils;
import com.huawei.ott.gadget.extview.ButtonExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.tv.adapter.ReminderDialogAdapter;
import com.huawei.ott.module.tv.bean.ReminderInfo;
import com.huawei.ott.module.tv.control.ScheduleCallbackInterface;
import com.huawei.ott.module.tv.control.ScheduleController;
import com.huawei.ott.module.tv.reminder.ReminderNotifier;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Reminder's dialog and handle some logic
 */

@SuppressLint("NewApi")
public class ReminderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ScheduleCallbackInterface
{
    
    // log tag
    private static final String TAG = "ReminderActivity";
    
    // Dialog instance
    private static ReminderActivity instance = null;
    
    // context
    private Context context;
    
    /**
     * Both layout fields are bound from the same id, so each refers to the root of whichever
     * reminder layout is currently set; only the branch taken in initReminderDialog decides which
     * field is used.
     */
    @InjectView(R.id.layout_reminder_dialog)
    private RelativeLayoutExt relativelayout_one;
    
    @InjectView(R.id.layout_reminder_dialog)
    private RelativeLayoutExt relativelayout_multi;
    
    /**
     * Looked up with findViewById after each setContentView, because the one and multi layouts use
     * different list ids.
     */
    private ListView reminderList;
    
    private ReminderDialogAdapter reminderDialogAdapter = null;

    @InjectView(R.id.textview_reminder_title)
    private TextViewExt titleText;
    
    @InjectView(R.id.textview_reminder_title_message)
    private TextViewExt titleMessageText;
    
    @InjectView(R.id.button_switch)
    private ButtonExt switchButton;
    
    @InjectView(R.id.button_cancel)
    private Button cancelButton;
    
    /**
     * Starts as the list parsed from the launching intent; after a refresh it points at the
     * adapter's own data, and onConfigurationChanged sends it on.
     */
    private ArrayList<ReminderInfo> reminderInfos;
    
    /**
     * Set from the adapter when switch is pressed and read back by getSchedule and the schedule
     * callbacks.
     */
    private ReminderInfo reminderInfo = null;
    
    // Get the object instance
    public static ReminderActivity getInstance()
    {
        // Assigned in onCreate and never reset in this class, so it returns the most recently
        // created instance, or null before the first one.
        return instance;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        
        context = this;
        instance = this;
        
        // requestWindowFeature has to run before setContentView, which is called inside
        // initReminderDialog, so this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//needn't Title
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);//keeps same as previous activity's orientation
        setFinishOnTouchOutside(false);//false indicating clicking no action
        
        initReminderDialog();
        setListener();
        registerReceiver();
    }
    
    @Override
    public void onBackPressed()
    {
        DebugLog.info(TAG, "onBackPressed");
        super.onBackPressed();
        // back pressed ,do remind's dialog reset
        finishAndResetReminder();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        DebugLog.info(TAG, "onItemClick");
        
        ((ReminderDialogAdapter) reminderList.getAdapter()).setSelectedPos(position);
        switchButton.setEnabled(true);
        switchButton.setTextColor(Colors.getInstance().getColor(getResources(),R.color.C2));//sets text's color to C2
    }
    
    public void onClick(final View v)
    {
        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
        // Taps that come too quickly after the previous one are ignored; otherwise switch starts
        // the schedule fetch and any other view id, such as cancel, closes the dialog.
        if(!DealSecondClickUtil.isFastDoubleClick()){
            
            int id = v.getId();
            DebugLog.info(TAG, "onClick, viewId=" + id);
            switch(id){
                case R.id.button_switch:

                    int position = reminderDialogAdapter.getSelectedPos();
                    reminderInfo = (ReminderInfo) reminderDialogAdapter.getItem(position);
                    getSchedule();
                    break;
                default:
                    finishAndResetReminder();
                    break;
            }
        }
    }
    
    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        
        // The activity relaunches itself with the current list rather than resetting the notifier,
        // so the reminders survive. For example, a rotation with three reminders starts a new
        // instance carrying all three, which then picks the multi layout.
        unRegisterReceiver();
        finish();
        Intent dialogIntent = new Intent(context, ReminderActivity.class);
        dialogIntent.putStringArrayListExtra("ReminderInfo", JsonParse.toJsonList(reminderInfos));
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialogIntent);
    }
    
    /**
     * finish ReminderActivity and reset Reminder
     * 
     */
    private void finishAndResetReminder()
    {
        unRegisterReceiver();
        finish();
        // Tells the notifier that no reminder dialog is showing, then drops the entries already
        // shown.
        ReminderNotifier.getInstance().setIsReminderDialogCreate(false);
        ReminderNotifier.getInstance().removeReminderInfo();// remove have been reminded
    }
    
    /**
     * Into program's info
     * 
     */
    
    private void getSchedule()
    {
        DebugLog.debug(TAG, "getSchedule");
        // A new controller is made for each request, with this activity as its callback; nothing
        // is requested when no reminder has been chosen.
        ScheduleController scheduleController = new ScheduleController(context, this);
        if (reminderInfo != null)
        {
            scheduleController.getSchedule(reminderInfo.getChannelId(), null);
        }
    }
    
    @Override
    public void onGetScheduleSuccess(final Schedule schedule)
    {
        DebugLog.info(TAG, "onGetScheduleSuccess");
        if (schedule != null)
        {
            // The schedule is stored on the chosen reminder so startProgramActivity can read it;
            // when the schedule is null nothing happens and the dialog stays open.
            reminderInfo.setSchedule(schedule);
            startProgramActivity();
        }
    }
    
    @Override
    public void onQueryScheduleSuccess(final int totalCount, final List<Schedule> schedules, final int queryType, final String channelId, final String date)
    {
        // Only getSchedule is ever issued from here, so the query and detail callbacks have no
        // work to do.
        DebugLog.info(TAG, "onQueryScheduleSuccess");
    }
    
    @Override
    public void onQueryScheduleException(final int errorCode, final int queryType, final String channelId, final String date)
    {
    }
    
    @Override
    public void onGetScheduleDetailSuccess(final Schedule schedule)
    {
    }
    
    @Override
    public void onScheduleException(final int errorCode)
    {
        // Any schedule error closes the dialog and resets the notifier state.
        DebugLog.error(TAG, "onScheduleException, errorId=" + errorCode);
        finishAndResetReminder();
    }
    
    /**
     * launch program activity
     * 
     */
    private void startProgramActivity()
    {
        DebugLog.debug(TAG, "startProgramActivity");

        // On tablets the schedule's programs are scanned for the reminder's program id. The first
        // match launches PadMainActivity with the schedule, the program
        // PlayerUtils.getNowProgramPos picks as current (not necessarily the matched one) and the
        // key "switchLiveTVPage". For ids [a,b,c] and reminder b, the loop stops at b; for
        // reminder d, isMatch ends false and the toast shows.
        if (DeviceInfo.isPad())
        {
            Intent intent = null;
            Schedule schedule = reminderInfo.getSchedule();
            if (schedule != null)
            {
                List<Program> programList = schedule.getProgramList();
                // Stays null for an empty program list and becomes false when no id matches;
                // Boolean.TRUE.equals treats both cases as no match.
                Boolean isMatch = null;
                for (Program program : programList)
                {
                    if(reminderInfo.getProgramId().equals(program.getId())){
                        isMatch = true;
                        intent = new Intent(context, PadMainActivity.class);
                        intent.putExtra("schedule", JsonParse.toJsonString(schedule));
                        intent.putExtra("program", JsonParse.toJsonString(schedule.getProgramList()
                                .get(PlayerUtils.getNowProgramPos(schedule.getProgramList()))));
                        intent.putExtra("key", "switchLiveTVPage");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        DebugLog.debug(TAG, "Goto PadMainActivity");
                        break;
                    } else {
                        isMatch = false;
                    }
                }
                if( !Boolean.TRUE.equals(isMatch) ){
                    ToastUtil.showToast(context, "The program is expired.");
                }
            }
        }
        else
        {
            // On other devices TVProgramActivity opens with the schedule and no program id check.
            Intent intent = new Intent(context, TVProgramActivity.class);
            intent.putExtra("Schedule", JsonParse.toJsonString(reminderInfo.getSchedule()));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            DebugLog.debug(TAG, "Goto TVProgramActivity");
        }
        
        // Reached on both paths, including after the expired toast, so the dialog always closes
        // once a schedule has arrived.
        finishAndResetReminder();
    }
    
    /**
     * Set when the dialog is first built and cleared the first time a broadcast switches to the
     * multi layout, so that rebuild happens at most once.
     */
    private boolean isFirstReminder = false;
    /**
     * init reminder's dialog
     * 
     */
    private void initReminderDialog()
    {
        DebugLog.debug(TAG, "initReminderDialog");
        List<String> jsonList = getIntent().getStringArrayListExtra("ReminderInfo");
        reminderInfos = (ArrayList<ReminderInfo>) JsonParse.toObjectList(jsonList, ReminderInfo.class);
        // The layout and adapter are set up only when at least one reminder was passed in.
        if (reminderInfos != null && !reminderInfos.isEmpty())
        {
            reminderDialogAdapter = new ReminderDialogAdapter(context);
            reminderDialogAdapter.setData(reminderInfos);
            isFirstReminder = true;
            // One or two reminders use the "one" layouts with listview_reminder1, while three or
            // more use the multi layouts; two gives activity_reminder_one and three gives
            // activity_reminder_multi, or the pad variants on tablets.
            if (reminderInfos.size() <= 2)
            {
                if (DeviceInfo.isPad())
                {
                    setContentView(R.layout.activity_reminder_one_pad);
                } else {
                    setContentView(R.layout.activity_reminder_one);
                }
                relativelayout_one.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 2, R.color.C50));//reminder's dialog background
                reminderList = (ListView) findViewById(R.id.listview_reminder1);
            } else {
                if (DeviceInfo.isPad()) {
                    setContentView(R.layout.activity_reminder_multi_pad);
                } else {
                    setContentView(R.layout.activity_reminder_multi);
                }
                reminderList = (ListView) findViewById(R.id.listview_reminder);
                relativelayout_multi.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 2, R.color.C50));//reminder's dialog background
            }
            reminderList.setAdapter(reminderDialogAdapter);
        }
        
        // The titles are set after setContentView, because they belong to whichever layout was
        // just set.
        titleText.setText(Strings.getInstance().getString(R.string.reminder));
        titleMessageText.setText(Strings.getInstance().getString(R.string.reminder_start_notice));
    }
    
    /**
     * set dialog's view listener
     * 
     */
    private void setListener()
    {
        DebugLog.debug(TAG, "setListener");
        // This activity handles both item clicks and button clicks; the receiver calls this again
        // after it replaces the content view.
        reminderList.setOnItemClickListener(this);
        switchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
    
    // register receiver
    private void registerReceiver()
    {
        DebugLog.info(TAG, "registerReceiver: reminderDialogReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.ott.reminder.dialog.refresh");
        reminderDialogReceiver = new ReminderDialogReceiver();
        registerReceiver(reminderDialogReceiver, intentFilter);
    }
    
    // unregister receiver
    private void unRegisterReceiver()
    {
        DebugLog.info(TAG, "unRegisterReceiver: reminderDialogReceiver");
        if (reminderDialogReceiver != null)
        {
            // The field is cleared after unregistering, so later calls, such as after
            // onBackPressed, skip unregistering a second time.
            unregisterReceiver(reminderDialogReceiver);
            reminderDialogReceiver = null;
        }
    }
    
    private ReminderDialogReceiver reminderDialogReceiver = null;
    
    // broadcast of reminder's dialog
    private class ReminderDialogReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            DebugLog.info(TAG, "intent action =  " + intent.getAction());
            String action = intent.getAction();
            DebugLog.info(TAG, "onReceive, action=" + action);
            // get reminderInfo
            List<String> jsonList = intent.getStringArrayListExtra("reminderinfos.refresh");
            List<ReminderInfo> refreshReminderinfos = JsonParse.toObjectList(jsonList, ReminderInfo.class);
            if (refreshReminderinfos != null && !refreshReminderinfos.isEmpty())
            {
                // The layout switches to multi when the combined count is not two and the first
                // layout is still in place. One existing plus one new gives two and keeps the
                // layout; two plus one gives three and switches. A dialog that started with three
                // also rebuilds its multi layout once.
                if ( reminderInfos.size() + refreshReminderinfos.size() != 2
                        && isFirstReminder){
                    isFirstReminder = false;
                    if (DeviceInfo.isPad())
                    {
                        setContentView(R.layout.activity_reminder_multi_pad);
                    } else {
                        setContentView(R.layout.activity_reminder_multi);
                    }
                    // setContentView replaced every view, so the list, adapter, listeners and
                    // titles must all be set again.
                    reminderList = (ListView) findViewById(R.id.listview_reminder);
                    reminderList.setAdapter(reminderDialogAdapter);
                    setListener();
                    titleText.setText(Strings.getInstance().getString(R.string.reminder));
                    titleMessageText.setText(Strings.getInstance().getString(R.string.reminder_start_notice));
                }
                // The field is pointed at the adapter's own list before appending, so
                // notifyDataSetChanged shows the new rows and a later relaunch carries the merged
                // list.
                reminderInfos = reminderDialogAdapter.getData();//refresh ReminderInfo's program list
                reminderInfos.addAll(refreshReminderinfos);
                reminderDialogAdapter.notifyDataSetChanged();
                ReminderNotifier.getInstance().removeReminderInfo();// remove
                                                                    // have been
                                                                    // reminded
            }
        }
    }
}
