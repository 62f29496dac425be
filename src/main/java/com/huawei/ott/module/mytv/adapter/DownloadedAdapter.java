/*
 * Rows for finished downloads: the poster is loaded by ImageLoader with memory caching, followed
 * by the name and a line with the size in MB and the play length as hh:mm:ss, both parsed from the
 * task's download parameters. On pad the shared download row layout is used with its progress bar
 * hidden. On phone a swipe row is used, and its delete text is tagged with the position and routed
 * to doSingleDelete. The tick state comes from taskIdToDelete through the inherited
 * setDeleteIconStyle.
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
public class DownloadedAdapter extends DownloadAdapter implements View.OnClickListener
{   
    private static final String TAG = "DownloadedAdapter";

    /**
     * One options object is shared by all rows.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).build();

    public DownloadedAdapter(BaseDownloadFragment fragment, List<DownloadTaskInfo> dataList, List<String> taskIdToDelete, View dataListView )
    {
        super(fragment, dataList, taskIdToDelete, dataListView);
    }

    /**
     * Adds no fields; it exists so the row tag is typed as this adapter's holder.
     */
    class ViewHolder extends DownloadAdapter.ViewHolder
    {}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	DebugLog.debug(TAG, "getView(), position: " + position);
        DownloadTaskInfo itemInfo = (DownloadTaskInfo) getItem(position);
        DownloadedAdapter.ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            if (DeviceInfo.isPad())
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.pad_mytv_item_download, parent, false);
                ((ProgressBar) convertView.findViewById(R.id.mytv_progressbar)).setVisibility(View.INVISIBLE);
            }
            else
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.mytv_item_downloaded_swipe, parent, false);
            }

            viewHolder.deleteCheckImageView = (ImageViewExt) convertView.findViewById(R.id.delete_img);
            viewHolder.iconImageView = (ImageViewExt) convertView.findViewById(R.id.download_icon);
            viewHolder.nameTextView = (TextViewExt) convertView.findViewById(R.id.download_name);
            viewHolder.extraTextView = (TextViewExt) convertView.findViewById(R.id.download_extra);
            if (!DeviceInfo.isPad())
            {
                // Only the phone layout is searched for the delete text, so on pad deleteTextView
                // stays null and each later use is guarded by the same isPad check.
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
        // Finished size as a string; if it is missing or not a valid long, the size stays 0.
        String fieldFileSize = itemInfo.getDownloadGetParam(DownloadParameter.EOP_DOWNLOAD_FINISHED_SIZE);
        long fileSize = 0;
        if(!TextUtils.isEmpty(fieldFileSize))
        {
            try
            {
                fileSize = Long.parseLong(fieldFileSize);
            }
            catch( NumberFormatException exc )
            {
                DebugLog.warn(TAG, "file size invalid. taskId: " + itemInfo.getTaskId());
                DebugLog.error(TAG, exc);
            }
        }
        
        String fieldLength = itemInfo.getDownloadGetParam(DownloadParameter.EOP_DOWNLOAD_FINISHED_PLAY_TIME);
        int length = 0;
        if (!TextUtils.isEmpty(fieldLength))
        {
            try
            {
                // Play time is parsed as a float and then cut to whole seconds, e.g. "3725.9"
                // becomes 3725.
                Float lengthFloat = Float.parseFloat(fieldLength);
                length = lengthFloat.intValue();
            }
            catch( NumberFormatException exc )
            {
                DebugLog.warn(TAG, "file play time invalid. taskId: " + itemInfo.getTaskId());
                DebugLog.error(TAG, exc);
            }
        }
        
        // Size in MB, shown as at least 1
        long tmpFileSize = fileSize / 1024 / 1024;
        // Integer division rounds down, e.g. 524288 bytes gives 0 and is then shown as 1, and
        // 5500000 bytes gives 5.
        if( tmpFileSize == 0 )
        {
            tmpFileSize = 1;
        }
        // Example: length 3725 gives 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 = 5, shown as
        // "01:02:05".
        viewHolder.extraTextView.setText(tmpFileSize + "MB, " + padLeft(length / 3600) + ":"
                + padLeft(length % 3600 / 60) + ":" + padLeft(length % 60));

        if (!DeviceInfo.isPad())
        {
            // The tag is set on every bind because a reused row view can now stand for a different
            // position.
            viewHolder.deleteTextView.setTag(position);
            viewHolder.deleteTextView.setOnClickListener(this);
        }

        return convertView;
    }
    
    /**
     * Handles only the delete text; unlike the base onClick, it has no operation-area case.
     */
    @Override
    public void onClick(View v)
    {
    	DebugLog.debug(TAG, "onClick,v.id = " + v.toString());
    	switch (v.getId())
        {
	        case R.id.mytv_text_item_delete:
	        	doSingleDelete(v);
	        	break;
	        default:
	        	break;
        }      
    }

    /**
     * Pads only values below 10 to two digits, e.g. 7 becomes "07"; 12 stays "12".
     */
    private String padLeft(int i)
    {
        return i < 10 ? "0" + i : String.valueOf(i);
    }
    
}
