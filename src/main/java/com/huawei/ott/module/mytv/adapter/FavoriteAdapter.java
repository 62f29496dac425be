/*
 * Binds a list of Favorite records to swipeable rows and reuses each inflated row through a
 * ViewHolder kept as its tag. getView fills the poster, the HD badge, the provider logo and the
 * name. It also wires the row's delete text to the base class's deleteItem, which checks only that
 * position and asks the owning CommonFragment to send the delete request. Edit mode, the shared
 * double-click throttle and the selection drawables all come from MyTVBaseAdapter.
 */
package com.huawei.ott.module.mytv.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.slidelistview.SwipeListView;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.Favorite;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * The function of this class is: The adapter to show favorite list.
 * 
 * 
 */
public class FavoriteAdapter extends MyTVBaseAdapter
{

	private final String TAG = "FavoriteAdapter";

	/**
	 * The caller's list is kept by reference. A null list reports zero rows, but getItem and
	 * getView expect a non-null list that holds the requested position.
	 */
	private List<Favorite> favoriteList = null;

	/**
	 * FavoriteAdapter's constructor
	 * 
	 * @param fragment
	 * @param showList 
	 */
	public FavoriteAdapter(Fragment fragment, List<Favorite> showList)
	{
		// The context comes from the fragment's activity, so build the adapter while the fragment
		// is attached; inflation and Picasso loading use this context.
		this.context = fragment.getActivity();
		this.fragment = fragment;
		this.favoriteList = showList;
		// When the list is not a history list, the base class picks the plain unchecked selection
		// drawable on pads.
		this.isHistory = false;
	}

	/**
	 * overriding method getCount
	 * 
	 * @return
	 */
	@Override
	public int getCount()
	{
		if (null == favoriteList)
		{
			return 0;
		}
		return favoriteList.size();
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
		return favoriteList.get(position);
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
		// A recycled row already carries its ViewHolder tag, so the findViewById lookups run only
		// once per inflated row.
		if (convertView == null)
		{
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.mytv_item_favorite_swipe, parent, false);

			holder.imagePlaybill = (ImageViewExt) convertView.findViewById(R.id.mytv_img_favorite_playbill);
			holder.imageHDIcon = (ImageViewExt) convertView.findViewById(R.id.mytv_img_favorite_playbill_hd_poster);
			holder.textName = (TextViewExt) convertView.findViewById(R.id.mytv_text_favorite_name);
			holder.imageDeleteSelete = (ImageViewExt) convertView.findViewById(R.id.mytv_img_delete_state);
			holder.textDelete = (TextViewExt) convertView.findViewById(R.id.mytv_text_item_delete);
			holder.vodTB = (ImageViewExt) convertView.findViewById(R.id.vod_tb_image);
			// On pads the swipe back layout is hidden right after inflation, and recycled rows
			// keep it hidden.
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

		final Favorite itemFavorite = favoriteList.get(position);

		setPlaybill(holder.imagePlaybill, itemFavorite.getPicture()); // set icon
		// Both branches set the visibility, so a recycled row never keeps the previous item's
		// badge.
		if (1 == itemFavorite.getDefinition()) // set hd icon
		{
			holder.imageHDIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.imageHDIcon.setVisibility(View.INVISIBLE);
		}

		// The logo is loaded only when the flag equals "1". Calling equals on the literal sends a
		// null flag to the else branch.
		if ("1".equals(itemFavorite.getTbVodFlag())) // set tb flag
		{
			ImageLoader.getInstance().displayImage(itemFavorite.getTbVodCPLogoURL(), holder.vodTB,
					new DisplayImageOptions.Builder().cacheInMemory(true).build());
			holder.vodTB.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.vodTB.setVisibility(View.GONE);
		}

		holder.textName.setText(itemFavorite.getName()); // set name

		// A fresh listener is attached on every bind, so the captured position matches the item
		// this recycled row now shows.
		holder.textDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// The throttle timestamp is shared by all rows of this adapter. With taps at 0 ms
				// and 600 ms on any rows, the second is dropped because it falls within 1100 ms.
				if (isFastDoubleClick())
				{
					DebugLog.info(TAG, "isFastDoubleClick");
					return;
				}

				DebugLog.debug(TAG, "Favorite item delete onClick.");
				// The parent must be a SwipeListView. deleteItem closes the swipe, clears all
				// choices and checks only this position before the fragment sends the request.
				deleteItem((SwipeListView) parent, position);

			}
		});

		// The selection icon follows the list's checked state and is hidden entirely outside edit
		// mode.
		setViewVisibility(((AbsListView) parent).isItemChecked(position), holder.imageDeleteSelete);
		return convertView;
	}

	/**
	 * Adds the pad-only swipe back layout to the row views shared with the base class.
	 */
	public class ViewHolder extends MyTVBaseAdapter.ViewHolder
	{
        RelativeLayoutExt swipeBackLayout;
	}

}
