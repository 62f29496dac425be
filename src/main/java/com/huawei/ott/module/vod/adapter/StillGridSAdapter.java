/*
 * Feeds a grid that lists a VOD's trailer clips followed by its still pictures as one sequence.
 * Positions below the clip count go to displayClip, and the rest go to displayStills, which
 * subtracts the clip count to find the still. Both lists come from the VODDetail given to the
 * constructor and can be replaced together by setDefaultData. currentIndex marks which clip
 * position is shown as playing, and setCurrentIndex redraws the grid to move that mark. Images
 * load through the shared ImageLoader with in-memory caching.
 */
package com.huawei.ott.module.vod.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.vpenode.Still;
import com.huawei.ott.vpe.vpenode.VODDetail;
import com.huawei.ott.vpe.vpenode.VODMediaFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Detail Fragment Activity still picture list adapter
 *
 */
public class StillGridSAdapter extends BaseAdapter
{
	private static final String TAG = "StillGridSAdapter";

	private Context context;

	private String picture;

	private List<Still> vodStillList;

	private List<VODMediaFile> vodClipList;

	private VODDetail mVOD;

	/**
	 * -2 matches no position, so no clip is marked as playing until setCurrentIndex is called.
	 */
	private int currentIndex = -2;

	/**
	 * A single options object that caches in memory is reused for every image this adapter loads.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).build();

	/**
	 * A null vod leaves both lists null, so getCount returns 0 until setDefaultData supplies
	 * lists.
	 */
	public StillGridSAdapter(Context context, VODDetail vod)
	{
		this.context = context;
		mVOD = vod;
		if (vod != null)
		{
			vodClipList = vod.getClipFiles();
			vodStillList = vod.getStills();
			picture = vod.getPicture();
		}

	}

	/**
	 * Replaces both lists, either of which may be null; picture and mVOD keep the values from the
	 * constructor.
	 */
	public void setDefaultData(List<VODMediaFile> clipList, List<Still> stillList)
	{
		vodClipList = clipList;
		vodStillList = stillList;

		StillGridSAdapter.this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero. Example: 2 clips and 3 stills give 5 positions.
		int rst = 0;
		if (vodClipList != null)
		{
			rst = vodClipList.size();
		}

		if (vodStillList != null)
		{
			rst += vodStillList.size();
		}
		return rst;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder = null;
		View contentViews = convertView;
		if (contentViews != null)
		{
			holder = (Holder) contentViews.getTag();
		}
		else
		{
			holder = new Holder();
			contentViews = LayoutInflater.from(context).inflate(R.layout.vod_detail_still_item, parent, false);
			holder.stillImg = (ImageViewExt) contentViews.findViewById(R.id.vod_still);
			holder.vodPlayIcon = (ImageViewExt) contentViews.findViewById(R.id.vod_play_icon);
			holder.vodPlayingLy = (RelativeLayout) contentViews.findViewById(R.id.playing_layout);
			holder.imgMask = (RelativeLayout) contentViews.findViewById(R.id.vod_still_mask);
			holder.durationText = (TextViewExt) contentViews.findViewById(R.id.duration_text);
			contentViews.setTag(holder);
		}

		// show clips
		if (vodClipList != null && position < vodClipList.size())
		{
			displayClip(holder, position);
		}
		else if (vodStillList != null)
		{
			// show stills
			displayStills(holder, position);
		}

		return contentViews;
	}

	private void displayClip(Holder holder, int position)
	{
		VODMediaFile clip = vodClipList.get(position);
		// The clip's elapse time is multiplied by 1000 before DateCalendarUtils.parseSec formats
		// it for the duration label.
		holder.durationText.setText(DateCalendarUtils.parseSec(clip.getElapseTime() * 1000));
		// With no picture URL no load is started, so the image view keeps what it last showed.
		if (!TextUtils.isEmpty(clip.getPicture()))
		{
			ImageLoader.getInstance().displayImage(clip.getPicture(), holder.stillImg, options);
		}
		holder.stillImg.setContentDescription("Trailler");
		// The playing clip shows the playing layout in place of the play icon; every other clip
		// shows the icon.
		if (currentIndex == position)
		{
			holder.vodPlayingLy.setVisibility(View.VISIBLE);
			holder.vodPlayIcon.setVisibility(View.GONE);
		}
		else
		{
			holder.vodPlayingLy.setVisibility(View.GONE);
			holder.vodPlayIcon.setVisibility(View.VISIBLE);
		}
	}

	private void displayStills(Holder holder, int position)
	{
		// Still rows hide all the clip overlays.
		holder.vodPlayingLy.setVisibility(View.GONE);
		holder.vodPlayIcon.setVisibility(View.GONE);
		holder.imgMask.setVisibility(View.GONE);
		holder.durationText.setVisibility(View.GONE);

		// Example: with 2 clips, position 3 maps to still index 1. The range check skips loading
		// when the index falls outside the stills list.
		int index = position;
		if (vodClipList != null)
		{
			index = position - vodClipList.size();
		}
		if (index >= 0 && index < vodStillList.size())
		{
			// The thumbnail is preferred, and the full image is used only when the thumbnail is
			// empty; with neither, nothing loads.
			if (!TextUtils.isEmpty(vodStillList.get(index).getThumbnail()))
			{
				ImageLoader.getInstance().displayImage(vodStillList.get(index).getThumbnail(), holder.stillImg, options);
			}
			else if (!TextUtils.isEmpty(vodStillList.get(index).getImage()))
			{
				ImageLoader.getInstance().displayImage(vodStillList.get(index).getImage(), holder.stillImg, options);
			}
		}
		holder.stillImg.setContentDescription("Still");
	}

	/**
	 * Pass a clip position to mark that clip as playing, or any value outside the clip range to
	 * mark none.
	 */
	public void setCurrentIndex(int currentIndex)
	{
		this.currentIndex = currentIndex;
		this.notifyDataSetChanged();
	}

	class Holder
	{
		ImageViewExt stillImg;

		ImageViewExt vodPlayIcon;

		RelativeLayout vodPlayingLy;

		RelativeLayout imgMask;

		TextViewExt durationText;
	}
}
