/*
 * Feeds a list widget with one row per Schedule (channel), showing its logo, number and name,
 * status icons, and its current and next Program. getView inflates one of two row layouts
 * depending on isFromSearch, caches the child views in a ViewHolder tag, then fills them.
 * setPlayBillContext picks the current program through ChannelUtil and records the current/next
 * pair in channelInfoHashMap, keyed by schedule id. getNextProgrameTimeChildAt reads that map
 * back, so it returns a start time only for rows whose view has already been bound. setData
 * replaces the list reference without calling notifyDataSetChanged, so callers must trigger the
 * refresh themselves.
 */
package com.huawei.ott.module.tv.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.tv.bean.ChannelInfo;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播节目表数据适配器
 */

public class TVScheduleAdapter extends BaseAdapter {

	private static final String TAG = "TVScheduleAdapter";
	/**
	 * Filled while rows are bound, keyed by Schedule id. An entry is overwritten on each rebind
	 * and never removed, so the map can still hold channels that are no longer in scheduleList.
	 */
	private HashMap<String, ChannelInfo> channelInfoHashMap = new HashMap<String, ChannelInfo>();
	private LayoutInflater inflater;
	private List<Schedule> scheduleList;
	/**
	 * Localized placeholder shown as the channel name when a schedule has none. It is resolved
	 * once here rather than on every bind.
	 */
	private String unknownInfo;

	public List<Schedule> getScheduleList() {
		return scheduleList;
	}

	/**
	 * isFormSearch selects the alternate row layout. The list starts empty, so getCount returns 0
	 * until setData is called.
	 */
	public TVScheduleAdapter(Activity context, boolean isFormSearch) {
		inflater = LayoutInflater.from(context);
		scheduleList = new ArrayList<Schedule>();
		unknownInfo = Strings.getInstance().getString(R.string.tips_unknown);
		this.isFromSearch = isFormSearch;
	}

	public boolean isFromSearch() {
		return isFromSearch;
	}

	/**
	 * Read only when a new row view is inflated. Changing it later affects only views created
	 * afterwards, because recycled rows keep the layout they were first inflated with.
	 */
	private boolean isFromSearch = false;

	public void setFromSearch(boolean fromSearch) {
		this.isFromSearch = fromSearch;
	}

	/**
	 * 关联数据
	 * 
	 * @param scheduleList 频道列表
	 */
	public void setData(List<Schedule> scheduleList) {
		// Keeps the caller's list by reference. Passing null makes getCount return 0 and getItem
		// return null.
		this.scheduleList = scheduleList;
	}

	@Override
	public int getCount() {
		return scheduleList != null ? scheduleList.size() : 0;
	}

	@Override
	public Schedule getItem(int position) {
		// Returns null when the list is null or the position is at or past its end; for example,
		// size 3 and position 3 gives null.
		return scheduleList != null && scheduleList.size() > position ? scheduleList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a row is inflated and its
		// children are looked up once. Recycled rows reuse the ViewHolder stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			if (isFromSearch) {
				convertView = inflater.inflate(
						R.layout.item_tv_schedule_another, parent, false);
			} else {
				convertView = inflater.inflate(R.layout.item_tv_schedule,
						parent, false);
			}
			holder.tvRelativeLayout = (RelativeLayoutExt) convertView
                    .findViewById(R.id.layout_tv_item);
			holder.posterImageView = (ImageViewExt) convertView
                    .findViewById(R.id.imageview_poster);
			holder.scheduleNameTextView = (TextViewExt) convertView
                    .findViewById(R.id.textview_schedule_name);
			holder.currentProgramNameTextView = (TextViewExt) convertView
                    .findViewById(R.id.textview_current_program_name);
			holder.nextProgramNameTextView = (TextViewExt) convertView
                    .findViewById(R.id.textview_next_program_name);
			holder.nextProgramTimeTextView = (TextViewExt) convertView
                    .findViewById(R.id.textview_next_program_time);
			holder.favoritedImageView = (ImageViewExt) convertView
                    .findViewById(R.id.imageview_favorited);
			holder.lockedImageView = (ImageViewExt) convertView
                    .findViewById(R.id.imageview_locked);
			holder.audioImageView = (ImageViewExt) convertView
                    .findViewById(R.id.imageview_radio);
			holder.hdImageView = (ImageViewExt) convertView
                    .findViewById(R.id.imageview_hd);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Alternates row colours by parity: positions 0, 2 and 4 get C64, and positions 1, 3 and 5
		// get C65.
		holder.tvRelativeLayout
                .setBackgroundColor(position % 2 == 0 ? Colors.getInstance()
                        .getColor(convertView.getResources(), R.color.C64)
                        : Colors.getInstance().getColor(
                        convertView.getResources(), R.color.C65)); // 配置行背景色

		Schedule schedule = getItem(position);
		if (schedule == null) {
            DebugLog.debug(TAG, "schedule is null");
			return null;
		}
		// 设置频道Logo
		String logoURL = schedule.getPicture();
		// The default logo is set synchronously first, so a recycled row does not keep the
		// previous channel's logo while ImageLoader fetches the new URL. The load uses the shared
		// in-memory caching options.
		holder.posterImageView.setImageDrawable(Drawables.getInstance()
                .getDrawable(convertView.getResources(),
                        R.drawable.common_bg_defaultchannel));
		if (TextUtils.isEmpty(logoURL)) {
			holder.posterImageView.setImageDrawable(Drawables.getInstance()
                    .getDrawable(convertView.getResources(),
                            R.drawable.common_bg_defaultchannel));

		} else {
			ImageLoader.getInstance().displayImage(logoURL,
                    holder.posterImageView, options);
		}
		// 设置频道名称
		String channelName = schedule.getName();
		if (TextUtils.isEmpty(channelName)) {
			holder.scheduleNameTextView.setText(unknownInfo);
		} else {

			// Shows the number formatted by ChannelUtil.dealChannelNum, then a space, then the
			// name. The number is shown only when the name is non-empty.
			holder.scheduleNameTextView.setText(ChannelUtil
                    .dealChannelNum(schedule.getNumber())
                    + " "
                    + schedule.getName());
		}
		// 是否已收藏
		holder.favoritedImageView
                .setVisibility(schedule.getFavoriteStatus() == 1 ? View.VISIBLE
                        : View.GONE);
		// 是否锁定
		holder.lockedImageView
                .setVisibility(schedule.getLockStatus() == 1 ? View.VISIBLE
                        : View.GONE);
		// 是否为高清频道
		holder.hdImageView
                .setVisibility(schedule.getDefinition() == 1 ? View.VISIBLE
                        : View.GONE);
		// 是否广播
		holder.audioImageView
                .setVisibility(schedule.getIsAudio() == 1 ? View.VISIBLE
                        : View.GONE);
		// Rows are recycled, so the program fields are cleared before setPlayBillContext runs.
		// When a schedule has no programs, they stay blank instead of showing another channel's
		// data.
		holder.currentProgramNameTextView.setText("");
		holder.nextProgramNameTextView.setText("");
		holder.nextProgramTimeTextView.setText("");

		setPlayBillContext(holder, schedule);

		return convertView;
	}

	/**
	 * 获取当前节目和未来节目
	 * 
	 * @param holder 列表项视图
	 * @param schedule 频道
	 */
	private void setPlayBillContext(ViewHolder holder, Schedule schedule) {
		// Returns early on a null or empty program list. In that case no ChannelInfo is stored,
		// and any earlier entry for this schedule id stays in the map.
		List<Program> programList = schedule.getProgramList();

		if (programList == null || programList.isEmpty()) {
			return;
		}
        DebugLog.debug(TAG, "scheduleId:" + schedule.getNumber()
                + "programList size:" + programList.size());

		// 获取当前播放节目位置
		int pos = ChannelUtil.getNowProgramPos(programList);
        DebugLog.debug(TAG, "scheduleId:" + schedule.getId() + "pos:" + pos);
		// 获取当前的和下一个playbill对象
		Program cur = programList.get(pos);

		// A fresh ChannelInfo is built on each bind. Its current or next field stays null when the
		// matching program is null or absent.
		ChannelInfo channelInfo = new ChannelInfo();

		if (null != cur) {
			// 设置当前播放信息
			String name = cur.getName();
			if (!TextUtils.isEmpty(name)) {
				holder.currentProgramNameTextView.setText(name);
			} else {
				holder.currentProgramNameTextView.setText(Strings.getInstance()
                        .getString(R.string.tips_no_program));
			}

			channelInfo.setCurProgram(cur);
		}

		// 设置下一个播放信息
		if (programList.size() > pos + 1) {
			// The entry right after pos is treated as the next program. With 5 programs and pos 4,
			// the size check fails and the next fields stay blank.
			Program next = programList.get(pos + 1);
			if (next != null) {
				// 下一播放节目名称
				String name = next.getName();
				holder.nextProgramNameTextView
                        .setText(TextUtils.isEmpty(name) ? Strings.getInstance()
                                .getString(R.string.tips_no_program) : name);
				// 节目时间
				String time = ChannelUtil.getPlaybillInterval(next);
				// The interval from getPlaybillInterval is shown as is, with null or empty mapped
				// to an empty string.
				holder.nextProgramTimeTextView.setText(TextUtils.isEmpty(time) ? ""
                        : time);

				channelInfo.setNextProgram(next);
			}
		}

		// 缓存该频道的当前和下一节目
		channelInfoHashMap.put(schedule.getId(), channelInfo);
	}

	/**
	 * 获取下一节目的开始时间
	 * 
	 * @param position 列表位置
	 * @return 下一节目的开始时间，没有时返回null
	 */
	public String getNextProgrameTimeChildAt(int position) {
		// Returns the next program's start time as the Program provides it. It returns null when
		// the position is out of range, when the row has not been bound yet, or when no next
		// program was recorded.
		Schedule schedule = getItem(position);
		if (schedule == null) {
			return null;
		}
		ChannelInfo channelInfo = channelInfoHashMap.get(schedule.getId());
		if (channelInfo == null) {
			return null;
		}
		Program program = channelInfo.getNextProgram();
		return program != null ? program.getStartTime() : null;
	}

	/**
	 * Shared by every row's logo load; only in-memory caching is enabled.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).build();

	/**
	 * Holds a row's child views so getView looks them up once per inflated row rather than on
	 * every bind.
	 */
	static class ViewHolder {
		RelativeLayoutExt tvRelativeLayout;
		ImageViewExt posterImageView;
		TextViewExt scheduleNameTextView;
		TextViewExt currentProgramNameTextView;
		TextViewExt nextProgramNameTextView;
		TextViewExt nextProgramTimeTextView;
		ImageViewExt favoritedImageView;
		ImageViewExt lockedImageView;
		ImageViewExt audioImageView;
		ImageViewExt hdImageView;
	}

}
