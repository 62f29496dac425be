package com.huawei.ott.module.mytv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.slidelistview.SwipeListView;
import com.huawei.ott.module.mytv.activity.CommonFragment;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.squareup.picasso.Picasso;

/**
 * 
 * The function of this abstract class is: The base adapter to show lists.
 * 
 * 
 */
public abstract class MyTVBaseAdapter extends BaseAdapter
{

	private String TAG = "MytvBaseAdapter";

	protected Context context;
	protected boolean isEditState = false;
	protected boolean isHistory = false;
	protected Fragment fragment;

	/**
	 * setEditState method
	 * 
	 * @param isEditState
	 */
	public void setEditState(boolean isEditState)
	{
		// Does not refresh the list; rows take the new state on their next bind.
		this.isEditState = isEditState;
	}

	/**
	 * 
	 * The function of this method is: set play icon
	 * 
	 * @param imageView
	 * @param url
	 */
	protected void setPlaybill(ImageView imageView, String url)
	{
		// The same poster is shown while loading and when loading fails.
		Picasso.with(context).load(url).placeholder(R.drawable.common_bg_defaultposter)
				.error(R.drawable.common_bg_defaultposter).into(imageView);
	}

	/**
	 * 
	 * The function of this method is: according to parameter checkedState update the projection checkbox state
	 * 
	 * @param checkedState
	 *            whether checkbox is selected
	 * @param v
	 */
	protected void setViewVisibility(Boolean checkedState, ImageViewExt v)
	{
		if (isEditState)
		{
			// Every branch below assigns a drawable, so -1 serves only as a guard.
			int resourceId = -1;
			if (checkedState)
			{
                if (DeviceInfo.isPad())
                {
                    resourceId = R.drawable.img_choose_active;
                }
                else
                {
                    resourceId = R.drawable.img_choose_active;
                }
			}
			else
			{
                // Unchecked drawable: pad history lists use the "other" variant, other pad lists
                // the plain one, phones the common checkbox.
                if (DeviceInfo.isPad())
                {
                    if(isHistory)
                        resourceId = R.drawable.mytv_btn_choose_normal_other;
                    else
                        resourceId = R.drawable.mytv_btn_choose_normal;
                }
                else
                {
                    resourceId = R.drawable.common_checkbox_normal;
                }
                
			}
			if (-1 != resourceId)
			{
				v.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), resourceId));
			}
			v.setVisibility(View.VISIBLE);
		}
		else
		{
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes the swipe, then clears all choices before checking this row, so it is the only
	 * checked item when the delete request goes out. The fragment must be a CommonFragment.
	 */
	protected void deleteItem(SwipeListView swipeListView, int position)
	{
		if (null != swipeListView)
		{
			DebugLog.debug(TAG, "Item swipe delete,item position=" + position);
			swipeListView.closeAnimate(position);
			swipeListView.clearChoices();
			swipeListView.setItemChecked(position, true);
			((CommonFragment) fragment).sendDeleteRequest(false);
		}
	}

	// lastClickTime is updated by isFastDoubleClick()
	public long lastClickTime;
	/**
	 * In ms, shared by all rows of one adapter. A rejected click does not move lastClickTime:
	 * clicks at 0, 500 and 1200 ms accept the first and third. A zero or negative gap is accepted.
	 */
	public long FAST_CLICK_INTERVAL = 1100;

	protected boolean isFastDoubleClick()
	{
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < FAST_CLICK_INTERVAL)
		{
			return true;
		}
		lastClickTime = time;
		return false;
	}

	// common item views, subclasses add their own controls
	public class ViewHolder
	{

		ImageViewExt imagePlaybill;
		ImageViewExt imageHDIcon;
		TextViewExt textName;
		// back delete img
		ImageViewExt imageDeleteSelete;
		// back delete text
		TextViewExt textDelete;
		//tb icon
		ImageViewExt vodTB;

	}
}
