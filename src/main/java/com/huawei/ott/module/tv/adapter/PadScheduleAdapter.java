/*
 * Builds the pad live-TV channel rows and keeps their program lists up to date. getView inflates
 * one row per list position and tags it with a ViewHolder. Rows are looked up as children of
 * scheduleListContainer at the same index as padScheduleList, both for the selection highlight and
 * for refreshRows. Each row's horizontal program list gets a PadGridModeProgramAdapter, stored in
 * array under the row position. That array is shared by the visible-row refresh, the clear
 * methods, setProgramAdapterNeedRefresh and the stepped refresh that notifyALLPlayBill starts on
 * refreshPlayBillHandler and stopRefreshPlayBill cancels.
 */
package com.huawei.ott.module.tv.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.listview.HorizontalListView;
import com.huawei.ott.module.tv.bean.PadLiveData;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.ViewHandler;
import com.huawei.ott.vpe.vpenode.Schedule;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 直播gridview的adapter
 * 
 */
public class PadScheduleAdapter {

    /**
     * Message code the handler receives 100 ms after the stepped refresh notifies the last
     * adapter; on arrival it clears isNeedUpdate.
     */
    public static final int REFRESH_UPDATE_TAG = 0;

    private static final String TAG = "PadScheduleAdapter";

    /**
     * Cleared when a stepped refresh pass reaches its last adapter, either through the handler
     * message or directly in the runnable.
     */
    private boolean isNeedUpdate = false;

    /**
     * Index into array in valueAt order, not a row position, of the adapter the runnable handles
     * next; notifyALLPlayBill resets it to 0.
     */
    private int curPos = 0;

    // 控制线程标识符
    private boolean isRun = false;

    /**
     * A value of 1 makes the runnable notify every adapter; any other value notifies only adapters
     * whose isNeedRefresh() is true.
     */
    private int refreshRange;

    /**
     * Selected row, used both as the index into padScheduleList and as the child index in
     * scheduleListContainer.
     */
    private int currentPosition = 0;

    /**
     * Program adapter of the row last touch-scrolled; its live selection is reset when another row
     * starts a touch scroll or when resetLastRowPosition runs.
     */
    private PadGridModeProgramAdapter lastAdapter = null;

    /**
     * Program adapters keyed by the row position they were created for; SparseArray keeps keys
     * sorted, so valueAt(i) walks rows in ascending position order.
     */
    SparseArray<PadGridModeProgramAdapter> array;

    // 选中的频道背景颜色
    private int selectedBgColor = 0;

    // 正常状态背景颜色
    private int normalBgColor = 0;

    private Context context;

    private LayoutInflater inflater;

    private int screenWidth;

    private List<Schedule> padScheduleList;

    private PadLiveData padLiveData;

    /**
     * Poster loads are cached in memory, so rebuilt rows can show the same channel image without
     * fetching it again.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).build();

    private ViewGroup scheduleListContainer;

    private ScrollView scrollView;

    /**
     * Runs on the thread that created the adapter, so the runnable below also touches the views
     * from that thread.
     */
    private ViewHandler refreshPlayBillHandler = new ViewHandler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case REFRESH_UPDATE_TAG:
                isNeedUpdate = false;
                break;
            default:
                break;
            }
        }
    };

    /**
     * Notifies one program adapter per step and reposts itself until it passes the last one or
     * isRun is cleared. Example with refreshRange 0 and three adapters where only index 1 needs a
     * refresh: index 0 is skipped and reposted at once, index 1 is notified and the next step runs
     * 100 ms later, and index 2 is skipped as the last one, which sets isNeedUpdate to false.
     */
    private Runnable refreshPlayBillRunnable = new Runnable() {
        @Override
        public void run() {

            // The size is read again on every step, so adapters appended while a pass is running
            // are still reached.
            int totalSelectedPosition = array.size();

            DebugLog.info(TAG, "notifyPlayBill-->" + curPos);

            if (isRun && curPos < totalSelectedPosition) {

                PadGridModeProgramAdapter padGridModeProgramAdapter = array.valueAt(curPos);
                if (refreshRange == 1 || padGridModeProgramAdapter.isNeedRefresh()) {

                    DebugLog.info(TAG, "[refreshPlayBillRunnable]-->curPos = " + curPos);
                    array.valueAt(curPos).notifyDataSetChanged();

                    // On the last adapter the pass ends with the delayed completion message
                    // instead of another repost.
                    if (curPos == array.size() - 1) {

                        refreshPlayBillHandler.sendEmptyMessageDelayed(REFRESH_UPDATE_TAG, 100); // 刷新完成开放刷新

                    } else {

                        curPos++;
                        // Notified adapters are spaced 100 ms apart, while skipped ones are
                        // reposted without delay.
                        refreshPlayBillHandler.postDelayed(this, 100);

                    }

                } else {

                    if (curPos == array.size() - 1) {

                        isNeedUpdate = false;

                    } else {

                        curPos++;
                        refreshPlayBillHandler.post(this);

                    }

                }

            }
        }
    };

    /**
     * Both background colours are resolved once here so the selection methods only apply cached
     * values.
     */
    public PadScheduleAdapter(Context context, PadLiveData padLiveData,
            ViewGroup scheduleListContainer, View.OnClickListener onClickListener, ScrollView scrollView) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.screenWidth = DensityUtil.getScreenWidth(context);
        this.padLiveData = padLiveData;
        this.scheduleListContainer = scheduleListContainer;
        this.scrollView = scrollView;
        this.onClickListener = onClickListener;
        this.array = new SparseArray<PadGridModeProgramAdapter>();
        this.selectedBgColor = Colors.getInstance().getColor(context.getResources(), R.color.C83);
        this.normalBgColor = Colors.getInstance().getColor(context.getResources(), R.color.C82);
    }

    /**
     * The old row is reset before currentPosition changes; otherwise the previous row would keep
     * the selected colour.
     */
    public void setCurrentPosition(int position) {
        this.resetScheduleSelectedBg();
        this.currentPosition = position;
        this.setScheduleSelectedBg(scheduleListContainer.getChildAt(currentPosition), this.selectedBgColor);
    }

    private View.OnClickListener onClickListener;

    /**
     * 刷新当前可见的频道行
     */
    public void notifyDataSetChanged() {

        if (padScheduleList == null || padScheduleList.isEmpty()) {
            scheduleListContainer.removeAllViews();// 清除所有视图
            return;
        }
        // The first visible row is estimated from the scroll offset, assuming all rows are the
        // same height. Example: a container 1000 px high with 10 children gives rowH 100; scrollY
        // 350 gives first row 3 and last row 11, which is clipped to getCount() - 1 when the list
        // is shorter.
        int scheduleScrollY = scrollView.getScrollY();
        // 按容器高度和行数计算每行的高度
        int childCount = scheduleListContainer.getChildCount();
        // With no children, rowH stays 0 and the first row defaults to 0, which avoids dividing by
        // zero.
        int rowH = childCount > 0 ? scheduleListContainer.getHeight() / childCount : 0;
        int firstVisiblePosition = 0;
        if (rowH > 0) {
            firstVisiblePosition = scheduleScrollY / rowH;
        }
        // Nine rows from the first visible one are refreshed.
        int lastVisiblePosition = firstVisiblePosition + 8;
        if (lastVisiblePosition >= this.getCount()) {
            lastVisiblePosition = this.getCount() - 1;
        }
        System.out.println("firstVisiblePosition:" + firstVisiblePosition + "---lastVisiblePosition:"
                + lastVisiblePosition);
        refreshRows(firstVisiblePosition, lastVisiblePosition);

    }

    /**
     * 刷新指定范围内的行
     * 
     * @param start
     * @param end
     */
    private void refreshRows(int start, int end) {

        DebugLog.debug(TAG, "refreshRows(), start=" + start + ",end=" + end + ",total=" + getCount());

        // Nothing is done when the range lies wholly outside the list, for example when the list
        // is empty and end is -1.
        if (end < 0 || start > (this.getCount() - 1)) {// 位置不合法
            return;
        }

        for (int index = start; index <= end; index++) {// 刷新当前可见行
            // If the container has fewer children than the list, the missing rows come back null
            // and are skipped below.
            View oldRow = scheduleListContainer.getChildAt(index);
            Schedule channel = padScheduleList.get(index);

            if (oldRow == null || channel == null) {// 如果该行不存在,不刷新
                continue;
            }

            // Only the favourite and lock badges and the row's program adapter are refreshed here;
            // name, number, poster, HD and audio flags stay as getView set them.
            PadScheduleAdapter.ViewHolder holder = (PadScheduleAdapter.ViewHolder) oldRow.getTag();
            System.out.println(holder.scheduleNumTextView.getText() + "__" + holder.scheduleNameTextView.getText());
            // 是否为收藏频道
            holder.favoriteImageView.setVisibility((channel.getFavoriteStatus() == 1) ? View.VISIBLE : View.GONE);
            // 判断该频道是否被锁定
            holder.lockedImageView.setVisibility((channel.getLockStatus() == 1) ? View.VISIBLE : View.GONE);

            // array is keyed by row position, so get(index) returns the program adapter created
            // for this same row.
            if (index >= 0 && array.get(index) != null) {
                array.get(index).notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取选中频道的位置
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 获取选中频道
     */
    public Schedule getSelectChannel() {
        // currentPosition must lie within the list, otherwise get throws.
        if (padScheduleList != null && !padScheduleList.isEmpty()) {
            return padScheduleList.get(currentPosition);
        }
        return null;
    }

    /**
     * Pad版初始化数据
     */
    public void initData(List<Schedule> list) {

        // Only the reference is stored; no rows are built or refreshed until getView or
        // notifyDataSetChanged is called.
        this.padScheduleList = list;

    }

    public int getCount() {
        return padScheduleList != null ? padScheduleList.size() : 0;
    }

    public Schedule getItem(int position) {
        return padScheduleList != null ? padScheduleList.get(position) : null;
    }

    /**
     * 重置上次选中的频道item背景
     */
    public void resetScheduleSelectedBg() {

        // Uses currentPosition before setCurrentPosition changes it, so the previously selected
        // row is the one restored.
        View view = scheduleListContainer.getChildAt(currentPosition);
        if (view != null) {
            DebugLog.debug(TAG, "resetScheduleSelectedBg-->");
            setScheduleSelectedBg(view, this.normalBgColor);
        }

    }

    public View getViewHolder(int index) {
        return scheduleListContainer.getChildAt(index);
    }

    /**
     * 设置频道item的背景颜色
     * 
     * @param view
     * @param newColor
     */
    private void setScheduleSelectedBg(View view, int newColor) {

        if (view != null) {
            // Rows built for a null channel carry no tag, so the method falls back to finding the
            // layout by id.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null) {
                holder.scheduleLayout.setBackgroundColor(newColor);
            } else {
                View scheduleLayout = view.findViewById(R.id.layout_channel);
                if (scheduleLayout != null) {
                    scheduleLayout.setBackgroundColor(newColor);
                }
            }
        }
    }

    /**
     * Inflates a new row on every call without recycling; the tag and click listener are attached
     * only when the position has a channel.
     */
    public View getView(int position) {

        DebugLog.debug(TAG, "getView:" + position);

        PadScheduleAdapter.ViewHolder holder = new PadScheduleAdapter.ViewHolder();

        View convertView = inflater.inflate(R.layout.item_grid_schedule_pad, null);

        holder.scheduleLayout = convertView.findViewById(R.id.layout_channel);
        holder.posterImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_poster);
        holder.scheduleNameTextView = (TextViewExt) convertView.findViewById(R.id.textview_station_name);
        holder.scheduleNumTextView = (TextViewExt) convertView.findViewById(R.id.textview_schedule_num);
        holder.favoriteImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_favorited);
        holder.lockedImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_locked);
        holder.programHorizontalListView = (HorizontalListView) convertView.findViewById(R.id.horizontalListView_program);
        holder.hdImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_hd);
        holder.audioImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_radio);
        holder.bottomLineImageView = (ImageViewExt) convertView.findViewById(R.id.view_bottom_line);
        // The program list takes the screen width minus the channel column width.
        holder.programHorizontalListView.setListViewWidth(screenWidth
                - (int) context.getResources().getDimension(R.dimen.live_channel_list_width));

        Schedule channel = this.getItem(position);
        if (channel != null) {
            setScheduleData(holder, channel);
            holder.position = position;

            // 更新节目单列表
            this.showPlaybillList(holder, channel);

            convertView.setTag(holder);
            // 设置点击事件
            convertView.setOnClickListener(onClickListener);

            DebugLog.debug(TAG, " end getView:" + position);
        }
        return convertView;

    }

    /***
     * 设置频道数据
     * 
     * @param holder
     * @param channel
     */
    private void setScheduleData(PadScheduleAdapter.ViewHolder holder, Schedule channel) {

        // 频道名称
        if (TextUtils.isEmpty(channel.getName())) {
            holder.scheduleNameTextView.setText(Strings.getInstance().getString(R.string.no_data));
        } else {
            holder.scheduleNameTextView.setText(channel.getName());
        }
        // 频道编号
        holder.scheduleNumTextView.setText(ChannelUtil.dealChannelNum(channel.getNumber()));
        // 是否为收藏频道
        holder.favoriteImageView.setVisibility((channel.getFavoriteStatus() == 1) ? View.VISIBLE : View.GONE);
        // 判断该频道是否被锁定
        holder.lockedImageView.setVisibility((channel.getLockStatus() == 1) ? View.VISIBLE : View.GONE);
        // 高清标志
        holder.hdImageView.setVisibility((channel.getDefinition() == 1) ? View.VISIBLE : View.GONE);

        // 音频标志
        holder.audioImageView.setVisibility((channel.getIsAudio() == 1) ? View.VISIBLE : View.GONE);

        // 加载channel的图片
        String poster = channel.getPicture();
        // The default image is set first so it stays visible while ImageLoader fetches the poster.
        holder.posterImageView.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.common_bg_defaultchannel));
        if (TextUtils.isEmpty(poster)) {
            holder.posterImageView.setImageDrawable(Drawables.getInstance()
                    .getDrawable(context.getResources(), R.drawable.common_bg_defaultchannel));
        } else {
            ImageLoader.getInstance().displayImage(poster, holder.posterImageView, options);
        }
    }

    /**
     * pad 版显示节目单列表
     */
    private void showPlaybillList(final PadScheduleAdapter.ViewHolder holder, final Schedule channel) {

        // A channel with no programs hides the list and registers no adapter in array, so stepped
        // refreshes skip that row.
        if (channel.getProgramList() == null || channel.getProgramList().isEmpty()) {
            holder.programHorizontalListView.setVisibility(View.GONE);
            return;
        }

        PadGridModeProgramAdapter programAdapter = (PadGridModeProgramAdapter) holder.programHorizontalListView.getAdapter();

        // Each row from getView has a fresh list view, so each getView of a channel with programs
        // creates an adapter; SparseArray.append falls back to put when the key is not larger than
        // the last one, so a rebuilt position replaces its entry.
        if (programAdapter == null) {

            DebugLog.info(TAG, "creat new PadGridModeProgramAdapter");

            programAdapter = new PadGridModeProgramAdapter(context, holder.programHorizontalListView,
                    padLiveData.getNowPlayBilArray(), padLiveData.getLiveTVCallback());
            holder.programHorizontalListView.setAdapter(programAdapter);
            array.append(holder.position, programAdapter);

            // 监听事件
            holder.programHorizontalListView.setOnScrollStateChangedListener(
                    new HorizontalListView.OnScrollStateChangedListener() {

                @Override
                public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState scrollState,
                        ListAdapter adpter) {

                    DebugLog.info(TAG, "onScrollStateChanged, scrollState=" + scrollState.name() + ",adapter="
                            + adpter.hashCode());

                    // Only touch-driven scrolling switches lastAdapter; flings and idle states
                    // leave it alone.
                    if (HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL
                            == scrollState) {

                        PadGridModeProgramAdapter curAdapter = (PadGridModeProgramAdapter) adpter;
                        // When a different row starts scrolling, the previous row's live selection
                        // is reset.
                        if (lastAdapter != null && lastAdapter != curAdapter) {
                            lastAdapter.setLiveViewSelect();
                        }

                        lastAdapter = curAdapter;
                    }

                }
            });

        }

        // Data is reloaded only when the adapter has no channel or holds a different channel id.
        if (programAdapter.getSchedule() == null
                || !TextUtils.equals(programAdapter.getSchedule().getId(), channel.getId())) {
            programAdapter.setData(channel, padLiveData.getCurrentDatePosition());
        }

        holder.programHorizontalListView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears program data in every registered adapter; the adapters stay in array.
     */
    public void clearProgramData() {
        PadGridModeProgramAdapter light = null;
        for (int i = 0, totalSelectedChannel = array.size(); i < totalSelectedChannel; i++) {

            light = array.valueAt(i);
            light.clearProgramData();
        }
    }

    /**
     * Clears schedule data in every registered adapter, then removes all rows from the container.
     */
    public void clearScheduleData() {
        PadGridModeProgramAdapter light = null;
        for (int i = 0, totalSelectedChannel = array.size(); i < totalSelectedChannel; i++) {
            light = array.valueAt(i);
            light.clearScheduleData();
        }
        scheduleListContainer.removeAllViews();
    }

    /**
     * 功能描述 : Adatper是否空置
     * 
     * 
     * @return
     */
    public boolean isEmpty() {
        return padScheduleList == null || padScheduleList.isEmpty();
    }

    /**
     * Stored as each row's tag; position links the row to its key in array.
     */
    public class ViewHolder {
        private View scheduleLayout;

        private ImageViewExt posterImageView;

        private TextViewExt scheduleNameTextView;

        private TextViewExt scheduleNumTextView;

        public ImageViewExt favoriteImageView;

        public ImageViewExt lockedImageView;

        private HorizontalListView programHorizontalListView;

        private ImageViewExt hdImageView;

        private ImageViewExt audioImageView;

        private ImageViewExt bottomLineImageView;

        public int position;
    }

    /**
     * Any pending pass and completion message are cancelled before restarting at index 0, so two
     * passes never interleave their steps.
     */
    public void notifyALLPlayBill(int refreshRange) {
        DebugLog.info(TAG, "notifyPlayBill-->" + refreshRange);

        this.refreshRange = refreshRange;

        isRun = true;

        curPos = 0;

        refreshPlayBillHandler.removeCallbacks(refreshPlayBillRunnable);
        refreshPlayBillHandler.removeMessages(REFRESH_UPDATE_TAG);
        refreshPlayBillHandler.post(refreshPlayBillRunnable);
    }

    /**
     * Clearing isRun also stops a step that was already dequeued, because the runnable checks the
     * flag before doing any work.
     */
    public void stopRefreshPlayBill() {

        DebugLog.debug(TAG, "stopRefreshPlayBill");

        refreshPlayBillHandler.removeCallbacks(refreshPlayBillRunnable);

        isRun = false;

    }

    /**
     * Flags the first adapter whose channel id equals scheduleId so the next stepped pass
     * refreshes it; returns false when no adapter holds that channel.
     */
    public boolean setProgramAdapterNeedRefresh(String scheduleId) {
        PadGridModeProgramAdapter padGridModeProgramAdapter = null;
        Schedule schedule;
        for (int i = 0, size = array.size(); i < size; i++) {

            padGridModeProgramAdapter = array.valueAt(i);
            schedule = padGridModeProgramAdapter.getSchedule();

            if (schedule != null && schedule.getId().equals(scheduleId)) {
                DebugLog.debug(TAG, "setProgramAdapterNeedRefresh:" + scheduleId);
                padGridModeProgramAdapter.setNeedRefresh(true);

                return true;
            }

        }
        return false;
    }

    /**
     * 
     * 功能描述 :重置最后一个行的单选
     */
    public void resetLastRowPosition() {

        // Resets the live selection in the row last touch-scrolled; nothing happens if no row has
        // been scrolled.
        DebugLog.debug(TAG, "resetLastRowPosition()");

        if (lastAdapter != null) {
            lastAdapter.setLiveViewSelect();
        }

    }

}
