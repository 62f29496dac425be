/*
 * Shows the user's program reminders in a pull-to-refresh view and lets them be deleted: phones
 * get a list and pads a two-column grid. A pull-down asks the reminder controller for reminders.
 * The success callback clears and refills reminderList, which the adapter shares, and updates the
 * no-data view; the failure callbacks end the refresh animation and show an error. Deletes go
 * through DeleteReminderListener, which is also handed to the adapter; on success, the entries
 * gathered in the shared deleteList are removed from reminderList. On pads the views are built
 * only once the page is selected, so refreshes and callbacks rely on initView having run first.
 */
package com.huawei.ott.module.mytv.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshListView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.common.control.ReminderCallbackInterface;
import com.huawei.ott.module.common.control.ReminderController;
import com.huawei.ott.module.common.control.ReminderControllerInterface;
import com.huawei.ott.module.mytv.adapter.ReminderAdapter;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.memnode.MEMReminderContent;
import com.huawei.ott.vpe.vpenode.Reminder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ReminderFragment extends BaseFragment implements ReminderCallbackInterface,
        PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener
{
    private static final String TAG = "ReminderFragment";

    private PullToRefreshListView reminderPullListview;

    private ListView reminderListView;

    private View view;

    private PullToRefreshGridView reminderPullGridView;

    /**
     * Backing list handed to the adapter by reference; each query clears and refills it in place
     * rather than replacing the object, so the adapter's reference stays current.
     */
    private List<Reminder> reminderList = new ArrayList<Reminder>();

    private ToggleButton editBtn;

    /**
     * Reminders the adapter marks for deletion; after a successful delete they are removed from
     * reminderList and this list is cleared.
     */
    private List<Reminder> deleteList = new ArrayList<Reminder>();

    private DeleteReminderListener deleteReminderListener = new DeleteReminderListener();

    private ReminderAdapter reminderAdapter = null;

    private ReminderControllerInterface controller;

    /**
     * Page size and offset are passed to the controller unchanged on every query; nothing here
     * modifies them, so every refresh asks for the same window (-1, 0).
     */
    private int sizePerPage = -1;

    private int offset = 0;

    private TextViewExt remindTopText;

    private int columnNumforPad = 2;

    /**
     * Starts true so the first pad page selection or un-hide triggers a refresh; cleared after
     * that refresh and set again only through setUpdateFlag.
     */
    private boolean reminderUpdate = true;

    /**
     * Keeps the first inflated view so later onCreateView calls return the same hierarchy instead
     * of inflating a fresh one.
     */
    private boolean isInflate = false;

    /**
     * Guards initPadView so the grid's columns, spacing and adapter are set up only once.
     */
    private boolean isInit = false;

    /**
     * Set when the pad page is selected, so a later onViewCreated builds the pad views right away.
     */
    private boolean isVisible = false;

    /**
     * Orders reminders by begin time ascending through the values' own compareTo, so the earliest
     * program comes first.
     */
    Comparator<Reminder> timeComparator = new Comparator<Reminder>()
    {
        @Override
        public int compare(Reminder first, Reminder second)
        {
            return first.getBeginTime().compareTo(second.getBeginTime());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreateView()");
        if (isInflate == false)
        {
            view = inflater.inflate(R.layout.mytv_reminder, container, false);
            isInflate = true;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // Phones build their views immediately; pads wait until the page has been selected,
        // otherwise onPadPageSelected builds them.
        if (!DeviceInfo.isPad() || isVisible)
        {
            initView(view);
        }
        // Kept across view recreation so the same controller serves every query and delete.
        if (null == controller)
        {
            controller = new ReminderController(getActivity(), this);
        }
    }

    private void initView(View view)
    {
        if (DeviceInfo.isPad())
        {
            if (!isInit)
            {
                initPadView(view);
            }
        }
        else
        {
            reminderPullListview = (PullToRefreshListView) view.findViewById(R.id.mytv_reminder_list);
            reminderPullListview.setPullLoadEnabled(true);
            reminderPullListview.setIsMainLayout(true);
            reminderListView = reminderPullListview.getRefreshableView();
            // Both lists go to the adapter by reference, so changes made here appear after
            // notifyDataSetChanged.
            reminderAdapter = new ReminderAdapter(getActivity(), deleteList, reminderList, deleteReminderListener);
            reminderListView.setAdapter(reminderAdapter);
            reminderPullListview.setOnRefreshListener(this);
            reminderListView.setOnScrollListener(this);
            remindTopText = (TextViewExt) view.findViewById(R.id.reminder_top);
        }
        // Casts the parent to MyTVGoFragment, so this fragment must be hosted there; the shared
        // edit button is hidden for this tab.
        editBtn = ((MyTVGoFragment) getParentFragment()).getEditButton();
        editBtn.setVisibility(View.GONE);
    }

    private void initPadView(View view)
    {
        // currently, pad version has 2 columns
        DebugLog.info(TAG, "init PAD view");
        reminderPullGridView = (PullToRefreshGridView) view.findViewById(R.id.mytv_reminder_list);
        reminderPullGridView.getRefreshableView().setNumColumns(columnNumforPad);
        reminderPullGridView.getRefreshableView().setHorizontalSpacing(DensityUtil.dip2px(getActivity(), 12.0F));
        reminderPullGridView.getRefreshableView().setVerticalSpacing(DensityUtil.dip2px(getActivity(), 12.0F));
        reminderAdapter = new ReminderAdapter(getActivity(), deleteList, reminderList, deleteReminderListener);
        reminderPullGridView.getRefreshableView().setAdapter(reminderAdapter);
        // Transparent selector and zero cache color hint keep the grid from drawing a highlight or
        // background behind items.
        ColorDrawable drawable = new ColorDrawable(0);
        reminderPullGridView.getRefreshableView().setSelector(drawable);
        reminderPullGridView.getRefreshableView().setCacheColorHint(0x00000000);
        reminderPullGridView.setPullLoadEnabled(true);
        reminderPullGridView.setOnRefreshListener(this);
        isInit = true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        DebugLog.info(TAG, "onPullDownToRefresh");
        queryAndRefreshAllReminder();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        // There is no paging: a pull-up only switches pull-load off again.
        setReminderViewPullLoadEnable(false);
    }

    @Override
    public void onResume()
    {
        DebugLog.info(TAG, "onResume()");
        super.onResume();
        // The phone list exists once onViewCreated has run; the pad grid may not exist yet, hence
        // the null and isInit check.
        if (!DeviceInfo.isPad())
        {
            reminderPullListview.doPullRefreshing(true, 0L);
        }
        else if (reminderPullGridView != null && isInit)
        {
            reminderPullGridView.doPullRefreshing(true, 0L);
        }
    }

    @Override
    public void onPadPageSelected()
    {
        DebugLog.info(TAG, "onPadPageSelected");
        initView(view);
        isVisible = true;
        // Refreshes only when flagged, so switching between pad pages does not re-query every
        // time.
        if (reminderUpdate)
        {
            reminderPullGridView.doPullRefreshing(true, 0L);
            reminderUpdate = false;
        }
    }

    @Override
    public void onDestroy()
    {
        DebugLog.info(TAG, "onDestroy()");
        super.onDestroy();
        // Tells the controller to cancel its tasks as the fragment is destroyed.
        controller.cancelAllTask();
    }

    @Override
    public void onReminderManagementSuccess()
    {
        DebugLog.info(TAG, "onReminderManagementSuccess()");
        BlockedProgressDialog.dismissProgress();
        // removeAll matches entries through Reminder.equals.
        reminderList.removeAll(deleteList);
        deleteList.clear();
        reminderAdapter.notifyDataSetChanged();
        if (DeviceInfo.isPad())
        {
            reminderPullGridView.checkNoData(reminderAdapter.isEmpty(), false);
        }
        else
        {
            reminderPullListview.checkNoData(reminderAdapter.isEmpty(), false);
        }
    }

    @Override
    public void onReminderManagementFailed(ErrorMessage errorStringNode)
    {
        DebugLog.info(TAG, "onReminderManagementFailed()");
        BlockedProgressDialog.dismissProgress();
        reset();
        DialogUtil.showErrorDialog(getActivity(), errorStringNode);
        ToastUtil.showToast(getActivity(), "management Reminder Failed");
    }

    @Override
    public void onException(int errorId)
    {
        reset();
        DebugLog.info(TAG, "onException()");
        BlockedProgressDialog.dismissProgress();
        // Only error id -2 turns on the error text; e.g. -2 gives checkNoData(isEmpty, true),
        // while any other id shows the plain empty state.
        handleViewOnQueryResult(isShowException(errorId));
        setReminderViewPullLoadEnable(false);
    }

    @Override
    public void onQueryReminderSuccess(int total, List<Reminder> list)
    {
        DebugLog.info(TAG, "onQueryReminderSuccess(), total = " + total);
        // Passes needAppend as false, so the returned list replaces all current reminders.
        fetchRemindersSucess(total, false, list);
        reset();

    }

    private void fetchRemindersSucess(int count, boolean needAppend, List<Reminder> list)
    {
        // Skips the update when the fragment is no longer attached to an activity.
        if (getActivity() != null)
        {
            DebugLog.debug(TAG, "fetchScheduleDataSucess count=" + count);
            // Clears first, so a null list leaves reminderList empty and the no-data view appears.
            reminderList.clear();
            if (null != list)
            {
                DebugLog.debug(TAG, "fetchScheduleDataSucess size=" + list.size());
                reminderList.addAll(list);
            }
            handleViewOnQueryResult(false);
            reminderAdapter.setReminderList(reminderList);
            reminderAdapter.notifyDataSetChanged();
            setReminderViewPullLoadEnable(false);
            if (DeviceInfo.isPad())
            {
                // The pad grid fills its parent, with a bottom margin taken from the
                // tv_channel_57dp dimension.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                int bottomMargin = getResources().getDimensionPixelOffset(R.dimen.tv_channel_57dp);
                params.bottomMargin = bottomMargin;
                reminderPullGridView.getRefreshableView().setLayoutParams(params);
            }
        }
    }

    @Override
    public void onQueryReminderFailed(ErrorMessage errorStringNode)
    {
        DebugLog.debug(TAG, "onQueryReminderFailed(), errorStringNode=" + errorStringNode);
        handleViewOnQueryResult(true);
        setReminderViewPullLoadEnable(false);
        DialogUtil.showErrorDialog(getActivity(), errorStringNode);
        ToastUtil.showToast(getActivity(), "onQueryReminderFailed");

    }

    /**
     * Reminder times are epoch-millisecond strings; any strictly earlier than the NTP time are
     * removed from the given list in place and sent for deletion. For example, with NTP time 5000,
     * a reminder at 4999 is removed and one at 5000 is kept. A non-numeric time throws
     * NumberFormatException.
     */
    public List<Reminder> deleteOverdue(List<Reminder> list)
    {
        DebugLog.debug(TAG, "deleteOverdue()");
        List<Reminder> expires = new ArrayList<Reminder>();
        for (Reminder remind : list)
        {
            String reminderTime = remind.getReminderTime();
            if (compareToNow(Long.parseLong(reminderTime)))
            {
                expires.add(remind);
            }
        }
        if (!expires.isEmpty())
        {
            DebugLog.info("expires", "" + expires.size());
            list.removeAll(expires);
            deleteReminderListener.deleteReminder(expires);
        }
        return list;
    }

    private boolean compareToNow(Long time)
    {
        // Strictly greater, so a reminder due at exactly the current time is not overdue.
        return NtpTimeService.queryNtpTime() > time ? true : false;
    }

    public class DeleteReminderListener
    {

        /**
         * Builds one MEMReminderContent per reminder, with channel ids in a parallel list of the
         * same order. Shows a blocking progress dialog that the management success and failure
         * callbacks dismiss.
         */
        public void deleteReminder(List<Reminder> reminderList)
        {
            DebugLog.info(TAG, "deleteReminder()");

            BlockedProgressDialog.showProgress(getActivity());
            List<MEMReminderContent> contents = new ArrayList<MEMReminderContent>(0);
            ArrayList<String> channelIds = new ArrayList<String>();
            for (int i = 0; i < reminderList.size(); i++)
            {
                Reminder reminder = reminderList.get(i);
                MEMReminderContent memReminderContent = new MEMReminderContent();
                memReminderContent.setType("1");
                memReminderContent.setContentId(reminder.getId());
                // Turns the millisecond string into a 14-digit yyyyMMddHHmmss text through the
                // shared date formatter.
                memReminderContent.setReminderTime(DateCalendarUtils.getSimpleFormat("yyyyMMddHHmmss")
                        .format(Long.valueOf(Long.parseLong(reminder.getReminderTime()))));
                memReminderContent.setReminderContentType("PROGRAM");
                contents.add(memReminderContent);
                channelIds.add(reminder.getChannelId());
            }
            // Both lists go to the controller together, so their indexes must line up entry for
            // entry.
            controller.reminderManagement("DELETE", contents, channelIds, false);
        }
    }

    private void queryAndRefreshAllReminder()
    {
        controller.qureyReminer(sizePerPage, offset);
    }

    /**
     * Ends the pull animations and disables pull-load; the data and adapter are left untouched.
     */
    private void reset()
    {
        DebugLog.debug(TAG, "reset-->");
        resetUI();
    }

    private void resetUI()
    {
        DebugLog.debug(TAG, "resetUI-->");
        if (DeviceInfo.isPad())
        {
            reminderPullGridView.onPullDownRefreshComplete();
            reminderPullGridView.onPullUpRefreshComplete();
            setReminderViewPullLoadEnable(false);
        }
        else
        {
            reminderPullListview.onPullDownRefreshComplete();
            reminderPullListview.onPullUpRefreshComplete();
            setReminderViewPullLoadEnable(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // The refresh header height is recomputed only when scrolling settles or flings, not on
        // every scroll event.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
        {
            if (DeviceInfo.isPad())
            {
                reminderPullGridView.setRefreshViewHeight();
            }
            else
            {
                reminderPullListview.setRefreshViewHeight();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    /**
     * Whether the error view is shown for the given error code; only -2 shows it.
     * 
     * @param errId
     * @return
     */
    private boolean isShowException(int errId)
    {
        boolean isShow = false;
        if (-2 == errId)
        {
            isShow = true;
        }

        return isShow;
    }

    /**
     * set PullLoad Enable on reminderFragment.
     * 
     * @param flag
     */
    private void setReminderViewPullLoadEnable(boolean flag)
    {
        // Every pull view helper branches on DeviceInfo.isPad, because only one of the two pull
        // views is ever initialized.
        if (DeviceInfo.isPad())
        {
            reminderPullGridView.setPullLoadEnabled(flag);
        }
        else
        {
            reminderPullListview.setPullLoadEnabled(flag);
        }
    }

    /**
     * handleViewOnQueryResult.
     * 
     * @param showErrorText
     *            whether the no-data view shows the error text
     * 
     */
    private void handleViewOnQueryResult(boolean showErrorText)
    {
        // Ends both pull directions before checkNoData decides between the item list and the empty
        // or error view.
        if (DeviceInfo.isPad())
        {
            reminderPullGridView.onPullUpRefreshComplete();
            reminderPullGridView.onPullDownRefreshComplete();
            reminderPullGridView.checkNoData(reminderAdapter.isEmpty(), showErrorText);
        }
        else
        {
            reminderPullListview.onPullDownRefreshComplete();
            reminderPullListview.onPullUpRefreshComplete();
            reminderPullListview.checkNoData(reminderAdapter.isEmpty(), showErrorText);
        }
    }

    @Override
    public void setUpdateFlag(boolean reminderUpdate)
    {
        DebugLog.info(TAG, "setUpdateFlag, flag = " + reminderUpdate);
        this.reminderUpdate = reminderUpdate;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        DebugLog.info(TAG, "onHiddenChanged, hidden = " + hidden);
        // Refreshes once when shown while flagged, then clears the flag.
        if (reminderUpdate && !hidden)
        {
            if (DeviceInfo.isPad())
            {
                reminderPullGridView.doPullRefreshing(true, 0L);
            }
            else
            {
                reminderPullListview.doPullRefreshing(true, 0L);
            }
            reminderUpdate = false;
        }
        if (!hidden)
        {
            // The top hint text is reset each time the fragment becomes visible, even without a
            // refresh.
            remindTopText.setText(Strings.getInstance().getString(R.string.remind_program_stasrt));
        }
    }
}
