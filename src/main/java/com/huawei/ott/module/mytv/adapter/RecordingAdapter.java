/*
 * Binds a list of Recording objects to list rows, using a pad layout or a phone layout as chosen
 * by DeviceInfo.isPad(). getView inflates a row or reuses one through ViewHolder, then fills in
 * the poster, name and time. It wires the right-hand control, and on phones a swipe delete text,
 * to ActionPVRListener, and finally calls modifyItemView, which styles the row from the
 * recording's type and status. The shared isShowDeleteIcon flag switches every row into a
 * selection mode: showDeleteIcon sets it and redraws all rows, while updateSingleItemView
 * refreshes only one visible row's check icon. deleteList belongs to the caller, and the adapter
 * only reads it with contains.
 */
package com.huawei.ott.module.mytv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ButtonExt;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.Recording;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecordingAdapter extends MyTVBaseAdapter {
    private static final String TAG = RecordingAdapter.class.getName();
    
    /**
     * Backing list is held by reference, so changes the caller makes to it appear on the next
     * bind; getCount reports 0 when it is null.
     */
    public List<Recording> recordingList;
    
    /**
     * 是否显示 提示图标 
     */
    public boolean isShowDeleteIcon = false;
    
    /**
     * Recordings currently marked for deletion, tested per row with contains, so a mark depends on
     * Recording's equals; the adapter itself never adds or removes entries.
     */
    public List<Recording> deleteList; 
    
    /**
     * Receives "UPDATE", "CHECK" or "DELETE" together with the row's recording; click handlers
     * call it without a null check, so it must be set before rows can be clicked.
     */
    public ActionPVRListener deletePVRListener;
    
    /**
     * Handle an action on a recording
     *
     */
    public interface ActionPVRListener {
        /**
         * action is one of the literal strings this adapter sends: UPDATE, CHECK or DELETE.
         */
        public void actionPVR(String action, Recording record);
    }
    
    /**
     * Both lists are stored as references rather than copies, so the caller keeps ownership and
     * any later edits are seen by getView and updateSingleItemView.
     */
    public RecordingAdapter(Context context, List<Recording> recordingsList,
            List<Recording> deleteList, ActionPVRListener deletePVRListener) {
        this.context = context;
        this.recordingList = recordingsList;
        this.deleteList = deleteList;
        this.deletePVRListener = deletePVRListener;
        
        // prevent repeated clicks
        FAST_CLICK_INTERVAL = 2000L;
    }
    
    @Override
    public int getCount() {
        return recordingList == null ? 0 : recordingList.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so it throws for a position outside the list;
        // updateSingleItemView calls it only for positions on screen.
        return recordingList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items are inserted or removed.
        return (long) position;
    }
    
    /**
     * Cached child views of one row, stored as the row's tag so a reused row skips findViewById;
     * record_layout is looked up only on pads and stays null on phones.
     */
    class ViewHolder {
        ImageViewExt deleteImg;
        
        ImageViewExt recordPosterIv;
        
        TextViewExt recordNameTxt;
        
        TextViewExt recordTimeTxt;
        
        TextViewExt statusTxt;
        
        ProgressBar progressBar;
        
        TextViewExt deleteText;
        
        LinearLayout record_layout;
        
        ButtonExt rightBtn;
    }
    
    /** 
     * Load record item view 
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views cached; otherwise the holder stored in the tag is reused, and everything set below
        // overwrites the previous recording's state.
        if (null == convertView) {
            holder = new ViewHolder();
            
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mytv_item_recording_swipe, parent, false);
            holder.deleteImg = (ImageViewExt) convertView
                    .findViewById(R.id.record_delete_img);
            
            holder.recordPosterIv = (ImageViewExt) convertView.findViewById(R.id.record_posterIv);
            holder.recordNameTxt = (TextViewExt) convertView.findViewById(R.id.record_channelname_txt);
            holder.recordTimeTxt = (TextViewExt) convertView.findViewById(R.id.record_time_txt);
            holder.statusTxt = (TextViewExt) convertView.findViewById(R.id.record_status_txt);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.records_progressbar);
            // recordbtn_layout is fetched only on pads, which is why setRightButtonStylePad
            // null-checks it.
            if(DeviceInfo.isPad()) {
                holder.record_layout = (LinearLayout) convertView.findViewById(R.id.recordbtn_layout);
            }
            holder.deleteText = (TextViewExt) convertView.findViewById(R.id.mytv_text_item_delete);
            holder.rightBtn = (ButtonExt) convertView.findViewById(R.id.record_stop_btn);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        final Recording recording  = recordingList.get(position);
        
        // Evaluated on every bind so a recycled row never keeps the check mark of the recording it
        // showed before.
        setDeleteIconStyle(holder.deleteImg, deleteList.contains(recording));
        
        // poster
        displayPoster(recording, holder.recordPosterIv);
        
        // record name and record time
        holder.recordNameTxt.setText(recording.getName());
        
        holder.recordTimeTxt.setText(ChannelUtil.formatProgramTime(recording.getBeginTime(),
                recording.getEndTime()));
        
        // Pads attach the action to the whole button layout and phones to the button alone; the
        // listener is replaced on every bind because the captured recording and position change
        // when a row is recycled.
        if(DeviceInfo.isPad()) {
            holder.record_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebugLog.debug(TAG, "onClick of right layoutbtn,position=" + position);
                    // Clicks arriving within the interval set in the constructor are dropped
                    // before any action is sent.
                    if (isFastDoubleClick()) {
                        DebugLog.info(TAG, "isFastDoubleClick");
                        return;
                    }
                    // Only type 3 recordings react: status 1 sends UPDATE, status 0 or 8 sends
                    // CHECK, and any other status or type does nothing. For example, a type 3
                    // recording with status 8 calls actionPVR("CHECK", recording).
                    if (3 == recording.getType()) {
                        if (1 == recording.getStatus()) {
                            deletePVRListener.actionPVR("UPDATE", recording);
                        } else if ((0 == recording.getStatus()) || (8 == recording.getStatus())) {
                            deletePVRListener.actionPVR("CHECK", recording);
                        }
                    }
                }
            });
        }else {
            holder.rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebugLog.debug(TAG, "onClick of right button,position=" + position);
                    if (isFastDoubleClick()) {
                        DebugLog.info(TAG, "isFastDoubleClick");
                        return;
                    }
                    // Same dispatch as the pad branch, so both device types send identical actions
                    // for the same recording.
                    if (3 == recording.getType()) {
                        if (1 == recording.getStatus()) {
                            deletePVRListener.actionPVR("UPDATE", recording);
                        } else if ((0 == recording.getStatus()) || (8 == recording.getStatus())) {
                            deletePVRListener.actionPVR("CHECK", recording);
                        }
                    }
                }
            });
            
            
        }
        
        // if phone , set left swipe delete listener ,if pad,set normal item borde color
        if(!DeviceInfo.isPad()) {
            // The swipe delete text may be absent from the layout, so it is wired only when found.
            if (null!=holder.deleteText) {
                holder.deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DebugLog.debug(TAG, "onClick of left swipe delete text,position=" + position);
                        if (isFastDoubleClick()) {
                            DebugLog.info(TAG, "isFastDoubleClick");
                            return;
                        }
                        // DELETE goes straight to the listener; deleteList is not touched here, so
                        // this path is separate from the check-icon selection.
                        deletePVRListener.actionPVR("DELETE", recording);
                    }
                });
            }
        } else{
            // Pads get a bordered background instead, built through
            // Drawables.createGradientDrawable with 4, C70 and 1; the view is looked up on every
            // bind because ViewHolder does not cache it.
            RelativeLayoutExt normalPadView = (RelativeLayoutExt) convertView
                    .findViewById(R.id.record_border_layout);
            // 1px line color C70
            if (null != normalPadView) {
                normalPadView.setBackgroundDrawable(Drawables.getInstance()
                        .createGradientDrawable(context, 4, R.color.C70, 1));
            }
        }
        
        //modify view according to record status
        modifyItemView(recording, holder);
        
        return convertView;
    }
    
    /** 
     * modify view according to record status 
     * 
     * @param recording
     * @param holder
     */
    public void modifyItemView(Recording recording, ViewHolder holder) {
        // Type 3 rows are styled per status in modifySingleRecordItemView; every other type is
        // treated as a series and gets one fixed style, with the series tip, an arrow button and
        // no progress bar.
        if (3 == recording.getType()) {
            modifySingleRecordItemView(recording, holder);
        } else {
            // series recording sitautions is same,no need to switch
            
            if(DeviceInfo.isPad()) {
                // On pads the series tip goes into the status text and the time is hidden; on
                // phones the tip replaces the time text, the name is placed 16dp from the top and
                // the tip 51dp.
                setExtraTextStyle(holder.statusTxt, R.string.tips_series_record, null);
                holder.recordTimeTxt.setVisibility(View.INVISIBLE);
                setRightButtonStylePad(holder.record_layout, holder.rightBtn, R.drawable.bt_arrow_normal);
            } else{
                setViewMarginTop(holder.recordNameTxt, 16);
                holder.recordTimeTxt
                        .setText(Strings.getInstance().getString(R.string.tips_series_record));
                setViewMarginTop(holder.recordTimeTxt, 51);
                holder.statusTxt.setVisibility(View.INVISIBLE);
                setRightButtonStyle(holder.rightBtn, R.drawable.bt_arrow_normal);
            }
            holder.progressBar.setVisibility(View.INVISIBLE);
            
        }
    }
    
    /** 
     * modify single record item view 
     * 
     * @param recording
     * @param holder
     */
    public void modifySingleRecordItemView(Recording recording, ViewHolder holder) {
        // Each case sets the visibility of the time, status, progress bar and right button,
        // because a recycled row must not inherit another status's styling. Statuses -1 and 10
        // show no action button, 0 and 8 show the complete tip with a play icon, 1 shows progress
        // with a pause icon, and 2 shows the failed tip with no button.
        switch (recording.getStatus()) {
        case -1:
        case 10:
            if(DeviceInfo.isPad()) {
                holder.recordTimeTxt.setVisibility(View.INVISIBLE);
                // Passing a non-null string makes setExtraTextStyle show the row's already
                // formatted time in the status text, ignoring the -1 resource argument.
                setExtraTextStyle(holder.statusTxt, -1,
                        holder.recordTimeTxt.getText().toString());
            } else{
                setViewMarginTop(holder.recordNameTxt, 16);
                setViewMarginTop(holder.recordTimeTxt, 51);
                holder.statusTxt.setVisibility(View.INVISIBLE);
            }
            holder.progressBar.setVisibility(View.INVISIBLE);
            if(DeviceInfo.isPad()) {
                setRightButtonStylePad(holder.record_layout, holder.rightBtn, -1);
            }else{
                setRightButtonStyle(holder.rightBtn, -1);
            }
            break;
        case 0:
        case 8:
            if(DeviceInfo.isPad()) {
                holder.recordTimeTxt.setVisibility(View.VISIBLE);
                setRightButtonStylePad(holder.record_layout, holder.rightBtn,
                        R.drawable.ic_play_gray);
            } else{
                setViewMarginTop(holder.recordNameTxt, 11);
                setViewMarginTop(holder.recordTimeTxt, 35);
                setRightButtonStyle(holder.rightBtn, R.drawable.ic_play_gray);
            }
            setExtraTextStyle(holder.statusTxt, R.string.tips_status_complete, null);
            holder.progressBar.setVisibility(View.INVISIBLE);
            
            break;
        case 1:
            holder.recordTimeTxt.setVisibility(View.VISIBLE);
            if(!DeviceInfo.isPad()){
                setViewMarginTop(holder.recordNameTxt, 11);
                setViewMarginTop(holder.recordTimeTxt, 35);
                setRightButtonStyle(holder.rightBtn, R.drawable.ic_pause);
            }else{
                setRightButtonStylePad(holder.record_layout, holder.rightBtn, R.drawable.ic_pause);
            }
            
            holder.statusTxt.setVisibility(View.INVISIBLE);
            // Progress is taken directly from the recording and read against the ProgressBar's own
            // maximum.
            holder.progressBar.setProgress(recording.getProgress());
            holder.progressBar.setVisibility(View.VISIBLE);
            break;
        case 2:
            if(DeviceInfo.isPad()) {
                holder.recordTimeTxt.setVisibility(View.VISIBLE);
            } else{
                setViewMarginTop(holder.recordNameTxt, 11);
                setViewMarginTop(holder.recordTimeTxt, 35);
            }
            setExtraTextStyle(holder.statusTxt, R.string.tips_status_failed, null);
            holder.progressBar.setVisibility(View.INVISIBLE);
            
            if(DeviceInfo.isPad()) {
                setRightButtonStylePad(holder.record_layout, holder.rightBtn, -1);
            }else{
                setRightButtonStyle(holder.rightBtn, -1);
            }
            
            break;
        // An unknown status logs an error and shows a toast on every bind of that row, and it
        // leaves the row's views as the recycled row had them.
        default:
            DebugLog.error(TAG, "Unknown record status:" + recording.getStatus());
            ToastUtil.showLongToast(context, "Unknown record status");
            break;
        }
    }
    
    /** 
     * adjust view margin top 
     * 
     * @param view
     * @param topMargin
     */
    protected void setViewMarginTop(View view, int topMargin) {
        // Margins change only on phones, and the cast requires the view's parent to be a
        // RelativeLayout; topMargin is in dp, converted by DensityUtil.dip2px. On both device
        // types the view is made visible.
        if(!DeviceInfo.isPad()) {
            RelativeLayout.LayoutParams recordTextLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            recordTextLayoutParams.topMargin = DensityUtil.dip2px(context, topMargin);
            view.setLayoutParams(recordTextLayoutParams);
        }
        view.setVisibility(View.VISIBLE);
    }
    
    /** 
     * load poster for record item
     * 
     * @param record
     * @param recordPosterIv
     */
    public void displayPoster(Recording record, ImageViewExt recordPosterIv) {
        // A null or empty picture falls back to a bundled default, the single-recording image for
        // type 3 and the series image otherwise; any other value is loaded by Universal Image
        // Loader with memory caching, building a new options object on each call.
        String pic = record.getPicture();
        if (TextUtils.isEmpty(pic)) {
            if (3 == record.getType()) {
                recordPosterIv.setImageDrawable(Drawables.getInstance().getDrawable(
                        context.getResources(), R.drawable.bg_record_default));
            } else{
                
                recordPosterIv.setImageDrawable(Drawables.getInstance().getDrawable(
                        context.getResources(), R.drawable.bg_seriesrecord_default));
                
            }
        } else {
            ImageLoader.getInstance().displayImage(pic, recordPosterIv,
                    new DisplayImageOptions.Builder().cacheInMemory(true).build());
        }
        
    }
    
    /** 
     * 设置删除提示图标 
     * 
     * @param deleteImg
     * @param isDeleteNode
     */
    public void setDeleteIconStyle(ImageViewExt deleteImg, boolean isDeleteNode) {
        // With selection mode off the icon is GONE, so it takes no space; with it on, pads and
        // phones use different checked and unchecked drawables.
        if( isShowDeleteIcon ){
            deleteImg.setVisibility(View.VISIBLE);
            if( isDeleteNode ) {
                if(DeviceInfo.isPad()) {
                    deleteImg.setImageDrawable(Drawables.getInstance().getDrawable(
                            context.getResources(), R.drawable.mytv_btn_choose_checked));
                } else{
                    deleteImg.setImageDrawable(Drawables.getInstance().getDrawable(
                            context.getResources(), R.drawable.img_choose_active));
                }
            } else{
                if(DeviceInfo.isPad()) {
                    deleteImg.setImageDrawable(Drawables.getInstance().getDrawable(
                            context.getResources(), R.drawable.mytv_btn_choose_normal_other));
                } else{
                    deleteImg.setImageDrawable(Drawables.getInstance().getDrawable(
                            context.getResources(), R.drawable.common_checkbox_normal));
                }
            }
        } else {
            deleteImg.setVisibility(View.GONE);
        }
    }
    
    /**
     * When str is null, imageId is a string resource shown in the status text, coloured C62 for
     * the failed tip and C8 otherwise; when str is given it is shown in C8 and imageId is ignored.
     * Either way the text ends up visible.
     */
    public void setExtraTextStyle(TextViewExt text, int imageId, String str) {
        if (str == null) {
            if (R.string.tips_status_failed == imageId) {
                text.setTextColor(Colors.getInstance().getColor(context.getResources(),
                        R.color.C62));
            } else {
                text.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C8));
            }
            text.setText(Strings.getInstance().getString(imageId));
        } else {
            text.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C8));
            text.setText(str);
        }
        text.setVisibility(View.VISIBLE);
    }
    
    /** 
     * Modify right button according to imgId 
     * 
     * @param text
     * @param imgId
     */
    public void setRightButtonStyle(ButtonExt text, int imgId) {
        // Selection mode hides the button with GONE. Otherwise -1 means no action for this status
        // and keeps the button's space with INVISIBLE, and any other value is used as the button's
        // background drawable.
        if( isShowDeleteIcon ){
            text.setVisibility(View.GONE);
        } else{
            if(-1 == imgId) {
                text.setVisibility(View.INVISIBLE);
            } else{
                text.setBackgroundResource(imgId);
                text.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Modify right button and its layout according to imgId (pad)
     * 
     * @param record_layout
     * @param text
     * @param imgId
     */
    public void setRightButtonStylePad(LinearLayout record_layout, ButtonExt text, int imgId) {
        // Same rules as setRightButtonStyle, also applied to the surrounding layout, which is
        // null-checked because only pads look it up.
        if (isShowDeleteIcon) {
            text.setVisibility(View.GONE);
            if (null != record_layout) {
                record_layout.setVisibility(View.GONE);
            }
        } else {
            if (-1 == imgId) {
                text.setVisibility(View.INVISIBLE);
                if (null != record_layout) {
                    record_layout.setVisibility(View.INVISIBLE);
                }
            } else {
                text.setBackgroundResource(imgId);
                text.setVisibility(View.VISIBLE);
                if (null != record_layout) {
                    record_layout.setVisibility(View.VISIBLE);
                }
            }
        }
        
    }
    
    /** 
     * 显示 删除icon 
     */
    public void showDeleteIcon(boolean deleteIconShow) {
        // A full redraw makes every row's check icon and right button switch together, since both
        // depend on this flag.
        isShowDeleteIcon = deleteIconShow;
        notifyDataSetChanged();
    }
    
    
    /** 
     * update delete icon of a visible item 
     * 
     * @param mListView
     * @param position
     */
    public void updateSingleItemView(AdapterView mListView, int position) {
        // Only rows on screen are touched; off-screen rows pick up deleteList changes through
        // getView when they scroll in.
        if (mListView == null)
            return ;
        
        int first = mListView.getFirstVisiblePosition();
        int last = mListView.getLastVisiblePosition();
        
        if ((position < first) || (position > last)) {
            return;
        }
        
        // Child index is relative to the first visible row, for example first 5 and position 8
        // give child 3.
        View view = mListView.getChildAt(position - first);
        if (view.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder)view.getTag();
            // Only the check icon is refreshed, which costs less than the full redraw in
            // showDeleteIcon.
            setDeleteIconStyle(holder.deleteImg, deleteList.contains(getItem(position)));
        }
    }
    
}
