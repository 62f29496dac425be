/*
 * Feeds a list view with one cell per Episode, showing each episode's index number and giving the
 * selected cell its own background color. The selection is a list position: setSelectIndex moves
 * it and remembers the previous one, and authenRightFail puts that previous position back, so a
 * caller can select a row and then undo that one step.
 */
package com.huawei.ott.composite.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.vpe.vpenode.Episode;

import java.util.List;

public class EpisodeAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Episode> episodeList;

	/**
	 * Holds a list position rather than an episode value, because getView compares it directly
	 * with each row position to pick the background color.
	 */
	private int currentEpisodeId;

	private int lastSelectedIndex;

	private Context context;

	public EpisodeAdapter(Context context, List<Episode> episodeList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.episodeList = episodeList;
	}

	public void setSelectIndex(int index) {
		// Only one step of history is kept: going from position 0 to setSelectIndex(3) and then
		// calling authenRightFail returns to 0, but two selections in a row lose the first
		// position.
		lastSelectedIndex = currentEpisodeId;
		this.currentEpisodeId = index;
	}

	public int getCurrentSelectedIndex() {
		return currentEpisodeId;
	}

	@Override
	public int getCount() {
		return episodeList == null ? 0 : episodeList.size();
	}

	@Override
	public Object getItem(int position) {
		if (episodeList != null && position >= 0 && position < episodeList.size()) {
			return episodeList.get(position);
		}
		// A null list or an out-of-range position yields a fresh empty Episode instead of
		// throwing.
		return new Episode();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vod_sequel_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextViewExt) convertView.findViewById(R.id.vod_sequel_num);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (currentEpisodeId == position) {
			viewHolder.textView.setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C62));
		} else {
			viewHolder.textView.setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C9));
		}

		viewHolder.textView.setText(episodeList.get(position).getIndex() + "");
		return convertView;
	}

	private final class ViewHolder {

		TextViewExt textView;

	}

	public void authenRightFail() {
		this.currentEpisodeId = lastSelectedIndex;
	}

}
