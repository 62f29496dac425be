/*
 * Base fragment for live TV channel schedule lists that loads schedules page by page and keeps
 * them in step with user actions. On view creation it selects "all channels", registers a
 * broadcast receiver, creates a ScheduleController and builds the category popup. Queries go out
 * through getAllChannels, and replies come back through onQueryScheduleSuccess or
 * onQueryScheduleException. Replies whose date, type or category no longer match the current
 * selection are ignored. Favorite, lock, reminder and NPVR broadcasts update the shared
 * scheduleList through LiveTVBroadCastUtil, then toggle one row icon via mHandler, call
 * notifyRefresh, or set an isDelay flag that a later broadcast consumes. Subclasses supply the
 * abstract UI hooks.
 */
package com.huawei.ott.module.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.search.activity.SearchActivity;
import com.huawei.ott.module.tv.adapter.PadScheduleAdapter;
import com.huawei.ott.module.tv.bean.ChannelCategoryType;
import com.huawei.ott.module.tv.control.ScheduleCallbackInterface;
import com.huawei.ott.module.tv.control.ScheduleController;
import com.huawei.ott.module.tv.utils.LiveTVBroadCastUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.memnode.MEMPicture;
import com.huawei.ott.vpe.vpenode.Category;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.ArrayList;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = "SF_SWITCH_NO_DEFAULT")
public abstract class BaseLiveTVFragment extends BaseFragment implements ScheduleCallbackInterface
{
    public static boolean isRefreshBackground = false;
    
    private static final String TAG = "BaseListTVFragment";
    
    /**
     * Created in registerReceiver and unregistered in onDestroyView, so the two calls must stay
     * paired.
     */
    protected LiveTVReceiver liveTVReceiver;
    
    /**
     * Current category selection; its id is sent with queries only when fragmentType is
     * CATEGORY_ID.
     */
    protected Category selectCategory;
    
    /**
     * start offset
     */
    protected volatile int offset = 0;
    
    /**
     * all channel size
     */
    protected int totalSize = 0;
    
    /**
     * page count
     */
    protected int pageCount;
    
    /**
     * Default page size; page n of a query starts at row n * 10.
     */
    public static final int PHONE_SIZE = 10;

    /**
     * size per page
     */
    protected int sizePerPage = PHONE_SIZE;
    
    /**
     * Its type value is sent with every query and compared with each reply's type to drop stale
     * results.
     */
    protected ChannelCategoryType fragmentType = ChannelCategoryType.ALL;
    
    /**
     * Part of the key that matches replies to the current request; TextUtils.equals treats two
     * nulls as equal.
     */
    protected String selectedDate;
    
    /**
     * Schedules accumulated across pages: replaced on a fresh query, appended on later pages, and
     * edited in place by LiveTVBroadCastUtil when broadcasts arrive.
     */
    protected List<Schedule> scheduleList;
    
    /**
     * Cleared by both query callbacks, even when the reply is stale.
     */
    protected volatile boolean isRefreshing;
    
    protected volatile boolean isLoading;
    
    protected ScheduleController scheduleController;
    
    protected CategoryPopupWindow categoryPopupWindow;
    
    protected PadScheduleAdapter padScheduleAdapter;
    
    /**
     * Raised by setUpdateFlag and by heartbeat broadcasts, and cleared only when a matching query
     * succeeds.
     */
    protected boolean needRefreshData = false;
    
    protected boolean needRefreshTitle = false;
    
    /**
     * Set by the popup to the category id for CATEGORY_ID selections and to null otherwise;
     * queries read the id through getSelectCategoryId instead.
     */
    protected String channelCategoryID = "";
    
    protected int taskId;
    
    /**
     * Passed unchanged to every querySchedule call.
     */
    protected int autoRefreshCount;
    
    /**
     * True when an NPVR change arrived while PadTVProgramActivity was on top; the next
     * detail_switch_livetv broadcast turns it into a program refresh.
     */
    protected boolean isDelayNPVRChange = false;
    
    /**
     * True when a favorite change arrived while the favorites list was shown; the next
     * change.favorite broadcast re-runs onCategorySelected to requery.
     */
    protected boolean isDelayFavChange = false;
    
    /**
     * Static, so it is shared by all instances; it is reset in onViewCreated and consumed by the
     * play.destory broadcast.
     */
    public static boolean isFiveRequestFail = false;
    
    private LiveTVBroadCastUtil liveTVBroadCastUtil;
    
    /**
     * Sets up the selection, the list, the receiver, the controller and the popup before calling
     * super, so all of them exist once the base class finishes view setup.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onViewCreated()");

        this.liveTVBroadCastUtil = new LiveTVBroadCastUtil();
        
        selectCategory = new Category();
        // The same localized string serves as both id and name; with type ALL, getSelectCategoryId
        // returns null, so this id is never sent.
        selectCategory.setId(Strings.getInstance().getString(R.string.all_channnels));
        selectCategory.setName(Strings.getInstance().getString(R.string.all_channnels));
        fragmentType = ChannelCategoryType.ALL;
        
        scheduleList = new ArrayList<Schedule>();
        
        isFiveRequestFail = false;
        
        registerReceiver();

        makeControllers();
        
        initPopuptWindow();
        
        super.onViewCreated(view, savedInstanceState);
    }

	@Override
	public void onResume()
	{
		DebugLog.info(TAG, "onResume()");
		super.onResume();
	}
	
    /**
     * One flag drives both the title refresh and the data refresh.
     */
    @Override
    public void setUpdateFlag(boolean needRef)
    {
        super.setUpdateFlag(needRef);
        needRefreshTitle = needRef;
        needRefreshData = needRef;
        DebugLog.debug(TAG, "setUpdateFlag-->" + "needRefreshData:" + needRefreshData);
    }
    
    @Override
    public void onDestroyView()
    {
    	DebugLog.info(TAG, "-->onDestroyView");
        // Pending queries are cancelled before the receiver is removed and the view goes away.
        cancelTasks();
        unregisterReceiver();
        super.onDestroyView();
    }
    
    /**
     * Fixes the page size to PHONE_SIZE and creates the controller with this fragment as its
     * callback; cancelTasks and getAllChannels depend on this having run.
     */
    protected void makeControllers()
    {
    	DebugLog.debug(TAG, "makeControllers-->");
    	this.sizePerPage = PHONE_SIZE;
    	scheduleController = new ScheduleController(getActivity(), this);
    }
    
    protected void cancelTasks()
    {
    	DebugLog.debug(TAG, "cancelTasks-->");
    	scheduleController.cancelAllTask();
    }
    
    /**
     * 查询节目列表
     */
    protected void queryAndRefreshAllChannel()
    {
    	// Cancel, reset offset to 0, then request page 0; because offset is 0 when the reply
    	// arrives, the reply replaces the list instead of being appended.
    	DebugLog.debug(TAG, "queryAndRefreshAllChannel-->" + "date" + selectedDate);
    	cancelTasks();
    	reset();
    	getAllChannels(0);
    }
    
    /**
     * 数据重置
     */
    private void reset()
    {
    	DebugLog.debug(TAG, "reset-->");
    	// A zero offset makes the next accepted reply a replacement rather than an append.
    	this.offset = 0;
    	resetUI();
    }
    
    /**
     * 弹出菜单
     */
    private void initPopuptWindow()
    {
    	DebugLog.debug(TAG, "initPopuptWindow");
        // On selection the popup stores the category and type and cancels in-flight queries, so
        // late replies for the old selection are not applied; requerying is left to the subclass's
        // onCategorySelected.
        categoryPopupWindow = new CategoryPopupWindow(getActivity(), new CategoryPopupWindow.ICategory()
        {
            @Override
            public void onSelected(Category category, ChannelCategoryType type)
            {
                selectCategory = category;
                fragmentType = type;
                cancelTasks();
                if (type.equals(ChannelCategoryType.CATEGORY_ID))
                {
                    channelCategoryID = category.getId();
                }
                else
                {
                    channelCategoryID = null;
                }
                onCategorySelected(category, type);
            }
        });
    }
    
    /**
     * Converts a page index into a row offset, e.g. page 2 with sizePerPage 10 asks for 10 rows
     * starting at row 20; it returns whatever querySchedule returns.
     */
    protected int getAllChannels(int page)
    {
    	DebugLog.debug(TAG, "getAllChannels-->" + "date" + selectedDate + "offset:" + page);
    	int type = fragmentType.getTypeValue();
    	String categoryId = getSelectCategoryId();
    	DebugLog.debug(TAG, "getAllChannels-->" + "categoryId" + categoryId);
    	return scheduleController.querySchedule(sizePerPage,
    			sizePerPage * page,
    			type,
    			categoryId,
    			selectedDate,
    			MEMPicture.PictureSize.M.getSeparator(),
    			autoRefreshCount);
    }
    
    /**
     * Both query building and reply matching use this method, so the category keys always agree:
     * null unless the selection is a real category.
     */
    private String getSelectCategoryId()
    {
    	String categoryId = null;
    	if (fragmentType == ChannelCategoryType.CATEGORY_ID && selectCategory != null)
    	{
    		categoryId = selectCategory.getId();
    	}
    	return categoryId;
    }
    
    /**
     * Merges one page into scheduleList and updates the paging state. For example, count 23 with
     * sizePerPage 10 gives pageCount ceil(2.3) = 3. offset counts accepted replies, so the first
     * reply sets it to 1 and later replies append. A replacement with null data still clears the
     * list.
     */
    private void fetchScheduleDataSuccess(int count, boolean isAppend, List<Schedule> data)
    {
    	DebugLog.debug(TAG, "fetchScheduleDataSuccess" + " count=" + count);
    	if(!isAppend)
    	{
    		scheduleList.clear();
    	}
    	
    	if (data != null)
    	{
    		DebugLog.debug(TAG, "fetchScheduleDataSuccess" + " size=" + data.size());
    		scheduleList.addAll(data);
    		if (!isAppend)
    		{
				/*
				 * 如果是刷新 则重新判断数据
				 */
    			refreshInterDay();
    		}
    	}
    
        this.totalSize = count;
        this.pageCount = (int)Math.ceil((double) this.totalSize / this.sizePerPage);
        this.offset++;
        
    	onQueryAllChannelSucessUI(count, isAppend, data);
    }
    
    /**
     * Hook that is empty here; it runs only after a fresh, non-null result has replaced the list.
     */
    public void refreshInterDay()
    {
    }
    
    /**
     * Synchronized so that two replies cannot interleave their updates to offset and scheduleList.
     * A reply is applied only if its date, type and category still match the current selection.
     */
    @Override
    public synchronized void onQueryScheduleSuccess(int count, List<Schedule> data, int type, String categoryId, String dateValue)
    {
    	DebugLog.debug(TAG, "onQueryScheduleSuccess -->" + " type" + type + "categoryId:" + categoryId + "date:" + dateValue);
    	if (TextUtils.equals(selectedDate, dateValue)
        		&& type == fragmentType.getTypeValue()
        		&& TextUtils.equals(categoryId, getSelectCategoryId()))
        {
        	DebugLog.debug(TAG, "onQueryScheduleSuccess -->" + " pageCount" + pageCount);
        	
        	needRefreshData = false;
        	// offset is nonzero once a page has been accepted since the last reset, so later
        	// replies are appended.
        	fetchScheduleDataSuccess(count, offset != 0, data);
        }
    	
        isRefreshing = false;
        this.isLoading = false;
    }
    
	@Override
	public void onGetScheduleSuccess(Schedule schedule)
	{
	}

	/**
	 * Only logs; it does not clear isLoading or isRefreshing.
	 */
	@Override
	public void onScheduleException(int errorId)
	{
		DebugLog.debug(TAG, "onScheduleException -->" + " errorId" + errorId);
	}
	
	/**
	 * Uses the same staleness check as the success path, so onExceptionUI fires only for the
	 * current selection; the busy flags are cleared either way.
	 */
	@Override
	public void onQueryScheduleException(int errorId, int type, String categoryId, String dateValue)
	{
		DebugLog.debug(TAG, "onQueryScheduleException -->" + " type" + type + "categoryId:" + categoryId + "date:" + dateValue);
		if (TextUtils.equals(selectedDate, dateValue)
        		&& type == fragmentType.getTypeValue()
        		&& TextUtils.equals(categoryId, getSelectCategoryId()))
        {
			DebugLog.debug(TAG, "onQueryScheduleException -->" + " errorId" + errorId);
        	onExceptionUI(errorId);
        }
    	
        isRefreshing = false;
        this.isLoading = false;
    }
	
	@Override
	public void onGetScheduleDetailSuccess(Schedule schedule)
	{
	}
	
	/**
	 * Only logs; the hide and show handling is left to the base class.
	 */
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		DebugLog.info(TAG, "hidden" + hidden + "needRefreshData:" + needRefreshData);
		super.onHiddenChanged(hidden);
	}
	    
    /**
     * 注册收听收的通知
     */
    private void registerReceiver()
    {
        DebugLog.info(TAG, "registerReceiver" + "|liveTVReceiver"
                + "|Action=" + "com.huawei.ott.heartbit.channel.update"
                + " && Action=" + "com.huawei.ott.favorite.management"
                + " && Action=" + "com.huawei.ott.lock.management"
                + " && Action==" + "com.huawei.ott.reminder.management");

        // The heartbeat actions only mark the data as stale; the rest go to
        // handlerUserActionBroadCast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.ott.heartbit.channel.update");
        filter.addAction("com.huawei.ott.heartbit.favorite.update");
        filter.addAction("com.huawei.ott.heartbit.lock.update");
        filter.addAction("com.huawei.ott.favorite.management");
        filter.addAction("com.huawei.ott.lock.management");
        filter.addAction("com.huawei.ott.reminder.management");
        filter.addAction("com.huawei.ott.npvr.management");
        filter.addAction("com.huawei.ott.npvr.delect_series");
        filter.addAction("com.huawei.ott.npvr.detail_switch_livetv");
        filter.addAction("com.huawei.ott.change.favorite");
        filter.addAction("com.huawei.ott.user.livetv.play.destory");
        liveTVReceiver = new LiveTVReceiver();
        // Registered on the host activity, so an activity must be attached here; onDestroyView
        // unregisters it from that same activity.
        this.getActivity().registerReceiver(liveTVReceiver, filter);
    }
    
    /**
     * 取消注册收听的通知
     */
    private void unregisterReceiver()
    {
    	DebugLog.info(TAG, "unregisterReceiver|liveTVReceiver");
        if (liveTVReceiver != null)
        {
        	getActivity().unregisterReceiver(liveTVReceiver);
        }
    }
    
    /**
     * 收听的通知处理
     */
    class LiveTVReceiver extends BroadcastReceiver
    {

        /**
         * Heartbeat updates only raise needRefreshData so that a later refresh can reload; user
         * actions are handled right away.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            DebugLog.info(TAG, "intent action =  " + intent.getAction());
            String action = intent.getAction();
            DebugLog.info(TAG, "onReceive" + "|action=" + action);

            if ("com.huawei.ott.heartbit.channel.update".equals(action)
                    || "com.huawei.ott.heartbit.favorite.update".equals(action)
                    || "com.huawei.ott.heartbit.lock.update".equals(action))
            {
                needRefreshData = true;
            }
            else
            {
                handlerUserActionBroadCast(action, intent);
            }
        }
    }
    
    /**
     * Toggles one row's icon without reloading the list: what 1 flips the lock icon and what 2
     * flips the favorite icon of the row whose list index is in obj. It flips the current
     * visibility rather than reading the new state.
     */
    private Handler mHandler = new Handler()
    {
    	@Override
    	public void handleMessage(Message msg)
    	{
    		DebugLog.debug(TAG, "mHandler handleMessage what" + "：" + msg.what);
    		switch(msg.what)
    		{
    		case 1:
    			DebugLog.debug(TAG, "mHandler handleMessage what" + "：" + "1");
    			
    			// Assumes the row at this index still exists in padScheduleAdapter.
    			View view = padScheduleAdapter.getViewHolder((Integer)msg.obj);
    			PadScheduleAdapter.ViewHolder holder = (PadScheduleAdapter.ViewHolder)view.getTag();
    			holder.lockedImageView = (ImageViewExt)view.findViewById(R.id.imageview_locked);
    			if(holder.lockedImageView.getVisibility() == View.VISIBLE)
    				holder.lockedImageView.setVisibility(View.GONE);
    			else
    				holder.lockedImageView.setVisibility(View.VISIBLE);
    			
    			break;
    			
			case 2:
				DebugLog.debug(TAG, "mHandler handleMessage what" + "：" + "1");
				
				View view1 = padScheduleAdapter.getViewHolder((Integer)msg.obj);
				PadScheduleAdapter.ViewHolder holder1 = (PadScheduleAdapter.ViewHolder)view1.getTag();
				holder1.favoriteImageView = (ImageViewExt)view1.findViewById(R.id.imageview_favorited);
				if(holder1.favoriteImageView.getVisibility() == View.VISIBLE)
					holder1.favoriteImageView.setVisibility(View.GONE);
				else
					holder1.favoriteImageView.setVisibility(View.VISIBLE);
				
				break;
				
    		default:
    			break;
    		}
    	}
    };
    
	/**
	 * Collects isNeedUpdate and isProgramChange across the cases and calls notifyRefresh once at
	 * the end. The early returns skip that call because a single-row icon toggle was posted
	 * instead.
	 */
	private void handlerUserActionBroadCast(String action, Intent intent)
    {
    	boolean isNeedUpdate = false;
    	boolean isProgramChange = false;
        switch (action)
        {
            case "com.huawei.ott.favorite.management":
            	if(DeviceInfo.isPad())
            	{
            		// On the favorites list, the change is deferred until change.favorite, so the
            		// list is requeried rather than edited row by row.
            		if (ChannelCategoryType.FAVORITES.equals(fragmentType))
					{
						isDelayFavChange = liveTVBroadCastUtil.onFavoriteChange(intent, scheduleList);
					}
            		else
            		{
						isNeedUpdate = liveTVBroadCastUtil.onFavoriteChange(intent, scheduleList);
						if (isNeedUpdate)
						{
							if(padScheduleAdapter != null)
							{
								String id = intent.getStringExtra("favorite.management.content.id");
								for (int i = 0; i < scheduleList.size(); i++)
								{
									if(id.equals(scheduleList.get(i).getId()))
									{
										DebugLog.debug(TAG, "mHandler obtainMessage what" + "：" + "2");
										// The return skips notifyRefresh; if no row id matches,
										// the loop ends and notifyRefresh(false) runs instead.
										mHandler.obtainMessage(2, i).sendToTarget();
										return;
									}
								}
							}
						}
            		}
            	}
            	else
            	{
            		// 直播频道的收藏的追加，取消
	            	if(ChannelCategoryType.FAVORITES.equals(fragmentType))
	            	{
	            		isDelayFavChange = liveTVBroadCastUtil.onFavoriteChange(intent, scheduleList);
	            		DebugLog.debug("ScheduleController", "isDelayFavChange = "+ isDelayFavChange);
	            	}
	            	else
	            	{
	            		isNeedUpdate = liveTVBroadCastUtil.onFavoriteChange(intent, scheduleList);
	            	}
            	}
            	break;
            case "com.huawei.ott.lock.management":
            	// The util's result always counts, but a pad lock made from the small screen whose
            	// id matches a row becomes an icon toggle instead of a refresh.
            	isNeedUpdate = liveTVBroadCastUtil.onLockChange(intent, scheduleList);
            	
            	boolean isSmallScrean = intent.getBooleanExtra("lock.favorite.management.is.from.smallscrean", false);
            	if(isSmallScrean)
            	{
            		if(DeviceInfo.isPad())
            		{
            			if(padScheduleAdapter != null)
            			{
            				String id = intent.getStringExtra("lock.management.content.id");
            				if(id != null)
            				{
	            				for (int i = 0; i < scheduleList.size(); i++)
								{
									if(id.equals(scheduleList.get(i).getId()))
									{
										DebugLog.debug(TAG, "mHandler obtainMessage what" + "：" + "1");
										mHandler.obtainMessage(1, i).sendToTarget();
										return;
									}
								}
            				}
            			}
					}
            	}
                break;
            case "com.huawei.ott.reminder.management":
                // Reminders affect the list only on pad, where they count as a program change.
                if (DeviceInfo.isPad())
                {
                    isProgramChange = true;
                    isNeedUpdate = liveTVBroadCastUtil.onRemindChange(intent, scheduleList);
                }
                break;
            case "com.huawei.ott.npvr.delect_series":
                refreshSeriesUI();
                break;
            case "com.huawei.ott.npvr.detail_switch_livetv":
            	// Applies an NPVR change that was deferred while PadTVProgramActivity was on top.
            	if(isDelayNPVRChange)
            	{
            		isNeedUpdate = true;
            		isDelayNPVRChange = false;
            		isProgramChange = true;
            	}
            	break;
            case "com.huawei.ott.npvr.management":
                if (DeviceInfo.isPad())
                {
                    // While the pad program activity is in front, the NPVR change is only recorded
                    // and the refresh waits for detail_switch_livetv.
                    if (OTTApplication.getContext().getTopActivityName()
                        .equals(PadTVProgramActivity.class.getName()))
                    {
                    	isDelayNPVRChange = liveTVBroadCastUtil.onNPVRChange(intent, scheduleList);
                        return;
                    }
                }
                
                isProgramChange = true;
                isNeedUpdate = liveTVBroadCastUtil.onNPVRChange(intent, scheduleList);
                
                break;
            case "com.huawei.ott.change.favorite":
            	// Consumes a deferred favorite change by rerunning the current selection through
            	// onCategorySelected.
            	if(isDelayFavChange)
            	{
            		DebugLog.debug("ScheduleController", "onCategorySelected" + "   refresh");
            		onCategorySelected(selectCategory, fragmentType);
            		isDelayFavChange = false;
            	}
            	break;
            case "com.huawei.ott.user.livetv.play.destory":// 直播请求失败时，进行直播列表的刷新
            	DebugLog.debug(TAG, "receive COM_HUAWEI_OTT_LIVETV_PLAY_DESTORY->isFiveRequestFail:" + isFiveRequestFail);
            	// Acts only when isFiveRequestFail was set elsewhere, and clears it so one failure
            	// triggers one refresh.
            	if(isFiveRequestFail)
            	{
            		interDayRefreshChannel();
            		isFiveRequestFail = false;
            	}
            	break;
            default:
            	String msg = "Enter default case, case=" + action;
            	DebugLog.debug(TAG, msg);
            	break;
        }
        
        // At most one refresh per broadcast, flagged as a program change for reminder and NPVR
        // updates.
        if(isNeedUpdate)
        	notifyRefresh(isProgramChange);
    }
    
	/**
	 * Hook that is empty here, called after a failed live play.
	 */
	public void interDayRefreshChannel()
	{
		
	}
	    
    /**
     * Hook that is empty here, called when an NPVR series is deleted.
     */
    public void refreshSeriesUI()
    {
    	
    }
    
    /**
     * Opens the search screen with TYPE set to "livetv" and the search open and close animations.
     */
    protected void goToSearchActivity()
    {
        DebugLog.debug(TAG, "goToSearchActivity-->");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("TYPE", "livetv");
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.search_activity_open_anim,
            R.anim.search_activity_close_anim);
        DebugLog.info(TAG, "startActivity to SearchActivity");
    }
    
    /**
     * Called by queryAndRefreshAllChannel after offset is zeroed and before the first page is
     * requested.
     */
    public abstract void resetUI();
    
    /**
     * Receives the controller's error id for a failed query that matches the current selection.
     */
    public abstract void onExceptionUI(int errorId);
    
    /**
     * Called after scheduleList, totalSize, pageCount and offset have been updated, with isAppend
     * false for the first page after a reset.
     */
    public abstract void onQueryAllChannelSucessUI(int count,
        boolean isAppend,
        List<Schedule> data);
    
    /**
     * Called after the selection fields are updated and in-flight queries are cancelled; also
     * reused to requery after a deferred favorite change.
     */
    public abstract void onCategorySelected(Category category,
        ChannelCategoryType type);
    
    /**
     * Called at most once per user-action broadcast when the util reports that visible rows
     * changed.
     */
    public abstract void notifyRefresh(boolean isProgramChange);
    
    /**
     * Ends both the pull-down and pull-up indicators and sets whether pull-up loading is allowed;
     * a null view is ignored.
     */
    protected void resetListViewState(PullToRefreshBase schedulePullToRefreshListView, boolean pullLoadEnabled)
    {
        if (schedulePullToRefreshListView != null)
        {
            schedulePullToRefreshListView.setPullLoadEnabled(pullLoadEnabled);
            schedulePullToRefreshListView.onPullDownRefreshComplete();
            schedulePullToRefreshListView.onPullUpRefreshComplete();
        }
    }
}
