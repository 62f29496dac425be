/*
 * Rows for downloads in progress: the poster, name, progress bar, a line with the percent and MB
 * counts, and an operation area whose icon or text depends on the task's status string. getView
 * tags both the delete text and the operation area with the row position, so the inherited onClick
 * can send them to doSingleDelete or doOperation. modifyView applies the status visuals and hides
 * the operation area in edit mode.
 */
package com.huawei.ott.module.mytv.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.huawei.download.DownloadParameter;
import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.ProgressbarUtil;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.common.service.download.DownloadTaskInfo;
import com.huawei.ott.module.mytv.activity.download.BaseDownloadFragment;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * This class extend DownloadAdapter
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Evade the bug of findbugs before 2.0.2")
public class DownloadingAdapter extends DownloadAdapter implements View.OnClickListener
{

	private static final String TAG = "DownloadingAdapter";

	/**
	 * One options object is shared by all rows.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.build();

	/**
	 * Adds the operation controls, result text and progress bar to the shared holder fields.
	 */
	class ViewHolder extends DownloadAdapter.ViewHolder
	{
		TextViewExt operationTextView;

		ImageViewExt operationImageView;

		TextViewExt downloadResultTextView;

		ProgressBar downloadProgressBar;

		ViewGroup operationArea;
	}

	public DownloadingAdapter(BaseDownloadFragment fragment, List<DownloadTaskInfo> dataList,
			List<String> taskIdToDelete, View dataListView)
	{
		super(fragment, dataList, taskIdToDelete, dataListView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DownloadTaskInfo itemInfo = (DownloadTaskInfo) getItem(position);
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			if (DeviceInfo.isPad())
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.pad_mytv_item_download, parent,
						false);
			}
			else
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.mytv_item_download_swipe, parent,
						false);
			}

			viewHolder.deleteCheckImageView = (ImageViewExt) convertView.findViewById(R.id.delete_img);
			viewHolder.iconImageView = (ImageViewExt) convertView.findViewById(R.id.download_icon);
			viewHolder.nameTextView = (TextViewExt) convertView.findViewById(R.id.download_name);
			viewHolder.extraTextView = (TextViewExt) convertView.findViewById(R.id.download_extra);
			viewHolder.downloadProgressBar = (ProgressBar) convertView.findViewById(R.id.mytv_progressbar);
            // Colours are set once, when the row is inflated; reused rows keep them.
            ProgressbarUtil.getInstance().setProgressAndBackgroundColor(context.getResources(), viewHolder.downloadProgressBar, R.color.C52,
                    R.color.C55);
			viewHolder.downloadResultTextView = (TextViewExt) convertView.findViewById(R.id.download_result);
			viewHolder.operationImageView = (ImageViewExt) convertView.findViewById(R.id.operation_icon);
			viewHolder.operationTextView = (TextViewExt) convertView.findViewById(R.id.operation_Text);
			viewHolder.operationArea = (ViewGroup) convertView.findViewById(R.id.operation_area);
			if (!DeviceInfo.isPad())
			{
				viewHolder.deleteTextView = (TextViewExt) convertView.findViewById(R.id.mytv_text_item_delete);
			}
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
        setDeleteIconStyle(viewHolder.deleteCheckImageView, taskIdToDelete.contains(itemInfo.getTaskId()));
		
		ImageLoader.getInstance().displayImage(itemInfo.getPostURL(), viewHolder.iconImageView, options);
		viewHolder.nameTextView.setText(itemInfo.getContentName());
        String strProgress = itemInfo.getDownloadGetParam(DownloadParameter.EOP_DOWNLOAD_PROGRESS);
        // Progress is applied only when the string is made of digits alone, so e.g. "42.5" leaves
        // the bar at the value it already had.
        if(!TextUtils.isEmpty(strProgress) && TextUtils.isDigitsOnly(strProgress))
        {
            viewHolder.downloadProgressBar.setProgress(Integer.parseInt(strProgress));
        }
        
        String downloadStatus = itemInfo.getDownloadStatus();
        // The percent text is built from the raw progress string.
        String extra = strProgress + "% " + Strings.getInstance().getString(R.string.menu_mytv_downloaded);
        String totalSizeString = itemInfo.getDownloadGetParam(DownloadParameter.EOP_DOWNLOAD_SOURCE_SIZE);
        
        if(!TextUtils.isEmpty(totalSizeString))
        {
        	try
        	{
        		long totalSize = Long.parseLong(totalSizeString);
        		// The MB part is added only when the total is positive, e.g. downloaded 52428800
        		// and total 104857600 bytes give ", 50/100MB". If either size fails to parse, the
        		// MB part is dropped and the percent text is kept.
        		if(totalSize > 0)
        		{
        			String downloadedSizeString = itemInfo.getDownloadGetParam(DownloadParameter.EOP_DOWNLOAD_FINISHED_SIZE);
        			long downloadedSize = 0;
        			if(!TextUtils.isEmpty(downloadedSizeString))
        			{
        				downloadedSize = Long.parseLong(downloadedSizeString);
        			}
        			extra += ", " + (downloadedSize / 1024 / 1024) + "/" + (totalSize / 1024 / 1024) + "MB";
        		}
        	}
        	catch (NumberFormatException e)
        	{
        		DebugLog.error(TAG, e);
        	}
        }
        
        viewHolder.extraTextView.setText(extra);
        
		modifyView(downloadStatus, viewHolder);

		if (!DeviceInfo.isPad())
		{
			viewHolder.deleteTextView.setTag(position);
			viewHolder.deleteTextView.setOnClickListener(this);
		}
		
		// The position tag lets doOperation find the task; it is reset on every bind for reused
		// views.
		viewHolder.operationArea.setTag(position);
		viewHolder.operationArea.setOnClickListener(this);

		return convertView;
	}

	/**
	 * Status "4" also shows the result text. "0" shows the ic_start icon, "1" or "4" shows
	 * ic_play_gray, and "2" shows the operation text instead of an icon. Any other status leaves
	 * the icon and text visibility as the reused view had them.
	 */
	private void modifyView(String downloadStatus, ViewHolder viewHolder)
	{
		if ("4".equals(downloadStatus))
		{
			viewHolder.downloadResultTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.downloadResultTextView.setVisibility(View.GONE);
		}

		if ("0".equals(downloadStatus))
		{
			viewHolder.operationImageView.setImageDrawable(Drawables.getInstance().getDrawable(
					context.getResources(), R.drawable.ic_start));
			viewHolder.operationTextView.setVisibility(View.GONE);
			viewHolder.operationImageView.setVisibility(View.VISIBLE);
		}
		else if ("1".equals(downloadStatus) || "4".equals(downloadStatus))
		{
			viewHolder.operationImageView.setImageDrawable(Drawables.getInstance().getDrawable(
					context.getResources(), R.drawable.ic_play_gray));
			viewHolder.operationTextView.setVisibility(View.GONE);
			viewHolder.operationImageView.setVisibility(View.VISIBLE);
		}
		else if ("2".equals(downloadStatus))
		{
			viewHolder.operationImageView.setVisibility(View.GONE);
			viewHolder.operationTextView.setVisibility(View.VISIBLE);
		}
		
		if(isShowDeleteIcon)
		{
			// INVISIBLE keeps the area's space in the layout, so rows do not shift when edit mode
			// is switched, and hidden controls cannot be tapped while choosing rows.
			viewHolder.operationArea.setVisibility(View.INVISIBLE);
		}
		else
		{
			viewHolder.operationArea.setVisibility(View.VISIBLE);
		}
	}
}
