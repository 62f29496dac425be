/*
 * Phone layout of the download screen: two swipeable lists, one for tasks still downloading and
 * one for finished tasks, with tab labels to switch between them, a space-usage bar and a bottom
 * edit bar for deleting. Loading, refreshing, the adapters, the shared taskIdToDelete set and the
 * space figures are fields and methods inherited from BaseDownloadFragment; this class binds them
 * to views in onCreateView, then reacts to clicks, swipes and the parent's edit toggle. In edit
 * mode a row tap adds or removes its task id in the shared set, and setBottomDeleteButtonStyle
 * shows the count. Outside edit mode a tap on a finished task starts full-screen playback.
 * switchTab, setAdapter and checkDataCount use the views without null checks, so they expect
 * onCreateView to have run.
 */
package com.huawei.ott.module.mytv.activity.download;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.ProgressbarUtil;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshSlideView;
import com.huawei.ott.gadget.slidelistview.BaseSwipeListViewListener;
import com.huawei.ott.gadget.slidelistview.SwipeListView;
import com.huawei.ott.module.common.service.download.DownloadTaskInfo;
import com.huawei.ott.module.common.service.download.OTTOnDownloadEventListener;
import com.huawei.ott.module.mytv.activity.MyTVGoFragment;
import com.huawei.ott.module.mytv.adapter.DownloadedAdapter;
import com.huawei.ott.module.mytv.adapter.DownloadingAdapter;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.util.List;

/**
 * Display downloading task list and complete task list.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = { "SF_SWITCH_NO_DEFAULT", "SF_SWITCH_FALLTHROUGH",
        "DB_DUPLICATE_SWITCH_CLAUSES" }, justification = "Evade the bug of findbugs before 2.0.2")
public class PhoneDownloadFragment extends BaseDownloadFragment implements View.OnClickListener {

    private static final String TAG = "PhoneDownloadFragment";

    // Container of the downloading tab; switchTab makes it VISIBLE or GONE, always opposite to
    // downloadedListViewGroup.
    private ViewGroup downloadingListViewGroup;

    private ViewGroup downloadedListViewGroup;

    private SwipeListView downloadingSwipeListView;

    private SwipeListView downloadedSwipeListView;

    private TextViewExt downloadingTextView;

    private TextViewExt downloadedTextView;

    // Bottom bar holding the clear and delete actions; it is VISIBLE only while edit mode is on.
    private ViewGroup editBottomViewGroup;

    private TextViewExt clearLayout;

    private TextViewExt deleteTextView;

    // Shows how many task ids are selected; its layout is hidden when the selection is empty.
    private TextViewExt deleteNumberTextView;

    private ViewGroup deleteLayout;

    private ViewGroup deleteNumberLayout;
    
    // The toggle belongs to the parent MyTVGoFragment; its checked state decides whether a row tap
    // selects the task or acts on it.
    private ToggleButton editButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_mytv_download, container, false);

        downloadingListViewGroup = (ViewGroup) view.findViewById(R.id.downloadingList_tab);
        downloadedListViewGroup = (ViewGroup) view.findViewById(R.id.downloadedList_tab);

        downloadingPullToRefresh = (PullToRefreshSlideView) view.findViewById(R.id.mytv_downloading_list);
        downloadedPullToRefresh = (PullToRefreshSlideView) view.findViewById(R.id.mytv_downloaded_list);

        // The swipe lists are the refreshable views inside the pull-to-refresh wrappers; adapters
        // and swipe behaviour are attached to these inner lists.
        downloadingSwipeListView = ((PullToRefreshSlideView) downloadingPullToRefresh).getRefreshableView();
        downloadedSwipeListView = ((PullToRefreshSlideView) downloadedPullToRefresh).getRefreshableView();

        downloadingTextView = (TextViewExt) view.findViewById(R.id.downloading_text);
        downloadedTextView = (TextViewExt) view.findViewById(R.id.downloaded_text);

        editBottomViewGroup = (ViewGroup) view.findViewById(R.id.download_bottom_edit_bar);
        clearLayout = (TextViewExt) view.findViewById(R.id.mytv_text_clear);
        deleteLayout = (ViewGroup) view.findViewById(R.id.mytv_layout_delete);
        deleteTextView = (TextViewExt) view.findViewById(R.id.mytv_text_delete);
        deleteNumberTextView = (TextViewExt) view.findViewById(R.id.mytv_text_delete_number);
        deleteNumberLayout = (ViewGroup) view.findViewById(R.id.mytv_layout_delete_number);

        // Requires this fragment to be hosted inside MyTVGoFragment, otherwise the cast throws
        // ClassCastException.
        editButton = ((MyTVGoFragment) getParentFragment()).getEditButton();

        spaceUsageProgress = (ProgressBar) view.findViewById(R.id.space_progressbar);
        ProgressbarUtil.getInstance().setProgressAndBackgroundColor(getResources(), spaceUsageProgress,
                R.color.C62, R.color.C55);
        spaceUsageText = (TextViewExt) view.findViewById(R.id.spaceUsage_text);

        // Data loading starts here, before the refresh and click listeners are registered below.
        resetParam();
        doPullDownRefreshing();

        setSpaceUsage();

        // Both wrappers report pull-to-refresh to this fragment, so a pull on either list goes
        // through the same inherited refresh handling.
        downloadingPullToRefresh.setOnRefreshListener(this);
        downloadedPullToRefresh.setOnRefreshListener(this);

        downloadingTextView.setOnClickListener(this);
        downloadedTextView.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        setDownloadingLeftSwipeFunction();
        setDownloadedLeftSwipeFunction();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops pending refresh messages with what == 0 so the handler does not touch this
        // fragment's views after it is destroyed.
        refreshHandler.removeMessages(0);
    }

    private void setDownloadingLeftSwipeFunction() {
        downloadingSwipeListView.setIsSlideEnable(true);
        // Posted to run on a later UI-thread pass, once the list is attached. The offset is the
        // screen width minus the delete label width, e.g. 1080 - 240 = 840 px, leaving room for
        // the delete area when a row slides open.
        downloadingSwipeListView.post(new Runnable() {
            @Override
            public void run() {
                int offset_px = getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.mytv_delete_text_width);
                downloadingSwipeListView.setOffsetLeft(offset_px);
            }
        });

        downloadingSwipeListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onStartOpen(int position, int action, boolean right) {
                DebugLog.debug(TAG, String.format("onStartOpen %d - action %d", position, action));
                // Closes any row already open when a new swipe starts.
                downloadingSwipeListView.closeOpenedItems();
            }

            @Override
            public void onClickFrontView(int position) {
                DebugLog.debug(TAG, "onClickFrontView, position=" + position);
                // Taps on a downloading row only matter in edit mode; otherwise nothing happens.
                final DownloadTaskInfo taskInfo = (DownloadTaskInfo) downloadingAdapter.getItem(position);
                if (editButton.isChecked()) {
                    // Toggles membership: a first tap selects the task id, a second tap on the
                    // same row removes it.
                    if (taskIdToDelete.contains(taskInfo.getTaskId())) {
                        taskIdToDelete.remove(taskInfo.getTaskId());
                    } else {
                        taskIdToDelete.add(taskInfo.getTaskId());
                    }
                    // The adapter was built with this same taskIdToDelete set, so redrawing it
                    // shows the new selection marks.
                    downloadingAdapter.notifyDataSetChanged();
                    setBottomDeleteButtonStyle();
                }
            }
        });
    }

    private void setDownloadedLeftSwipeFunction() {
        downloadedSwipeListView.setIsSlideEnable(true);
        downloadedSwipeListView.post(new Runnable() {
            @Override
            public void run() {
                int offset_px = getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.mytv_delete_text_width);
                downloadedSwipeListView.setOffsetLeft(offset_px);
            }
        });

        downloadedSwipeListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onStartOpen(int position, int action, boolean right) {
                DebugLog.debug(TAG, String.format("onStartOpen %d - action %d", position, action));
                downloadedSwipeListView.closeOpenedItems();
            }

            @Override
            public void onClickFrontView(int position) {
                DebugLog.debug(TAG, "onClickFrontView, position=" + position);
                // Same selection toggle as the downloading list, except that outside edit mode the
                // tap plays the finished task.
                final DownloadTaskInfo taskInfo = (DownloadTaskInfo) downloadedAdapter.getItem(position);
                if (editButton.isChecked()) {
                    if (taskIdToDelete.contains(taskInfo.getTaskId())) {
                        taskIdToDelete.remove(taskInfo.getTaskId());
                    } else {
                        taskIdToDelete.add(taskInfo.getTaskId());
                    }
                    setBottomDeleteButtonStyle();
                    downloadedAdapter.notifyDataSetChanged();
                } else {
                    startFullScreenPlay(taskInfo);
                }
            }
        });
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the width in pixels of the activity's default display, used for the swipe offset
        // above.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
        DebugLog.debug(TAG, "screenWidth=" + screenWidth);
        return screenWidth;
    }

    // With a non-empty selection, e.g. 3 ids, the label turns C2, "3" is shown and the delete
    // layout becomes clickable. When empty, the label is C6, the count is hidden and the layout is
    // not clickable, so onClick cannot receive a delete with nothing selected.
    private void setBottomDeleteButtonStyle() {
        // update delete number
        if (taskIdToDelete.size() > 0) {
            deleteTextView.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C2));
            deleteNumberTextView.setText(taskIdToDelete.size() + "");
            deleteNumberLayout.setVisibility(View.VISIBLE);
            deleteLayout.setClickable(true);
        } else {
            deleteTextView.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
            deleteNumberLayout.setVisibility(View.GONE);
            deleteLayout.setClickable(false);
        }
    }

    @Override
    public void onEditStateChanged(boolean isChecked) {
        DebugLog.debug(TAG, "onEditStateChanged()");
        // Only act once the views have been created
        if (null != editBottomViewGroup) {
            super.onEditStateChanged(isChecked);
            // Only the visible tab's list changes: swiping is turned off while editing so swipes
            // do not compete with selection taps, and rows left open are closed.
            if (isDownloadingShow) {
                downloadingSwipeListView.setIsSlideEnable(!isChecked);
                if (isChecked) {
                    downloadingSwipeListView.closeOpenedItems();
                }
            } else {
                downloadedSwipeListView.setIsSlideEnable(!isChecked);
                if (isChecked) {
                    downloadedSwipeListView.closeOpenedItems();
                }
            }

            if (isChecked) {
                editBottomViewGroup.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the bar's space in the layout, so the lists do
                // not change size when edit mode ends.
                editBottomViewGroup.setVisibility(View.INVISIBLE);
            }
            // Called on both entry and exit so the delete label and count match the current
            // selection.
            setBottomDeleteButtonStyle();
        }
    }

    @Override
    protected void switchTab(boolean isDownloading) {
        // Stored so onEditStateChanged and checkDataCount know which list is on screen.
        isDownloadingShow = isDownloading;

        if (isDownloading) {
            downloadingListViewGroup.setVisibility(View.VISIBLE);
            downloadedListViewGroup.setVisibility(View.GONE);

            // The active tab label uses C62, the inactive one C8.
            downloadingTextView.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C62));
            downloadedTextView.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C8));
        } else {
            downloadingListViewGroup.setVisibility(View.GONE);
            downloadedListViewGroup.setVisibility(View.VISIBLE);

            downloadingTextView.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C8));
            downloadedTextView.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C62));
        }
        // Reloads only when the inherited refreshFlag marks a refresh as pending.
        if (refreshFlag) {
            doPullDownRefreshing();
        }
        // Runs after the tab is set, so the parent styles its edit button from the emptiness of
        // the newly shown list.
        checkDataCount();

        // Each tab switch puts the views back into non-edit state: slide enabled, bottom bar
        // hidden.
        onEditStateChanged(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.downloading_text:
            switchTab(true);
            break;
        case R.id.downloaded_text:
            switchTab(false);
            break;
        case R.id.mytv_text_clear:
            // Clear needs confirmation in an OK/Cancel dialog and then calls
            // deleteDownloadTasks(true). The delete path below calls it with false and can only be
            // reached while the selection is non-empty.
            DialogUtil.createOkAndCancelDialog(getActivity(), Strings.getInstance().getString(R.string.clear_all),
                    Strings.getInstance().getString(R.string.clear_all_hint), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteDownloadTasks(true);
                        }
                    }).show();
            break;
        case R.id.mytv_layout_delete:
            deleteDownloadTasks(false);
            break;
        default:
            break;
        }
    }

    @Override
    protected void setAdapter(List<DownloadTaskInfo> downloadingList, List<DownloadTaskInfo> downloadedList) {
        // Each adapter is created only once; later calls with new lists do not replace an existing
        // adapter. Both adapters get the same taskIdToDelete set, so selections from either list
        // end up in one set.
        if (downloadingAdapter == null) {
            downloadingAdapter = new DownloadingAdapter(this, downloadingList, taskIdToDelete, downloadingSwipeListView);
            downloadingSwipeListView.setAdapter(downloadingAdapter);

            // Registered together with the first downloading adapter, so it happens once per
            // adapter. Download events are delivered to the inherited eventHandler.
            DebugLog.info(TAG, "Register OTTOnDownloadEventListener.");
            downloadService.setDownloadEventListener(new OTTOnDownloadEventListener(eventHandler));
        }

        if (downloadedAdapter == null) {
            downloadedAdapter = new DownloadedAdapter(this, downloadedList, taskIdToDelete, downloadedSwipeListView);
            downloadedSwipeListView.setAdapter(downloadedAdapter);
        }
    }

    @Override
    public void checkDataCount() {
        super.checkDataCount();

        // Tells the parent whether the visible list is empty so it can update its edit button.
        // Both adapters must already exist here.
        if (isDownloadingShow) {
            ((MyTVGoFragment) getParentFragment()).updateEditButtonStyle(downloadingAdapter.isEmpty());
        } else {
            ((MyTVGoFragment) getParentFragment()).updateEditButtonStyle(downloadedAdapter.isEmpty());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        DebugLog.info(TAG, "onHiddenChanged");
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the tab labels are read again from
        // Strings.
        if (!hidden) {
            downloadingTextView.setText(Strings.getInstance().getString(R.string.menu_mytv_downloading));
            downloadedTextView.setText(Strings.getInstance().getString(R.string.menu_mytv_downloaded));
        }
    }
}
