/*
 * Holds every widget of the on-demand player layout, looked up through playView.findViewById in
 * initView, and switches their visibility, drawables, colors and heights when BasePlayViewVOD
 * reports a state change such as small or full screen, play type, buffering, error or the drawer
 * panel opening. Two flags steer many choices: isPad, fixed in initView, and isFullScreen, set
 * only by showSmallScreen and showFullScreen. Some methods call back into playView to show the
 * controls, schedule or cancel their delayed hiding and check the guide popup, so visibility is
 * shared between both objects. The constructor must be followed by initView before any other call,
 * and setClickListener only works after initView.
 */
package com.huawei.ott.composite.player.view;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshListView;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;

/**
 * Apart from context, playView and clickListener, every widget field stays null until initView has
 * run, so calling any other method first fails with a NullPointerException.
 */
public class PlayViewProxyVOD
{
    
    /**
     * log tag
     */
    private static final String TAG = "PlayViewProxy";
    
    /**
     * relativelayout_play
     */
    protected RelativeLayout playRelativeLayout;
    
    /**
     * play_bottom
     */
    protected RelativeLayout bottomSmall;
    
    /**
     * play_bottom
     */
    protected RelativeLayout bottomFull;
    
    /**
     * play_title
     */
    private RelativeLayout titleRelativeLayout;
    
    /**
     * relativeLayout_bottom
     */
    protected RelativeLayout bottomRelativeLayout;
    
    /**
     * bitrate_relativeLayout
     */
    private RelativeLayout bitrateRelativeLayout;
    
    /**
     * relativelayout_tv_title
     */
    protected RelativeLayout tvTitleRelativeLayout;
    
    /**
     * relativelayout_setting
     */
    private RelativeLayout settingRelativeLayout;
    
    /**
     * relativelayout_media_voice
     */
    protected RelativeLayout mediaVoiceRelativeLayout;
    
    /**
     * relativelayout_seek_slide
     */
    private RelativeLayout speedSlideRelativeLayout;
    
    /**
     * relativelayout_drawer_block
     */
    protected RelativeLayout drawerBlockRelativeLayout;
    
    /**
     * control_layout top part
     */
    private RelativeLayout topHideRelativeLayout;
    
    /**
     * change audio play flag
     */
    protected ImageViewExt audioImageView;
    
    /**
     * audio_small
     */
    protected ImageViewExt audioImageViewSmall;
    
    /**
     * panel button
     */
    protected ImageViewExt miniEPGImageView;
    
    /**
     * full to small
     */
    protected ImageViewExt changeScreenSmall;
    
    /**
     * small to full
     */
    protected ImageViewExt changeScreenFull;
    
    /**
     * pause play
     */
    protected ImageViewExt pausePlaySmall;
    
    /**
     * pause play
     */
    protected ImageViewExt pausePlayFull;
    
    /**
     * back
     */
    private ImageViewExt backImageView;
    
    /**
     * setting
     */
    protected ImageViewExt settingImageView;
    
    /**
     * record
     */
    protected ImageViewExt recordImageView;
    
    /**
     * screen rotate angle
     */
    protected ImageViewExt swingImageView;
    
    /**
     * speed or slide
     */
    private ImageViewExt speedSlidImageView;
    
    /**
     * vod list
     */
    protected ImageViewExt panelVODImageView;
    
    /**
     * voice setting
     */
    private ImageViewExt voiceImageView;
    
    /**
     * ImageView center
     */
    protected ImageViewExt centerImageView;
    
    /**
     * center play
     */
    protected ImageViewExt middlePlayImageView;
    
    /**
     * choose channel bg
     */
    protected ImageViewExt channelChooseImageView;
    
    /**
     * play_channel_name
     */
    protected TextViewExt channelNameTextView;
    
    /**
     * playpause_program_name
     */
    protected TextViewExt programNameTextView;
    
    /**
     * playback_begin_time
     */
    protected TextViewExt beginTimeTextView;
    
    /**
     * playback_end_time
     */
    protected TextViewExt endTimeTextView;
    
    /**
     * playpause_bitrate
     */
    protected TextViewExt bitrateTextView;
    
    /**
     * vod title
     */
    protected TextViewExt vodTitleTextView;
    
    /**
     * flid
     */
    protected TextViewExt flidTextView;
    
    /**
     * current time
     */
    private TextViewExt currentTimeTextView;
    
    /**
     * slide
     */
    private TextViewExt seekSlide;
    
    /**
     * duration time
     */
    private TextViewExt durationTimeTextView;
    
    /**
     * live_bg
     */
    protected TextViewExt liveTextView;
    
    /**
     * live_bg_small
     */
    protected TextViewExt smallLiveTextView;
    
    /**
     * tv name divide
     */
    protected TextViewExt tvTitleDivideTextView;
    
    /**
     * future tip
     */
    protected TextView futureTipTextView;
    
    /**
     * bitrate_list
     */
    private ListView bitrateListView;
    
    /**
     * 切换音频
     */
    private ListView audioListView;
    
    /**
     * 切换字幕
     */
    private ListView subtitleListView;
    
    /**
     * 切换画面比例
     */
    private ListView screenScaleListView;
    
    /**
     * schedule_refreshListView
     */
    protected PullToRefreshListView refreshListView;
    
    /**
     * refreshListView => listView
     */
    protected ListView panelListView;
    
    /**
     * 全部频道
     */
    protected TextViewExt allChannelTextView;
    
    /**
     * 喜好频道
     */
    protected TextViewExt favoriteChannelTextView;
    
    /**
     * textureView
     */
    private TextureView textureView;
    
    /**
     * panel
     */
    protected Panel drawerPanel;
    
    /**
     * SeekBar_play_time
     */
    protected SeekBar timeSeekBarSmall;
    
    /**
     * time seek bar full
     */
    protected SeekBar timeSeekBarFull;
    
    /**
     * progressBar_buffer
     */
    private ProgressBar bufferProgressBar;
    
    /**
     * volume seek bar
     */
    private VerticalSeekBar volumeVerticalSeekBar;
    
    /**
     * panel group
     */
    private LinearLayout panelLinearLayout;
    
    /**
     * vertical group
     */
    protected LinearLayout panelGroupLinearLayout;
    
    /**
     * vod list grid view
     */
    protected GridView panelGridView;
    
    /**
     * center Framelayout
     */
    protected FrameLayout centerFrameLayout;
    
    /**
     * audio Framelayout
     */
    protected FrameLayout audioFrameLayout;
    
    /**
     * list framelayout
     */
    private FrameLayout listFrameLayout;
    
    /**
     * min epg guide popupWindow
     */
    private GuidePopupWindow guidePopupWindow;
    
    /**
     * bitrate text
     */
    protected TextViewExt qualityTextView;
    
    /**
     * screen scale text
     */
    protected TextViewExt screenScaleTextView;
    
    /**
     * subtitle text
     */
    protected TextViewExt subTitleTextView;
    
    /**
     * audio text
     */
    protected TextViewExt audioTextView;
    
    /**
     * toolbox
     */
    protected ImageViewExt toolboxImg;
    
    /**
     * is full screen
     */
    private boolean isFullScreen = false;
    
    /**
     * is pad or phone
     */
    private boolean isPad;
    
    /**
     * context
     */
    private Context context;
    
    /**
     * BasePlayViewVOD
     */
    private BasePlayViewVOD playView;
    
    /**
     * onClickListener
     */
    private View.OnClickListener clickListener;

    /**
     * Returns the full-screen toggle found in initView. It shares clickListener with the
     * small-screen toggle once setClickListener runs.
     */
    public ImageViewExt getChangeScreenFull() {
		return changeScreenFull;
	}

	/**
	 * Returns the row that doPanelOpened hides and hidePanel shows again when it closes the
	 * drawer.
	 */
	public LinearLayout getPanelLinearLayout() {
		return panelLinearLayout;
	}

	/**
	 * Only stores the collaborators. No view is looked up here because the layout is read from
	 * playView later, in initView.
	 */
	public PlayViewProxyVOD(Context context, BasePlayViewVOD playView, View.OnClickListener clickListener)
    {
        this.context = context;
        this.playView = playView;
        this.clickListener = clickListener;
    }
    
    /**
     * init View
     * 
     * @param isPad
     *            pad or phone
     */
    public void initView(boolean isPad)
    {
        // Stored before the lookups because setPlayViewTop at the end of this method reads it
        // together with isFullScreen.
        this.isPad = isPad;
        // A new guide popup is built on each initView call. showSmallScreen dismisses it, and
        // getGuidePopupWindow exposes it.
        guidePopupWindow = new GuidePopupWindow(context);
        // Each lookup casts to the widget type the layout is expected to hold. A wrong type throws
        // ClassCastException here, and a missing id leaves the field null until a later method
        // dereferences it.
        playRelativeLayout = (RelativeLayout)playView.findViewById(R.id.relativelayout_play);
        
        bottomSmall = (RelativeLayout)playView.findViewById(R.id.play_bottom_small);
        bottomFull = (RelativeLayout)playView.findViewById(R.id.play_bottom_full);
        titleRelativeLayout = (RelativeLayout)playView.findViewById(R.id.relativelayout_title);
        bottomRelativeLayout = (RelativeLayout)playView.findViewById(R.id.relativelayout_bottom);
        bitrateRelativeLayout = (RelativeLayout)playView.findViewById(R.id.relativelayout_bitrate);
        tvTitleRelativeLayout = (RelativeLayout)playView.findViewById(R.id.relativelayout_tv_title);
        settingRelativeLayout = (RelativeLayout)playView.findViewById(R.id.relativelayout_setting);
        mediaVoiceRelativeLayout = (RelativeLayout)playView.findViewById(R.id.relativelayout_media_voice);
        speedSlideRelativeLayout = (RelativeLayout)playView.findViewById(R.id.relativelayout_seek_slide);
        drawerBlockRelativeLayout = (RelativeLayout)playView.findViewById(R.id.relativelayout_drawer_block);
        topHideRelativeLayout = (RelativeLayout)playView.findViewById(R.id.hide_part);
        
        audioImageView = (ImageViewExt)playView.findViewById(R.id.imageview_audio);
        audioImageViewSmall = (ImageViewExt)playView.findViewById(R.id.imageview_audio_small);
        miniEPGImageView = (ImageViewExt)playView.findViewById(R.id.imageview_min_epg);
        changeScreenSmall = (ImageViewExt)playView.findViewById(R.id.imageview_screen_change_small);
        changeScreenFull = (ImageViewExt)playView.findViewById(R.id.imageview_screen_change_full);
        pausePlaySmall = (ImageViewExt)playView.findViewById(R.id.imageview_pause_play_small);
        pausePlayFull = (ImageViewExt)playView.findViewById(R.id.imageview_pause_play_full);
        backImageView = (ImageViewExt)playView.findViewById(R.id.imageview_back);
        settingImageView = (ImageViewExt)playView.findViewById(R.id.imageview_setting);
        recordImageView = (ImageViewExt)playView.findViewById(R.id.imageview_record);
        // Gives the record button a selector built from two drawables, so the button's state picks
        // the icon rather than code swapping it.
        Drawables.getInstance().setSelectorDrawable(recordImageView,
            context.getResources(),
            R.drawable.bt_horizontal_record_normal,
            R.drawable.livetv_icon_record_red,
            false);
        swingImageView = (ImageViewExt)playView.findViewById(R.id.imageview_swing);
        speedSlidImageView = (ImageViewExt)playView.findViewById(R.id.imageview_speed_slide);
        panelVODImageView = (ImageViewExt)playView.findViewById(R.id.imageview_panel_vod);
        voiceImageView = (ImageViewExt)playView.findViewById(R.id.imageview_voice);
        centerImageView = (ImageViewExt)playView.findViewById(R.id.imageview_center);
        middlePlayImageView = (ImageViewExt)playView.findViewById(R.id.imageview_middle);
        channelChooseImageView = (ImageViewExt)playView.findViewById(R.id.imageview_choose_channel_bg);
        channelNameTextView = (TextViewExt)playView.findViewById(R.id.textview_channel_name);
        programNameTextView = (TextViewExt)playView.findViewById(R.id.textview_program_name);
        beginTimeTextView = (TextViewExt)playView.findViewById(R.id.textview_begin_time);
        endTimeTextView = (TextViewExt)playView.findViewById(R.id.textview_end_time);
        bitrateTextView = (TextViewExt)playView.findViewById(R.id.textview_bitrate);
        vodTitleTextView = (TextViewExt)playView.findViewById(R.id.textview_vod_title);
        flidTextView = (TextViewExt)playView.findViewById(R.id.textview_flid);
        currentTimeTextView = (TextViewExt)playView.findViewById(R.id.textview_current_time);
        seekSlide = (TextViewExt)playView.findViewById(R.id.textview_slide);
        durationTimeTextView = (TextViewExt)playView.findViewById(R.id.textview_duration_time);
        
        // Pads get text size 20 (scaled pixels, the TextView default unit) for the slide, duration
        // and current time labels. Phones keep whatever size the layout gives them.
        if (isPad)
        {
            seekSlide.setTextSize(20);
            durationTimeTextView.setTextSize(20);
            currentTimeTextView.setTextSize(20);
        }
        
        allChannelTextView = (TextViewExt)playView.findViewById(R.id.textview_all_channel);
        // Both channel tabs get the same C56 and C79 color selector with the flag true, unlike the
        // record image, which passes false.
        Drawables.getInstance().setSelectorDrawable(allChannelTextView,
            context.getResources(),
            R.color.C56,
            R.color.C79,
            true);
        
        favoriteChannelTextView = (TextViewExt)playView.findViewById(R.id.textview_fav_channel);
        Drawables.getInstance().setSelectorDrawable(favoriteChannelTextView,
            context.getResources(),
            R.color.C56,
            R.color.C79,
            true);
        
        liveTextView = (TextViewExt)playView.findViewById(R.id.textview_live);
        smallLiveTextView = (TextViewExt)playView.findViewById(R.id.textview_live_small);
        tvTitleDivideTextView = (TextViewExt)playView.findViewById(R.id.textview_media_divide);
        futureTipTextView = (TextView)playView.findViewById(R.id.textview_future_tip);
        
        bitrateListView = (ListView)playView.findViewById(R.id.listview_bitrate);
        screenScaleListView = (ListView)playView.findViewById(R.id.listview_swing);
        subtitleListView = (ListView)playView.findViewById(R.id.listview_subtitle);
        audioListView = (ListView)playView.findViewById(R.id.listview_audio);
        refreshListView = (PullToRefreshListView)playView.findViewById(R.id.listview_schedule);
        
        // panelListView is the list inside the pull-to-refresh wrapper, and getPanelListView hands
        // out this inner list rather than the wrapper.
        panelListView = refreshListView.getRefreshableView();
        refreshListView.resetNoDateLayout();
        
        textureView = (TextureView)playView.findViewById(R.id.surfaceview_play);
        // The drawer panel is given this proxy right after lookup so it can reach the proxy's
        // views and methods.
        drawerPanel = (Panel)playView.findViewById(R.id.panel_drawer);
        drawerPanel.setPlayViewProxy(this);
        
        timeSeekBarSmall = (SeekBar)playView.findViewById(R.id.seekBar_play_time);
        timeSeekBarFull = (SeekBar)playView.findViewById(R.id.seekBar_play_time_full);
        bufferProgressBar = (ProgressBar)playView.findViewById(R.id.progressbar_buffer);
        volumeVerticalSeekBar = (VerticalSeekBar)playView.findViewById(R.id.verticalseekbar_volume);
        
        panelLinearLayout = (LinearLayout)playView.findViewById(R.id.linearlayout_panel);
        panelGroupLinearLayout = (LinearLayout)playView.findViewById(R.id.linearlayout_panel_group);
        panelGridView = (GridView)playView.findViewById(R.id.gridview_panel);
        
        centerFrameLayout = (FrameLayout)playView.findViewById(R.id.framelayout_center);
        audioFrameLayout = (FrameLayout)playView.findViewById(R.id.framelayout_audio);
        listFrameLayout = (FrameLayout)playView.findViewById(R.id.framelayout_tv_list);
        
        // The panel row and channel list backgrounds are set in code from the C56 color and the
        // channel selection drawable.
        panelLinearLayout.setBackgroundColor(Colors.getInstance()
            .getColor(context.getResources(), R.color.C56));
        listFrameLayout
            .setBackgroundDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.livetv_channelselection_bg_list));
        
        qualityTextView = (TextViewExt)playView.findViewById(R.id.tv_bitrate);
        screenScaleTextView = (TextViewExt)playView.findViewById(R.id.textview_screen_scale);
        subTitleTextView = (TextViewExt)playView.findViewById(R.id.textview_subtitle);
        audioTextView = (TextViewExt)playView.findViewById(R.id.textview_audio);
        
        toolboxImg = (ImageViewExt)playView.findViewById(R.id.toolbox_img);
        
        // Runs while isFullScreen still holds its initial false, so on a pad the title starts
        // hidden and on a phone it starts visible.
        setPlayViewTop();
        
    }
    
    /**
     * show small screen
     * 
     * @param isPad
     *            pad or phone
     */
    public void showSmallScreen(boolean isPad)
    {
        // The isPad argument is only logged. The layout choices below read the isPad field set in
        // initView.
        DebugLog.info(TAG, "[showSmallScreen] isPad=" + isPad);
        // Cleared before showPlayerCtrl, because setPlayViewTop and the voice group choice inside
        // it read this flag.
        isFullScreen = false;
        // isShown is true only if the frame and all its ancestors are visible. When it is, the
        // indicator switches to the small icon.
        if (audioFrameLayout.isShown())
        {
            setAudioView(1, true);
        }
        // Controls are shown, then hidePanel(false) closes any open drawer and hides the drawer
        // entirely in small screen.
        showPlayerCtrl();
        hidePanel(false);
        // The settings and bitrate popups belong to full screen only: showSetting refuses to open
        // settings unless isFullScreen is true.
        settingRelativeLayout.setVisibility(View.GONE);
        bitrateRelativeLayout.setVisibility(View.GONE);
        bottomFull.setVisibility(View.GONE);
        bottomSmall.setVisibility(View.VISIBLE);
        // Dismissed only when it is showing, so calling this while the popup is closed does
        // nothing to it.
        if (guidePopupWindow.isShowing())
        {
            guidePopupWindow.dismiss();
        }
        speedSlideRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * get speed slide relative layout
     * 
     * @return speedSlideRelativeLayout
     */
    public RelativeLayout getSpeedSlideRelativeLayout()
    {
        return speedSlideRelativeLayout;
    }
    
    /**
     * set to full screen
     * 
     * @param isHidePanel
     *            is hide panel
     */
    public void showFullScreen(boolean isHidePanel)
    {
        // Set before showPlayerCtrl so the title, top part and voice group take their full-screen
        // state.
        isFullScreen = true;
        // Swaps a visible audio indicator to the large icon, mirroring the small-screen swap in
        // showSmallScreen.
        if (audioFrameLayout.isShown())
        {
            setAudioView(1, false);
        }
        showPlayerCtrl();
        // With isHidePanel false this closes an open drawer, or otherwise asks playView to show
        // controls and schedule their hiding, then makes the drawer visible. With true it does
        // nothing.
        showPanel(isHidePanel);
        // Made visible explicitly, although showPlayerCtrl above already does so because
        // isFullScreen is now true.
        mediaVoiceRelativeLayout.setVisibility(View.VISIBLE);
        bottomSmall.setVisibility(View.GONE);
        bottomFull.setVisibility(View.VISIBLE);
        // Schedules the auto-hide only if the bottom bar is actually on screen, which it normally
        // is after showPlayerCtrl unless an ancestor is hidden.
        if (bottomRelativeLayout.isShown())
        {
            playView.postDelayHideCtrl();
        }
        // playView decides whether the guide popup should appear for full screen.
        playView.checkWhetherShowGuidePop();
    }
    
    /**
     * set bottom style
     * 
     * @param playType
     *            playType
     */
    public void setBottomStyle(int playType)
    {
        // Type 1 disables both pause buttons with the disabled drawables, shows both live labels
        // and hides the seek bars, the begin and end times and flidTextView.
        if (playType == 1)
        {
            pausePlaySmall.setEnabled(false);
            pausePlayFull.setEnabled(false);
            pausePlaySmall.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.bt_timeout_disabled));
            pausePlayFull.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.bt_timeout_disabled_full));
            liveTextView.setVisibility(View.VISIBLE);
            smallLiveTextView.setVisibility(View.VISIBLE);
            timeSeekBarSmall.setVisibility(View.GONE);
            timeSeekBarFull.setVisibility(View.GONE);
            beginTimeTextView.setVisibility(View.GONE);
            endTimeTextView.setVisibility(View.GONE);
            flidTextView.setVisibility(View.GONE);
        }
        else if (playType == 2)
        {
            pausePlaySmall.setEnabled(true);
            pausePlaySmall.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.bt_timeout_normal_small));
            pausePlayFull.setEnabled(true);
            pausePlayFull.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.bt_timeout_normal));
            timeSeekBarSmall.setVisibility(View.VISIBLE);
            timeSeekBarFull.setVisibility(View.VISIBLE);
            beginTimeTextView.setVisibility(View.GONE);
            endTimeTextView.setVisibility(View.GONE);
            flidTextView.setVisibility(View.GONE);
            smallLiveTextView.setVisibility(View.GONE);
            // Example: type 2 in small screen hides liveTextView, and the same call after
            // showFullScreen shows it.
            if (isFullScreen)
            {
                liveTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                liveTextView.setVisibility(View.GONE);
            }
        }
        else
        {
            pausePlaySmall.setEnabled(true);
            pausePlaySmall.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.bt_timeout_normal_small));
            pausePlayFull.setEnabled(true);
            pausePlayFull.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.bt_timeout_normal));
            liveTextView.setVisibility(View.GONE);
            smallLiveTextView.setVisibility(View.GONE);
            timeSeekBarSmall.setVisibility(View.VISIBLE);
            timeSeekBarFull.setVisibility(View.VISIBLE);
            beginTimeTextView.setVisibility(View.VISIBLE);
            endTimeTextView.setVisibility(View.VISIBLE);
            flidTextView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * set play_view_top
     */
    private void setPlayViewTop()
    {
        // The title is hidden only for a pad in small screen. For example, isPad true with
        // isFullScreen false gives GONE, while every phone case and pad full screen give VISIBLE.
        if (isPad && !isFullScreen)
        {
            titleRelativeLayout.setVisibility(View.GONE);
        }
        else
        {
            titleRelativeLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * pause and play back
     * 
     * @param playType
     *            playType
     */
    public void pause(int playType)
    {
        // Type 2 shows the back-play icons. Every other type shows the normal play icons, so both
        // buttons always change together.
        if (playType == 2)
        {
            pausePlaySmall.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.livetv_btn_backplay_small));
            pausePlayFull.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.livetv_btn_backplay));
        }
        else
        {
            pausePlaySmall.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.bt_play_normal_small));
            pausePlayFull.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.bt_play_normal));
        }
    }
    
    /**
     * start and pause shift
     * 
     * @param shiftTime
     *            is shift time
     */
    public void start(boolean shiftTime)
    {
        // true shows the back-suspend icons. false restores the same timeout drawables that
        // setBottomStyle uses for enabled buttons.
        if (shiftTime)
        {
            pausePlaySmall.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.livetv_btn_backsuspend_small));
            pausePlayFull.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.livetv_btn_backsuspend));
        }
        else
        {
            pausePlaySmall.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.bt_timeout_normal_small));
            pausePlayFull.setImageDrawable(Drawables.getInstance()
                .getDrawable(context.getResources(), R.drawable.bt_timeout_normal));
        }
    }
    
    /**
     * show setting
     */
    public void showSetting()
    {
        DebugLog.info(TAG, "[showSetting]");
        
        // 隐藏码流
        bitrateRelativeLayout.setVisibility(View.GONE);
        
        // 显示/隐藏设置
        if (!settingRelativeLayout.isShown() && isFullScreen)
        {
            settingRelativeLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            settingRelativeLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * show BitRate
     */
    public void showBitrate()
    {
        // Settings is closed first for the same mutual exclusion as showSetting. Unlike
        // showSetting, this toggle is not gated by isFullScreen.
        settingRelativeLayout.setVisibility(View.GONE);
        
        if (bitrateRelativeLayout.isShown())
        {
            bitrateRelativeLayout.setVisibility(View.GONE);
        }
        else
        {
            bitrateRelativeLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * show or hide player control
     * 
     * @param isHidePanel
     *            is hide panel
     */
    public void showOrHidePlayerCtrl(boolean isHidePanel)
    {
        DebugLog.info(TAG, "[showOrHidePlayerCtrl] isHidePanel = " + isHidePanel);
        // The bottom bar's on-screen state decides whether this call shows or hides the controls.
        if (!bottomRelativeLayout.isShown())
        {
            // With isHidePanel false, showPanel shows the controls itself only when the drawer is
            // closed. If the drawer is open it just closes it, and the controls stay hidden.
            showPanel(isHidePanel);
            // showPanel does nothing when isHidePanel is true, so the controls are shown and their
            // delayed hiding is scheduled here instead.
            if (isHidePanel)
            {
                playView.showPlayerCtrl();
                playView.postDelayHideCtrl();
            }
            if (!isFullScreen)
            {
                mediaVoiceRelativeLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // The pending delayed hide is cancelled before hiding, so it does not fire later
            // against controls that have just been hidden.
            playView.removeHideCtrl();
            hidePlayerCtrl();
            // With isHidePanel true the drawer is left as it is. With false it is closed and
            // hidden.
            hidePanel(isHidePanel);
            mediaVoiceRelativeLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * hide control bar
     * 
     * @param isHidePanel
     *            is hide panel
     */
    public void hideControlBar(boolean isHidePanel)
    {
        // While the drawer is open the title, bottom bar and popups stay as they are. The voice
        // group is hidden in every case.
        if (!drawerPanel.isOpen())
        {
            hidePlayerCtrl();
            hidePanel(isHidePanel);
        }
        mediaVoiceRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * do panel opened
     * 
     * @param isSmallScreen
     *            is small screen
     */
    public void doPanelOpened(boolean isSmallScreen)
    {
        // Full screen with the poster frame showing hides only the panel row, the middle play
        // button and the title. isSmallScreen true always takes the other branch.
        if (centerFrameLayout.isShown() && !isSmallScreen)
        {
            panelLinearLayout.setVisibility(View.GONE);
            middlePlayImageView.setVisibility(View.GONE);
            titleRelativeLayout.setVisibility(View.GONE);
        }
        else
        {
            // The delayed hide is cancelled first, then the controls, voice group and panel row
            // are hidden so the opened drawer has the screen.
            playView.removeHideCtrl();
            hidePlayerCtrl();
            mediaVoiceRelativeLayout.setVisibility(View.GONE);
            panelLinearLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * show error view
     */
    public void showErrorView()
    {
        // Sets the poster frame and title first. The rest resets both seek bars to 0 and hides the
        // buffering spinner, popups and bars, leaving the top part visible.
        showErrorBackground();
        timeSeekBarSmall.setProgress(0);
        timeSeekBarFull.setProgress(0);
        bufferProgressBar.setVisibility(View.GONE);
        futureTipTextView.setVisibility(View.GONE);
        bottomRelativeLayout.setVisibility(View.GONE);
        mediaVoiceRelativeLayout.setVisibility(View.GONE);
        drawerBlockRelativeLayout.setVisibility(View.GONE);
        bitrateRelativeLayout.setVisibility(View.GONE);
        settingRelativeLayout.setVisibility(View.GONE);
        topHideRelativeLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * on buffering update
     * 
     * @param progress
     *            current value of completeness
     */
    public void showBuffering(int progress)
    {
        // Made clickable on every update, whichever branch follows.
        middlePlayImageView.setClickable(true);
        // Anything under 100, including negative values, shows the spinner in place of the middle
        // play button. For example, 99 shows it and 100 hides it.
        if (progress < 100)
        {
            DebugLog.debug(TAG, "-->onBufferingUpdate bufferProgressBar is visible:true");
            middlePlayImageView.setVisibility(View.GONE);
            bufferProgressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            DebugLog.debug(TAG, "-->onBufferingUpdate bufferProgressBar is visible:false");
            bufferProgressBar.setVisibility(View.GONE);
            // Once buffering reaches 100 the poster frame goes and the bottom bar returns unless
            // the drawer is open.
            hidePoster();
        }
    }
    
    /**
     * will dismiss bufferProgressBar
     */
    public void bufferProgressBarGone()
    {
        // The null check lets this run safely before initView. It only changes the spinner when it
        // is exactly VISIBLE.
        if (bufferProgressBar != null && bufferProgressBar.getVisibility() == View.VISIBLE)
        {
            DebugLog.debug(TAG, "-->onError bufferProgressBar is visible:false");
            bufferProgressBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * hide poster
     */
    public void hidePoster()
    {
        DebugLog.info(TAG, "[hidePoster]");
        // Acts whenever the frame is not GONE, INVISIBLE included, so a repeat call after the
        // frame is gone leaves the bottom bar untouched.
        if (centerFrameLayout.getVisibility() != View.GONE)
        {
            centerFrameLayout.setVisibility(View.GONE);
            // An open drawer keeps the bottom bar hidden so it does not cover the panel.
            if (!drawerPanel.isOpen())
            {
                bottomRelativeLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * show poster
     */
    public void showPoster()
    {
        // The reverse of hidePoster: the poster image and a clickable middle play button show, and
        // the bottom bar is hidden.
        centerImageView.setVisibility(View.VISIBLE);
        middlePlayImageView.setVisibility(View.VISIBLE);
        middlePlayImageView.setClickable(true);
        centerFrameLayout.setVisibility(View.VISIBLE);
        bottomRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * show poster when shift
     */
    public void showPosterSuspend()
    {
        // Same as showPoster, but it also shows the top part, which hideSmallControl and
        // smallHideOrShowControl may have hidden.
        centerImageView.setVisibility(View.VISIBLE);
        middlePlayImageView.setVisibility(View.VISIBLE);
        middlePlayImageView.setClickable(true);
        centerFrameLayout.setVisibility(View.VISIBLE);
        bottomRelativeLayout.setVisibility(View.GONE);
        topHideRelativeLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * show error background
     */
    private void showErrorBackground()
    {
        // Unlike showPoster, the poster image is hidden, so only the middle play button shows
        // inside the centre frame.
        centerImageView.setVisibility(View.GONE);
        middlePlayImageView.setVisibility(View.VISIBLE);
        middlePlayImageView.setClickable(true);
        centerFrameLayout.setVisibility(View.VISIBLE);
        bottomRelativeLayout.setVisibility(View.GONE);
        
        // The same rule as setPlayViewTop, except that a pad in small screen leaves the title's
        // current visibility unchanged rather than hiding it.
        if (!isPad || isFullScreen)
        {
            titleRelativeLayout.setVisibility(View.VISIBLE);
        }
        
        // Checked last so that an open drawer overrides both earlier choices and hides the middle
        // button and the title.
        if (drawerPanel.isOpen())
        {
            middlePlayImageView.setVisibility(View.GONE);
            titleRelativeLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * show error title
     */
    public void showErrorTitle()
    {
        // The title uses the same pad and small-screen rule as setPlayViewTop, and the middle play
        // button is shown either way.
        middlePlayImageView.setVisibility(View.VISIBLE);
        
        if (isPad && !isFullScreen)
        {
            titleRelativeLayout.setVisibility(View.GONE);
        }
        else
        {
            titleRelativeLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * set click listener
     */
    public void setClickListener()
    {
        // All twelve views share one listener, so clickListener must tell them apart by view,
        // typically by id. It must run after initView.
        backImageView.setOnClickListener(clickListener);
        changeScreenSmall.setOnClickListener(clickListener);
        changeScreenFull.setOnClickListener(clickListener);
        pausePlaySmall.setOnClickListener(clickListener);
        pausePlayFull.setOnClickListener(clickListener);
        settingImageView.setOnClickListener(clickListener);
        bitrateTextView.setOnClickListener(clickListener);
        swingImageView.setOnClickListener(clickListener);
        middlePlayImageView.setOnClickListener(clickListener);
        drawerBlockRelativeLayout.setOnClickListener(clickListener);
        titleRelativeLayout.setOnClickListener(clickListener);
        bottomRelativeLayout.setOnClickListener(clickListener);
    }
    
    /**
     * hide slide icon
     */
    public void hideSlideIcon()
    {
        // The voice group is hidden only when the bottom bar is off screen. The slide overlay is
        // hidden in every case.
        if (!bottomRelativeLayout.isShown())
        {
            mediaVoiceRelativeLayout.setVisibility(View.GONE);
        }
        speedSlideRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * show slide icon
     * 
     * @param distanceX
     *            move from x coordinate
     */
    public void showSlideIcon(float distanceX)
    {
        // A negative distance shows the speed icon and a positive one the backward icon. Zero
        // changes nothing, so the overlay keeps its previous state.
        if (distanceX < 0)
        {
            
            speedSlideRelativeLayout.setVisibility(View.VISIBLE);
            speedSlidImageView
                .setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bg_speed));
        }
        else if (distanceX > 0)
        {
            
            speedSlideRelativeLayout.setVisibility(View.VISIBLE);
            speedSlidImageView
                .setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bg_backward));
        }
    }
    
    /**
     * small screen hide or show
     */
    public void smallHideOrShowControl()
    {
        // Top part and bottom bar always toggle together, driven by whether the bottom bar is
        // currently on screen.
        if (bottomRelativeLayout.isShown())
        {
            topHideRelativeLayout.setVisibility(View.GONE);
            bottomRelativeLayout.setVisibility(View.GONE);
        }
        else
        {
            topHideRelativeLayout.setVisibility(View.VISIBLE);
            bottomRelativeLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * control bitrate height
     */
    public void controlBitrateHeight()
    {
        // Throws if the bitrate list has no adapter yet, so the adapter must be set before this
        // call.
        ViewGroup.LayoutParams bitrateParams = bitrateRelativeLayout.getLayoutParams();
        ListAdapter listAdapterNetWork = bitrateListView.getAdapter();
        
        // Below four items the height is 27 dp plus 37 dp per item, for example 27 + 2 × 37 = 101
        // dp for two items and 27 dp for none. From four items up it is fixed at 161 dp.
        if (listAdapterNetWork.getCount() < 4)
        {
            bitrateParams.height = DensityUtil.dip2px(context, 27);
            for (int i = 0; i < listAdapterNetWork.getCount(); i++)
            {
                // Each term goes through dip2px on its own, so the sum of rounded pixel values can
                // differ slightly from converting the total once.
                bitrateParams.height += DensityUtil.dip2px(context, 37);
            }
        }
        else
        {
            bitrateParams.height = DensityUtil.dip2px(context, 161);
        }
        // The params object is changed in place, and setLayoutParams is needed for the new height
        // to trigger a layout pass.
        bitrateRelativeLayout.setLayoutParams(bitrateParams);
    }
    
    /**
     * control setting height
     */
    public void controlSettingHeight()
    {
        ViewGroup.LayoutParams settingParams = settingRelativeLayout.getLayoutParams();
        ListAdapter listAdapterAudio = audioListView.getAdapter();
        ListAdapter listAdapterSubtitle = subtitleListView.getAdapter();
        // Both the audio and subtitle lists must already have adapters. The height is 123 dp only
        // when each list has fewer than three entries, otherwise 124 dp.
        if (listAdapterAudio.getCount() < 3 && listAdapterSubtitle.getCount() < 3)
        {
            settingParams.height = DensityUtil.dip2px(context, 123);
        }
        else
        {
            settingParams.height = DensityUtil.dip2px(context, 124);
        }
        settingRelativeLayout.setLayoutParams(settingParams);
    }
    
    /**
     * show voice
     * 
     * @param voice
     *            voice size
     */
    public void showVoice(int voice)
    {
        // In full screen the voice group is brought up. In small screen its visibility is left
        // unchanged.
        if (isFullScreen)
        {
            mediaVoiceRelativeLayout.setVisibility(View.VISIBLE);
        }
        
        // A volume of 0 or below shows the muted icon. Any positive value shows the normal voice
        // icon.
        if (voice <= 0)
        {
            voiceImageView
                .setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bt_horizontal_novoice_normal));
        }
        else
        {
            voiceImageView
                .setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bt_horizontal_voice_normal));
        }
    }
    
    /**
     * hide bottom
     */
    public void hideBottom()
    {
        // Unlike hidePlayerCtrl, this also hides the voice group but leaves the title alone.
        bottomRelativeLayout.setVisibility(View.GONE);
        settingRelativeLayout.setVisibility(View.GONE);
        bitrateRelativeLayout.setVisibility(View.GONE);
        mediaVoiceRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * do hide player control
     */
    public void hidePlayerCtrl()
    {
        // Hides the title, the bottom bar and both popups but leaves the voice group, which
        // callers such as showOrHidePlayerCtrl hide separately.
        DebugLog.info(TAG, "[hidePlayerCtrl]");
        
        titleRelativeLayout.setVisibility(View.GONE);
        bottomRelativeLayout.setVisibility(View.GONE);
        settingRelativeLayout.setVisibility(View.GONE);
        bitrateRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * do hide panel
     * 
     * @param isHidePanel
     *            is hide panel
     */
    public void hidePanel(boolean isHidePanel)
    {
        // true leaves the drawer untouched. false closes an open drawer without its animation
        // flags and hides it.
        if (!isHidePanel)
        {
            DebugLog.debug(TAG, "drawerPanel.isOpen()=" + drawerPanel.isOpen());
            if (drawerPanel.isOpen())
            {
                drawerPanel.setOpen(false, false);
                // The panel row that doPanelOpened hid is restored only when a drawer was actually
                // open.
                panelLinearLayout.setVisibility(View.VISIBLE);
            }
            drawerPanel.setVisibility(View.GONE);
        }
    }
    
    /**
     * show panel
     * 
     * @param isHidePanel
     *            if true, do not show panel
     */
    public void showPanel(boolean isHidePanel)
    {
        // A drawer that is open is only closed. The controls are shown and scheduled to hide only
        // when the drawer was already closed.
        if (!isHidePanel)
        {
            if (drawerPanel.isOpen())
            {
                drawerPanel.setOpen(false, false);
            }
            else
            {
                playView.showPlayerCtrl();
                playView.postDelayHideCtrl();
            }
            
            // The drawer is made visible after either branch, undoing the GONE set by hidePanel.
            drawerPanel.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * set end time text color
     * 
     * @param playType
     *            playType
     */
    public void setEndTimeColor(int playType)
    {
        // Type 2 colors only the end time with C1. Other types use C7 for both the end time and
        // flidTextView, and a later type 2 call does not reset flidTextView.
        if (playType == 2)
        {
            endTimeTextView
                .setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C1));
        }
        else
        {
            endTimeTextView
                .setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C7));
            flidTextView
                .setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C7));
        }
    }
    
    /**
     * set color
     */
    public void setColor()
    {
        // Sets the same C56 background on the four setting labels.
        qualityTextView
            .setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C56));
        
        screenScaleTextView
            .setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C56));
        
        audioTextView
            .setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C56));
        
        subTitleTextView
            .setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C56));
    }
    
    /**
     * check whether is setting layout
     * 
     * @return whether is setting layout
     */
    public boolean checkSettingLayout()
    {
        // Closes the settings popup if it is on screen and returns true, so a caller can tell that
        // this call consumed the action.
        boolean checkResult = false;
        // 隐藏设置
        if (settingRelativeLayout.isShown())
        {
            settingRelativeLayout.setVisibility(View.GONE);
            checkResult = true;
        }
        return checkResult;
    }
    
    /**
     * show or hide the audio indicator
     * 
     * @param isAudio
     *            is show audio
     * @param isSmallScreen
     *            is small screen
     */
    public void setAudioView(int isAudio, boolean isSmallScreen)
    {
        // Only the value 1 shows the indicator. Any other value hides the whole frame, whatever
        // isSmallScreen says.
        if (isAudio == 1)
        {
            // 显示歌曲声音的标识图片
            audioFrameLayout.setVisibility(View.VISIBLE);
            
            // Only one of the two icons is visible at a time, and showSmallScreen and
            // showFullScreen rely on this when they swap it.
            if (isSmallScreen)
            {
                // 小屏
                audioImageViewSmall.setVisibility(View.VISIBLE);
                audioImageView.setVisibility(View.GONE);
            }
            else
            {
                // 大屏
                audioImageViewSmall.setVisibility(View.GONE);
                audioImageView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            audioFrameLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * show player control
     */
    public void showPlayerCtrl()
    {
        // The title is settled first from isPad and isFullScreen.
        setPlayViewTop();
        
        // Full screen also shows the voice group and the top part. Small screen hides the voice
        // group and leaves the top part as it is.
        if (isFullScreen)
        {
            // 显示调音按钮和设置
            mediaVoiceRelativeLayout.setVisibility(View.VISIBLE);
            // show top part
            getTopHideRelativeLayout().setVisibility(View.VISIBLE);
        }
        else
        {
            mediaVoiceRelativeLayout.setVisibility(View.GONE);
        }
        // The bottom bar shows in both modes. Its on-screen state is what showOrHidePlayerCtrl and
        // smallHideOrShowControl test.
        bottomRelativeLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * check bitrate layout
     * 
     * @return check result
     */
    public boolean checkBitrateLayout()
    {
        // Same close-and-report pattern as checkSettingLayout, applied to the bitrate popup.
        boolean checkResult = false;
        // 隐藏码流
        if (bitrateRelativeLayout.isShown())
        {
            bitrateRelativeLayout.setVisibility(View.GONE);
            checkResult = true;
        }
        return checkResult;
    }
    
    /**
     * hide small control
     */
    public void hideSmallControl()
    {
        // Leaves the title untouched, unlike hidePlayerCtrl.
        topHideRelativeLayout.setVisibility(View.GONE);
        bottomRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * check whether handle gesture
     * 
     * @return isHandle
     */
    public boolean checkWhetherHandleGesture()
    {
        // Uses getVisibility rather than isShown, so a popup set VISIBLE still blocks gestures
        // even if an ancestor is hidden. An open drawer blocks them too.
        boolean isHandle = true;
        if (settingRelativeLayout.getVisibility() == View.VISIBLE
            || bitrateRelativeLayout.getVisibility() == View.VISIBLE
            || drawerPanel.isOpen())
        {
            isHandle = false;
        }
        return isHandle;
    }
    
    /**
     * get voice image view
     * 
     * @return voiceImageView
     */
    public ImageViewExt getVoiceImageView()
    {
        // Its drawable is switched by showVoice according to the volume.
        return voiceImageView;
    }
    
    /**
     * get play relative layout
     * 
     * @return play relative layout
     */
    public RelativeLayout getPlayRelativeLayout()
    {
        return playRelativeLayout;
    }
    
    /**
     * get change to small screen button
     * 
     * @return change to small screen button
     */
    public ImageViewExt getChangeScreenSmall()
    {
        return changeScreenSmall;
    }
    
    /**
     * get bottom layout
     * 
     * @return bottom layout
     */
    public RelativeLayout getBottomRelativeLayout()
    {
        return bottomRelativeLayout;
    }
    
    /**
     * get bitrate layout
     * 
     * @return bitrate layout
     */
    public RelativeLayout getBitrateRelativeLayout()
    {
        return bitrateRelativeLayout;
    }
    
    /**
     * get time seek bar
     * 
     * @return seek bar
     */
    public SeekBar getTimeSeekBarSmall()
    {
        // showErrorView resets this bar to 0, and setBottomStyle hides it for type 1.
        return timeSeekBarSmall;
    }
    
    /**
     * pause or play
     * 
     * @return pause button
     */
    public ImageViewExt getPausePlaySmall()
    {
        // Enabled state and drawable are set by setBottomStyle, pause and start.
        return pausePlaySmall;
    }
    
    /**
     * get begin time textView
     * 
     * @return begin time textView
     */
    public TextViewExt getBeginTimeTextView()
    {
        return beginTimeTextView;
    }
    
    /**
     * get end time textView
     * 
     * @return end time textView
     */
    public TextViewExt getEndTimeTextView()
    {
        return endTimeTextView;
    }
    
    /**
     * get bitrate text
     * 
     * @return bitrate text
     */
    public TextViewExt getBitrateTextView()
    {
        return bitrateTextView;
    }
    
    /**
     * Returns the record button that initView gave a two-drawable selector.
     */
    public ImageViewExt getRecordImageView()
    {
        return recordImageView;
    }
    
    /**
     * get flid textView
     * 
     * @return flid textView
     */
    public TextViewExt getFlidTextView()
    {
        // setBottomStyle shows this only for types other than 1 and 2, and setEndTimeColor colors
        // it C7 for types other than 2.
        return flidTextView;
    }
    
    /**
     * get setting layout
     * 
     * @return setting layout
     */
    public RelativeLayout getSettingRelativeLayout()
    {
        return settingRelativeLayout;
    }
    
    /**
     * get live button
     * 
     * @return live button
     */
    public TextViewExt getLiveTextView()
    {
        return liveTextView;
    }
    
    /**
     * get volume seek
     * 
     * @return volume seek
     */
    public VerticalSeekBar getVolumeVerticalSeekBar()
    {
        // Looked up in initView and otherwise left alone by this class.
        return volumeVerticalSeekBar;
    }
    
    /**
     * get panel
     * 
     * @return panel
     */
    public Panel getDrawerPanel()
    {
        return drawerPanel;
    }
    
    /**
     * get bitrate listView
     * 
     * @return bitrate listView
     */
    public ListView getBitrateListView()
    {
        // The adapter set on this list decides the popup height computed by controlBitrateHeight.
        return bitrateListView;
    }
    
    /**
     * get min epg image
     * 
     * @return min epg image
     */
    public ImageViewExt getMiniEPGImageView()
    {
        return miniEPGImageView;
    }
    
    /**
     * get bufferProgressBar
     * 
     * @return bufferProgressBar
     */
    public ProgressBar getBufferProgressBar()
    {
        // Its visibility is driven by showBuffering, bufferProgressBarGone and showErrorView.
        return bufferProgressBar;
    }
    
    /**
     * get current time textView
     * 
     * @return current time textView
     */
    public TextViewExt getCurrentTimeTextView()
    {
        // On pads initView sets its text size to 20.
        return currentTimeTextView;
    }
    
    /**
     * get durationTimeTextView
     * 
     * @return durationTimeTextView
     */
    public TextViewExt getDurationTimeTextView()
    {
        return durationTimeTextView;
    }
    
    /**
     * get panel gridView
     * 
     * @return panel gridView
     */
    public GridView getPanelGridView()
    {
        return panelGridView;
    }
    
    /**
     * get panel group
     * 
     * @return panel group
     */
    public LinearLayout getPanelGroupLinearLayout()
    {
        return panelGroupLinearLayout;
    }
    
    /**
     * get vod list button
     * 
     * @return list button
     */
    public ImageViewExt getPanelVODImageView()
    {
        return panelVODImageView;
    }
    
    /**
     * get mediaVoiceRelativeLayout
     * 
     * @return mediaVoiceRelativeLayout
     */
    public RelativeLayout getMediaVoiceRelativeLayout()
    {
        return mediaVoiceRelativeLayout;
    }
    
    /**
     * get screenScaleListView
     * 
     * @return screenScaleListView
     */
    public ListView getScreenScaleListView()
    {
        return screenScaleListView;
    }
    
    /**
     * get audioListView
     * 
     * @return audioListView
     */
    public ListView getAudioListView()
    {
        return audioListView;
    }
    
    /**
     * get subtitleListView
     * 
     * @return subtitleListView
     */
    public ListView getSubtitleListView()
    {
        return subtitleListView;
    }
    
    /**
     * get panel listView
     * 
     * @return panel listView
     */
    public ListView getPanelListView()
    {
        // Returns the inner list of the pull-to-refresh wrapper, not the wrapper.
        return panelListView;
    }
    
    /**
     * get allChannelTextView
     * 
     * @return allChannelTextView
     */
    public TextViewExt getAllChannelTextView()
    {
        return allChannelTextView;
    }
    
    /**
     * get favoriteChannelTextView
     * 
     * @return favoriteChannelTextView
     */
    public TextViewExt getFavoriteChannelTextView()
    {
        return favoriteChannelTextView;
    }
    
    /**
     * get middlePlayImageView
     * 
     * @return middlePlayImageView
     */
    public ImageViewExt getMiddlePlayImageView()
    {
        return middlePlayImageView;
    }
    
    /**
     * get audioFrameLayout
     * 
     * @return audioFrameLayout
     */
    public FrameLayout getAudioFrameLayout()
    {
        // showSmallScreen and showFullScreen test whether this frame is on screen before swapping
        // its icon.
        return audioFrameLayout;
    }
    
    /**
     * get channelChooseImageView
     * 
     * @return channelChooseImageView
     */
    public ImageViewExt getChannelChooseImageView()
    {
        return channelChooseImageView;
    }
    
    /**
     * get futureTipTextView
     * 
     * @return futureTipTextView
     */
    public TextView getFutureTipTextView()
    {
        return futureTipTextView;
    }
    
    /**
     * get centerFrameLayout
     * 
     * @return centerFrameLayout
     */
    public FrameLayout getCenterFrameLayout()
    {
        // Its visibility is toggled by the poster and error methods and read by doPanelOpened.
        return centerFrameLayout;
    }
    
    /**
     * get drawerBlockRelativeLayout
     * 
     * @return drawerBlockRelativeLayout
     */
    public RelativeLayout getDrawerBlockRelativeLayout()
    {
        return drawerBlockRelativeLayout;
    }
    
    /**
     * get topHideRelativeLayout
     * 
     * @return topHideRelativeLayout
     */
    public RelativeLayout getTopHideRelativeLayout()
    {
        // showPlayerCtrl reaches the top part through this getter in full screen.
        return topHideRelativeLayout;
    }
    
    /**
     * get guidePopupWindow
     * 
     * @return guidePopupWindow
     */
    public GuidePopupWindow getGuidePopupWindow()
    {
        // Created in initView and dismissed by showSmallScreen when it is showing.
        return guidePopupWindow;
    }
    
    /**
     * get channelNameTextView
     * 
     * @return channelNameTextView
     */
    public TextViewExt getChannelNameTextView()
    {
        return channelNameTextView;
    }
    
    /**
     * get programNameTextView
     * 
     * @return programNameTextView
     */
    public TextViewExt getProgramNameTextView()
    {
        return programNameTextView;
    }
    
    /**
     * get timeSeekBarFull
     * 
     * @return timeSeekBarFull
     */
    public SeekBar getTimeSeekBarFull()
    {
        // Shown or hidden alongside the small bar by setBottomStyle and reset to 0 by
        // showErrorView.
        return timeSeekBarFull;
    }
    
    /**
     * get tvTitleRelativeLayout
     * 
     * @return tvTitleRelativeLayout
     */
    public RelativeLayout getTvTitleRelativeLayout()
    {
        return tvTitleRelativeLayout;
    }
    
    /**
     * get vodTitleTextView
     * 
     * @return vodTitleTextView
     */
    public TextViewExt getVodTitleTextView()
    {
        return vodTitleTextView;
    }
    
    /**
     * get tvTitleDivideTextView
     * 
     * @return tvTitleDivideTextView
     */
    public TextViewExt getTvTitleDivideTextView()
    {
        return tvTitleDivideTextView;
    }
    
    /**
     * get listView
     * 
     * @return listView
     */
    public PullToRefreshListView getRefreshListView()
    {
        // Returns the wrapper whose inner list getPanelListView exposes.
        return refreshListView;
    }
    
    /**
     * play/pause
     * 
     * @return pausePlayFull
     */
    public ImageViewExt getPausePlayFull()
    {
        return pausePlayFull;
    }
    
    /**
     * settingImageView
     * 
     * @return settingImageView
     */
    public ImageViewExt getSettingImageView()
    {
        return settingImageView;
    }
    
    /**
     * get textureView
     * 
     * @return textureView
     */
    public TextureView getTextureView()
    {
        // Looked up in initView and not otherwise used by this class.
        return textureView;
    }
    
    /**
     * get toolboxImg
     * 
     * @return toolboxImg
     */
    public ImageViewExt getToolboxImg()
    {
        // Looked up in initView and not otherwise changed here.
        return toolboxImg;
    }
}
