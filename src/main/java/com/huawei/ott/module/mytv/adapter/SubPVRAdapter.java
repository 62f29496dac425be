/*
 * Builds each row of a recording list from the swipe layout, binding poster, name and time and
 * wiring the row's buttons to the shared ActionPVRListener. getView inflates a row once and caches
 * its child views in a ViewHolder stored as the view tag, so recycled rows skip the lookups. Each
 * tap first passes through the inherited isFastDoubleClick check and then sends an Action string
 * plus the recording to the listener. The delete icon's look depends on the inherited
 * isShowDeleteIcon flag and on whether deleteList holds the recording.
 */
package com.huawei.ott.module.mytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ButtonExt;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.module.mytv.bean.RecordUtil;
import com.huawei.ott.module.mytv.constant.Action;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.Recording;

import java.util.List;

/**
 * Recording adapter whose items use the swipe-to-delete layout.
 */
public class SubPVRAdapter extends RecordingAdapter {

	private static final String TAG = SubPVRAdapter.class.getName();

	public SubPVRAdapter(Context context, List<Recording> recordingsList, List<Recording> deleteList,
			ActionPVRListener actionPVRListener) {
		super(context, recordingsList, deleteList, actionPVRListener);
		// Sets the inherited FAST_CLICK_INTERVAL field to 2000 for this adapter; both click
		// handlers below consult isFastDoubleClick before acting.
		FAST_CLICK_INTERVAL = 2000L;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is being recycled, so the row is inflated and its views
		// are cached in a new holder; otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mytv_item_recording_swipe, parent, false);
			holder.deleteImg = (ImageViewExt) convertView.findViewById(R.id.record_delete_img);
			holder.recordPosterIv = (ImageViewExt) convertView.findViewById(R.id.record_posterIv);
			holder.recordNameTxt = (TextViewExt) convertView.findViewById(R.id.record_channelname_txt);
			holder.recordTimeTxt = (TextViewExt) convertView.findViewById(R.id.record_time_txt);
			holder.statusTxt = (TextViewExt) convertView.findViewById(R.id.record_status_txt);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.records_progressbar);
			holder.deleteText = (TextViewExt) convertView.findViewById(R.id.mytv_text_item_delete);
			holder.rightBtn = (ButtonExt) convertView.findViewById(R.id.record_stop_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The position and the recording captured here are used by the listeners below; the
		// listeners are set again on every bind, so a recycled row never acts on the recording it
		// showed before.
		final Recording recording = recordingList.get(position);

		// delete image
		setDeleteIconStyle(holder.deleteImg, deleteList.contains(recording));

		// poster image
		displayPoster(recording, holder.recordPosterIv);

		// channelName
		holder.recordNameTxt.setText(recording.getName());

		// recordTime
		holder.recordTimeTxt.setText(ChannelUtil.formatProgramTime(recording.getBeginTime(), recording.getEndTime()));

		// Only SINGLE_RECORD recordings react: status ING (1) sends UPDATE, END (0) or
		// PARTIALLY_DONE (8) sends CHECK, and any other status, such as FAIL (2), does nothing.
		holder.rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				DebugLog.debug(TAG, "onClick of right button,position=" + position);
				if (isFastDoubleClick()) {
					DebugLog.info(TAG, "isFastDoubleClick");
					return;
				}

				if (RecordUtil.SINGLE_RECORD == recording.getType()) {
					if (RecordUtil.ING == recording.getStatus()) {
						deletePVRListener.actionPVR(Action.UPDATE, recording);
					} else if ((recording.getStatus() == RecordUtil.END)
							|| (RecordUtil.PARTIALLY_DONE == recording.getStatus())) {
						deletePVRListener.actionPVR(Action.CHECK, recording);
					}
				}
			}
		});

		// On phones the swipe-revealed delete text sends DELETE, and it is null-checked because
		// the inflated row may not contain that view; on pads the border layout instead gets a
		// gradient background.
		if (!DeviceInfo.isPad()) {
			if (holder.deleteText != null) {
				holder.deleteText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						DebugLog.debug(TAG, "onClick of left swipe delete text,position=" + position);
						if (isFastDoubleClick()) {
							DebugLog.info(TAG, "isFastDoubleClick");
							return;
						}
						deletePVRListener.actionPVR(Action.DELETE, recording);
					}
				});
			}
		} else {
			RelativeLayoutExt layout = (RelativeLayoutExt) convertView.findViewById(R.id.record_border_layout);
			layout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 4,
					R.color.C70, 1));
		}
		modifyItemView(recording, holder);

		return convertView;
	}

	/**
	 * Set the visibility and the checked state image of the delete icon
	 * 
	 * @param deleteImageView
	 *            The delete icon view
	 * @param checked
	 *            Whether the recording is selected for deletion
	 */
	@Override
	public void setDeleteIconStyle(ImageViewExt deleteImageView, boolean checked) {
		// With deletion mode off the icon is GONE and takes no space; with it on, checked comes
		// from deleteList.contains(recording) in getView and chooses the selected or unselected
		// drawable for the device type.
		if (isShowDeleteIcon) {
			deleteImageView.setVisibility(View.VISIBLE);
			if (checked) {
				if (DeviceInfo.isPad()) {
					deleteImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
							R.drawable.mytv_btn_choose_checked));
				}
				else {
					deleteImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                        R.drawable.img_choose_active));
				}
			}
			else {
				if (DeviceInfo.isPad()) {
					deleteImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
							R.drawable.mytv_btn_choose_normal_other));
				}
				else {
					deleteImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
							R.drawable.mytv_btn_choose_normal_other));
				}
			}
		} else {
			deleteImageView.setVisibility(View.GONE);
		}
	}
}
