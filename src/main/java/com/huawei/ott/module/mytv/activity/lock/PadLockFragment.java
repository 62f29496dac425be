/*
 * Tablet version of the locked-channel screen: it shows locked channels in a grid and, after a PIN
 * check, lets a super profile enter an edit mode, select channels, and unlock either the selection
 * or all channels. The root view is inflated once and cached. The grid and controllers are set up
 * lazily, either in onViewCreated when the page is already visible or in onPadPageSelected. Tab
 * bar button clicks drive the flow: button 2 asks for the PIN, 3 leaves edit mode, 5 unlocks the
 * selection and 4 unlocks all after a confirmation. Lock management results come back through the
 * onLockManagement callbacks, which update the local list, the selection counter on button 5 and
 * the grid.
 */
package com.huawei.ott.module.mytv.activity.lock;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.dialog.CustomDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.dialog.PINDialog;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.mytv.adapter.PadLockChannelAdapter;
import com.huawei.ott.module.mytv.control.CheckPasswordCallback;
import com.huawei.ott.module.mytv.gadget.PadMyTVDataTabBar;
import com.huawei.ott.module.mytv.gadget.PadMyTVDataTabBarListener;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.LockedChannel;

import java.util.ArrayList;
import java.util.List;

public class PadLockFragment extends BaseLockFragment implements CheckPasswordCallback, PadMyTVDataTabBarListener,
        PadLockChannelAdapter.UnLockChannelInterface {

    private final static String TAG = "PadLockFragment";

    private PadMyTVDataTabBar tabBar;

    private PullToRefreshGridView pullToRefreshGridView;

    private PadLockChannelAdapter padLockChannelAdapter;

    private int position;

    /**
     * Grid column count; getScreenInfo sets it to 9 or 11 before initPadView applies it.
     */
    private int padGridViewColumnNum = 11;

    /**
     * Width and height limits in pixels; getScreenInfo picks the smaller column count only within
     * both.
     */
    private int[] array = {1024,600};

    /**
     * The single inflated root view, returned on every later onCreateView so the same tab bar and
     * grid instances are reused.
     */
    private View view;

    /**
     * Channels currently ticked in edit mode; they are removed from lockChannelList after a
     * successful DELETE, and the list is emptied on every switchEditPage.
     */
    private List<LockedChannel> unlockChannelList = new ArrayList<LockedChannel>();

    private boolean isInflate = false;

    /**
     * Guards the one-time setup of the grid and controllers, whichever of onViewCreated or
     * onPadPageSelected gets there first.
     */
    private boolean isInit = false;

    /**
     * Records whether the pad page is currently selected; onViewCreated only sets up the grid when
     * it is true.
     */
    private boolean isVisible = false;

    /**
     * Set only after the user confirms clear-all, so onLockManagementSuccess empties the whole
     * list instead of removing the selection; every outcome resets it.
     */
    private boolean isClearAll = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreateView");
        // Inflates through the base class only once and returns the cached view afterwards;
        // getScreenInfo runs here so the column count is known before initPadView.
        if (!isInflate) {
            view = super.onCreateView(inflater, container, savedInstanceState);
            isInflate = true;
            tabBar = (PadMyTVDataTabBar) view.findViewById(R.id.padMyTVLockTabBar);
            tabBar.setInitData(false, false, this);
            getScreenInfo();
        }
        return view;
    }

    /**
     * Both dimensions must be within the limits to get 9 columns. For example, a 1024x600 display
     * gets 9, while 1280x800 exceeds the width limit and gets 11.
     */
    private void getScreenInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        // get screen width and height
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        DebugLog.error(TAG, "width = " + width + ",height = " + height);
        if(width <= array[0] && height <= array[1]) {
            padGridViewColumnNum = 9;
        }else {
            padGridViewColumnNum = 11;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // When the page is not yet visible, setup is deferred to onPadPageSelected. initPadView
        // must run before initCommon because it assigns pullToRefreshBase.
        if (isVisible) {
            initPadView();
            initCommon(view);
            isInit = true;
        }
    }

    private void initPadView() {
        pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pulltorefreshGridview_lock_channel_list);
        pullToRefreshBase = pullToRefreshGridView;
        pullToRefreshGridView.getRefreshableView().setNumColumns(padGridViewColumnNum);
        // A transparent selector drawable and a cache color hint of 0, so grid items get no
        // selection highlight color.
        ColorDrawable drawable = new ColorDrawable(0);
        pullToRefreshGridView.getRefreshableView().setSelector(drawable);
        pullToRefreshGridView.getRefreshableView().setCacheColorHint(0);
        padLockChannelAdapter = new PadLockChannelAdapter(getActivity(), this);
        pullToRefreshGridView.getRefreshableView().setAdapter(padLockChannelAdapter);
        tabBar.setButtonText(2,
                Strings.getInstance().getString(R.string.btn_unlock));
        tabBar.setEditButtonEnable(true);
    }

    @Override
    protected void showDataView(boolean isException) {
        padLockChannelAdapter.setLockChannelList(lockChannelList);
        if(lockChannelList!=null&&!lockChannelList.isEmpty()) {
            pullToRefreshBase.checkNoData(false,false);
            tabBar.setEditButtonEnable(true);
        }else {
            tabBar.setEditButtonEnable(false);
            pullToRefreshBase.checkNoData(true,isException);
        }
        pullToRefreshBase.onPullDownRefreshComplete();
    }

    /**
     * Every pull-down leaves edit mode and clears the selection before querying with "XL", so a
     * reload never keeps old selections.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        DebugLog.debug(TAG, "onPullDownToRefresh");
        switchEditPage(false);
        controller.queryLockedChannel("XL");
    }

    @Override
    public void onCheckPasswordSuccess(String code) {
        DebugLog.debug(TAG, "onCheckPasswordSuccess|code=" + code);
        switchEditPage(true);
    }

    @Override
    public void onLockManagementSuccess() {
        DebugLog.debug(TAG, "onLockManagementSuccess");
        // Clear-all path: empties the whole list, drops the adapter's all-selected state and
        // restores the button 4 color set in unlockAllChannels.
        if (isClearAll) {
            DebugLog.debug(TAG, "Clear all channels successfully.");
            lockChannelList.clear();
            padLockChannelAdapter.setClearAll(false);
            tabBar.getButton(4).setTextColor(Colors.getInstance().getColor(getResources(), R.color.C1));
            isClearAll = false;
        } else {
            // Selection path: removeAll drops every channel equal to a selected one. For example,
            // list A,B,C with B and C selected becomes A.
            lockChannelList.removeAll(unlockChannelList);
            unlockChannelList.clear();
        }
        tabBar.setButtonText(5, "0");
        // With nothing left to unlock, edit mode is closed.
        if (lockChannelList.isEmpty()) {
            switchEditPage(false);
        }
        showDataView(false);
        BlockedProgressDialog.dismissProgress();
    }

    @Override
    public void onLockManagementFailed(ErrorMessage errorMessage) {
        ToastUtil.showToast(getActivity(), errorMessage.getMessage());
        // Failure cancels a pending clear-all, so a later success is not treated as one.
        isClearAll = false;
        BlockedProgressDialog.dismissProgress();
    }

    @Override
    public void onLockManagementException(int errorId) {
        // An exception likewise cancels a pending clear-all before the progress is dismissed.
        isClearAll = false;
        BlockedProgressDialog.dismissProgress();
    }

    @Override
    public void onTabChange(int position) {
    }

    @Override
    public void onButtonClick(int button) {
        switch (button) {
        case 3:
            switchEditPage(false);
            break;
        case 2:
            onClickUnlock();
            break;
        case 5:
            unlockChannels();
            break;
        case 4:
            unlockAllChannels();
            break;
        default:
            break;
        }
    }

    /**
     * Before asking, marks every channel in the adapter and shows the full count on button 5; the
     * request is only sent on OK.
     */
    private void unlockAllChannels() {
        DebugLog.debug(TAG, "unlockAllChannels");
        tabBar.getButton(4).setTextColor(Colors.getInstance().getColor(getResources(), R.color.C62));
        padLockChannelAdapter.setunLockList(lockChannelList);
        tabBar.setButtonText(5, String.valueOf(lockChannelList.size()));
        CustomDialog dialog = DialogUtil.createCustomDialog(
                getActivity(),
                Strings.getInstance().getString(R.string.clear_all),
                Strings.getInstance().getString(R.string.clear_all_hint),
                R.string.ok,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DebugLog.debug(TAG, "unlockAllChannels: OK");
                        // Set before the request is sent so the success callback takes the
                        // clear-all path; CLEAR is sent with no ids or type.
                        isClearAll = true;
                        lockController.lockManagement("CLEAR", null, null, SessionService.getInstance()
                                .getAdminProfileId(), 0, false);
                        BlockedProgressDialog.showProgress(getActivity());
                    }
                }, R.string.cancel,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DebugLog.debug(TAG, "unlockAllChannels: Cancel");
                        // Cancel restores the adapter's previous selection and the counter from
                        // unlockChannelList, which the select-all never changed.
                        padLockChannelAdapter.reviewunLockList();
                        isClearAll = false;
                        tabBar.getButton(4).setTextColor(Colors.getInstance().getColor(getResources(), R.color.C1));
                        tabBar.setButtonText(5, ""+unlockChannelList.size());
                        if(unlockChannelList.isEmpty()) {
                            tabBar.getButton(5).setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
                        }else {
                            tabBar.setButtonText(5, String.valueOf(unlockChannelList.size()));
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Joins the selected ids with commas and cuts the trailing one; ids 12 and 34 give "12,34,",
     * which is sent as "12,34". The empty check also keeps substring from getting an end index of
     * -1.
     */
    private void unlockChannels() {
        DebugLog.debug(TAG, "unlockChannels");
        if (unlockChannelList.isEmpty()) {
            DebugLog.debug(TAG, "There is no channel selected to delete.");
        } else {
            StringBuffer unlockChannelIds = new StringBuffer();
            for (LockedChannel channel : unlockChannelList) {
                unlockChannelIds.append(channel.getId()).append(",");
            }
            lockController.lockManagement("DELETE",
                    unlockChannelIds.toString().substring(0, unlockChannelIds.toString().length() - 1), "CHANNEL",
                    SessionService.getInstance().getAdminProfileId(), 0, false);
            BlockedProgressDialog.showProgress(getActivity());
        }
    }

    private void onClickUnlock() {
        DebugLog.debug(TAG, "onClickUnlock");
        tabBar.setEditStatus(false);
        // Only a super profile gets the PIN prompt that leads to edit mode; other profiles see a
        // prompt dialog and stay out of it.
        if (SessionService.getInstance().getProfile().isSuper()) {
            DebugLog.debug(TAG, "The profile logined is main profile");
            pinCodeDialog = new PINDialog(getActivity(), PINDialog.Type.LOCK, this);
            pinCodeDialog.show();
        } else {
            DebugLog.debug(TAG, "The profile logined is not main profile");
            CustomDialog dialog = DialogUtil.createPromptDialog(getActivity(), R.string.message_forbid_unlock);
            dialog.show();
        }
    }

    /**
     * Clears the selection and resets the counter in both directions, so entering or leaving edit
     * mode always starts with nothing selected.
     */
    private void switchEditPage(boolean isSwitchEditPage) {
        DebugLog.debug(TAG, "switchEditPage: " + isSwitchEditPage);
        tabBar.setEditStatus(isSwitchEditPage);
        unlockChannelList.clear();
        tabBar.setButtonText(5, "0");
        tabBar.getButton(5).setTextColor(Colors.getInstance().getColor(getResources(), R.color.C6));
        padLockChannelAdapter.setEdite(isSwitchEditPage);
    }

    @Override
    public void unLockedChannelSelected(int position, boolean isLocked) {
        DebugLog.debug(TAG, "unLockedChannelSelected, position|isLocked: " + position + "|" + isLocked);
        // When isLocked is true, the channel at that grid position is added; otherwise one
        // matching entry is removed. The counter on button 5 follows the list size.
        if (isLocked) {
            unlockChannelList.add(lockChannelList.get(position));
        } else {
            unlockChannelList.remove(lockChannelList.get(position));
        }
        tabBar.setButtonText(5, "" + unlockChannelList.size());
    }

    /**
     * Setup runs once, on first selection; after that every selection reloads through
     * onPullDownToRefresh, which also leaves edit mode.
     */
    @Override
    public void onPadPageSelected() {
        if(!isInit) {
            initPadView();
            initCommon(view);
            isInit = true;
        }
        isVisible = true;
        onPullDownToRefresh(pullToRefreshBase);
    }

    @Override
    public void onPadPageHidden() {
        DebugLog.debug(TAG, "onPadPageHidden");
        isVisible = false;
    }

    @Override
    public void onPadBackPressed() {
        // Simulates a click on button 3, which onButtonClick turns into leaving edit mode.
        tabBar.getButton(3).performClick();
    }

    @Override
    public boolean getEditState() {
        return tabBar.isEditMode();
    }
}
