/*
 * Shows the user's network recordings on phones (a swipeable list) and on pads (a two-column
 * grid), with recorded and scheduled tabs, pull-to-refresh loading, a disk-space readout, and
 * stop, play, single-delete and multi-select delete actions. A pull-down calls
 * npvrController.loadRecordsInfo for the selected tab. onSuccessLoadRecords refills recordingList,
 * which the adapter shares by reference. It then asks for total space and, after that arrives, for
 * used space, and resets the edit state through refreshMainView. A delete sends one request per
 * series recording plus one batch request for all single recordings. deleteRequestNumber counts
 * the pending responses, and getIsLastResponse decrements it so the page is refreshed only once
 * all have arrived. Every list redraw is posted through handler, and on pads the views are built
 * only when lazyload finds the page prepared and visible.
 */
package com.huawei.ott.module.mytv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.SharedElementCallback;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.ProgressbarUtil;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.GridViewWithHeaderAndFooter;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshSlideView;
import com.huawei.ott.gadget.slidelistview.BaseSwipeListViewListener;
import com.huawei.ott.gadget.slidelistview.SwipeListView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.common.control.NPVRCallbackInterface;
import com.huawei.ott.module.common.control.NPVRController;
import com.huawei.ott.module.mytv.adapter.RecordingAdapter;
import com.huawei.ott.module.mytv.bean.RecordUtil;
import com.huawei.ott.module.mytv.control.QueryPVRSpaceResponse;
import com.huawei.ott.module.mytv.gadget.PadMyTVDataTabBar;
import com.huawei.ott.module.mytv.gadget.PadMyTVDataTabBarListener;
import com.huawei.ott.module.player.activity.FullPlayActivity;
import com.huawei.ott.module.right.control.RightCallBackInterface;
import com.huawei.ott.module.right.control.RightController;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.utils.DateUtils;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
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

/**
 *Recorded and scheduled recordings fragment for phones and pads
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2",
        value = "SF_SWITCH_NO_DEFAULT")
public class RecordingsFragment extends BaseFragment implements NPVRCallbackInterface, RightCallBackInterface,
        AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = RecordingsFragment.class.getName(); //LOG TAG Of RecordingsFragment class
    /**
     * Static, so every instance of this fragment shares it; it makes the decrement and check of
     * deleteRequestNumber in getIsLastResponse one atomic step.
     */
    private static Object lock = new Object();    //Guarantee the atomicity in processing response

    private NPVRController npvrController;            //Connection Controller of NPVR module
    private RightController rightController;        //Connection Controller of Right module
    private PullToRefreshSlideView recordingFreshListView; //FreshListView in phones
    private PullToRefreshGridView recordingFreshGridView;//FreshGridView in pads

    private SwipeListView recordingSwipeListView;     //SwipeListView providing left swipe function
    private GridView recordingGridView; //GridView in pads

    private TextViewExt recordedText;
    private TextViewExt scheduledText;
    private PadMyTVDataTabBar operationTabBar; //Operation TabBar in pads
    private ToggleButton editButton; //Edit Button

    private RecordingAdapter recordingAdapter; //Adapter of RecordingList
    /**
     * Created in lazyload before either view builder runs, because both pass it into the
     * RecordingAdapter constructor; the adapter reports UPDATE, CHECK and DELETE item actions
     * through it.
     */
    RecordingAdapter.ActionPVRListener actionPVRListener; //PVR action listener

    /**
     * This same instance is handed to the adapter, so it is only changed in place (clear, addAll,
     * remove) and never reassigned; changes appear on screen only after handler triggers
     * notifyDataSetChanged.
     */
    private List<Recording> recordingList = new ArrayList<Recording>(); //Recordings shown in the list
    /**
     * Current selection in edit mode, also shared with the adapter; items are toggled in and out
     * by updateDeleteIconStyle.
     */
    private List<Recording> deleteList = new ArrayList<Recording>(); //To be deleted list
    /**
     * Filled by deletePVRAndSeriesPVR with type-3 recordings and by the DELETE action with one
     * recording; onSuccessDeleteSubRecording removes exactly these items from recordingList.
     */
    private ArrayList<Recording> deleteSinglePVRs = new ArrayList<Recording>(); //To be deleted single PVR list
    /**
     * Recordings of any type other than 3; each one gets its own deleteSeriesPVR request and
     * therefore its own response.
     */
    private ArrayList<Recording> deleteSeriesPVRs = new ArrayList<Recording>(); //To be deleted series PVR list

    private LinearLayout bottomEditBar; //Edit TabBar displayed at the bottom of the page
    private LinearLayout layoutDeleteNumber;
    private TextViewExt textDeleteNumber, textDelete;
    private ProgressBar spaceProgress; //ProgressBar of disk capacity
    private TextViewExt usedSpaceText; //TextView of used capacity
    private String selectedTab = "RECORDED"; //Indicating which type Tab is selected, initialized as Recorded Tab
    private RelativeLayout loadingForground;//Loading for ground

    private View view; //Root view of the fragment

    private Recording selectedRecord;//The selected Recording
    /**
     * Set just before delete requests go out: the number of series requests plus one if a single
     * batch is sent, or 1 for a swipe delete.
     */
    private Integer deleteRequestNumber;//Number of pending delete responses,
    //so that the page is refreshed only after all delete responses have arrived.

    //Record PVR space. Initialized to "-1", when parameter is "-1" is means not initialized
    private Long usedSpace = -1l;
    /**
     * Both values are reset to -1 before each re-query after a list load, so refreshPVRSpace runs
     * only once both fresh values have arrived.
     */
    private Long allSpace = -1l;
    private String spaceText = "";
    /**
     * Last space text and whole percent shown, cached so they can be passed as extras to the
     * sub-recording screen.
     */
    private int spacePercent = 0;

    /**
     * Set in onCreateView before lazyload is first called, so the pad condition in lazyload can
     * pass.
     */
    private boolean isPrepared = false; //Mark if the view initialized
    /**
     * Changed by onHiddenChanged, onPadPageHidden and onPadPageSelected; pads need it true before
     * lazyload builds anything.
     */
    private boolean isVisible = false; //Mark if the view selected
    private boolean isInit = false; //Mark if initialized and refreshed
    private RefreshSpaceReceiver mRefreshSpaceReceiver = null; //Receiver to deal with SUBPVR delete action

    /**
     * Snapshot of deleteList taken by clearAllSelected, so clearAllCancel can restore the earlier
     * selection if the user cancels.
     */
    private List<Recording> deleteListCache = new ArrayList<Recording>();

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the fragment; every message, whatever its what value, only redraws the adapter, so callers
     * send 0 after changing the shared lists.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The adapter exists only after lazyload, which on pads may not have run yet when a
            // message arrives.
            if (recordingAdapter != null)
                recordingAdapter.notifyDataSetChanged();
        }

    };

    /*
     * The views are initialized and refreshed in the lazyload method. On pads this only happens once the page
     * is prepared and visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreateView()");
        view = inflater.inflate(R.layout.fragment_mytv_recordings, container, false);
        // Must be set before lazyload so that a pad that is already visible can initialize here.
        isPrepared = true;
        lazyload(view);
        // With isInit cleared here, the next onPadPageSelected call passes lazyload's pad
        // condition and initializes again.
        isInit = false;

        //N.B. Method doPullRefreshAction should be called after lazyload(view) for within the method, parameters has been initialized
        if (!DeviceInfo.isPad()) {
            // Phones load the recorded tab at once; pads wait for onPadPageSelected, which starts
            // the grid's refresh.
            doPullRefreshAction();
        }
        // Reads the view field set above; it does nothing on phones.
        setPadMyTVDataTabBar();
        return view;
    }

    /**
     * Called from lazyload each time it initializes; the receiver stored in mRefreshSpaceReceiver
     * is the one onDestroy unregisters.
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.ott.user.subpvr.delete.pvr");
        mRefreshSpaceReceiver = new RefreshSpaceReceiver();
        // Registered on the activity, so it must be unregistered through the same activity, as
        // onDestroy does.
        getActivity().registerReceiver(mRefreshSpaceReceiver, filter);
    }

    @Override
    public void onDestroy() {
        DebugLog.info(TAG, "onDestroy()");
        super.onDestroy();
        // A blocking progress dialog may still be showing from a delete or stop request, so it is
        // dismissed here.
        BlockedProgressDialog.dismissProgress();
        if (npvrController != null) {
            // Asks the controller to cancel its tasks so that no NPVR callback reaches this
            // fragment after it is destroyed.
            npvrController.cancelAllTask();
        }
        if (mRefreshSpaceReceiver != null) {
            // Nulling the field keeps a second onDestroy pass from unregistering twice.
            getActivity().unregisterReceiver(mRefreshSpaceReceiver);
            mRefreshSpaceReceiver = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        DebugLog.info(TAG, "onHiddenChanged(), isVisible = " + !hidden);
        // Uses the phone views below, which are set only by doPhoneView.
        isVisible = !hidden;
        if (!hidden) {
            scheduledText.setText(Strings.getInstance().getString(R.string.menu_pvr_scheduled));
            recordedText.setText(Strings.getInstance().getString(R.string.menu_pvr_recorded));
            // Closing any open swipe item before reloading keeps a revealed delete button from
            // staying on a row that may no longer exist.
            recordingSwipeListView.closeOpenedItems();
            // Reloads whichever tab selectedTab names, so data changed on other screens shows when
            // this fragment returns.
            recordingFreshListView.doPullRefreshing(true, 0);
        }
    }

    /*
     * Initializes the views and controllers. Phones always initialize here; pads only once the page is
     * prepared, visible and not yet initialized.
     */
    private void lazyload(View view) {
        // Phones always pass this test; pads pass only after onCreateView (prepared), after being
        // selected (visible), and while isInit is false.
        if (!DeviceInfo.isPad() || (isPrepared && isVisible && !isInit)) {
            DebugLog.info(TAG, "begin to lazyload");
            loadingForground = (RelativeLayout) view.findViewById(R.id.loading_forground);
            // Kept hidden until a CHECK action shows it; callbackResult hides it again.
            loadingForground.setVisibility(View.GONE);

            // Existing controllers are reused if lazyload runs more than once.
            if (npvrController == null) {
                npvrController = new NPVRController(getActivity(), this);
            }
            if (rightController == null) {
                rightController = RightController.getInstance();
            }
            // Must exist before doPadView or doPhoneView, which hand it to a new adapter.
            actionPVRListener = new RecordingActionListener();

            if (DeviceInfo.isPad()) {
                doPadView(view);
            } else {
                doPhoneView(view);
            }
            isInit = true;
            // Each pass through here registers a new receiver and overwrites
            // mRefreshSpaceReceiver.
            registerBroadcast();
        }
    }

    private void doPhoneView(View view) {
        // Phone-only view; refreshPVRSpace writes the space text into it.
        usedSpaceText = (TextViewExt) view.findViewById(R.id.recorded_bottom);

        // RECORDED TAB SWITCHING
        selectedTab = "RECORDED";
        recordedText = (TextViewExt) view.findViewById(R.id.recorded_text);
        recordedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.debug(TAG, "Enter onClickListener of recordedText.");
                // Clicking the tab that is already selected does nothing; switching leaves edit
                // mode, empties the list so the old tab's items vanish at once, then starts a pull
                // refresh that loads the new tab.
                if (selectedTab.equals("SCHEDULED")) {
                    editButton.setChecked(false);
                    selectedTab = "RECORDED";
                    recordingList.clear();
                    handler.sendEmptyMessage(0);
                    doPullRefreshAction();
                }
            }
        });

        // SCHEDULED TAB SWITCHING
        scheduledText = (TextViewExt) view.findViewById(R.id.Scheduled_text);
        // Mirror of the recorded handler; editButton must already be set, which doPhoneView does
        // before any click can arrive.
        scheduledText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.debug(TAG, "Enter onClickListener of scheduledText.");
                if (selectedTab.equals("RECORDED")) {
                    editButton.setChecked(false);
                    selectedTab = "SCHEDULED";
                    recordingList.clear();
                    handler.sendEmptyMessage(0);
                    doPullRefreshAction();
                }
            }
        });

        recordingFreshListView = (PullToRefreshSlideView) view.findViewById(R.id.mytv_recording_list);
        // Only the pull-down gesture loads data; the pull-up callback below is left empty.
        recordingFreshListView.setScrollLoadEnabled(false);
        recordingFreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
                DebugLog.debug(TAG, "onPullDownToRefresh of tab " + selectedTab);
                recordingSwipeListView.closeOpenedItems();
                // While one tab loads, the other tab's label is made unclickable so the tab cannot
                // switch mid-load; onSuccessLoadRecords or onException case -2 makes it clickable
                // again.
                if (selectedTab.equals("SCHEDULED")) {
                    // The same (-1, 0, tab) arguments are used on both phone and pad for every
                    // list load.
                    npvrController.loadRecordsInfo(-1, 0, "SCHEDULED");
                    recordedText.setClickable(false);
                } else {
                    npvrController.loadRecordsInfo(-1, 0, "RECORDED");
                    scheduledText.setClickable(false);
                }
                // Outside edit mode the parent edit button gets true during the reload, the same
                // value refreshMainView passes when the list is empty.
                if (!editButton.isChecked()) {
                    ((MyTVGoFragment) getParentFragment()).updateEditButtonStyle(true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {

            }
        });

        // The SwipeListView is the scrolling child inside the pull-to-refresh container.
        recordingSwipeListView = recordingFreshListView.getRefreshableView();
        // The adapter shares recordingList and deleteList by reference, so every change to them
        // must be followed by a handler message.
        recordingAdapter = new RecordingAdapter(getActivity(), recordingList, deleteList, actionPVRListener);
        recordingSwipeListView.setAdapter(recordingAdapter);

        initBottomView(view);

        // Requires the parent fragment to be a MyTVGoFragment; any other parent makes this cast
        // throw.
        editButton = ((MyTVGoFragment) getParentFragment()).getEditButton();

        // Left swipe
        setLeftSwipeFunction();
    }

    private void doPadView(View view) {
        selectedTab = "RECORDED";

        recordingFreshGridView = (PullToRefreshGridView) view.findViewById(R.id.mytv_recording_grid);
        //Deactivate scroll to load
        recordingFreshGridView.setScrollLoadEnabled(false);
        // Pads also use only the pull-down gesture; the grid's pull-up callback is empty.
        recordingFreshGridView.setRefreshViewHeight();
        recordingFreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                DebugLog.debug(TAG, "onPullDownToRefresh of Pad tab " + selectedTab);
                if (selectedTab.equals("SCHEDULED")) {
                    npvrController.loadRecordsInfo(-1, 0, "SCHEDULED");
                } else {
                    npvrController.loadRecordsInfo(-1, 0, "RECORDED");
                }
                // Button 3 is the one onButtonClick treats as OK, which hides the delete icons, so
                // this click leaves edit mode; editing stays disabled until refreshMainView
                // re-enables it for a non-empty list.
                operationTabBar.getButton(3).performClick(); //return to normal state after pull down
                operationTabBar.setEditButtonEnable(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {

            }
        });
        recordingGridView = recordingFreshGridView.getRefreshableView();
        // Fixed at two columns; the adapter and click positions assume this grid.
        recordingGridView.setNumColumns(2);
        recordingAdapter = new RecordingAdapter(getActivity(), recordingList, deleteList, actionPVRListener);
        recordingGridView.setAdapter(recordingAdapter);
        // On pads item clicks arrive through onItemClick; on phones they come from the swipe
        // listener's onClickFrontView.
        recordingGridView.setOnItemClickListener(this);// Set list item click listener
        recordingGridView.setSelector(android.R.color.transparent);
        // A cache color hint of 0 is transparent, so scrolling leaves no solid background behind
        // the cells.
        recordingGridView.setCacheColorHint(0);
    }

    private void setPadMyTVDataTabBar() {
        if (DeviceInfo.isPad()) {
            // Pad only; operationTabBar stays null on phones, so pad branches elsewhere must not
            // run there.
            operationTabBar = (PadMyTVDataTabBar) view.findViewById(R.id.mytv_pad_sub_tabbar);
            operationTabBar.setInitData(true, true, new RecordingPadDataTabBarListener());
            // Buttons 0 and 1 are the tab labels; onTabChange maps position 0 to RECORDED and any
            // other position to SCHEDULED.
            operationTabBar.setButtonText(0,
                    Strings.getInstance().getString(R.string.menu_pvr_recorded));
            operationTabBar.setButtonText(1,
                    Strings.getInstance().getString(R.string.menu_pvr_scheduled));
        }
    }

    /**
     * Needs the views built by lazyload; the doPullRefreshing call fires the refresh listener,
     * which does the actual load for selectedTab.
     */
    private void doPullRefreshAction() {
        if (DeviceInfo.isPad()) {
            recordingFreshGridView.doPullRefreshing(true, 0);
        } else {
            if (selectedTab.equals("RECORDED")) {
                // The selected tab label gets color C62 and the other C8.
                setColor(recordedText, R.color.C62);
                setColor(scheduledText, R.color.C8);
            } else {
                setColor(recordedText, R.color.C8);
                setColor(scheduledText, R.color.C62);
            }
            recordingFreshListView.doPullRefreshing(true, 0);
        }

    }

    private void setLeftSwipeFunction() {
        recordingSwipeListView.setIsSlideEnable(true);
        // Posted so the width is computed after the list is attached and laid out.
        recordingSwipeListView.post(new Runnable() {
            @Override
            public void run() {
                // The offset is the screen width minus the delete text width, e.g. a 1080 px
                // screen and a 200 px delete width give 880.
                int offset_px = (int) (getScreenWidth() - getResources().getDimensionPixelSize(
                        R.dimen.mytv_delete_text_width));
                recordingSwipeListView.setOffsetLeft(offset_px);
            }
        });

        // Set "SwipeListViewListener"
        recordingSwipeListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onStartOpen(int position, int action, boolean right) {
                DebugLog.debug(TAG, String.format("onStartOpen %d - action %d", position, action));
                // Closing the others when a swipe starts keeps at most one row open at a time.
                recordingSwipeListView.closeOpenedItems();
            }

            @Override
            public void onClickFrontView(final int position) {
                DebugLog.debug(TAG, "onClickFrontView,position=" + position);
                clickAdapterItem(position);
            }
        });
    }

    /**
     * Shared by the phone swipe listener and the pad grid listener.
     */
    private void clickAdapterItem(int position) {
        DebugLog.debug(TAG, "clickAdapterItem,position=" + position);
        // Positions can be stale after the list was cleared or reloaded, so anything outside
        // 0..size-1 is ignored.
        if (recordingList.size() > position && position >= 0) {
            boolean isEditState;
            if (DeviceInfo.isPad()) {
                isEditState = operationTabBar.isEditMode();
            } else {
                isEditState = editButton.isChecked();
            }
            // In edit mode a click toggles the item's selection and updates the delete count;
            // otherwise only recordings whose type is not 3 open the sub-recording screen, and
            // clicks on type-3 items do nothing here.
            if (isEditState) {
                updateDeleteIconStyle(position);
                updateDeleteButtonStyle();
            } else if (3 != recordingList.get(position).getType()) {
                Intent intent;
                if (DeviceInfo.isPad()) {
                    intent = new Intent(getActivity(), SubPVRActivityPad.class);
                } else {
                    intent = new Intent(getActivity(), SubPVRActivity.class);
                }
                // The cached spaceText and spacePercent are sent so the next screen can show the
                // same space bar without querying again.
                intent.putExtra("click_type", selectedTab);
                intent.putExtra("showPVRName", recordingList.get(position).getName());
                intent.putExtra("periodPVRID", recordingList.get(position).getId());
                intent.putExtra("spaceText", spaceText);
                intent.putExtra("spaceProgress", spacePercent);
                startActivity(intent);
                DebugLog.info(TAG, "Start activity [SubPVRActivity]");
            }
        }
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // widthPixels of the default display, in pixels, as setLeftSwipeFunction expects.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * This method initializes the bottom edit bar of the page
     */
    private void initBottomView(View view) {
        bottomEditBar = (LinearLayout) view.findViewById(R.id.recording_bottom_edit_bar);
        layoutDeleteNumber = (LinearLayout) view.findViewById(R.id.mytv_layout_delete_number);
        textDeleteNumber = (TextViewExt) view.findViewById(R.id.mytv_text_delete_number);
        textDelete = (TextViewExt) view.findViewById(R.id.mytv_text_delete);
        spaceProgress = (ProgressBar) view.findViewById(R.id.space_progressbar);
        // getResources needs the fragment to be attached to an activity, so the progress colors
        // are set only when isAdded is true.
        if (isAdded()) {
            ProgressbarUtil.getInstance().setProgressAndBackgroundColor(getResources(), spaceProgress, R.color.C62,
                    R.color.C55);
        }

        TextViewExt textClear = (TextViewExt) view.findViewById(R.id.mytv_text_clear);
        // The clear text is handled by this fragment's onClick, and the delete area by a
        // DeleteButtonListener.
        textClear.setOnClickListener(this);
        LinearLayout deleteLayout = (LinearLayout) view.findViewById(R.id.mytv_layout_delete);
        deleteLayout.setOnClickListener(new DeleteButtonListener());

    }

    /**
     * According to result of deleting RecordingData, refresh the page.
     * @param isDeleteAction if it is called in deleteAction
     */
    private void refreshMainView(boolean isDeleteAction) {
        // Delete path: an empty list leaves edit mode (pad) or updates the edit button (phone);
        // otherwise the selection is reset and editing continues. Load path: the selection is
        // cleared and edit mode is left. Both paths end by setting edit availability and the
        // no-data view from emptiness.
        if (DeviceInfo.isPad()) {
            if (isDeleteAction) {
                if (recordingAdapter.isEmpty()) {
                    // Clicking button 3 (OK) leaves edit mode because there is nothing left to
                    // select.
                    operationTabBar.getButton(3).performClick();
                } else {
                    deleteList.clear();
                    // Button 5 shows the selected count, reset to 0 along with deleteList.
                    operationTabBar.setButtonText(5, "0");
                    handler.sendEmptyMessage(0);
                    updateDeleteButtonStyle();
                }
            } else {
                deleteList.clear();
                handler.sendEmptyMessage(0);
                operationTabBar.getButton(3).performClick();
            }
            // Editing is allowed only when the adapter has items.
            operationTabBar.setEditButtonEnable(!recordingAdapter.isEmpty());
            // Shows the empty-data placeholder when nothing is left.
            recordingFreshGridView.checkNoData(recordingAdapter.isEmpty(), false);
        } else {
            if (isDeleteAction) {
                if (recordingAdapter.isEmpty()) {
                    ((MyTVGoFragment) getParentFragment()).updateEditButtonStyle(recordingAdapter.isEmpty());
                    handler.sendEmptyMessage(0);
                    recordingSwipeListView.closeOpenedItems();
                } else {
                    deleteList.clear();
                    handler.sendEmptyMessage(0);
                    recordingSwipeListView.closeOpenedItems();
                    updateDeleteButtonStyle();
                }
            } else {
                ((MyTVGoFragment) getParentFragment()).updateEditButtonStyle(recordingList.isEmpty());
                deleteList.clear();
                handler.sendEmptyMessage(0);
                updateDeleteButtonStyle();
            }
            handler.sendEmptyMessage(0);
            // Same empty-data check as the pad branch, applied to the phone list.
            recordingFreshListView.checkNoData(recordingAdapter.isEmpty(), false);
        }
    }

    @Override
    public void onSuccessLoadRecords(QueryRecordingResponse response) {
        DebugLog.info(TAG, "Get response of QueryRecording successfully.");
        // The old items are dropped before adding, so a response with no usable list leaves an
        // empty page.
        recordingList.clear();
        // Items are added only when RecordUtil.checkList accepts the returned list.
        if (RecordUtil.checkList(response.getList())) {
            recordingList.addAll(response.getList());
        }
        // Resetting the sentinels makes onSuccessQueryPVRSpace wait for both new values before
        // drawing.
        usedSpace = -1l;
        allSpace = -1l;
        getPVRSpace();
        // Runs with isDeleteAction false, so any selection is discarded and edit mode is left
        // after a reload.
        refreshMainView(false);
        if (DeviceInfo.isPad()) {
            recordingFreshGridView.onPullDownRefreshComplete();
        } else {
            // Re-enables the other tab's label that onPullDownToRefresh disabled.
            if (selectedTab.equals("RECORDED")) {
                scheduledText.setClickable(true);
            } else {
                recordedText.setClickable(true);
            }
            recordingFreshListView.onPullDownRefreshComplete();
        }
    }

    /**
     * Starts the two-step space query with type 0 (total); the used-space query is chained from
     * its success callback.
     */
    private void getPVRSpace() {
        if (npvrController != null) {
            npvrController.queryPVRSpace(0);
        }
    }

    @Override
    public void onSuccessUpdatePVR(UpdatePVRResponse response) {
        DebugLog.debug(TAG, "onSuccessUpdatePVR");
        // After a stop request succeeds, the list is reloaded so the recording shows its new
        // state.
        BlockedProgressDialog.dismissProgress();
        if (DeviceInfo.isPad()) {
            recordingFreshGridView.doPullRefreshing(true, 0);
        } else {
            recordingFreshListView.doPullRefreshing(true, 0);
        }
    }

    @Override
    public void onFailedUpdatePVR(ErrorMessage stringNode) {
        BlockedProgressDialog.dismissProgress();
        DebugLog.debug(TAG, "onFailedUpdatePVR errorMessage=" + stringNode.getMessage());
        // The server message is shown to the user as is.
        ToastUtil.showLongToast(getActivity(), stringNode.getMessage());
    }

    @Override
    public void onSuccessQueryPVRSpace(int type, Long space) {
        // type 0: total space, type 1: used space
        switch (type) {
            case 0:
                allSpace = space;
                npvrController.queryPVRSpace(1);
                break;
            case 1:
                usedSpace = space;
                break;
            default:
                break;
        }

        // After deletions getPVRSpace runs without resetting the sentinels, so the type-0 response
        // draws once with the old used value and the type-1 response draws again with the new one.
        if (allSpace != -1L && usedSpace != -1L) {
            refreshPVRSpace(allSpace, usedSpace);
        }
    }

    /**
     * The local spaceText shadows the field until it is copied at the end.
     */
    private void refreshPVRSpace(Long totalSpace, Long usedSpace) {
        double progress;
        // A total of 0 gives 0 progress instead of dividing by zero.
        if (totalSpace != 0) {
            progress = (double) usedSpace / (double) totalSpace;
        } else {
            progress = 0;
        }
        // Both values are integer-divided by 60 and labelled as hours, so 6000 and 1500 show as
        // 100 and 25 hours, with progress 0.25.
        Long l = totalSpace / 60L;
        Long l1 = usedSpace / 60L;
        String total = l + " " + Strings.getInstance().getString(R.string.hours);
        String used = l1 + " " + Strings.getInstance().getString(R.string.hours);

        String spaceText = Strings.getInstance().getString(R.string.tips_pvr_disk_capacity) + " " + used + " / "
                + total;
        if (DeviceInfo.isPad()) {
            // Pads put the text and whole percent in the tab bar; phones use the bottom text and
            // progress bar; 0.25 becomes 25 through Math.floor.
            operationTabBar.setMiddle_info(spaceText, (int) Math.floor(progress * 100));
        } else {
            usedSpaceText.setText(spaceText);
            spaceProgress.setProgress((int) Math.floor(progress * 100));
        }
        this.spaceText = spaceText;
        // Cached for the extras that clickAdapterItem passes on.
        this.spacePercent = (int) Math.floor(progress * 100);
    }

    @Override
    public void onFailQueryPVRSpace(QueryPVRSpaceResponse response, int type) {
        // Only a toast: the sentinels keep their values, so no partial space is drawn.
        ToastUtil.showLongToast(getActivity(), "Get used/total space failed.");
    }

    @Override
    public void onSuccessDeleteSeriesRecording(String retCode, String retMsg, String periodPVRID) {
        DebugLog.debug(TAG, "onSuccessDelete Series Recording,periodPVRID=" + periodPVRID);
        // Removes the recording whose id matches the response's periodPVRID.
        recordingList.remove(RecordUtil.findListPosByRecordId(recordingList, periodPVRID));
        // Every delete response, success, failure or exception -4 or -5, must call
        // getIsLastResponse exactly once so the counter reaches zero on the final one.
        if (getIsLastResponse()) {
            BlockedProgressDialog.dismissProgress();
            refreshMainView(true);
            // Skip to refresh space in scheduled tab.
            if (selectedTab.equals("RECORDED")) {
                getPVRSpace();
            }
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailedDeleteSeriesRecording(ErrorMessage stringNode) {
        DebugLog.error(TAG, "onFailedDelete Sub Recording");
        ToastUtil.showLongToast(getActivity(), stringNode.getMessage());
        // A failed request still counts as a response; the page refreshes when it is the last one.
        if (getIsLastResponse()) {
            BlockedProgressDialog.dismissProgress();
            // response failed, fresh the main view
            refreshMainView(true);
        }
    }

    @Override
    public void onSuccessLoadSubPVR(QuerySubRecordingResponse response) {
        // not in use
    }

    /**
     * delete recordings successfully
     */
    @Override
    public void onSuccessDeleteSubRecording(String retCode, String retMsg) {
        DebugLog.debug(TAG, "onSuccessDelete Sub Recording");
        // One response covers the whole single batch, so all items sent in deleteSinglePVRs are
        // removed together.
        recordingList.removeAll(deleteSinglePVRs);
        if (getIsLastResponse()) {
            BlockedProgressDialog.dismissProgress();
            refreshMainView(true);
        }
        // Skip to refresh space in scheduled tab.
        if (selectedTab.equals("RECORDED")) {
            getPVRSpace();
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailedDeleteSubRecording(ErrorMessage stringNode) {
        DebugLog.error(TAG, "onFailedDelete Sub Recording");
        ToastUtil.showLongToast(getActivity(), stringNode.getMessage());
        if (getIsLastResponse()) {
            BlockedProgressDialog.dismissProgress();
            // response failed, fresh the main view
            refreshMainView(true);
        }
    }

    /**
     * While getting exception from VPE, handle those exceptions
     */
    @Override
    public void onException(int errorcode) {
        DebugLog.error(TAG, "Handle NPVR request exception. Errorcode=" + errorcode);
        // Cases -4 and -5 count as delete responses, -1 ends a stop request, -2 ends a list load;
        // each case also resets edit availability below.
        switch (errorcode) {
            case -5:
            case -4:
                // Same counting rule as the delete callbacks: the page refreshes only when this is
                // the last pending response.
                if (getIsLastResponse()) {
                    BlockedProgressDialog.dismissProgress();
                    refreshMainView(true);
                } else {
                    DebugLog.error(TAG, "Delete PVR request exception.");
                }
                break;
            case -1:
                BlockedProgressDialog.dismissProgress();
                DebugLog.error(TAG, "Stop PVR exception.");
                break;
            case -2:
                // A failed load still finishes the pull animation; with no items, the second
                // checkNoData argument is true instead of the false that refreshMainView passes.
                if (DeviceInfo.isPad()) {
                    recordingFreshGridView.onPullDownRefreshComplete();
                    if (recordingList.isEmpty()) {
                        handler.sendEmptyMessage(0);
                        recordingFreshGridView.checkNoData(true, true);
                    }
                } else {
                    recordingFreshListView.onPullDownRefreshComplete();
                    if (recordingList.isEmpty()) {
                        handler.sendEmptyMessage(0);
                        recordingFreshListView.checkNoData(true, true);
                    }
                    // Re-enables the other tab's label that onPullDownToRefresh disabled.
                    if (selectedTab.equals("RECORDED")) {
                        scheduledText.setClickable(true);
                    } else {
                        recordedText.setClickable(true);
                    }
                    handler.sendEmptyMessage(0);
                }
                break;
            default:
                DebugLog.error(TAG, "Unknown exception.");
                break;
        }
        if (DeviceInfo.isPad()) {
            // Pads enable editing only when the list has items.
            operationTabBar.setEditButtonEnable(recordingList.isEmpty() ? false : true);
        } else if (!editButton.isChecked()){
            ((MyTVGoFragment) getParentFragment()).updateEditButtonStyle(recordingList.isEmpty());
        }

    }

    private void deletePVRAndSeriesPVR(List<Recording> list) {
        // Blocks the UI until the last response dismisses the dialog.
        BlockedProgressDialog.showProgress(getActivity());

        // Clearing first drops the previous batch, whose items onSuccessDeleteSubRecording would
        // otherwise remove again.
        deleteSinglePVRs.clear();
        deleteSeriesPVRs.clear();
        // Sort the recordings into sub list.
        for (Recording recording : list) {
            // Type 3 goes into the single batch; every other type is deleted as a series.
            if (3 == recording.getType()) {
                deleteSinglePVRs.add(recording);
            } else {
                deleteSeriesPVRs.add(recording);
            }
        }

        // The list may be recordingList itself (clear all); it is only read here, and items are
        // removed later in the callbacks.
        deleteRequestNumber = deleteSeriesPVRs.size();

        for (Recording recording : deleteSeriesPVRs) {
            npvrController.deleteSeriesPVR(recording.getId());
        }

        if (RecordUtil.checkList(deleteSinglePVRs)) {
            // Two series and three singles give 2 + 1 = 3 expected responses: one per series
            // request and one for the whole single batch.
            deleteRequestNumber++;
            npvrController.deletePVR(deleteSinglePVRs);
        }
    }

    /**
     * Get whether is the last response
     *
     * @return if it is the last response
     */
    public boolean getIsLastResponse() {
        // Each call uses up one pending response: with 3 pending, the calls see 2 (false), 1
        // (false), then 0 (true). Any count of 0 or below returns true.
        synchronized (lock) {
            boolean result = true;
            deleteRequestNumber--;
            DebugLog.debug(TAG, "The remaining response number is : " + deleteRequestNumber);
            if (deleteRequestNumber > 0) {
                result = false;
            }
            return result;
        }
    }

    /***
     * After obtain the playURL and startTime response,
     * to get the VPE result successfully,
     * just like start the channel to play
     */
    @Override
    public void callbackResult(String retCode, String playURL, String startTime) {
        // Hides the overlay that the CHECK action showed, whatever the result.
        loadingForground.setVisibility(View.GONE);

        DebugLog.debug(TAG, "Enter callbackResult\n\tReturn code = " + retCode + " (0:Success)"
                + "\n\tPlay URL    = " + playURL + "\n\tStart time  = " + startTime);

        // Playback starts only when the return code is the string "0".
        if ("0".equals(retCode)) {
            Playable playable = new Playable();

            playable.setPlayType(4);
            // startTime must be an integer string; Integer.parseInt throws on anything else.
            playable.setBookmark(Integer.parseInt(startTime));
            playable.setPlayURL(playURL);
            // Uses selectedRecord, which actionPVR sets before it calls checkPVR.
            playable.setPVRTask(RecordUtil.recordingToPVRTask(selectedRecord));

            Intent intent = new Intent(getActivity(), FullPlayActivity.class);
            // The Playable is passed to the player as a JSON string extra.
            intent.putExtra("playable", JsonParse.toJsonString(playable));
            startActivity(intent);
            // A start time above 0 means playback resumes from a bookmark, so the user is told.
            if (Integer.parseInt(startTime) > 0) {
                ToastUtil.showNoCancelToast(getActivity(),
                        Strings.getInstance().getString(R.string.message_play_bookmark));
            }
            DebugLog.info(TAG, "Start PlayActivity.");
        }
    }

    /***
     * Update text of "delete button".
     */
    private void updateDeleteButtonStyle() {
        if (DeviceInfo.isPad()) {
            // Pads show the selected count on tab-bar button 5.
            operationTabBar.setButtonText(5, String.valueOf(deleteList.size()));
        } else {
            // Phones show the delete text in C1 with a count badge when something is selected, and
            // in C8 with no badge otherwise.
            if (deleteList.size() > 0) {
                setColor(textDelete, R.color.C1);
                textDeleteNumber.setText("" + deleteList.size());
                layoutDeleteNumber.setVisibility(View.VISIBLE);
            } else {
                setColor(textDelete, R.color.C8);
                layoutDeleteNumber.setVisibility(View.GONE);
            }
        }
    }

    private void setColor(TextViewExt view, int color) {
        // Skips views that are null, such as phone-only labels on a pad, and calls made while
        // detached, where getResources would throw.
        if (isAdded() && view != null) {
            view.setTextColor(Colors.getInstance().getColor(getResources(), color));
        }
    }

    /**
     * Whether the current data is in the delete list, if not adds the data to
     * the delete list, and if the delete list contains data, removes it.
     *
     * @param position data position in the list
     */
    public void updateDeleteIconStyle(int position) {
        //Delete the checked mark of that item, and update the numbers.
        if (deleteList.contains(recordingList.get(position))) {
            // contains and remove use Recording.equals, so a second call for the same position
            // removes what the first one added.
            deleteList.remove(recordingList.get(position));
        } else {
            deleteList.add(recordingList.get(position));
        }

        DebugLog.debug(TAG, "deleteList.size()=" + deleteList.size());
        if (DeviceInfo.isPad()) {
            // Pads redraw only the changed cell; phones redraw the whole list through handler.
            recordingAdapter.updateSingleItemView(recordingGridView, position);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Handles change of edit-state in Phones
     *
     * @param isChecked Editing or not
     */
    public void onEditStateChanged(boolean isChecked) {
        DebugLog.debug(TAG, "onEditStateChanged selected tab=" + selectedTab);
        // Entering edit mode shows check icons, closes open rows and disables swipe so a swipe
        // cannot conflict with selection, shows the bottom bar, and starts with no selection.
        if (isChecked) {
            recordingAdapter.showDeleteIcon(true);
            recordingSwipeListView.closeOpenedItems();
            recordingSwipeListView.setIsSlideEnable(false);
            bottomEditBar.setVisibility(View.VISIBLE);
            deleteList.clear();
            handler.sendEmptyMessage(0);
            updateDeleteButtonStyle();
        } else {
            // The exit branch runs only once editButton has been taken from the parent in
            // doPhoneView.
            if (editButton != null) {
                recordingAdapter.showDeleteIcon(false);
                recordingSwipeListView.setIsSlideEnable(true);
                // INVISIBLE keeps the bar's layout space, so the list does not shift when editing
                // ends.
                bottomEditBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Handles item click on RecordingList
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks that come too soon after the previous one are dropped.
        if (!DealSecondClickUtil.isFastDoubleClick()) {
            clickAdapterItem(position);
        }
    }

    /**
     * Called when the pad page is hidden
     */
    @Override
    public void onPadPageHidden() {
        DebugLog.debug(TAG, "onPadPageHidden");
        // Leaving the page also leaves edit mode through button 3.
        isVisible = false;
        operationTabBar.getButton(3).performClick(); //return to normal state
    }

    /**
     * Called when the pad page is selected
     */
    @Override
    public void onPadPageSelected() {
        DebugLog.debug(TAG, "onPadPageSelected");
        // Must be set before lazyload, whose pad condition needs it.
        isVisible = true;
        lazyload(view);
        operationTabBar.getButton(3).performClick(); //return to normal state
        operationTabBar.setEditButtonEnable(false);
        // Every selection reloads the current tab; editing stays disabled until the load
        // completes.
        recordingFreshGridView.doPullRefreshing(true, 0);
    }

    /**
     * Override the <code>onClick</code> method in OnClickListener
     **/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mytv_text_clear:
                clearAllSelected();
                // Selects every item first, then asks for confirmation; cancelling restores the
                // earlier selection.
                new ClearButtonListener().onClick(null);
                break;
            default:
                break;
        }
    }

    /**
     * Cache the list of items to be deleted, and select all. (equal to check
     * each item of the list)
     */
    public void clearAllSelected() {
        // Despite the name, this selects every item: after the snapshot and clear, each toggle
        // adds its item. With 4 items and 1 selected, deleteListCache holds 1 and deleteList ends
        // with 4.
        deleteListCache.clear();
        deleteListCache.addAll(deleteList);
        deleteList.clear();
        for (int i = 0; i < recordingList.size(); i++) {
            updateDeleteIconStyle(i);
        }
        handler.sendEmptyMessage(0);
        updateDeleteButtonStyle();
    }

    /**
     * Restore the cached list of items to be deleted when clearing is cancelled.
     */
    public void clearAllCancel() {
        // Restores the selection saved by clearAllSelected, then empties the cache.
        deleteList.clear();
        deleteList.addAll(deleteListCache);
        handler.sendEmptyMessage(0);
        updateDeleteButtonStyle();
        deleteListCache.clear();
    }

    @Override
    public boolean getEditState() {
        // Pad only; it reads the tab bar, which phones do not set up.
        return operationTabBar.isEditMode();
    }

    @Override
    public void onPadBackPressed() {
        // Back leaves edit mode through button 3 (OK).
        operationTabBar.getButton(3).performClick();
    }

    /**
     * Handle user behaviors of operation tab bar on Pad including delete,
     * cancel, switching tabs between recording and scheduling
     */
    class RecordingPadDataTabBarListener implements PadMyTVDataTabBarListener {
        @Override
        public void onTabChange(int position) {
            // Switching tabs leaves edit mode, disables editing, empties the list and reloads it
            // for the new tab.
            selectedTab = position == 0 ? "RECORDED" : "SCHEDULED";
            DebugLog.debug(TAG, "Recording sub tab changed. Current tab:" + selectedTab);
            operationTabBar.getButton(3).performClick(); //return to normal state
            operationTabBar.setEditButtonEnable(false);
            recordingList.clear();
            handler.sendEmptyMessage(0);
            recordingFreshGridView.doPullRefreshing(true, 0);
        }

        @Override
        public void onButtonClick(int button) {
            switch (button) {
                // Button codes: 2 starts editing, 3 (OK) stops it, 4 selects all and asks to
                // delete, 5 deletes the selection; button 5's text also shows the selected count.
                case 2://Edit
                    deleteList.clear();
                    recordingAdapter.showDeleteIcon(true); //Show check box of each item for selections
                    handler.sendEmptyMessage(0);
                    operationTabBar.setButtonText(5, "" + 0);
                    break;
                case 3://OK
                    recordingAdapter.showDeleteIcon(false);
                    break;
                case 4://Clear
                    clearAllSelected();
                    new ClearButtonListener().onClick(null);
                    break;
                case 5://Delete
                    new DeleteButtonListener().onClick(null);
                    break;
                default:
                    DebugLog.error(TAG, "Unknown view clicked.");
                    break;
            }
        }
    }

    class RecordingActionListener implements RecordingAdapter.ActionPVRListener {
        /**
         * Perform operations on Recordings and deal with the results
         * @param action operations: UPDATE(for instance, STOP) CHECK(Check the authority) DELETE(Delete)
         * @param recording the selected Recording
         */
        @Override
        public void actionPVR(String action, final Recording recording) {
            // Saved for callbackResult, which builds the playback task from it.
            selectedRecord = recording;
            DebugLog.debug(TAG, "action=" + action);
            switch (action) {
                case "UPDATE":
                    // Stop PVR
                    if (!DeviceInfo.isPad()) {
                        // Resets the open row on phones before the confirmation dialog appears.
                        recordingSwipeListView.resetScroll();
                    }
                    DialogUtil
                            .createOkAndCancelDialog(getActivity(),
                                    Strings.getInstance().getString(R.string.note),
                                    Strings.getInstance().getString(R.string.message_stop_pvr),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            BlockedProgressDialog.showProgress(getActivity());

                                            // The current time comes from the NTP service and is
                                            // converted to UTC before being sent with the stop
                                            // request.
                                            String now = DateCalendarUtils.converToUTC(NtpTimeService.queryNtpTime());

                                            npvrController.updatePVR(recording.getId(), now, "2",
                                                    recording.getChannelId(), recording.getProgramId()); // type=2
                                        }
                                    }).show();
                    break;
                case "CHECK":
                    // Blocks the list until callbackResult hides it.
                    loadingForground.setVisibility(View.VISIBLE);
                    // Begin and end times are parsed as longs and formatted as yyyyMMddHHmmss;
                    // non-numeric values make Long.parseLong throw.
                    rightController.checkPVR(getActivity(), RecordingsFragment.this, recording.getChannelId(),
                            recording.getMediaId(), recording.getId(),
                            DateUtils.getFormatString("yyyyMMddHHmmss", Long.parseLong(recording.getBeginTime())),
                            DateUtils.getFormatString("yyyyMMddHHmmss", Long.parseLong(recording.getEndTime())));
                    break;
                case "DELETE":
                    BlockedProgressDialog.showProgress(getActivity());
                    // A single delete gets exactly one response, so the counter is 1; type 3 goes
                    // through the batch call with a one-item list, and other types through
                    // deleteSeriesPVR by id.
                    deleteRequestNumber = 1;
                    if (3 == recording.getType()) {
                        deleteSinglePVRs.clear();
                        deleteSinglePVRs.add(recording);
                        npvrController.deletePVR(deleteSinglePVRs);
                    } else {
                        npvrController.deleteSeriesPVR(recording.getId());
                    }
                    break;
                default:
                    DebugLog.error(TAG, "Unknown action.");
                    break;
            }
        }
    }

    /**
     * Handle user behaviors when the delete button in onclicked
     * Button Location: Top right on Page of Phones; Bottom on Page of Pads
     */
    class DeleteButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Does nothing unless RecordUtil.checkList accepts the current selection.
            if (RecordUtil.checkList(deleteList)) {
                DebugLog.debug(TAG, "Delete the selected recording data");
                deletePVRAndSeriesPVR(deleteList);
            }
        }
    }

    /**
     * Handle user behaviors when the "clear" button in OnClicked
     * Button Location: Top left on Page of Phones; Bottom on Page of Pads
     */
    class ClearButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            DialogUtil
                    .createCustomDialog(getActivity(), Strings.getInstance().getString(R.string.clear_all),
                            Strings.getInstance().getString(R.string.clear_all_hint), R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Confirming deletes every loaded recording; the dialog is
                                    // dismissed only when the list passes the check.
                                    if (RecordUtil.checkList(recordingList)) {
                                        DebugLog.debug(TAG, "Clear all the recording data");
                                        deletePVRAndSeriesPVR(recordingList);
                                        dialogInterface.dismiss();
                                    }
                                }
                            }, R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Cancelling restores the selection cached by
                                    // clearAllSelected.
                                    clearAllCancel();
                                    dialogInterface.dismiss();
                                }
                            })
                    .show();
        }
    }

    /**
     * Refreshes the PVR space when a sub PVR has been deleted.
     */
    class RefreshSpaceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-queries space without resetting the sentinels, so the display updates from each
            // arriving value.
            if (intent.getAction().equals("com.huawei.ott.user.subpvr.delete.pvr")) {
                getPVRSpace();
            }
        }
    }

    @Override
    public void onSuccessAddPVR(AddPVRResponse addPVRResponse) {
        //not in use
    }

    @Override
    public void onFailedAddPVR(ErrorMessage stringNode) {
        //not in use
    }

    @Override
    public void onSuccessAddSeriesPVR(String retCode, String retMsg) {
        //not in use
    }

    @Override
    public void onFailedAddSeriesPVR(ErrorMessage stringNode) {
        //not in use
    }

    @Override
    public void setEnterSharedElementCallback(SharedElementCallback callback) {
        // Only delegates to the superclass, with no behavior of its own.
        super.setEnterSharedElementCallback(callback);
    }

}
