/*
 * Phone version of the locked-channel screen: a pull-to-refresh list in which each row can unlock
 * one channel. Tapping unlock on a row records its position, then either sends a DELETE for that
 * channel at once or asks for the PIN first, depending on isRememberPassWord. Once the PIN check
 * succeeds, the same stored position is deleted. On success the row is removed locally, and later
 * unlocks skip the PIN until the fragment is hidden.
 */
package com.huawei.ott.module.mytv.activity.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.dialog.PINDialog;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshListView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.mytv.adapter.LockChannelAdapter;
import com.huawei.ott.module.mytv.control.CheckPasswordCallback;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.SessionService;

public class PhoneLockFragment extends BaseLockFragment implements LockChannelAdapter.UnLockChannelInterface,
        CheckPasswordCallback {

    private static final String TAG = "PhoneLockFragment";

    private PullToRefreshListView pullToRefreshListView;

    private LockChannelAdapter adapter;

    /**
     * Index of the row being unlocked, shared between unLockedChannel, onCheckPasswordSuccess and
     * onLockManagementSuccess.
     */
    private int position;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // initPhoneView must run first because it assigns pullToRefreshBase, which initCommon
        // uses.
        initPhoneView(view);
        initCommon(view);
        if (isRefresh) {
            controller.queryLockedChannel("S");
        }
    }

    private void initPhoneView(View view) {
        // Each newly created view asks for the PIN again on the first unlock.
        isRememberPassWord = false;
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview_lock_channel_list);
        pullToRefreshBase = pullToRefreshListView;
        // Scroll events go to the base class so it can resize the refresh header.
        pullToRefreshListView.getRefreshableView().setOnScrollListener(this);
        ListView listView = pullToRefreshListView.getRefreshableView();
        adapter = new LockChannelAdapter(getActivity(), this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void showDataView(boolean isException) {
        adapter.setLockChannelList(lockChannelList);
        if(lockChannelList!=null&&!lockChannelList.isEmpty()) {
            pullToRefreshBase.checkNoData(false,false);
        }else {
            pullToRefreshBase.checkNoData(true,isException);
        }
        pullToRefreshBase.onPullDownRefreshComplete();
    }

    @Override
    public void onQueryLockChannelListException(String msg, int taskId) {
        DebugLog.debug(TAG, "onQueryLockChannelListException|msg=" + msg + "|taskId=" + taskId);
        showDataView(true);
    }

    @Override
    public void unLockedChannel(int position) {
        DebugLog.debug(TAG, "delLockedChannel|position=" + position);
        // The position is stored before it is validated; an out-of-range position or a missing
        // list returns without any request or dialog.
        this.position = position;
        if (lockChannelList == null || position < 0 || position >= lockChannelList.size()) {
            return;
        }
        if (isRememberPassWord) {
            lockController.lockManagement("DELETE", lockChannelList.get(position).getId(), "CHANNEL",
                    SessionService.getInstance().getAdminProfileId(), 0, false);
            BlockedProgressDialog.showProgress(getActivity());
        } else {
            pinCodeDialog = new PINDialog(getActivity(), PINDialog.Type.LOCK, this);
            pinCodeDialog.show();
        }

    }

    @Override
    public void onCheckPasswordSuccess(String code) {
        DebugLog.debug(TAG, "onCheckPasswordSuccess|code=" + code);
        // Uses the position that unLockedChannel validated before it opened the PIN dialog.
        lockController.lockManagement("DELETE", lockChannelList.get(position).getId(), "CHANNEL",
                SessionService.getInstance().getAdminProfileId(), 0, false);
    }

    @Override
    public void onLockManagementSuccess() {
        DebugLog.debug(TAG, "onLockManagementSuccess");
        // Removes the row only if the stored position still exists, then remembers the PIN so the
        // next unlock is sent without a prompt.
        if (!(lockChannelList == null || lockChannelList.isEmpty() || position >= lockChannelList.size())) {
            lockChannelList.remove(position);
            isRememberPassWord = true;
            showDataView(false);
        }
        BlockedProgressDialog.dismissProgress();
    }

    @Override
    public void onLockManagementFailed(ErrorMessage errorMessage) {
        // A failure keeps the row and leaves isRememberPassWord unchanged.
        ToastUtil.showToast(getActivity(), errorMessage.getMessage());
        BlockedProgressDialog.dismissProgress();
    }

    @Override
    public void onLockManagementException(int errorId) {
        BlockedProgressDialog.dismissProgress();
    }
}
