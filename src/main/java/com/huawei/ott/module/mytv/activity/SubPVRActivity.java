/*
 * Shows the recordings that belong to one periodic recording task, named by the period PVR ID in
 * the starting intent, as a pull-to-refresh grid on tablets or a swipeable list on phones, and
 * lets the user stop, play or delete them. Pull-down refresh calls
 * NPVRController.loadSubRecording, whose results return in onSuccessLoadSubPVR or onException;
 * these refill recordingList and call refreshMainView to redraw and reset the edit controls.
 * recordingList and deleteList are handed to the adapter when it is built, and deleteList holds
 * the current selection that the delete callbacks strip from recordingList. Edit mode lives in
 * isEditing on phones and in the tab bar on tablets, and item taps only change the selection while
 * it is on. Playback goes through RightController.checkPVR, whose answer arrives in callbackResult
 * and opens FullPlayActivity.
 */
package com.huawei.ott.module.mytv.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.composite.titlebar.TitleBarTwo;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.GridViewWithHeaderAndFooter;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshSlideView;
import com.huawei.ott.gadget.slidelistview.BaseSwipeListViewListener;
import com.huawei.ott.gadget.slidelistview.SwipeListView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.common.control.NPVRCallbackInterface;
import com.huawei.ott.module.common.control.NPVRController;
import com.huawei.ott.module.mytv.adapter.RecordingAdapter;
import com.huawei.ott.module.mytv.adapter.SubPVRAdapter;
import com.huawei.ott.module.mytv.bean.RecordUtil;
import com.huawei.ott.module.mytv.control.QueryPVRSpaceResponse;
import com.huawei.ott.module.mytv.gadget.PadMyTVDataTabBar;
import com.huawei.ott.module.mytv.gadget.PadMyTVDataTabBarListener;
import com.huawei.ott.module.player.activity.FullPlayActivity;
import com.huawei.ott.module.right.control.RightCallBackInterface;
import com.huawei.ott.module.right.control.RightController;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.response.AddPVRResponse;
import com.huawei.ott.vpe.response.QueryRecordingResponse;
import com.huawei.ott.vpe.response.QuerySubRecordingResponse;
import com.huawei.ott.vpe.response.UpdatePVRResponse;
import com.huawei.ott.vpe.vpenode.Recording;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * One instance serves as the controller callback, the rights-check callback, the title bar
 * callback and the item and view click listener, and each layout-dependent step branches on
 * DeviceInfo.isPad.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = { "SF_SWITCH_NO_DEFAULT" }, justification = "Evade the bug of findbugs before 2.0.2")
public class SubPVRActivity extends BaseActivity implements NPVRCallbackInterface, RightCallBackInterface,
        TitleBarTwo.TitleBarCallback, AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = SubPVRActivity.class.getName();
    @InjectView(R.id.sub_pvr_title_layout)
    private TitleBarTwo titleBar;
    @InjectView(R.id.subpvr_bottom_edit_bar)
    private LinearLayout bottomEditBar;
    @InjectView(R.id.mytv_text_clear)
    private TextViewExt clearText;
    @InjectView(R.id.mytv_layout_delete)
    private LinearLayout deleteLayout;
    @InjectView(R.id.mytv_text_delete_number)
    private TextViewExt deleteNumberText;
    @InjectView(R.id.mytv_text_delete)
    private TextViewExt deleteText;
    @InjectView(R.id.mytv_layout_delete_number)
    private LinearLayout deleteNumberLayout;
    @InjectView(R.id.progress_popup)
    private ViewGroup waitingProgress;
    // Built in initView with this activity as its callback; the exit paths and onDestroy cancel
    // its pending tasks.
    private NPVRController npvrController;
    private RightController rightController;
    // Horizontal margin for the title bar's center layout, applied in setTitleBar and again on
    // every phone edit-mode toggle.
    private int pxMargin;

    // The recordings on screen; replaced wholesale on each successful load and shrunk by removeAll
    // after a successful delete.
    private ArrayList<Recording> recordingList = new ArrayList<Recording>();
    // Recordings currently picked for deletion, passed to the adapter at construction; cleared on
    // each edit-mode toggle and after most list refreshes.
    private ArrayList<Recording> deleteList = new ArrayList<Recording>();
    private RecordingAdapter recordingAdapter;
    private String periodPVRID;
    // Read from the intent and passed unchanged, with periodPVRID, to every loadSubRecording call.
    private String clickType = "";
    private String showPVRName = "";
    private PullToRefreshSlideView pullToRefreshListView;
    private SwipeListView swipeListView;

    // The recording last acted on through actionPVRListener; the stop dialog and callbackResult
    // read it later, so it must be set before either runs.
    private Recording selectPVRTsak;
    // Only assigned in the phone branch of setTitleBar, so it stays null on tablets and
    // updateEditButtonStyle then does nothing.
    private TextViewExt editText;
    // Phone edit-mode flag; on tablets clickAdapterItem asks operationTabBar.isEditMode instead.
    private boolean isEditing = false;
    // Snapshot of deleteList taken by clearAllSelected so clearAllCancel can restore the earlier
    // selection if the clear-all dialog is cancelled.
    private List<Recording> deleteListCache = new ArrayList<Recording>();

    private GridView recordingGridView;
    private PullToRefreshGridView pullToRefreshGridView;
    private PadMyTVDataTabBar operationTabBar;
    private ProgressBar spaceProgress;
    private TextViewExt spaceText;

    // Receives per-item actions from the adapter as a string command plus the recording; any
    // command other than the three handled here is only logged.
    RecordingAdapter.ActionPVRListener actionPVRListener = new RecordingAdapter.ActionPVRListener() {
        @Override
        public void actionPVR(String action, Recording recording) {
            // Stored first because the dialog button and the later rights callback both read this
            // field rather than the local parameter.
            selectPVRTsak = recording;
            switch (action) {
            case "UPDATE":
                // Stopping asks for confirmation; only the OK button sends updatePVR, and
                // onSuccessUpdatePVR or onFailedUpdatePVR closes the blocking progress dialog.
                DialogUtil.createOkAndCancelDialog(SubPVRActivity.this,
                        Strings.getInstance().getString(R.string.note),
                        Strings.getInstance().getString(R.string.message_stop_pvr),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The request time comes from NtpTimeService and is converted to
                                // UTC by DateCalendarUtils before it is sent with the recording's
                                // IDs.
                                String currentTime = DateCalendarUtils.converToUTC(NtpTimeService.queryNtpTime());
                                DebugLog.debug(TAG, "currentTime=" + currentTime);
                                BlockedProgressDialog.showProgress(SubPVRActivity.this);
                                npvrController.updatePVR(selectPVRTsak.getId(), currentTime, "2",
                                        selectPVRTsak.getChannelId(), selectPVRTsak.getProgramId());
                            }
                        }).show();
                break;
            case "CHECK":
                // The waiting overlay stays up until callbackResult hides it, whatever the result
                // code.
                waitingProgress.setVisibility(View.VISIBLE);
                rightController.checkPVR(SubPVRActivity.this, SubPVRActivity.this, recording.getChannelId(),
                        recording.getMediaId(), recording.getId(), recording.getBeginTime(), recording.getEndTime());
                break;
            case "DELETE":
                BlockedProgressDialog.showProgress(SubPVRActivity.this);
                // deleteList is reduced to this single recording so that
                // onSuccessDeleteSubRecording removes exactly it from recordingList.
                deleteList.clear();
                deleteList.add(recording);
                npvrController.deletePVR(recording.getId(), recording.getProgramId(), recording.getChannelId());
                break;
            default:
                DebugLog.error(TAG, "Unknown action.");
                break;
            }
        }
    };;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytv_subpvr);

        // On tablets the window becomes a right-aligned panel half the screen wide and full
        // height, for example 960 by 1200 on a 1920 by 1200 display, and a touch outside it
        // finishes the activity.
        if (DeviceInfo.isPad()) {
            // set the activity's width and height
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
            windowLayoutParams.width = (int) (metric.widthPixels * 0.5);
            windowLayoutParams.height = (int) (metric.heightPixels * 1.0);
            windowLayoutParams.gravity = Gravity.RIGHT;
            setFinishOnTouchOutside(true);
        }

        // The title bar margin dimension is passed through DensityUtil.dip2px before use.
        pxMargin = DensityUtil.dip2px(this, getResources().getDimension(R.dimen.title_bar_horizontal_margin));

        initView();

    }

    @Override
    protected void onDestroy() {
        // Closes any blocking progress dialog still shown and cancels controller tasks before the
        // activity is torn down.
        BlockedProgressDialog.dismissProgress();

        npvrController.cancelAllTask();
        super.onDestroy();

        DebugLog.debug(TAG, "onDestroy()");
    }

    @Override
    public void onBackPressed() {
        // While editing, Back only leaves edit mode; otherwise it closes the screen and cancels
        // pending controller tasks.
        if (isEditing) {
            onEditStateChanged();
        } else {
            super.onBackPressed();
            finish();

            npvrController.cancelAllTask();
        }
    }

    /**
     * Initialize views.
     */
    private void initView() {
        npvrController = new NPVRController(this, this);
        rightController = RightController.getInstance();

        // These extras are null when the starting intent lacks them, and the two IDs go unchanged
        // into every load request.
        periodPVRID = getIntent().getStringExtra("periodPVRID");
        clickType = getIntent().getStringExtra("click_type");
        showPVRName = getIntent().getStringExtra("showPVRName");
        DebugLog.info(TAG, "showPvrName:" + showPVRName + " periodPVRID:" + periodPVRID + " clickType:" + clickType);

        // Tablets use SubPVRAdapter and phones RecordingAdapter, both sharing this activity's list
        // objects and listener.
        if (DeviceInfo.isPad()) {
            recordingAdapter = new SubPVRAdapter(SubPVRActivity.this, recordingList, deleteList, actionPVRListener);
        } else {
            recordingAdapter = new RecordingAdapter(SubPVRActivity.this, recordingList, deleteList, actionPVRListener);
        }

        setTitleBar();

        if (DeviceInfo.isPad()) {
            pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.subpvr_gridview);

            operationTabBar = (PadMyTVDataTabBar) findViewById(R.id.recording_sub_tabbar);
            spaceText = (TextViewExt) findViewById(R.id.space_text);
            spaceProgress = (ProgressBar) findViewById(R.id.space_progressbar);

            // get the space passed in by the starting intent
            Intent intent = getIntent();
            // Storage text and percentage are shown as the starting screen passed them; a missing
            // percentage shows 0.
            String spaceStr = intent.getStringExtra("spaceText");
            int spacePercent = intent.getIntExtra("spaceProgress", 0);
            spaceText.setText(spaceStr);
            spaceProgress.setProgress(spacePercent);

            // set padMyTVDataTabBar function
            operationTabBar.setInitData(false, false, new PadMyTVDataTabBarListener() {
                @Override
                public void onTabChange(int index) {
                    // do nothing
                }

                @Override
                public void onButtonClick(int viewIndex) {
                    switch (viewIndex) {
                    case 2:
                        deleteList.clear();
                        recordingAdapter.showDeleteIcon(true);
                        operationTabBar.setButtonText(5, "0");
                        break;
                    case 3:
                        recordingAdapter.showDeleteIcon(false);
                        break;
                    case 4:
                        // Selecting every item before the dialog lets a cancel restore the earlier
                        // selection from deleteListCache.
                        clearAllSelected();
                        new ClearButtonListener().onClick(null);
                        break;
                    case 5:
                        new DeleteButtonListener().onClick(null);
                        break;
                    default:
                        DebugLog.error(TAG, "Unknown view clicked.");
                        break;
                    }
                }
            });

            recordingGridView = pullToRefreshGridView.getRefreshableView();

            recordingGridView.setAdapter(recordingAdapter);
            recordingGridView.setOnItemClickListener(this);
            recordingGridView.setSelector(android.R.color.transparent);
            recordingGridView.setCacheColorHint(0);

            // Each pull-down reloads the whole list from the start.
            pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                    npvrController.loadSubRecording(periodPVRID, -1, 0, clickType);
                    // deactivate delete mode when pull down to refresh
                    operationTabBar.getButton(3).performClick();
                    operationTabBar.setEditButtonEnable(false);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                    // do nothing
                }
            });

            // Starts the first load as soon as the view is set up, through the same refresh path.
            pullToRefreshGridView.doPullRefreshing(true, 0L);
        } else { // for phone
            pullToRefreshListView = (PullToRefreshSlideView) findViewById(R.id.subpvr_gridview);
            swipeListView = pullToRefreshListView.getRefreshableView();
            // Swipe is on at start and is turned off only while the phone is in edit mode.
            swipeListView.setIsSlideEnable(true);
            swipeListView.setAdapter(recordingAdapter);

            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
                    npvrController.loadSubRecording(periodPVRID, -1, 0, clickType);
                    // Passing true disables the edit button and resets isEditing until the load
                    // result re-enables it.
                    updateEditButtonStyle(true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
                    // do nothing
                }
            });
            // Must run after swipeListView has its adapter, as the method's own note requires.
            setLeftSwipeFunction();
            clearText.setOnClickListener(this);
            deleteLayout.setOnClickListener(new DeleteButtonListener());
            pullToRefreshListView.doPullRefreshing(true, 0L);
        }

    }

    // Button 1 shows the task name; tablets show no side buttons, while phones show a back button
    // at 0 and an Edit button at 2 and route their clicks to onClick(int).
    private void setTitleBar() {
        DebugLog.debug(TAG, "showTitleBar()");
        titleBar.setButton(1, null, showPVRName, false);
        titleBar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (DeviceInfo.isPad()) {
            titleBar.setButton(0, null, null, false);
            titleBar.setButton(2, null, null, false);
        } else {
            // set center textView width
            titleBar.setCenterTextWidth(R.dimen.custom_dialog_height);

            titleBar.setCallback(this);

            titleBar.setButton(0, null, null, true);
            titleBar.setButtonSize(0, (int) getResources().getDimension(
                    R.dimen.left_drawable_width_24dp), (int) getResources().getDimension(
                    R.dimen.left_drawable_height_24dp));
            titleBar.setButton(2, null, Strings.getInstance().getString(R.string.btn_edit), true);
            titleBar.setButtonSize(2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleBar.setCenterLayoutMargin(pxMargin, pxMargin);

            // Kept so edit-button dimming and labels can be changed without going back through the
            // title bar.
            editText = titleBar.getRightText();
        }
    }

    /**
     * Initial left swipe function. This method should be called after
     * swipeListView initialized.
     */
    private void setLeftSwipeFunction() {
        // Posted so the width is read after layout; before the first layout getWidth returns 0.
        // For example, a 1080 px list with a 240 px delete area gives an offset of 840.
        swipeListView.post(new Runnable() {
            @Override
            public void run() {
                // set offsetLeft, suppose the listView width as listView.getWidth()
                int offset_px = swipeListView.getWidth()
                        - getResources().getDimensionPixelSize(R.dimen.mytv_delete_text_width);

                swipeListView.setOffsetLeft(offset_px);
            }
        });
        swipeListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onStartOpen(int position, int action, boolean right) {
                DebugLog.debug(TAG,
                        String.format("onStartOpen %d - action %d", Integer.valueOf(position), Integer.valueOf(action)));
                // Closing open rows when a new one starts opening leaves at most one row swiped
                // open.
                swipeListView.closeOpenedItems();
            }

            @Override
            public void onClickFrontView(int position) {
                DebugLog.debug(TAG, "onClickFrontView,position=" + position);
                // A tap on a row's front view counts as a selection tap, the same as a grid item
                // click on tablets.
                clickAdapterItem(position);
            }
        });
    }

    /**
     * Update main view after the recording list got changed.
     * 
     * @param isDeleteAction
     *            true means delete PVR,else not
     */
    private void refreshMainView(boolean isDeleteAction) {
        // After a delete on tablets, an empty adapter drops out of delete mode through button 3;
        // otherwise the grid is redrawn, the selection emptied and the count on button 5 reset to
        // 0.
        if (DeviceInfo.isPad()) {
            if (isDeleteAction) {
                if (recordingAdapter.isEmpty()) {
                    operationTabBar.getButton(3).performClick();
                    operationTabBar.setEditButtonEnable(!recordingList.isEmpty());
                } else {
                    recordingAdapter.notifyDataSetChanged();
                    deleteList.clear();
                    updateDeleteButtonStyle(operationTabBar.isEditMode());
                }
            } else {
                // After a load the edit button is enabled only if recordings exist, and any old
                // selection is dropped.
                operationTabBar.setEditButtonEnable(!recordingList.isEmpty());
                recordingAdapter.notifyDataSetChanged();
                deleteList.clear();
            }
            // Both layouts end by showing or hiding the no-data state and ending the pull-refresh
            // animation.
            pullToRefreshGridView.checkNoData(recordingAdapter.isEmpty(), false);
            pullToRefreshGridView.onPullDownRefreshComplete();
        } else {
            if (isDeleteAction) {
                // On phones an emptied list re-enables swipe, dims the Edit button, leaves edit
                // mode and hides the bottom bar.
                if (recordingAdapter.isEmpty()) {
                    recordingAdapter.notifyDataSetChanged();
                    swipeListView.setIsSlideEnable(true);
                    updateEditButtonStyle(recordingAdapter.isEmpty());
                    bottomEditBar.setVisibility(View.GONE);
                } else {
                    // Otherwise the selection is emptied, open rows close and the bottom bar
                    // redraws for the current edit state.
                    deleteList.clear();
                    recordingAdapter.notifyDataSetChanged();
                    swipeListView.closeOpenedItems();
                    updateDeleteButtonStyle(isEditing);
                }
            } else {
                // After a load the phone leaves any delete display, and the Edit button is dimmed
                // only when the list is empty.
                recordingAdapter.showDeleteIcon(false);
                swipeListView.closeOpenedItems();
                deleteList.clear();
                updateDeleteButtonStyle(isEditing);
                updateEditButtonStyle(recordingAdapter.isEmpty());
            }
            pullToRefreshListView.checkNoData(recordingAdapter.isEmpty(), false);
            pullToRefreshListView.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onSuccessLoadSubPVR(QuerySubRecordingResponse response) {
        DebugLog.debug(TAG, "onSuccessLoad Sub PVR");

        recordingList.clear();

        if (response.getList() != null) {
            recordingList.addAll(response.getList());
        }

        refreshMainView(false);

    }

    @Override
    public void onSuccessLoadRecords(QueryRecordingResponse response) {
        // do nothing
    }

    @Override
    public void onSuccessDeleteSubRecording(String retCode, String message) {
        DebugLog.debug(TAG, "onSuccessDelete Sub Recording");

        // Removes the selected items before redrawing; removeAll matches entries by
        // Recording.equals.
        recordingList.removeAll(deleteList);

        BlockedProgressDialog.dismissProgress();
        // Other parts of the app can learn of the deletion through this broadcast.
        Intent broadcast = new Intent("com.huawei.ott.user.subpvr.delete.pvr");
        sendBroadcast(broadcast);

        refreshMainView(true);
    }

    @Override
    public void onFailedDeleteSubRecording(ErrorMessage errorMessage) {
        // The list is left as it was, but refreshMainView(true) still redraws and, if items
        // remain, empties the selection.
        DebugLog.error(TAG, "Delete SubRecording failed. ErrorMessage=" + errorMessage.getMessage());
        BlockedProgressDialog.dismissProgress();
        ToastUtil.showToast(SubPVRActivity.this, errorMessage.getMessage());
        refreshMainView(true);
    }

    @Override
    public void onSuccessDeleteSeriesRecording(String retCode, String message, String periodPVRID) {
        // do nothing
    }

    @Override
    public void onFailedDeleteSeriesRecording(ErrorMessage errorMessage) {
        // do nothing
    }

    @Override
    public void onSuccessAddPVR(AddPVRResponse addPVRResponse) {
        // do nothing
    }

    @Override
    public void onFailedAddPVR(ErrorMessage errorMessage) {
        // do nothing
    }

    @Override
    public void onSuccessUpdatePVR(UpdatePVRResponse response) {
        DebugLog.debug(TAG, "onSuccessUpdatePVR");
        BlockedProgressDialog.dismissProgress();
        if (DeviceInfo.isPad()) {
            pullToRefreshGridView.doPullRefreshing(true, 0L);
        } else {
            pullToRefreshListView.doPullRefreshing(true, 0L);
        }

    }

    @Override
    public void onFailedUpdatePVR(ErrorMessage errorMessage) {
        BlockedProgressDialog.dismissProgress();
        ToastUtil.showToast(SubPVRActivity.this, errorMessage.getMessage());
        DebugLog.error(TAG, "Stop PVR failed. ErrorMessage=" + errorMessage.getMessage());
    }

    @Override
    public void onSuccessQueryPVRSpace(int type, Long usedSpace) {
        // do nothing
    }

    @Override
    public void onFailQueryPVRSpace(QueryPVRSpaceResponse queryPVRSpaceResponse, int type) {
        // do nothing
    }

    @Override
    public void onSuccessAddSeriesPVR(String retCode, String retMessage) {
        // do nothing
    }

    @Override
    public void onFailedAddSeriesPVR(ErrorMessage errorMessage) {
        // do nothing
    }

    // For type -3 the list is emptied and shown as no data with the second flag set; for type -4
    // the progress dialog closes and the list redraws as after a delete; other types are only
    // logged.
    @Override
    public void onException(int requestType) {
        DebugLog.error(TAG, "Get response onException. Request type:" + requestType);
        switch (requestType) {
        case -3:
            recordingList.clear();
            recordingAdapter.notifyDataSetChanged();
            if (DeviceInfo.isPad()) {
                pullToRefreshGridView.onPullDownRefreshComplete();
                pullToRefreshGridView.checkNoData(true, true);
            } else {
                pullToRefreshListView.onPullDownRefreshComplete();
                pullToRefreshListView.checkNoData(true, true);
            }
            break;
        case -4:
            BlockedProgressDialog.dismissProgress();
            refreshMainView(true);
            break;
        case -1:
            DebugLog.error(TAG, "Stop PVR exception.");
            break;
        default:
            DebugLog.error(TAG, "Unknown exception.");
            break;
        }

        // Whatever the type, the edit control ends up enabled only when recordings remain.
        if (DeviceInfo.isPad()) {
            operationTabBar.setEditButtonEnable(!recordingList.isEmpty());
        } else {
            updateEditButtonStyle(recordingList.isEmpty());
        }
    }

    @Override
    public void callbackResult(String retCode, String playUrl, String startTime) {

        waitingProgress.setVisibility(View.GONE);
        // Only a return code of "0" opens the player; any other code just returns to the list.
        if (retCode.equals("0")) {
            Playable playable = new Playable();
            playable.setPlayType(4);
            // startTime is parsed as a decimal integer for the bookmark, so it must hold one when
            // the code is "0".
            playable.setBookmark(Integer.parseInt(startTime));
            playable.setPlayURL(playUrl);
            // The recording saved in selectPVRTsak when CHECK was chosen is converted and sent to
            // FullPlayActivity as JSON.
            playable.setPVRTask(RecordUtil.recordingToPVRTask(selectPVRTsak));

            Intent intent = new Intent(this, FullPlayActivity.class);
            intent.putExtra("playable", JsonParse.toJsonString(playable));
            startActivity(intent);
        }

    }

    @Override
    public void onClick(int position) {
        DebugLog.info(TAG, "onClick(),position =" + position);
        switch (position) {
        case 2:
            onEditStateChanged();
            break;
        case 0:
            finish();
            npvrController.cancelAllTask();
            break;
        default:
            DebugLog.error(TAG, "Unknow view clicked,view postion = " + position);
            break;
        }
    }

    /**
     * Update delete button according to deleteList.size.
     */
    private void updateDeleteButtonStyle(boolean edit) {
        // On tablets only the count on button 5 changes; on phones edit mode shows the bottom bar,
        // with the delete label in color C1 and a count when something is selected, or C8 and no
        // count otherwise.
        if (DeviceInfo.isPad()) {
            operationTabBar.setButtonText(5, String.valueOf(deleteList.size()));
        } else {
            if (edit) {
                // For example, three selected items give the C1 label and a count of 3, while none
                // gives the C8 label and hides the count.
                if (deleteList.size() > 0) {
                    deleteText.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C1));
                    deleteNumberText.setText("" + deleteList.size());
                    deleteNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    deleteText.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C8));
                    deleteNumberLayout.setVisibility(View.GONE);
                }

                bottomEditBar.setVisibility(View.VISIBLE);
            } else {
                bottomEditBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delete icon clicked method.
     * 
     * @param position
     *            clicked item position
     */
    private void updateDeleteIconStyle(int position) {
        // Toggles the item at this position in and out of the selection; the position must be a
        // valid index into recordingList.
        if (deleteList.contains(recordingList.get(position))) {
            deleteList.remove(recordingList.get(position));
        } else {
            deleteList.add(recordingList.get(position));
        }

        DebugLog.debug(TAG, "deleteList.size()=" + deleteList.size());

        // Tablets redraw only the touched cell, phones the whole list.
        if (DeviceInfo.isPad()) {
            recordingAdapter.updateSingleItemView(recordingGridView, position);
        } else {
            recordingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Update edit button style.
     * 
     * @param flag
     *            true means Edit button should be disabled, otherwise enabled
     */
    private void updateEditButtonStyle(boolean flag) {
        // Besides restyling, this resets isEditing and the label to Edit, so any call leaves phone
        // edit mode; true gives half alpha and no clicks.
        if (editText != null) {
            editText.setText(Strings.getInstance().getString(R.string.btn_edit));
            isEditing = false;
            if (flag) {
                editText.setAlpha(0.5f);
                editText.setClickable(false);
            } else {
                editText.setAlpha(1);
                editText.setClickable(true);
            }
        }
    }

    /**
     * Edit button clicked method.
     */
    private void onEditStateChanged() {
        // Every toggle empties the selection, so entering or leaving edit mode starts with nothing
        // marked.
        isEditing = !isEditing;

        recordingAdapter.showDeleteIcon(isEditing);
        deleteList.clear();
        updateDeleteButtonStyle(isEditing);

        if (!DeviceInfo.isPad()) {
            titleBar.setCenterLayoutMargin(pxMargin, pxMargin);

            // Swiping is off while editing so a row cannot be swiped open during selection, and
            // open rows close on entry.
            swipeListView.setIsSlideEnable(!isEditing);

            if (isEditing) {
                titleBar.setButton(2, null,
                        Strings.getInstance().getString(R.string.cancel), true);
                swipeListView.closeOpenedItems();
            } else {
                titleBar.setButton(2, null, Strings.getInstance().getString(R.string.btn_edit),
                        true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clickAdapterItem(position);
    }

    /**
     * Adapter item clicked method.
     * 
     * @param position
     *            clicked item position
     */
    private void clickAdapterItem(int position) {
        DebugLog.debug(TAG, "clickAdapterItem,position=" + position);
        // Taps outside delete mode do nothing here.
        boolean isDeleteMode = DeviceInfo.isPad() ? operationTabBar.isEditMode() : isEditing;
        if (isDeleteMode) {
            updateDeleteIconStyle(position);
            updateDeleteButtonStyle(true);
        }
    }

    class DeleteButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Sends the batch delete only when RecordUtil.checkList accepts deleteList; the result
            // comes back in onSuccessDeleteSubRecording or onFailedDeleteSubRecording.
            if (RecordUtil.checkList(deleteList)) {
                BlockedProgressDialog.showProgress(SubPVRActivity.this);
                npvrController.deletePVR(deleteList);
            }
        }

    }

    class ClearButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DialogUtil.createCustomDialog(SubPVRActivity.this,
                    Strings.getInstance().getString(R.string.clear_all),
                    Strings.getInstance().getString(R.string.clear_all_hint), R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On OK the selection becomes the whole list and a single batch delete
                            // is sent for it.
                            if (RecordUtil.checkList(recordingList)) {
                                deleteList.clear();
                                deleteList.addAll(recordingList);
                                npvrController.deletePVR(deleteList);
                            }
                        }
                    }, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel puts back the selection saved before everything was selected.
                            clearAllCancel();
                            dialog.dismiss();
                        }
                    }).show();

        }

    }

    // Saves the current selection, then empties it and toggles each index, which adds every
    // recording; for example, with 5 recordings and 2 selected, the cache holds 2 and deleteList
    // ends with 5.
    public void clearAllSelected() {
        deleteListCache.clear();
        deleteListCache.addAll(deleteList);
        deleteList.clear();
        for (int i = 0; i < recordingList.size(); i++) {
            updateDeleteIconStyle(i);
        }
        recordingAdapter.notifyDataSetChanged();
    }

    // Restores the selection saved by clearAllSelected, redraws and shows the bottom bar in edit
    // style, then empties the cache.
    public void clearAllCancel() {
        deleteList.clear();
        deleteList.addAll(deleteListCache);
        recordingAdapter.notifyDataSetChanged();
        updateDeleteButtonStyle(true);
        deleteListCache.clear();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        // Phone clear text follows the same select-all-then-confirm path as tab bar button 4 on
        // tablets.
        case R.id.mytv_text_clear:
            clearAllSelected();
            new ClearButtonListener().onClick(null);
            break;
        default:
            break;
        }
    }

}
