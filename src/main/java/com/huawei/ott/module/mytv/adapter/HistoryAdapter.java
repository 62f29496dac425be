/*
 * Binds watch-history records to swipeable rows and reuses views through a ViewHolder stored as
 * each row's tag. getView fills the poster, the HD badge, the provider logo, the name, a progress
 * bar and a watched-time caption. It wires the delete text to the base class's deleteItem, which
 * checks only that row and asks the owning CommonFragment to send the delete request.
 * updateVisibleView repaints only the selection icons of on-screen rows after the checked state
 * changes. Edit mode, the click throttle and the selection drawables come from MyTVBaseAdapter.
 */
package com.huawei.ott.module.mytv.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.slidelistview.SwipeListView;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.vpenode.History;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * The function of this class is: The adapter to show VodHistory list.
 * 
 * 
 */
public class HistoryAdapter extends MyTVBaseAdapter
{

	private final String TAG = "HistoryAdapter";

	/**
	 * The caller's list is kept by reference. A null list reports zero rows, while getItem and
	 * getView index it directly.
	 */
	private List<History> vodHistoryList = null;

	/**
	 * HistoryAdapter's constructor
	 * 
	 * @param fragment
	 * @param shownHistoryList
	 */

	public HistoryAdapter(Fragment fragment, List<History> shownHistoryList)
	{
		this.context = fragment.getActivity();
		this.fragment = fragment;
		this.vodHistoryList = shownHistoryList;
		// Marks this as a history list, so on pads the base class uses the history variant of the
		// unchecked selection drawable.
		this.isHistory = true;
	}

	/**
	 * overriding method getCount
	 * 
	 * @return
	 */
	@Override
	public int getCount()
	{
		if (null == vodHistoryList)
		{
			return 0;
		}
		return vodHistoryList.size();
	}

	/**
	 * overriding method getItem
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public Object getItem(int position)
	{
		return vodHistoryList.get(position);
	}

	/**
	 * overriding method getItemId
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * overriding method getView
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		// use cache to show list, in order to optimize
		ViewHolder holder = null;
		// A recycled row already holds its ViewHolder tag, so the view lookups run only when a row
		// is first inflated.
		if (convertView == null)
		{
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.mytv_item_history_swipe, parent, false);

			holder.imagePlaybill = (ImageViewExt) convertView.findViewById(R.id.image_playbill);
			holder.imageHDIcon = (ImageViewExt) convertView.findViewById(R.id.image_playbill_hd_poster);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.mytv_progressbar);
			holder.textName = (TextViewExt) convertView.findViewById(R.id.mytv_text_history_name);
			holder.imageDeleteSelete = (ImageViewExt) convertView.findViewById(R.id.mytv_img_delete_state);
			holder.textWatchedTime = (TextViewExt) convertView.findViewById(R.id.mytv_text_watched_time);
			holder.textDelete = (TextViewExt) convertView.findViewById(R.id.mytv_text_item_delete);
			holder.vodTB = (ImageViewExt) convertView.findViewById(R.id.vod_tb_image);
			// The swipe back layout is looked up and hidden only on pads. On other devices that
			// field stays null.
			if(DeviceInfo.isPad())
			{
				holder.swipeBackLayout = (RelativeLayoutExt) convertView.findViewById(R.id.back_layout);
				holder.swipeBackLayout.setVisibility(View.GONE);
			}

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// set view
		final History itemHistory = vodHistoryList.get(position);
		// A null entry leaves the recycled row's content as it was, but the delete listener and
		// the selection icon are still bound below.
		if (itemHistory != null)
		{
			setPlaybill(holder.imagePlaybill, itemHistory.getPicture()); // set icon
			if (1 == itemHistory.getDefinition()) // set hd icon
			{
				holder.imageHDIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.imageHDIcon.setVisibility(View.INVISIBLE);
			}
			// The provider logo appears only for the flag "1". Because equals is called on the
			// literal, a null flag simply hides the logo.
			if ("1".equals(itemHistory.getTbVodFlag())) // set tb flag
			{
				ImageLoader.getInstance().displayImage(itemHistory.getTbVodCPLogoURL(), holder.vodTB,
						new DisplayImageOptions.Builder().cacheInMemory(true).build());
				holder.vodTB.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.vodTB.setVisibility(View.GONE);
			}

			holder.textName.setText(itemHistory.getName()); // set name
			holder.progressBar.setProgress(itemHistory.getProgress()); // set progress bar

			// Time defaults to zero, so an empty or non-numeric time string shows a zero watched
			// time instead of breaking the bind.
			int time = 0;
			String strTimeMin = "";
			if (!TextUtils.isEmpty(itemHistory.getTime()))
			{
				try
				{
					time = Integer.parseInt(itemHistory.getTime());
				}
				catch (NumberFormatException e)
				{
					DebugLog.warn(TAG, "itemHistory.getTime() is not a number, id is " + itemHistory.getId());
				}
			}

			// The stored time is taken as seconds and scaled to milliseconds for parseSec. For
			// example, "90" becomes 90000 before formatting into the watched caption.
			strTimeMin = Strings.getInstance().getString(R.string.tips_history_watched,
					new Object[]{DateCalendarUtils.parseSec(time * 1000)});
			// At progress 100 or above, the completed caption replaces the watched-time text built
			// just before.
			if (itemHistory.getProgress() >= 100)
			{
				strTimeMin = Strings.getInstance().getString(R.string.tips_history_watched_completed);
			}
			holder.textWatchedTime.setText(strTimeMin); // set watch time
		}

		// A new listener is set on each bind so the captured position follows the item this
		// recycled row shows.
		holder.textDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The throttle is shared across rows. A second tap anywhere within 1100 ms of the
				// last accepted one is ignored.
				if (isFastDoubleClick())
				{
					DebugLog.info(TAG, "isFastDoubleClick");
					return;
				}

				DebugLog.debug(TAG, "History item delete onClick.");
				// Requires the parent to be a SwipeListView. Only this position stays checked when
				// the fragment sends the delete.
				deleteItem((SwipeListView) parent, position);

			}
		});

		// Outside edit mode the selection icon is hidden; inside it, the icon shows the checked or
		// unchecked drawable.
		setViewVisibility(((AbsListView) parent).isItemChecked(position), holder.imageDeleteSelete);
		return convertView;
	}

	/**
	 * 
	 * The function of this method is: update the delete selection state of the visible history items.
	 * 
	 * @param listView
	 */
	public void updateVisibleView(ListView listView)
	{
		View view;
		ViewHolder vh;
		// Loop indices are adapter positions, while child views are indexed from the first visible
		// one. For example, position 12 with first visible 10 reads child 2.
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getLastVisiblePosition();

		for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++)
		{
			// child views are indexed relative to the first visible position
			view = listView.getChildAt(i - firstVisiblePosition);
			// Each visible child is expected to be a row inflated by this adapter, carrying its
			// ViewHolder tag.
			vh = (ViewHolder) view.getTag();

			// Only the selection icon changes, so toggling a check needs no full rebind of the
			// list.
			setViewVisibility(listView.isItemChecked(i), vh.imageDeleteSelete);
		}
	}

	/**
	 * Extends the shared row views with the caption, the progress bar and the pad-only swipe
	 * layout.
	 */
	public class ViewHolder extends MyTVBaseAdapter.ViewHolder
	{
		TextViewExt textWatchedTime;

		ProgressBar progressBar;
		RelativeLayoutExt swipeBackLayout;
	}
}
