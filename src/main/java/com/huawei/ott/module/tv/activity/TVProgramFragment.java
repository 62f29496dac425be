/*
 * Shows one day of a channel schedule's programs in a list and loads its data only when the page
 * first becomes visible. setData must be called first; setUserVisibleHint then runs init, which
 * builds the pad or phone adapter, registers a broadcast receiver, and either shows the schedule's
 * own program list or asks the controller for that day. Results come back through the
 * ProgramCallbackInterface callbacks, which fill the adapter, scroll near the current program and
 * hide the loading layout. Reminder and nPVR broadcasts update programs in place or start a
 * refetch, which is postponed through needRefreshData while the fragment is hidden.
 */
package com.huawei.ott.module.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.base.PadMainActivity;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.adapter.BaseProgramAdapter;
import com.huawei.ott.module.tv.adapter.PadProgramAdapter;
import com.huawei.ott.module.tv.adapter.ProgramAdapter;
import com.huawei.ott.module.tv.boxing.ProgramBoxing;
import com.huawei.ott.module.tv.control.ProgramCallbackInterface;
import com.huawei.ott.module.tv.control.ProgramController;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.module.tv.utils.LiveTVBroadCastUtil;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Channel;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import roboguice.inject.InjectView;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = "SF_SWITCH_NO_DEFAULT")
public class TVProgramFragment extends BaseFragment implements
		ProgramCallbackInterface, OnItemClickListener, OnScrollListener {
	private static final String TAG = "TVProgramFragment";
	@InjectView(R.id.lv_detail)
	private ListView programsListView;

	@InjectView(R.id.no_information)
	private LinearLayout noInformation;

	@InjectView(R.id.loadingLayout)
	private RelativeLayout loadingLayout;

	/**
	 * Runs the program list and detail queries and reports back through this fragment's callbacks;
	 * it is created in init and cancelled and nulled in onDestroy.
	 */
	private ProgramController programController;
	private Schedule schedule;
	/**
	 * Day shown by this page as a yyyyMMdd string; init compares it with date in the same format
	 * to decide whether a query is needed.
	 */
	private String scheduleDate;
	/**
	 * Only used in log messages.
	 */
	private int mPosition;
	private BaseProgramAdapter programAdapter;
	private View blankView;
	/**
	 * Index of the last row on screen, written by onScroll and read by onScrollStateChanged.
	 */
	private int visibleLastIndex;
	private ProgramListReceiver programListReceiver;
	/**
	 * Time value from setData, used both to build the request window and for the same-day check in
	 * init.
	 */
	private long date;
	/**
	 * Set when a heartbeat update arrives while the fragment is hidden; fetchPrograms clears it,
	 * and the next visible hint acts on it.
	 */
	private boolean needRefreshData = false;
	/**
	 * Becomes true only at the end of onQueryProgramSuccess.
	 */
	private boolean hasInit = false;
	/**
	 * setUserVisibleHint can be called before any view exists, so it does nothing until this is
	 * set.
	 */
	private boolean hasViewCreated = false;
	/**
	 * Set by the small_switch_full broadcast on non-pad devices; while true, a detail result opens
	 * no dialog.
	 */
	private boolean isFullScreen = false;

	/**
	 * Must be called before the page becomes visible, because init and fetchPrograms read all four
	 * values.
	 */
	public void setData(int position, String date, Schedule schedule, long time) {
		this.mPosition = position;
		this.scheduleDate = date;
		this.schedule = schedule;
		this.date = time;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugLog.info(TAG, "onCreateView()");
		hasViewCreated = true;
		return inflater.inflate(R.layout.fragment_tv_program, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		DebugLog.info(TAG, "onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		this.noInformation.setVisibility(View.GONE);
		// Replays the current hint now that the injected views exist, so a page that was already
		// visible initializes here.
		this.setUserVisibleHint(this.getUserVisibleHint());
	}

	private void init() {
		DebugLog.debug(TAG, "[init] ");

		this.programController = new ProgramController(this.getActivity(), this);
		if (this.getActivity() instanceof PadMainActivity) {
			this.programAdapter = new PadProgramAdapter(this.getActivity(), this.schedule,
					this.programsListView);
		} else {
			this.programAdapter = new ProgramAdapter(this.getActivity(), this.schedule,
					this.programsListView);
		}
		// Transparent footer row whose height comes from a dimension resource;
		// onScrollStateChanged shows or hides it.
		this.blankView = new View(this.getActivity());
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT,
				(int)(this.getActivity().getResources().getDimension(R.dimen.tv_channel_54dp)));
		this.blankView.setLayoutParams(lp);
		this.blankView.setBackgroundColor(this.getActivity().getResources().getColor(
				android.R.color.transparent));
		// The footer is added before setAdapter, which older Android versions require, and it is
		// not selectable.
		this.programsListView.addFooterView(this.blankView, null, false);
		this.programsListView.setFooterDividersEnabled(false);
		this.programsListView.setAdapter(this.programAdapter);
		this.noInformation.setVisibility(View.GONE);

		this.programsListView.setOnItemClickListener(this);
		this.programsListView.setOnScrollListener(this);
		this.registerReceiver();

		// Programs of the schedule's own day are already loaded; other days are queried
		if (this.scheduleDate != null
				&& TextUtils.equals(this.scheduleDate,
						DateCalendarUtils.getFormatString("yyyyMMdd", this.date))) {
			// Uses the list the schedule already holds, with -1 as the total, and makes no
			// request.
			this.onQueryProgramSuccess(-1, this.schedule.getProgramList());
		} else {
			this.fetchPrograms();
		}
	}

	@Override
	public void onResume() {
		DebugLog.info(TAG, "onResume()");
		super.onResume();
		// The auto-refresh looper only restarts when the adapter has at least one program.
		if (this.programAdapter != null && this.programAdapter.getProgramList() != null
				&& this.programAdapter.getProgramList().size() > 0) {
			this.programAdapter.startAutoRefreshLooper();
		}
	}

	/**
	 * Shows the fragment's loading layout unless a hosting TVProgramActivity already shows its own
	 * progress bar. Pending tasks are cancelled so that an older response cannot overwrite this
	 * one.
	 */
	private void fetchPrograms() {
		DebugLog.info(TAG, "fetchPrograms");
		View bigProgressBar = null;
		if (this.getActivity() instanceof TVProgramActivity) {
			bigProgressBar = ((TVProgramActivity) this.getActivity()).getProgressBar();
		}
		if (bigProgressBar == null || bigProgressBar.isShown() == false) {
			this.loadingLayout.setVisibility(View.VISIBLE);
		}
		this.noInformation.setVisibility(View.GONE);

		this.programController.cancelAllTask();
		this.needRefreshData = false;
		if (this.schedule != null) {
			// formatProgramReqDate gives local "start" and "end" strings, which are converted to
			// UTC before the query.
			Map<String, String> timeMap = DateCalendarUtils.formatProgramReqDate(this.date);
			String start = timeMap.get("start");
			String end = timeMap.get("end");
			this.programController.queryProgram(this.schedule.getId(),
					TVProgramFragment.converLocalToUTCDate(start),
					TVProgramFragment.converLocalToUTCDate(end), -1, 0);
		}
	}

	/*
	 * Convert Local Date To UTC Date
	 */
	public static String converLocalToUTCDate(String localDateStr) {
		// Parses the text in the zone from DateCalendarUtils.getTimeZone, then formats the same
		// instant in GMT. With a GMT+02:00 zone, a local time of 00:00:00 becomes 22:00:00 on the
		// previous day. Any parse failure, including null input, returns null.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		simpleDateFormat.setTimeZone(TimeZone.getTimeZone(DateCalendarUtils.getTimeZone()));
		Date date = null;
		try {
			date = simpleDateFormat.parse(localDateStr);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// TimeZone.getTimeZone falls back to GMT for IDs it cannot parse, so output is in GMT
		// either way.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
		return simpleDateFormat.format(date);
	}

	/**
	 * When a focused start time is set, returns the index of the first program with that start
	 * time. Otherwise it returns the first program that ProgramBoxing reports as airing now. It
	 * returns 0 when nothing matches or the list is empty.
	 */
	private int getNowPlayingItem(List<Program> programList) {
		int index = 0;
		if (null != programList && !programList.isEmpty()) {
			String specifiedProgramStartTime = ProgramAdapter.getFocusedProgram();
			for (int i = 0; i < programList.size(); i++) {
				Program program = programList.get(i);
				// set desired program selected
				if (!TextUtils.isEmpty(specifiedProgramStartTime)) {
					if (specifiedProgramStartTime.equals(program.getStartTime())) {
						index = i;
						break;
					}
				} else {
					ProgramBoxing boxProgram = new ProgramBoxing(program);
					if (boxProgram.isNowing()) {
						return i;
					}
				}
			}
		}
		return index;
	}

	@Override
	public void onDestroy() {
		// The focused program is stored statically on ProgramAdapter, so it is cleared here to
		// keep it from carrying over to later fragments.
		DebugLog.info(TAG, "onDestroy()");
		if (this.programController != null) {
			this.programController.cancelAllTask();
			this.programController = null;
		}
		if (null != this.programAdapter) {
			ProgramAdapter.setFocusedProgram(null);
			this.programAdapter.destroy();
			this.programAdapter = null;
		}
		this.unregisterReceiver();
		super.onDestroy();
	}

	@Override
	public void onQueryProgramSuccess(int total, List<Program> playbillList) {
		// Guards against results that arrive after onDestroy has nulled the adapter.
		if (null == this.programAdapter) {
			return;
		}
		DebugLog.debug(
				TAG,
				"[onQueryProgramSuccess] playbillList.size() = "
						+ (playbillList == null ? 0 : playbillList.size()));

		/* add filter tvod */
		List<Program> filterList = ChannelUtil.filterTvodStatusProgram(playbillList, null);
		if (null == filterList || filterList.isEmpty()) {
			this.noInformation.setVisibility(View.VISIBLE);
		} else {
			this.noInformation.setVisibility(View.GONE);
		}

		this.programAdapter.updateProgramList(filterList);

		long now = NtpTimeService.queryNtpTime();
		if (TVProgramActivity.isFromSearch) {
			for (Program subProgram : filterList) {
				if (subProgram.getId().equals(TVProgramActivity.searchProgramId)) {
					// only focus the searched program once it has already started
					if (now > Long.parseLong(subProgram.getStartTime())) {
						ProgramAdapter.setFocusedProgram(subProgram.getStartTime());
					}
					break;
				}
			}
		}
		this.programAdapter.notifyDataSetChanged();

		// The selection is offset so the current program is not the top row: by one row on pad and
		// by two on phone. For example, pos 5 selects row 4 on pad and row 3 on phone, and pos 1
		// selects row 0 on phone.
		int pos = this.getNowPlayingItem(filterList);
		if (this.getActivity() instanceof PadMainActivity) {
			this.programsListView.setSelection(pos >= 1 ? pos - 1 : 0);
		} else {
			this.programsListView.setSelection(pos >= 2 ? pos - 2 : 0);
		}
		this.hasInit = true;
		this.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onGetProgramDetailSuccess(final Program detail, final Channel channel) {
		// The loading layout is hidden even in full screen, where no dialog opens.
		this.loadingLayout.setVisibility(View.GONE);
		if (this.isFullScreen) {
			return;
		}
		if (null != detail && null != this.getActivity()) {
			if (null != this.programAdapter) {
				// Stops the adapter's current-program refresh before the detail dialog covers the
				// list.
				this.programAdapter.setRefreshCurrentProgram(false);
			}
			Intent detailIntent = new Intent(this.getActivity(), DialogProgramDetailActivity.class);
			detailIntent.putExtra("program", JsonParse.toJsonString(detail));
			detailIntent.putExtra("mediaId", this.schedule.getMediaId());
			detailIntent.putExtra("channelId", this.schedule.getId());
			this.startActivity(detailIntent);
			DebugLog.info(TAG, "startActivity to DialogProgramDetailActivity");
		} else {
			ToastUtil.showToast(this.getActivity(), "Can not find the program.");
		}

	}

	@Override
	public void onProgramException(int errorId) {
		// Only hides the loading layout; the no-information view keeps its state.
		DebugLog.debug(TAG, "onException errorId=" + errorId);
		this.loadingLayout.setVisibility(View.GONE);

	}

	private void registerReceiver() {
		DebugLog.info(TAG, "registerReceiver|ProgramListReceiver|Action="
				+ "com.huawei.ott.heartbit.reminder.update && Action="
				+ "com.huawei.ott.reminder.management");

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.huawei.ott.heartbit.reminder.update");
		filter.addAction("com.huawei.ott.reminder.management");
		filter.addAction("com.huawei.ott.npvr.management");
		filter.addAction("com.huawei.ott.npvr.full_switch_small");
		filter.addAction("com.huawei.ott.npvr.small_switch_full");

		// Unregistering first prevents a repeated init from leaving two receivers registered with
		// the activity.
		this.unregisterReceiver();
		this.programListReceiver = new ProgramListReceiver();
		this.getActivity().registerReceiver(this.programListReceiver, filter);
	}

	private void unregisterReceiver() {
		DebugLog.info(TAG, "unregisterReceiver|liveTVReceiver");
		if (null != this.programListReceiver) {
			this.getActivity().unregisterReceiver(this.programListReceiver);
			this.programListReceiver = null;
		}
	}

	private void onRemindChange(Intent data) {
		String action = data
				.getStringExtra("reminder.management.action");
		List<String> contentIds = data
				.getStringArrayListExtra("reminder.management.program.ids");
		DebugLog.debug(TAG, "onRemindChange---->action=" + action + "contentId==" + contentIds);

		// "add" sets status 1, "delete" sets 0, and "clear" resets every program; other actions
		// are ignored.
		if (action.equalsIgnoreCase("add")) {
			this.changeProgramReminderStatus(contentIds, 1);
		} else if (action.equalsIgnoreCase("delete")) {
			this.changeProgramReminderStatus(contentIds, 0);
		} else if (action.equalsIgnoreCase("clear")) {
			this.clearAllReminders();
		}
	}

	/**
	 * Sets the status on each listed program whose id is in contentIds and redraws after each
	 * match.
	 */
	private void changeProgramReminderStatus(List<String> contentIds, int status) {
		if (null == contentIds || contentIds.size() == 0) {
			return;
		}
		List<Program> lst = this.programAdapter.getProgramList();
		if (null == lst || lst.size() <= 0) {
			return;
		}
		for (Program program : lst) {
			if (contentIds.contains(program.getId())) {
				program.setRemindStatus(status);
				this.programAdapter.notifyDataSetChanged();
			}
		}
	}

	private void clearAllReminders() {
		List<Program> lst = this.programAdapter.getProgramList();
		if (null == lst || lst.size() <= 0) {
			return;
		}
		for (Program program : lst) {
			program.setRemindStatus(0);
		}
		this.programAdapter.notifyDataSetChanged();
	}

	private void onNPVRChange(Intent data) {
		String action = data
				.getStringExtra("npvr.management.action");
		DebugLog.debug(TAG, "onNPVRChange---->action=" + action);

		LiveTVBroadCastUtil npvrStateChangedUtil = new LiveTVBroadCastUtil();
		// LiveTVBroadCastUtil updates the adapter's program objects in place, so a redraw is
		// enough.
		npvrStateChangedUtil.onNPVRChangeForProgramList(data, this.programAdapter.getProgramList());

		this.programAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rapid repeated taps are dropped.
		if (DealSecondClickUtil.isFastDoubleClick()) {
			return;
		}
		Program program = this.programAdapter.getItem(position);
		if ((null != program) && (null != this.schedule)) {
			// On pad, the program opens in PadTVProgramActivity with the schedule and program as
			// JSON, and no detail request is made.
			if (null != this.getActivity() && (this.getActivity() instanceof PadMainActivity)
					&& null != this.schedule) {
				if (null != this.programAdapter) {
					this.programAdapter.setRefreshCurrentProgram(false);
				}
				Intent detailIntent = new Intent(this.getActivity(), PadTVProgramActivity.class);
				detailIntent.putExtra("schedule", JsonParse.toJsonString(this.schedule));
				detailIntent.putExtra("program", JsonParse.toJsonString(program));
				this.getActivity().startActivity(detailIntent);
			} else if ("-1".equals(program.getId())) {
				this.onGetProgramDetailSuccess(program, null);
			} else {
				this.loadingLayout.setVisibility(View.VISIBLE);
				// The detail result arrives in onGetProgramDetailSuccess, which hides the loading
				// layout again.
				this.programController.getProgramDetail(program.getId(), null, null);
			}
		} else {
			DebugLog.debug(TAG, "program or schedule is null");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Last adapter index; with 20 programs count is 19.
		final int count = this.programAdapter.getCount() - 1;
		// The footer is shown only when scrolling stops or flings while the last visible row index
		// equals that last adapter index; otherwise it is hidden.
		if (((scrollState == OnScrollListener.SCROLL_STATE_FLING) || (scrollState == OnScrollListener.SCROLL_STATE_IDLE))
				&& (this.visibleLastIndex == count)) {
			this.blankView.setVisibility(View.VISIBLE);
		} else if ((null != this.blankView) && (this.programsListView.getFooterViewsCount() > 0)) {
			this.blankView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * Inner class, so it reads and changes the enclosing fragment's state directly.
	 */
	class ProgramListReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent data) {
			DebugLog.info(TAG, "intent action =  " + data.getAction());
			String action = data.getAction();
			switch (action) {
			case "com.huawei.ott.heartbit.reminder.update":
			case "com.huawei.ott.heartbit.npvr.update":
				// A heartbeat update refetches at once when the fragment is shown; otherwise it
				// only marks the data for refresh on the next visible hint.
				if (TVProgramFragment.this.isHidden()) {
					TVProgramFragment.this.needRefreshData = true;
				} else {
					TVProgramFragment.this.fetchPrograms();
				}
				break;
			case "com.huawei.ott.reminder.management":
				TVProgramFragment.this.onRemindChange(data);
				break;
			case "com.huawei.ott.npvr.management":
				TVProgramFragment.this.onNPVRChange(data);
				break;
			case "com.huawei.ott.npvr.full_switch_small":
				DebugLog.debug(TAG, "-->deal full_switch_small");
				// Leaving full screen restarts auto-refresh when there are programs, and lets
				// detail dialogs open again.
				if (null != TVProgramFragment.this.programAdapter
						&& null != TVProgramFragment.this.programAdapter.getProgramList()
						&& TVProgramFragment.this.programAdapter.getProgramList().size() > 0) {
					TVProgramFragment.this.programAdapter.startAutoRefreshLooper();
				}
				TVProgramFragment.this.isFullScreen = false;
				break;
			case "com.huawei.ott.npvr.small_switch_full":
				DebugLog.debug(TAG, "-->deal small_switch_full");
				// On pads the flag stays false, so detail dialogs still open.
				if (DeviceInfo.isPad() == false) {
					TVProgramFragment.this.isFullScreen = true;
				}
				break;
			default:{
				String message = "Enter default case, case=" + action;
				DebugLog.debug(TAG, message);
			}
			}
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		DebugLog.info(TAG, "setUserVisibleHint()");
		super.setUserVisibleHint(isVisibleToUser);
		if (this.hasViewCreated == true) {
			if ((this.hasInit == false) && (isVisibleToUser == true)) {
				DebugLog.info(TAG, "ProgramList data init, position is " + this.mPosition);
				this.init();
			} else if ((this.hasInit == true) && (isVisibleToUser == true)
					&& (this.needRefreshData == true)) {
				DebugLog.info(TAG, "ProgramList data refresh, position is " + this.mPosition);
				this.fetchPrograms();
			} else if (isVisibleToUser == true) {
				DebugLog.info(TAG, "setUserVisibleHint programAdapter  startAutoRefreshLooper");
				if (this.programAdapter != null) {
					this.programAdapter.startAutoRefreshLooper();
				}
			}
		}
	}

}
