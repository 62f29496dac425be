/*
 * Shows two screen-scale buttons in a list and marks one of them as checked according to
 * selectPosition. The drawable ids live in the image array, which getView rewrites on every call
 * so that the checked variant follows the current selection. A change made by setSelectPosition
 * appears only once getView runs again, for example after notifyDataSetChanged.
 */
package com.huawei.ott.composite.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;

public class ScaleAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	// 轉比例

	private int selectPosition = 0;

	/**
	 * Its length fixes getCount at two, and positions 0 and 1 map to the first and second zoom
	 * buttons.
	 */
	private int[] image = { R.drawable.bt_horizontal_zoom01_chekced, R.drawable.bt_horizontal_zoom02_normal };

	public ScaleAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	@Override
	public int getCount() {
		return image.length;
	}

	@Override
	public Object getItem(int position) {
		return image[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.player_screenscale_item, parent, false);
			holder.screenImg = (ImageViewExt) convertView.findViewById(R.id.imageview_screen);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Values other than 0 or 1 leave the array as the last call set it, so neither button
		// changes state.
		if (selectPosition == 0) {
			image[0] = R.drawable.bt_horizontal_zoom01_chekced;
			image[1] = R.drawable.bt_horizontal_zoom02_normal;
		} else if (selectPosition == 1) {
			image[0] = R.drawable.bt_horizontal_zoom01_normal;
			image[1] = R.drawable.bt_horizontal_zoom02_chekced;
		}
		holder.screenImg.setImageDrawable(Drawables.getInstance().getDrawable(convertView.getResources(),
				image[position]));
		return convertView;
	}

	class ViewHolder {
		ImageViewExt screenImg;
	}

}
