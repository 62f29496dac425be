/*
 * Lists subtitle track names and colors each row by state. When the adapter is disabled, every row
 * gets one color; otherwise the row at currentPosition gets its own color and the rest share
 * another. A null list passed in is replaced by an empty ArrayList, so counting and lookups always
 * work on a real list. A non-null list is kept by reference, so later changes to it show up after
 * a refresh.
 */
package com.huawei.ott.composite.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;

import java.util.ArrayList;
import java.util.List;

public class SubtitleAdapter extends BaseAdapter {

	private int currentPosition = 0;

	private List<String> subtitleList;

	private LayoutInflater inflater;

	/**
	 * Read in getView, so a change made through setDisabled takes effect when the rows are next
	 * drawn.
	 */
	private boolean isDisabled = false;

	private Context context;

	public SubtitleAdapter(Context context, List<String> subtitleList) {
		this.context = context;
		setList(subtitleList);
		inflater = LayoutInflater.from(context);
	}

	private void setList(List<String> subtitleList) {
		if (subtitleList == null) {
			this.subtitleList = new ArrayList<String>();
		} else {
			this.subtitleList = subtitleList;
		}
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	@Override
	public int getCount() {
		return subtitleList == null ? 0 : subtitleList.size();
	}

	@Override
	public String getItem(int position) {
		return subtitleList.get(position);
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
			convertView = inflater.inflate(R.layout.player_subtitle_item, parent, false);
			holder.subtitleTxt = (TextViewExt) convertView.findViewById(R.id.textview_subtitle);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String subtitle = subtitleList.get(position);
		// A null or empty name leaves the text view as it was rather than clearing it.
		if (!TextUtils.isEmpty(subtitle)) {
			holder.subtitleTxt.setText(subtitle);
		}

		// The disabled flag is checked first, so it overrides the selected row's color;
		// setCurrentPosition still records the position while the adapter is disabled.
		if (isDisabled) {
			holder.subtitleTxt.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C8));
		} else if (currentPosition == position) {
			holder.subtitleTxt.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C79));
		} else {
			holder.subtitleTxt.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C1));
		}
		return convertView;
	}

	public void setDisabled(boolean isDisabled) {
		this.isDisabled = isDisabled;
	}

	class ViewHolder {
		TextViewExt subtitleTxt;
	}

}
