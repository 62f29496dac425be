/*
 * Lists locked channels with icon, formatted number, name and HD badge, and in edit mode lets the
 * user tick channels to unlock. Data arrives through setLockChannelList, setEdite switches edit
 * mode and empties the selection, and setClearAll draws every tick as checked. Clicks on a row's
 * icon or tick both reach onClick, which toggles the channel in unlockedList, reports the position
 * and new state to the UnLockChannelInterface, then redraws. setunLockList and reviewunLockList
 * work as a save-and-restore pair over unlockedList.
 */
package com.huawei.ott.module.mytv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.LockedChannel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * LockChannelAdapter 锁定频道适配器
 * 
 */
public class PadLockChannelAdapter extends BaseAdapter implements
		View.OnClickListener {

	private final String TAG = "LockChannelAdapter";

	private Context context;

	private List<LockedChannel> lockChannelList;

	private DisplayImageOptions options;

	private ImageLoader imageLoader;

	private boolean isEdite = false;

	/**
	 * When true, every row in edit mode draws its tick as checked whatever unlockedList holds;
	 * unlockedList itself is not changed.
	 */
	private boolean clearAll = false;

	/**
	 * Called from onClick on each toggle: isSelected is true when the channel was just added to
	 * the unlock selection and false when it was removed.
	 */
	public interface UnLockChannelInterface {
		public void unLockedChannelSelected(int position, boolean isSelected);
	}

	private UnLockChannelInterface unLockChannelInterface;

	/**
	 * Channels ticked for unlocking; membership is tested with contains, so matching goes by
	 * LockedChannel.equals.
	 */
	private List<LockedChannel> unlockedList = new ArrayList<LockedChannel>();
	/**
	 * setunLockList stores the current selection here before replacing it, and reviewunLockList
	 * copies this list back into unlockedList.
	 */
	private List<LockedChannel> unlockedListCache = new ArrayList<LockedChannel>();

	public PadLockChannelAdapter(Context context,
			UnLockChannelInterface unLockChannelInterface) {
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		this.unLockChannelInterface = unLockChannelInterface;
	}

	public void setLockChannelList(List<LockedChannel> lockChannelList) {
		this.lockChannelList = lockChannelList;
		this.notifyDataSetChanged();
	}

	/**
	 * Entering or leaving edit mode drops any selection without calling unLockChannelInterface, so
	 * a listener that counts selections has to reset its own state.
	 */
	public void setEdite(boolean isEdite) {
		unlockedList.clear();
		this.isEdite = isEdite;
		this.notifyDataSetChanged();
	}

	public void setClearAll(boolean clearAll) {
		this.clearAll = clearAll;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		if (convertView == null) {
			// 加载列表布局
			convertView = View.inflate(context,
					R.layout.item_list_lock_channel, null);
			// The holder stores itself as the view's tag in its constructor, so the new object is
			// not kept here and getTag below finds it.
			new ViewHolder(convertView);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		LockedChannel lockedChannel = lockChannelList.get(position);
		String iconImageUrl = lockedChannel.getPicture();
		// A null or empty URL gets the default channel drawable, which also replaces any icon left
		// on a recycled row.
		if (!TextUtils.isEmpty(iconImageUrl)) {
			imageLoader.displayImage(iconImageUrl,
					holder.channelIconImageView, options);
		} else {
			// 此处给个默认的频道图片
			holder.channelIconImageView.setImageDrawable(Drawables
					.getInstance().getDrawable(
							convertView.getResources(),
							R.drawable.common_bg_defaultchannel));
		}
		holder.channelIconImageView.setOnClickListener(this);
		// The position tag lets onClick find the channel; it is set on every bind because recycled
		// rows move between positions.
		holder.channelIconImageView.setTag(Integer.valueOf(position));
		// 频道号码
		String channelNum = "";
		// Only all-digit numbers are parsed, e.g. "012" becomes 12 before
		// ChannelUtil.dealChannelNum formats it; any other value leaves the number text empty.
		if (!TextUtils.isEmpty(lockedChannel.getNumber())
				&& TextUtils.isDigitsOnly(lockedChannel.getNumber())) {
			channelNum = ChannelUtil.dealChannelNum(Integer
					.parseInt(lockedChannel.getNumber()));
		}
		// 频道名称
		holder.channelNameTextView.setText(lockedChannel.getName());
		// 频道号码
		holder.channelNumTextView.setText(channelNum);
		// 清晰度
		if (1 == lockedChannel.getDefinition()) {
			// A definition of 1 shows the HD badge; INVISIBLE rather than GONE keeps the badge's
			// space in the row otherwise.
			holder.hdImageView.setVisibility(View.VISIBLE);
		} else {
			holder.hdImageView.setVisibility(View.INVISIBLE);
		}

		if (isEdite) {
			holder.unlockSelect.setVisibility(View.VISIBLE);
			// The tick shows checked when clearAll is set or the channel is already selected, and
			// normal otherwise.
			if (clearAll || unlockedList.contains(lockChannelList.get(position)))
				holder.unlockSelect.setImageDrawable(Drawables.getInstance()
						.getDrawable(context.getResources(),
								R.drawable.mytv_btn_choose_checked));
			else
				holder.unlockSelect.setImageDrawable(Drawables.getInstance()
						.getDrawable(context.getResources(),
								R.drawable.mytv_btn_choose_normal));
		} else {
			holder.unlockSelect.setVisibility(View.GONE);
		}

		// Tag and listener are set even while the tick is hidden, so they are current as soon as
		// edit mode turns on.
		holder.unlockSelect.setTag(position);
		holder.unlockSelect.setOnClickListener(this);

		return convertView;
	}

	/**
	 * The parameter shadows the field of the same name, so only the selection changes: the current
	 * selection is saved to the cache and replaced by the given list, without calling the
	 * callback.
	 */
	public void setunLockList(List<LockedChannel> lockChannelList) {
		unlockedListCache.clear();
		unlockedListCache.addAll(unlockedList);
		unlockedList.clear();
		unlockedList.addAll(lockChannelList);
		this.notifyDataSetChanged();
	}

	/**
	 * Restores the selection saved by the last setunLockList; before any such call the cache is
	 * empty and so is the restored selection.
	 */
	public void reviewunLockList() {
		unlockedList.clear();
		unlockedList.addAll(unlockedListCache);
		this.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		DebugLog.debug(TAG, "onClick,v.id = " + v.getId());
		// The tag is the row position set in getView; e.g. tapping position 3 whose channel is
		// selected reports (3, false) and then removes it, the callback running before the list
		// changes.
		LockedChannel selectedChannel = lockChannelList.get((Integer) v
				.getTag());
		if (unlockedList.contains(selectedChannel)) {
			unLockChannelInterface.unLockedChannelSelected((Integer) v.getTag(), false);
			unlockedList.remove(selectedChannel);
		} else {
			unLockChannelInterface.unLockedChannelSelected((Integer) v.getTag(), true);
			unlockedList.add(selectedChannel);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, before setLockChannelList is called, counts as zero rows.
		return lockChannelList == null ? 0 : lockChannelList.size();
	}

	@Override
	public Object getItem(int position) {

		return lockChannelList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * 
	 * ViewHolder 视图管理类
	 * 
	 */
	private class ViewHolder {

		ImageViewExt channelIconImageView;
		TextViewExt channelNameTextView;
		TextViewExt channelNumTextView;
		ImageViewExt unLockImageView;
		ImageViewExt hdImageView;
		ImageViewExt unlockSelect;

		public ViewHolder(View convertView) {

			channelIconImageView = (ImageViewExt) convertView
					.findViewById(R.id.imageview_channel_icon);
			channelNameTextView = (TextViewExt) convertView
					.findViewById(R.id.textview_channel_name);
			channelNumTextView = (TextViewExt) convertView
					.findViewById(R.id.textview_channel_num);
			unLockImageView = (ImageViewExt) convertView
					.findViewById(R.id.imageview_locked);
			hdImageView = (ImageViewExt) convertView
					.findViewById(R.id.mytv_img_lockchanne_hd_poster);
			unlockSelect = (ImageViewExt) convertView
					.findViewById(R.id.unlock_select);

			convertView.setTag(this);
		}

	}
}
