/*
 * Lists locked channels with a logo, the formatted number and name, an HD badge and an unlock
 * icon. The adapter itself is the click listener for every unlock icon. Each icon's tag holds its
 * row position, and onClick reads that position back. It passes the position to the
 * UnLockChannelInterface given at construction only when the signed-in profile is the super
 * profile; other profiles get a prompt dialog. Data arrives through setLockChannelList, which
 * replaces the list and refreshes it.
 */
package com.huawei.ott.module.mytv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.CustomDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.LockedChannel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The function of this class is: The adapter to show locked channel list.
 */
public class LockChannelAdapter extends BaseAdapter implements View.OnClickListener {
    private final String TAG = "HistoryAdapter";
    /**
     * Null until setLockChannelList is called; in the meantime getCount reports zero rows.
     */
    private List<LockedChannel> lockChannelList;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * One options object is shared by all rows, so loaded logos are cached in memory.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
    /**
     * Receives the tapped row's position; the implementer maps it back to its own copy of the
     * data.
     */
    private UnLockChannelInterface unLockChannelInterface;

    /**
     * LockChannelAdapter's constructor
     *
     * @param context
     */
    public LockChannelAdapter(Context context, UnLockChannelInterface unLockChannelInterface) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        this.unLockChannelInterface = unLockChannelInterface;
    }

    public void setLockChannelList(List<LockedChannel> lockChannelList) {
        // The list is kept by reference, so later changes by the caller show after the next
        // refresh.
        this.lockChannelList = lockChannelList;
        notifyDataSetChanged();
    }

    /**
     * overriding method getCount
     *
     * @return
     */
    @Override
    public int getCount() {
        if (null == lockChannelList) {
            return 0;
        }
        return lockChannelList.size();
    }

    /**
     * overriding method getItem
     *
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        return lockChannelList.get(position);
    }

    /**
     * overriding method getItemId
     *
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * overriding method getView
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // use cache to show list, in order to optimize
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_lock_channel, null);
            // The ViewHolder constructor tags the view with itself, so the new instance need not
            // be kept here.
            new ViewHolder(convertView);
        }

        // Fresh and recycled rows both carry the holder set by the ViewHolder constructor.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // set view
        LockedChannel lockedChannel = lockChannelList.get(position);

        // An empty picture URL shows the default channel background directly and skips the image
        // loader.
        if (TextUtils.isEmpty(lockedChannel.getPicture())) {
            holder.channelIconImageView.setImageDrawable(
                    Drawables.getInstance().getDrawable(convertView.getResources(), R.drawable.common_bg_defaultchannel));
        } else {
            imageLoader.displayImage(lockedChannel.getPicture(), holder.channelIconImageView, options);
        }

        String channelNum = "";

        // Only a non-empty, all-digit number is parsed and passed to ChannelUtil.dealChannelNum.
        // Otherwise channelNum stays empty and the label starts with a single space before the
        // name.
        if (!TextUtils.isEmpty(lockedChannel.getNumber()) && TextUtils.isDigitsOnly(lockedChannel.getNumber())) {
            channelNum = ChannelUtil.dealChannelNum(Integer.parseInt(lockedChannel.getNumber()));
        }

        holder.channelNameTextView.setText(channelNum + " " + lockedChannel.getName());
        // Both branches set the badge, so recycled rows show it only for a definition of 1.
        if (1 == lockedChannel.getDefinition()) {
            holder.hdImageView.setVisibility(View.VISIBLE);
        } else {
            holder.hdImageView.setVisibility(View.INVISIBLE);
        }

        // The tag is rewritten on every bind so a recycled icon reports its current position.
        holder.unLockImageView.setTag(position);
        holder.unLockImageView.setOnClickListener(this);
        return convertView;
    }

    /**
     * Implement click event of unlock image
     */
    @Override
    public void onClick(View v) {
        DebugLog.debug(TAG, "onClick,v.id = " + v.toString());
        SessionService sessionService = SessionService.getInstance();
        // Unlocking is passed on only for the super profile; any other profile sees a message and
        // nothing is unlocked.
        if (sessionService.getProfile().isSuper()) {
            // The tag is the Integer stored in getView, cast back and unboxed for the callback.
            unLockChannelInterface.unLockedChannel((Integer) v.getTag());
        } else {
            DebugLog.debug(TAG, "The profile logined is not main profile");
            CustomDialog dialog = DialogUtil.createPromptDialog(context, R.string.message_forbid_unlock);
            dialog.show();
        }
    }

    /**
     * Looks up the row's four views once and stores itself as the row's tag, where getView reads
     * it back.
     */
    private class ViewHolder {
        ImageViewExt channelIconImageView;
        TextViewExt channelNameTextView;
        ImageViewExt unLockImageView;
        ImageViewExt hdImageView;

        public ViewHolder(View view) {
            channelIconImageView = (ImageViewExt) view.findViewById(R.id.imageview_channel_icon);//Channel logo
            channelNameTextView = (TextViewExt) view.findViewById(R.id.textview_channel_name); //Channel name
            unLockImageView = (ImageViewExt) view.findViewById(R.id.imageview_locked);//Icon of unlocking channel
            hdImageView = (ImageViewExt) view.findViewById(R.id.mytv_img_lockchanne_hd_poster);//HD icon
            view.setTag(this);
        }

    }

    /**
     * Implemented by the owner, which performs the unlock for the given row position.
     */
    public interface UnLockChannelInterface {
        void unLockedChannel(int position);
    }
}
