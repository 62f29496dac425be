/*
 * Shared behavior for screens that list locked channels, let the user pull to refresh that list,
 * and put unlocking behind a PIN check. A subclass must assign pullToRefreshBase before it calls
 * initCommon, which creates the list and lock controllers and starts the first refresh. Query
 * results arrive through showLockChannelList or onQueryLockChannelListException, and both hand
 * rendering to the subclass's showDataView. PIN entry goes from onClickOk to a password check
 * whose answer lands in onCheckPasswordCode, which calls the subclass's onCheckPasswordSuccess on
 * success or reopens the PIN dialog on failure.
 */
package com.huawei.ott.module.mytv.activity.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.dialog.PINDialog;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.common.control.LockCallbackInterface;
import com.huawei.ott.module.common.control.LockController;
import com.huawei.ott.module.mytv.control.CheckPasswordCallback;
import com.huawei.ott.module.mytv.control.CheckPasswordController;
import com.huawei.ott.module.mytv.control.CheckPasswordException;
import com.huawei.ott.module.mytv.control.LockChannelCallback;
import com.huawei.ott.module.mytv.control.LockChannelListController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.response.CheckPasswordResponse;
import com.huawei.ott.vpe.vpenode.LockedChannel;

import java.util.List;

public abstract class BaseLockFragment extends BaseFragment implements LockChannelCallback,
        PullToRefreshBase.OnRefreshListener, PINDialog.DialogClickListener, CheckPasswordCallback,
        AbsListView.OnScrollListener, LockCallbackInterface {

    private static final String TAG = "BaseLockFragment";

    /**
     * Holds the list reference from the last successful query; subclasses remove entries from it
     * in place after unlocks, and it is null until the first result arrives.
     */
    protected List<LockedChannel> lockChannelList;

    protected PullToRefreshBase pullToRefreshBase;

    protected LockChannelListController controller;

    protected LockController lockController;

    /**
     * A new instance is created each time a PIN prompt opens; onCheckPasswordCode dismisses
     * whichever instance is current.
     */
    protected PINDialog pinCodeDialog;

    /**
     * Starts true so the first initCommon builds the controllers; each refresh path sets it back
     * to false, and setUpdateFlag(true) arms one more reload.
     */
    protected boolean isRefresh = true;

    /**
     * Cleared whenever the fragment is hidden, so a later unlock asks for the PIN again; only
     * subclasses set it to true.
     */
    protected boolean isRememberPassWord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_mytv_lock, container, false);
        return view;
    }

    /**
     * Precondition: pullToRefreshBase is already assigned, otherwise the listener call fails.
     * Controllers are only created while isRefresh is true, so later calls only re-register the
     * listener and keep the existing controllers.
     */
    protected void initCommon(View view) {
        DebugLog.info(TAG, "initCommon");
        pullToRefreshBase.setOnRefreshListener(this);
        if (isRefresh) {
            controller = new LockChannelListController(getActivity(), this);
            lockController = new LockController(getActivity(), this);
            pullToRefreshBase.doPullRefreshing(true, 0);
            isRefresh = false;
        }
    }

    public void setUpdateFlag(boolean flag) {
        DebugLog.info(TAG, "setUpdateFlag, flag = " + flag);
        isRefresh = flag;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        DebugLog.info(TAG, "onHiddenChanged, hidden = " + hidden);
        super.onHiddenChanged(hidden);
        if (hidden) {
            isRememberPassWord = false;
        }
        // Runs on both hide and show, so a pending update flag is used up on whichever transition
        // comes first.
        refreshWhenHiddenChanged();
    }

    /**
     * Builds a fresh list controller and queries at once, then also starts the pull-refresh
     * animation; lockController is not rebuilt here.
     */
    protected void refreshWhenHiddenChanged() {
        if (isRefresh) {
            controller = new LockChannelListController(getActivity(), this);
            // Passes the literal "S" on as given; PadLockFragment's own refresh handler queries
            // with "XL" instead.
            controller.queryLockedChannel("S");
            pullToRefreshBase.doPullRefreshing(true, 0);
            isRefresh = false;
        }
    }

    @Override
    public void onResume() {
        DebugLog.info(TAG, "onResume");
        super.onResume();
    }

    protected abstract void showDataView(boolean isException);

    /**
     * Keeps the reference it is given and renders it as a normal, non-error result.
     */
    @Override
    public void showLockChannelList(List<LockedChannel> lockChannelList) {
        DebugLog.debug(TAG, "showLockChannelList|lockChannelList=" + lockChannelList);
        this.lockChannelList = lockChannelList;
        showDataView(false);
    }

    @Override
    public void onQueryLockChannelListException(String msg, int taskId) {
        DebugLog.debug(TAG, "onQueryLockChannelListException|msg=" + msg + "|taskId=" + taskId);
        // Renders with isException true so the subclass can show an error state instead of a plain
        // empty list.
        showDataView(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        DebugLog.debug(TAG, "onPullDownToRefresh");
        controller.queryLockedChannel("S");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        DebugLog.debug(TAG, "onPullUpToRefresh");
    }

    @Override
    public void onClickOk(String pwd, PINDialog.Type type) {
        DebugLog.debug(TAG, "onClickOk|PINDialog.Type=" + type);
        // The check runs asynchronously; the blocking progress dialog shown after it is dismissed
        // either in onCheckPasswordCode or by mCheckPasswordException.
        CheckPasswordController checkPasswordController = new CheckPasswordController(getActivity(), this);
        checkPasswordController.setExceptionCallback(mCheckPasswordException);
        checkPasswordController.checkPassWord(pwd, "3");
        BlockedProgressDialog.showProgress(getActivity());
    }

    @Override
    public void onClickCancel() {
        DebugLog.debug(TAG, "onClickCancel");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        DebugLog.debug(TAG, "onScrollStateChanged|scrollState = " + scrollState);
        // Only the idle and fling states resize the refresh header; touch scrolling leaves it
        // alone.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            pullToRefreshBase.setRefreshViewHeight();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Dismisses the blocking progress when the password check fails without a response, so the
     * progress dialog does not stay on screen.
     */
    private CheckPasswordException mCheckPasswordException = new CheckPasswordException() {
        @Override
        public void onException() {
            BlockedProgressDialog.dismissProgress();
        }
    };

    @Override
    public void onCheckPasswordCode(CheckPasswordResponse response) {
        DebugLog.debug(TAG, "onCheckPasswordCode|code=" + response);
        // An error code of "0" counts as success; the success hook runs before the PIN dialog is
        // dismissed.
        if (null != response && ("0").equals(response.getErrorCode())) {
            onCheckPasswordSuccess(response.getErrorCode());
            pinCodeDialog.dismiss();
        } else if (null != response) {
            ErrorMessage errorNode = ErrorCode.findError(response.getMemType(), response.getErrorCode());
            ToastUtil.showToast(getActivity(), errorNode.getMessage());
            pinCodeDialog = new PINDialog(getActivity(), PINDialog.Type.LOCK, this);
            pinCodeDialog.show();
        }
        // Runs for every outcome, including a null response, which neither dismisses nor reopens
        // the PIN dialog.
        BlockedProgressDialog.dismissProgress();
    }

    /**
     * Receives the response's error code, which is always "0" on the only path that calls it.
     */
    protected abstract void onCheckPasswordSuccess(String code);
}
