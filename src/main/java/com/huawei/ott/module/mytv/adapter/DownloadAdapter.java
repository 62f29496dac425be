/*
 * Base list adapter for download tasks shown by a BaseDownloadFragment. It holds the task list, a
 * list of task ids chosen for deletion that is shared with the caller, and the DownloadService
 * instance. Subclasses build rows in getView and register this adapter as the click listener,
 * putting the row position in each clickable view's tag. onClick sends operation-area clicks to
 * doOperation (pause or resume) and delete-text clicks to doSingleDelete. Each change shows a
 * blocking progress dialog, calls the service, updates the local list and calls
 * notifyDataSetChanged, so the screen matches the service.
 */
package com.huawei.ott.module.mytv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.slidelistview.SwipeListView;
import com.huawei.ott.module.common.service.download.DownloadService;
import com.huawei.ott.module.common.service.download.DownloadTaskInfo;
import com.huawei.ott.module.mytv.activity.download.BaseDownloadFragment;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This class extend BaseAdapter implements onClick
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Evade the bug of findbugs before 2.0.2")
public abstract class DownloadAdapter extends BaseAdapter implements View.OnClickListener
{
    private static final String TAG = "DownloadAdapter";

    protected Context context;

    protected BaseDownloadFragment fragment;

    /**
     * The constructor keeps the caller's list reference, so the deletions and replacements made
     * here also change the caller's list.
     */
    protected List<DownloadTaskInfo> downloadTaskInfoList;

    /**
     * Ids the user has ticked for batch delete. The caller fills this list; rows read it only to
     * draw the tick state.
     */
    protected List<String> taskIdToDelete;

    protected DownloadService downloadService;
    
    /**
     * Edit mode flag, read by setDeleteIconStyle and by subclass row binding.
     */
    protected boolean isShowDeleteIcon = false;
    
    /**
     * Host list view; if it is a SwipeListView, its open rows are closed after a single delete.
     */
    protected View dataListView;

    public DownloadAdapter(BaseDownloadFragment fragment, List<DownloadTaskInfo> dataList, List<String> taskIdToDelete, View dataListView)
    {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.downloadTaskInfoList = dataList;
        this.taskIdToDelete = taskIdToDelete;
        this.downloadService = DownloadService.getInstance(context);
        this.dataListView = dataListView;
    }

    @Override
    public int getCount()
    {
        return downloadTaskInfoList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return downloadTaskInfoList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Returns the recycled view unchanged; subclasses override this to build and bind their
        // rows.
        return convertView;
    }
    
    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void updateDataList(List<DownloadTaskInfo> data)
    {
    	this.downloadTaskInfoList = data;
    }
    
    /**
     * In edit mode, shows a checked or unchecked drawable, with separate images for pad and phone.
     * Outside edit mode the icon is hidden whatever isChecked is.
     */
    protected void setDeleteIconStyle(ImageViewExt deleteImageView, boolean isChecked)
    {
    	if(isShowDeleteIcon)
    	{
            if (isChecked)
            {
                if (DeviceInfo.isPad())
                {
                    deleteImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                            R.drawable.mytv_btn_choose_checked));
                }
                else
                {
                    deleteImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                            R.drawable.img_choose_active));
                }
            }
            else
            {
                if (DeviceInfo.isPad())
                {
                    deleteImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                            R.drawable.mytv_btn_choose_normal));
                }
                else
                {
                    deleteImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                            R.drawable.common_checkbox_normal));
                }
            }
            deleteImageView.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		deleteImageView.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Redraws every visible row so they all pick up the new delete-icon state at once.
     */
    public void changeEditStatus(boolean isShowDeleteIcon)
    {
    	this.isShowDeleteIcon = isShowDeleteIcon;
    	notifyDataSetChanged();
    }

    class ViewHolder
    {
        ImageViewExt iconImageView;

        TextViewExt nameTextView;

        TextViewExt extraTextView;

        TextViewExt deleteTextView;

        ImageViewExt deleteCheckImageView;
    }

    public void deleteDataList()
    {
    	BlockedProgressDialog.showProgress(context);
    	// Matching items are collected first and removed after the loop, because removing inside
    	// the for-each would fail the list iterator.
    	List<DownloadTaskInfo> tmpList = new ArrayList<DownloadTaskInfo>();
        for(DownloadTaskInfo info : downloadTaskInfoList)
        {
        	if(taskIdToDelete.contains(info.getTaskId()))
        	{
        		tmpList.add(info);
        	}
        }
        // The whole id list goes to the service, including any ids not present in this adapter's
        // list; the id list itself is not cleared here.
        downloadService.deleteDownloadTask(taskIdToDelete);
        downloadTaskInfoList.removeAll(tmpList);
        notifyDataSetChanged();
        BlockedProgressDialog.dismissProgress();
    }
    
    public void deleteAllDataList()
    {
        BlockedProgressDialog.showProgress(context);
        // Every id is gathered before the list is cleared, so the service deletes each task shown.
        List<String> allIds = new ArrayList<String>();
        for(DownloadTaskInfo info : downloadTaskInfoList)
        {
            allIds.add(info.getTaskId());
        }
        downloadService.deleteDownloadTask(allIds);
        downloadTaskInfoList.clear();
        notifyDataSetChanged();
        BlockedProgressDialog.dismissProgress();
    }
    
    @Override
    public void onClick(View v)
    {
    	DebugLog.debug(TAG, "onClick,v.id = " + v.toString());
    	switch (v.getId())
        {
        	case R.id.operation_area:
        		doOperation(v);
        		break;
        		
        	case R.id.mytv_text_item_delete:
        		doSingleDelete(v);
        		break;
        		
        	default:
        		break;
        }
    }
    
    /**
     * The view's tag holds the row position set by the subclass's getView. The task at that
     * position is deleted in the service and removed from the list, and the rows are redrawn so
     * later rows get their new positions in their tags. If the list becomes empty, the fragment is
     * told to check its data count.
     */
    protected void doSingleDelete(View v)
    {
        BlockedProgressDialog.showProgress(context);
        
        int position = Integer.parseInt(String.valueOf(v.getTag()));
        DownloadTaskInfo itemInfo = (DownloadTaskInfo) getItem(position);
        List<String> deleteId = new ArrayList<String>();
        deleteId.add(itemInfo.getTaskId());
        downloadService.deleteDownloadTask(deleteId);
        // remove(int) removes by index, which is why the int position is used here.
        downloadTaskInfoList.remove(position);
        notifyDataSetChanged();
        
        if(downloadTaskInfoList.size() == 0)
        {
        	fragment.checkDataCount();
        }
        
        if(dataListView instanceof SwipeListView)
        {
        	((SwipeListView) dataListView).closeOpenedItems();
        }
        
        BlockedProgressDialog.dismissProgress();
    }
    
    /**
     * Status "1" or "4" resumes the task, "0" pauses it, and any other status sends nothing to the
     * service. The task is then read back from the service so the row shows its state after the
     * call.
     */
    private void doOperation(View v)
    {
        BlockedProgressDialog.showProgress(context);
        
        int position = Integer.parseInt(String.valueOf(v.getTag()));
        DownloadTaskInfo itemInfo = downloadTaskInfoList.get(position);
        String status = itemInfo.getDownloadStatus();
        switch(status)
        {
	        case "1":
	        case "4":
	        	downloadService.resumeDownloadTask(itemInfo.getTaskId());
	        	break;
	        	
	        case "0":
	        	downloadService.pauseDownloadTask(itemInfo.getTaskId());
	        	break;
	        	
	        default:
	        	DebugLog.debug(TAG, "default switch.");
	        	break;
        }
        List<DownloadTaskInfo> result = downloadService.getDownloadTasks(itemInfo.getTaskId(), null);
        // The row is replaced only when exactly one task comes back; a null, empty or multiple
        // result leaves the row as it was.
        if(result != null && result.size() == 1)
        {
        	downloadTaskInfoList.set(position, result.get(0));
        	notifyDataSetChanged();
        }
        BlockedProgressDialog.dismissProgress();
    }

	public Context getContext(){
		return context;
	}
	
	/**
	 * Linear search by id that returns the first match, or null when none matches. taskId must not
	 * be null, because equals is called on it.
	 */
	public DownloadTaskInfo getTaskByTaskId(String taskId)
	{
		for(DownloadTaskInfo info : downloadTaskInfoList)
		{
			if(taskId.equals(info.getTaskId()))
			{
				return info;
			}
		}
		return null;
	}
	
	/**
	 * Reloads one task from the service and puts it in place of the first list entry with the same
	 * id. Nothing changes unless the service returns exactly one task; if no entry matches, the
	 * rows are still redrawn.
	 */
	public void refreshDownloadTask(String taskId)
	{
		DebugLog.debug(TAG, "refreshDownloadTask, taskId: " + taskId);
		DownloadTaskInfo taskInfo = null;
		List<DownloadTaskInfo> result = downloadService.getDownloadTasks(taskId, null);
        if(result != null && result.size() == 1)
        {
        	taskInfo = result.get(0);
        }
        
        if(taskInfo != null)
        {
        	for(int i = 0; i < downloadTaskInfoList.size(); i++)
        	{
        		if(downloadTaskInfoList.get(i).getTaskId().equals(taskInfo.getTaskId()))
        		{
        			downloadTaskInfoList.set(i, taskInfo);
        			break;
        		}
        	}
        	notifyDataSetChanged();
        }
	}
}
