/*
 * Caches references to the player screen's views and switches their visibility, icons, colours and
 * sizes as playback moves between small-screen and full-screen modes, playback types, buffering,
 * poster and error states. The owning PlayView builds this proxy with a context and a shared click
 * listener, then calls initView once to look up every child view, and setClickListener to wire
 * them. After that, its public methods toggle layouts in response to player events. Two fields,
 * isPad and isFullScreen, decide which title, volume and bottom bars appear. Several methods call
 * back into PlayView to show the controls or to schedule and cancel their auto-hide.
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
 * Nearly every method reads view fields that are null until initView has run, so initView must
 * come first. The isFullScreen and isPad flags are the only layout state this class keeps.
 * Everything else is read from the views' current visibility.
 */
public class PlayViewProxy
{
    private static final String TAG = "PlayViewProxy";
    
    private PlayView playView;
    
    /**
     * True only between showFullScreen and the next showSmallScreen. setPlayViewTop,
     * setBottomStyle, showSetting, showOrHidePlayerCtrl, showErrorBackground, showVoice and
     * showPlayerCtrl each branch on it.
     */
    private boolean isFullScreen = false;
    
    /**
     * Set once in initView. Together with isFullScreen, it decides whether the title bar may be
     * shown: on a pad in small-screen mode the title stays hidden.
     */
    private boolean isPad = false;
    
    private Context context;
    
    /**
     * One listener serves every clickable view bound in setClickListener, so it has to tell the
     * views apart itself.
     */
    private View.OnClickListener clickListener;
    
    protected ImageViewExt audioImageView;
    
    protected ImageViewExt audioImageViewSmall;
    
    protected ImageViewExt miniEPGImageView;
    
    protected ImageViewExt changeScreenSmall;
    
    protected ImageViewExt changeScreenFull;
    
    protected ImageViewExt pausePlaySmall;
    
    protected ImageViewExt pausePlayFull;
    
    private ImageViewExt backImageView;
    
    protected ImageViewExt settingImageView;
    
    protected ImageViewExt recordImageView;
    
    protected ImageViewExt swingImageView;
    
    private ImageViewExt speedSlidImageView;
    
    protected ImageViewExt panelVODImageView;
    
    private ImageViewExt voiceImageView;
    
    protected ImageViewExt centerImageView;
    
    protected ImageViewExt channelChooseImageView;
    
    protected ImageViewExt middlePlayImageView;
    
    protected TextViewExt channelNameTextView;
    
    protected TextViewExt allChannelTextView;
    
    protected TextViewExt favoriteChannelTextView;
    
    protected TextViewExt programNameTextView;
    
    protected TextViewExt beginTimeTextView;
    
    protected TextViewExt endTimeTextView;
    
    protected TextViewExt bitrateTextView;
    
    protected TextViewExt vodTitleTextView;
    
    protected TextViewExt flidTextView;
    
    private TextViewExt currentTimeTextView;
    
    private TextViewExt durationTimeTextView;
    
    protected TextViewExt liveTextView;
    
    protected TextViewExt smallLiveTextView;
    
    /**
     * A text view, despite the name, shown inside speedSlideRelativeLayout while a horizontal seek
     * gesture is in progress.
     */
    private TextViewExt seekSlide;
    
    protected TextViewExt tvTitleDivideTextView;
    
    protected TextView futureTipTextView;
    
    private ListView bitrateListView;
    
    private ListView screenScaleListView;
    
    private ListView subtitleListView;
    
    private ListView audioListView;
    
    private ProgressBar bufferProgressBar;
    
    private VerticalSeekBar volumeVerticalSeekBar;
    
    protected SeekBar timeSeekBarSmall;
    
    protected SeekBar timeSeekBarFull;
    
    protected RelativeLayout playRelativeLayout;
    
    protected RelativeLayout bottomSmall;
    
    protected RelativeLayout bottomFull;
    
    private RelativeLayout titleRelativeLayout;
    
    protected RelativeLayout bottomRelativeLayout;
    
    private RelativeLayout bitrateRelativeLayout;
    
    protected RelativeLayout tvTitleRelativeLayout;
    
    private RelativeLayout settingRelativeLayout;
    
    protected RelativeLayout mediaVoiceRelativeLayout;
    
    private RelativeLayout speedSlideRelativeLayout;
    
    protected RelativeLayout drawerBlockRelativeLayout;
    
    private RelativeLayout topHideRelativeLayout;
    
    private LinearLayout panelLinearLayout;
    
    protected LinearLayout panelGroupLinearLayout;
    
    protected FrameLayout centerFrameLayout;
    
    protected FrameLayout audioFrameLayout;
    
    private FrameLayout listFrameLayout;
    
    private TextureView textureView;
    
    protected GridView panelGridView;
    
    protected Panel drawerPanel;
    
    protected PullToRefreshListView refreshListView;
    
    protected ListView panelListView;
    
    private GuidePopupWindow guidePopupWindow;
    
    protected TextViewExt qualityTextView;
    
    protected TextViewExt screenScaleTextView;
    
    protected TextViewExt subTitleTextView;
    
    protected TextViewExt audioTextView;
    
    public ImageViewExt getChangeScreenFull()
    {
        return changeScreenFull;
    }
    
    public LinearLayout getPanelLinearLayout()
    {
        return panelLinearLayout;
    }
    
    /**
     * Only stores the collaborators; no view is looked up here, so the proxy cannot be used until
     * initView is called.
     */
    public PlayViewProxy(final Context context, final PlayView playView, View.OnClickListener clickListener)
    {
        this.context = context;
        this.playView = playView;
        this.clickListener = clickListener;
        
    }
    
    /**
     * Binds every field to its child of playView by resource id, applies pad text sizes, selector
     * drawables and backgrounds, and finally applies the title rule for the starting mode.
     * isFullScreen is still false at that point, so a pad starts with the title hidden.
     */
    public void initView(final boolean isPad)
    {
        this.isPad = isPad;
        // A fresh popup is created on each call; showSmallScreen dismisses it if it is showing,
        // and showFullScreen leaves the decision to show it to playView.
        guidePopupWindow = new GuidePopupWindow(context);
        playRelativeLayout = (RelativeLayout) playView.findViewById(R.id.relativelayout_play);
        
        bottomSmall = (RelativeLayout) playView.findViewById(R.id.play_bottom_small);
        bottomFull = (RelativeLayout) playView.findViewById(R.id.play_bottom_full);
        titleRelativeLayout = (RelativeLayout) playView.findViewById(R.id.relativelayout_title);
        bottomRelativeLayout = (RelativeLayout) playView.findViewById(R.id.relativelayout_bottom);
        bitrateRelativeLayout = (RelativeLayout) playView.findViewById(R.id.relativelayout_bitrate);
        tvTitleRelativeLayout = (RelativeLayout) playView.findViewById(R.id.relativelayout_tv_title);
        settingRelativeLayout = (RelativeLayout) playView.findViewById(R.id.relativelayout_setting);
        mediaVoiceRelativeLayout = (RelativeLayout) playView.findViewById(R.id.relativelayout_media_voice);
        speedSlideRelativeLayout = (RelativeLayout) playView.findViewById(R.id.relativelayout_seek_slide);
        drawerBlockRelativeLayout = (RelativeLayout) playView.findViewById(R.id.relativelayout_drawer_block);
        topHideRelativeLayout = (RelativeLayout) playView.findViewById(R.id.hide_part);
        
        audioImageView = (ImageViewExt) playView.findViewById(R.id.imageview_audio);
        audioImageViewSmall = (ImageViewExt) playView.findViewById(R.id.imageview_audio_small);
        miniEPGImageView = (ImageViewExt) playView.findViewById(R.id.imageview_min_epg);
        changeScreenSmall = (ImageViewExt) playView.findViewById(R.id.imageview_screen_change_small);
        changeScreenFull = (ImageViewExt) playView.findViewById(R.id.imageview_screen_change_full);
        pausePlaySmall = (ImageViewExt) playView.findViewById(R.id.imageview_pause_play_small);
        pausePlayFull = (ImageViewExt) playView.findViewById(R.id.imageview_pause_play_full);
        backImageView = (ImageViewExt) playView.findViewById(R.id.imageview_back);
        settingImageView = (ImageViewExt) playView.findViewById(R.id.imageview_setting);
        recordImageView = (ImageViewExt) playView.findViewById(R.id.imageview_record);
        
        // Gives the record button a normal and an alternate (red) drawable through a selector, so
        // its look can change with the view's state without swapping drawables in code.
        Drawables.getInstance().setSelectorDrawable(recordImageView,
                                                    context.getResources(),
                                                    R.drawable.bt_horizontal_record_normal,
                                                    R.drawable.livetv_icon_record_red,
                                                    false);
        
        swingImageView = (ImageViewExt) playView.findViewById(R.id.imageview_swing);
        speedSlidImageView = (ImageViewExt) playView.findViewById(R.id.imageview_speed_slide);
        panelVODImageView = (ImageViewExt) playView.findViewById(R.id.imageview_panel_vod);
        voiceImageView = (ImageViewExt) playView.findViewById(R.id.imageview_voice);
        centerImageView = (ImageViewExt) playView.findViewById(R.id.imageview_center);
        middlePlayImageView = (ImageViewExt) playView.findViewById(R.id.imageview_middle);
        channelChooseImageView = (ImageViewExt) playView.findViewById(R.id.imageview_choose_channel_bg);
        
        channelNameTextView = (TextViewExt) playView.findViewById(R.id.textview_channel_name);
        
        programNameTextView = (TextViewExt) playView.findViewById(R.id.textview_program_name);
        beginTimeTextView = (TextViewExt) playView.findViewById(R.id.textview_begin_time);
        endTimeTextView = (TextViewExt) playView.findViewById(R.id.textview_end_time);
        bitrateTextView = (TextViewExt) playView.findViewById(R.id.textview_bitrate);
        vodTitleTextView = (TextViewExt) playView.findViewById(R.id.textview_vod_title);
        flidTextView = (TextViewExt) playView.findViewById(R.id.textview_flid);
        currentTimeTextView = (TextViewExt) playView.findViewById(R.id.textview_current_time);
        seekSlide = (TextViewExt) playView.findViewById(R.id.textview_slide);
        durationTimeTextView = (TextViewExt) playView.findViewById(R.id.textview_duration_time);
        // On a pad only, the slide-seek text and both time labels are enlarged to size 20; phones
        // keep the sizes from the layout.
        if (isPad)
        {
            seekSlide.setTextSize(20);
            durationTimeTextView.setTextSize(20);
            currentTimeTextView.setTextSize(20);
        }
        
        // TV list TV guide
        allChannelTextView = (TextViewExt) playView.findViewById(R.id.textview_all_channel);
        // The all-channel and favourite-channel labels share the same C56/C79 selector colours, so
        // both tabs react to state changes in the same way.
        Drawables.getInstance().setSelectorDrawable(allChannelTextView,
                                                    context.getResources(),
                                                    R.color.C56,
                                                    R.color.C79,
                                                    true);
        
        favoriteChannelTextView = (TextViewExt) playView.findViewById(R.id.textview_fav_channel);
        Drawables.getInstance().setSelectorDrawable(favoriteChannelTextView,
                                                    context.getResources(),
                                                    R.color.C56,
                                                    R.color.C79,
                                                    true);
        
        // Live broadcast
        liveTextView = (TextViewExt) playView.findViewById(R.id.textview_live);
        smallLiveTextView = (TextViewExt) playView.findViewById(R.id.textview_live_small);
        tvTitleDivideTextView = (TextViewExt) playView.findViewById(R.id.textview_media_divide);
        futureTipTextView = (TextView) playView.findViewById(R.id.textview_future_tip);
        
        bitrateListView = (ListView) playView.findViewById(R.id.listview_bitrate);
        screenScaleListView = (ListView) playView.findViewById(R.id.listview_swing);
        subtitleListView = (ListView) playView.findViewById(R.id.listview_subtitle);
        audioListView = (ListView) playView.findViewById(R.id.listview_audio);
        
        refreshListView = (PullToRefreshListView) playView.findViewById(R.id.listview_schedule);
        // panelListView is the inner list wrapped by the pull-to-refresh view; adapters and item
        // handling go through it, while refresh behaviour stays on refreshListView.
        panelListView = refreshListView.getRefreshableView();
        refreshListView.resetNoDateLayout();
        
        textureView = (TextureView) playView.findViewById(R.id.surfaceview_play);
        drawerPanel = (Panel) playView.findViewById(R.id.panel_drawer);
        // Hands the drawer panel a back-reference to this proxy, so the panel and the proxy can
        // each act on the other's views.
        drawerPanel.setPlayViewProxy(this);
        
        timeSeekBarSmall = (SeekBar) playView.findViewById(R.id.seekBar_play_time);
        timeSeekBarFull = (SeekBar) playView.findViewById(R.id.seekBar_play_time_full);
        
        bufferProgressBar = (ProgressBar) playView.findViewById(R.id.progressbar_buffer);
        volumeVerticalSeekBar = (VerticalSeekBar) playView.findViewById(R.id.verticalseekbar_volume);
        
        panelLinearLayout = (LinearLayout) playView.findViewById(R.id.linearlayout_panel);
        panelGroupLinearLayout = (LinearLayout) playView.findViewById(R.id.linearlayout_panel_group);
        panelGridView = (GridView) playView.findViewById(R.id.gridview_panel);
        
        centerFrameLayout = (FrameLayout) playView.findViewById(R.id.framelayout_center);
        audioFrameLayout = (FrameLayout) playView.findViewById(R.id.framelayout_audio);
        listFrameLayout = (FrameLayout) playView.findViewById(R.id.framelayout_tv_list);
        
        // The panel bar's background colour is C56, the same colour setColor later applies to the
        // quality, scale, audio and subtitle labels.
        panelLinearLayout.setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C56));
        listFrameLayout.setBackgroundDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                                  R.drawable.livetv_channelselection_bg_list));
        
        qualityTextView = (TextViewExt) playView.findViewById(R.id.tv_bitrate);
        screenScaleTextView = (TextViewExt) playView.findViewById(R.id.textview_screen_scale);
        subTitleTextView = (TextViewExt) playView.findViewById(R.id.textview_subtitle);
        audioTextView = (TextViewExt) playView.findViewById(R.id.textview_audio);
        // Must run after titleRelativeLayout is bound, because it sets that layout's visibility.
        setPlayViewTop();
    }
    
    /**
     * isFullScreen is cleared before showPlayerCtrl so that setPlayViewTop and the volume-bar
     * check run against small-screen rules. The setting and bitrate popups, the full bottom bar,
     * the guide popup and the slide indicator are all closed, because none of them belongs in the
     * small layout. The isPad argument is used here only for logging; the title rule reads the
     * field set in initView.
     */
    public void showSmallScreen(final boolean isPad)
    {
        DebugLog.info(TAG, "[showSmallScreen] isPad=" + isPad);
        isFullScreen = false;
        // If the audio-only frame is currently visible, it is redrawn with the small audio image;
        // when the frame is hidden it is left alone.
        if (audioFrameLayout.isShown())
        {
            setAudioView(1, true);
        }
        showPlayerCtrl();
        // hidePanel(false) closes the drawer if it is open, restores the panel bar and hides the
        // drawer entirely.
        hidePanel(false);
        
        settingRelativeLayout.setVisibility(View.GONE);
        bitrateRelativeLayout.setVisibility(View.GONE);
        bottomFull.setVisibility(View.GONE);
        bottomSmall.setVisibility(View.VISIBLE);
        
        if (guidePopupWindow.isShowing())
        {
            guidePopupWindow.dismiss();
        }
        speedSlideRelativeLayout.setVisibility(View.GONE);
    }
    
    public RelativeLayout getSpeedSlideRelativeLayout()
    {
        return speedSlideRelativeLayout;
    }
    
    /**
     * Mirrors showSmallScreen: the flag is set first, the audio frame switches to the large image,
     * and the drawer is made visible unless isHidePanel is true. Then the full bottom bar replaces
     * the small one.
     */
    public void showFullScreen(final boolean isHidePanel)
    {
        isFullScreen = true;
        if (audioFrameLayout.isShown())
        {
            setAudioView(1, false);
        }
        showPlayerCtrl();
        showPanel(isHidePanel);
        
        mediaVoiceRelativeLayout.setVisibility(View.VISIBLE);
        bottomSmall.setVisibility(View.GONE);
        bottomFull.setVisibility(View.VISIBLE);
        
        // The auto-hide is only scheduled when the bottom bar actually ended up on screen. isShown
        // also requires every ancestor to be visible, so a hidden parent skips it.
        if (bottomRelativeLayout.isShown())
        {
            playView.postDelayHideCtrl();
        }
        playView.checkWhetherShowGuidePop();
    }
    
    /**
     * Three cases. For playType 1, both pause buttons are disabled with the disabled icon, both
     * live labels are shown, and the seek bars, begin/end times and flid are hidden. For playType
     * 2, the buttons are enabled and the seek bars shown while begin/end/flid and the small live
     * label are hidden; the large live label appears only in full screen. For any other value,
     * everything time-related is shown and both live labels are hidden.
     */
    public void setBottomStyle(final int playType)
    {
        if (1 == playType)
        {
            pausePlaySmall.setEnabled(false);
            pausePlayFull.setEnabled(false);
            pausePlaySmall.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                                R.drawable.bt_timeout_disabled));
            pausePlayFull.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                               R.drawable.bt_timeout_disabled_full));
            liveTextView.setVisibility(View.VISIBLE);
            smallLiveTextView.setVisibility(View.VISIBLE);
            timeSeekBarSmall.setVisibility(View.GONE);
            timeSeekBarFull.setVisibility(View.GONE);
            beginTimeTextView.setVisibility(View.GONE);
            endTimeTextView.setVisibility(View.GONE);
            flidTextView.setVisibility(View.GONE);
        }
        else if (2 == playType)
        {
            pausePlaySmall.setEnabled(true);
            pausePlaySmall.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                                R.drawable.bt_timeout_normal_small));
            pausePlayFull.setEnabled(true);
            pausePlayFull.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bt_timeout_normal));
            timeSeekBarSmall.setVisibility(View.VISIBLE);
            timeSeekBarFull.setVisibility(View.VISIBLE);
            beginTimeTextView.setVisibility(View.GONE);
            endTimeTextView.setVisibility(View.GONE);
            flidTextView.setVisibility(View.GONE);
            smallLiveTextView.setVisibility(View.GONE);
            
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
            pausePlaySmall.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                                R.drawable.bt_timeout_normal_small));
            pausePlayFull.setEnabled(true);
            pausePlayFull.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bt_timeout_normal));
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
     * The title bar is hidden only for a pad in small-screen mode. For example, isPad true with
     * isFullScreen false gives GONE, while a phone in either mode, or a pad in full screen, gives
     * VISIBLE.
     */
    private void setPlayViewTop()
    {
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
     * Only changes the icons of both pause buttons and never their enabled state. For playType 2
     * they get the backplay pair; any other value gets the plain play pair.
     */
    public void pause(final int playType)
    {
        if (playType == 2)
        {
            pausePlaySmall.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                                R.drawable.livetv_btn_backplay_small));
            pausePlayFull.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                               R.drawable.livetv_btn_backplay));
        }
        else
        {
            pausePlaySmall.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                                R.drawable.bt_play_normal_small));
            pausePlayFull.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bt_play_normal));
            
        }
    }
    
    /**
     * The counterpart of pause. With shiftTime true it sets the backsuspend pair; otherwise it
     * sets the same bt_timeout_normal pair that setBottomStyle uses for enabled buttons.
     */
    public void start(final boolean shiftTime)
    {
        if (shiftTime)
        {
            pausePlaySmall.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                                R.drawable.livetv_btn_backsuspend_small));
            pausePlayFull.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                               R.drawable.livetv_btn_backsuspend));
        }
        else
        {
            pausePlaySmall.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                                R.drawable.bt_timeout_normal_small));
            pausePlayFull.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bt_timeout_normal));
        }
    }
    
    /**
     * Acts as a toggle that also closes the bitrate popup, so at most one of the two is open. In
     * small-screen mode the setting layout can only be closed, never opened.
     */
    public void showSetting()
    {
        DebugLog.info(TAG, "[showSetting]");
        bitrateRelativeLayout.setVisibility(View.GONE);
        if (settingRelativeLayout.isShown() || !isFullScreen)
        {
            settingRelativeLayout.setVisibility(View.GONE);
        }
        else
        {
            settingRelativeLayout.setVisibility(View.VISIBLE);
        }
        
    }
    
    /**
     * Toggles the bitrate popup after closing the setting popup. Unlike showSetting, it opens in
     * either screen mode.
     */
    public void showBitrate()
    {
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
     * If the bottom bar is not on screen, the controls are brought back. With isHidePanel false,
     * showPanel itself shows the controls and schedules the hide, unless the drawer was open, in
     * which case it only closes the drawer. With true, showPanel does nothing and the two PlayView
     * calls below do the work. If the bar is on screen, the pending auto-hide is cancelled before
     * hiding, so a queued hide cannot act after this call.
     */
    public void showOrHidePlayerCtrl(final boolean isHidePanel)
    {
        
        DebugLog.info(TAG, "[showOrHidePlayerCtrl] isHidePanel = " + isHidePanel);
        if (!bottomRelativeLayout.isShown())
        {
            showPanel(isHidePanel);
            
            if (isHidePanel)
            {
                playView.showPlayerCtrl();
                playView.postDelayHideCtrl();
            }
            // In small-screen mode the volume bar is forced visible here, after showPanel may have
            // routed through PlayView's own showPlayerCtrl.
            if (!isFullScreen)
            {
                mediaVoiceRelativeLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            playView.removeHideCtrl();
            hidePlayerCtrl();
            hidePanel(isHidePanel);
            mediaVoiceRelativeLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * The title and bottom bars stay while the drawer is open, but the volume bar is hidden in
     * every case.
     */
    public void hideControlBar(final boolean isHidePanel)
    {
        if (!drawerPanel.isOpen())
        {
            hidePlayerCtrl();
            hidePanel(isHidePanel);
        }
        mediaVoiceRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * When the poster or error frame is showing in full screen, only the panel bar, the middle
     * play button and the title are hidden. Otherwise the pending auto-hide is cancelled and all
     * player controls, the volume bar and the panel bar are hidden, leaving the opened drawer
     * alone on screen.
     */
    public void doPanelOpened(final boolean isSmallScreen)
    {
        if (centerFrameLayout.isShown() && !isSmallScreen)
        {
            panelLinearLayout.setVisibility(View.GONE);
            middlePlayImageView.setVisibility(View.GONE);
            titleRelativeLayout.setVisibility(View.GONE);
        }
        else
        {
            playView.removeHideCtrl();
            hidePlayerCtrl();
            mediaVoiceRelativeLayout.setVisibility(View.GONE);
            
            panelLinearLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Resets both seek bars to 0 and closes everything that overlays the video: spinner, future
     * tip, bottom and volume bars, drawer block, and the bitrate and setting popups. The top strip
     * stays visible so the title area remains usable over the error background.
     */
    public void showErrorView()
    {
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
     * The middle play button is made clickable on every update. Any progress below 100 (for
     * example 40) swaps the middle play button for the spinner. At 100 or above, the spinner goes
     * and hidePoster reveals the video.
     */
    public void showBuffering(final int progress)
    {
        middlePlayImageView.setClickable(true);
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
            hidePoster();
        }
    }
    
    /**
     * Checks getVisibility rather than isShown, so an INVISIBLE centre frame is still hidden here.
     * The bottom bar comes back only when the drawer is closed, so it does not appear over an open
     * drawer.
     */
    public void hidePoster()
    {
        DebugLog.info(TAG, "[hidePoster]");
        if (centerFrameLayout.getVisibility() != View.GONE)
        {
            centerFrameLayout.setVisibility(View.GONE);
            if (!drawerPanel.isOpen())
            {
                bottomRelativeLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Shows the poster image with the middle play button over the centre frame and removes the
     * bottom bar. hidePoster undoes this once buffering reaches 100.
     */
    public void showPoster()
    {
        centerImageView.setVisibility(View.VISIBLE);
        middlePlayImageView.setVisibility(View.VISIBLE);
        centerFrameLayout.setVisibility(View.VISIBLE);
        bottomRelativeLayout.setVisibility(View.GONE);
    }
    
    public void bufferProgressBarGone()
    {
        // The null check allows this to be called before initView; in that case nothing happens.
        if (bufferProgressBar != null && bufferProgressBar.getVisibility() == View.VISIBLE)
        {
            DebugLog.debug(TAG, "-->onError bufferProgressBar is visible:false");
            bufferProgressBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * Unlike showPoster, it hides the poster image but keeps the centre frame and the middle play
     * button. The title follows the same rule as setPlayViewTop: it is shown unless on a pad in
     * small-screen mode. An open drawer overrides both and hides the play button and the title.
     */
    private void showErrorBackground()
    {
        centerImageView.setVisibility(View.GONE);
        middlePlayImageView.setVisibility(View.VISIBLE);
        centerFrameLayout.setVisibility(View.VISIBLE);
        bottomRelativeLayout.setVisibility(View.GONE);
        if (!isPad || isFullScreen)
        {
            titleRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (drawerPanel.isOpen())
        {
            middlePlayImageView.setVisibility(View.GONE);
            titleRelativeLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Forces the middle play button and the title visible regardless of pad or screen mode.
     */
    public void showErrorTitle()
    {
        middlePlayImageView.setVisibility(View.VISIBLE);
        titleRelativeLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Every view is bound to the same listener, so the listener must tell them apart, for example
     * by view id. Calling this before initView fails on the null fields.
     */
    public void setClickListener()
    {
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
     * The volume bar is only hidden here when the bottom bar is not on screen, so it stays paired
     * with the visible controls. The slide indicator is always removed.
     */
    public void hideSlideIcon()
    {
        if (!bottomRelativeLayout.isShown())
        {
            mediaVoiceRelativeLayout.setVisibility(View.GONE);
        }
        speedSlideRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * The sign of the horizontal distance picks the indicator drawable: negative uses bg_speed and
     * positive uses bg_backward. A distance of exactly 0 changes nothing, so an indicator shown
     * earlier keeps its last image.
     */
    public void showSlideIcon(final float distanceX)
    {
        if (distanceX < 0)
        {
            speedSlideRelativeLayout.setVisibility(View.VISIBLE);
            speedSlidImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bg_speed));
        }
        else if (distanceX > 0)
        {
            speedSlideRelativeLayout.setVisibility(View.VISIBLE);
            speedSlidImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.bg_backward));
        }
    }
    
    /**
     * Toggles the top strip and the bottom bar together, based on whether the bottom bar is
     * currently on screen.
     */
    public void smallHideOrShowControl()
    {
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
     * Requires an adapter on the bitrate list. The height starts at 27 dp and adds 37 dp per item
     * while there are fewer than 4 items; from 4 items it is fixed at 161 dp. For example, 2 items
     * give 27 + 37 + 37 = 101 dp, and 3 items give 138 dp. Each step is converted to pixels
     * separately, so rounding can differ slightly from converting the dp total.
     */
    public void controlBitrateHeight()
    {
        ViewGroup.LayoutParams params = bitrateRelativeLayout.getLayoutParams();
        ListAdapter adapter = bitrateListView.getAdapter();
        params.height = DensityUtil.dip2px(context, 27);
        if (adapter.getCount() < 4)
        {
            for (int i = 0; i < adapter.getCount(); i++)
            {
                params.height += DensityUtil.dip2px(context, 37);
            }
        }
        else
        {
            params.height = DensityUtil.dip2px(context, 161);
        }
        bitrateRelativeLayout.setLayoutParams(params);
    }
    
    /**
     * Requires adapters on both the audio and subtitle lists. The height is 123 dp only when both
     * lists have fewer than 3 items; if either has 3 or more, it is 124 dp.
     */
    public void controlSettingHeight()
    {
        
        ViewGroup.LayoutParams params = settingRelativeLayout.getLayoutParams();
        ListAdapter audioAdapter = audioListView.getAdapter();
        ListAdapter subtitleAdapter = subtitleListView.getAdapter();
        if (audioAdapter.getCount() < 3 && subtitleAdapter.getCount() < 3)
        {
            params.height = DensityUtil.dip2px(context, 123);
        }
        else
        {
            params.height = DensityUtil.dip2px(context, 124);
        }
        
        settingRelativeLayout.setLayoutParams(params);
    }
    
    /**
     * Any level of 0 or below selects the no-voice icon, and any positive level selects the voice
     * icon. The volume bar is forced visible only in full screen, but the icon is updated in both
     * modes.
     */
    public void showVoice(final int voice)
    {
        if (isFullScreen)
        {
            mediaVoiceRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (voice <= 0)
        {
            voiceImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                                R.drawable.bt_horizontal_novoice_normal));
        }
        else
        {
            
            voiceImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                                                                                R.drawable.bt_horizontal_voice_normal));
        }
    }
    
    /**
     * Unlike hidePlayerCtrl, it leaves the title bar alone and also hides the volume bar.
     */
    public void hideBottom()
    {
        bottomRelativeLayout.setVisibility(View.GONE);
        settingRelativeLayout.setVisibility(View.GONE);
        bitrateRelativeLayout.setVisibility(View.GONE);
        mediaVoiceRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * Hides the title, the bottom bar and both popups, but leaves the volume bar and the top strip
     * as they are; callers hide those themselves.
     */
    public void hidePlayerCtrl()
    {
        DebugLog.info(TAG, "[hidePlayerCtrl]");
        titleRelativeLayout.setVisibility(View.GONE);
        bottomRelativeLayout.setVisibility(View.GONE);
        settingRelativeLayout.setVisibility(View.GONE);
        bitrateRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * Does nothing when isHidePanel is true. Otherwise, an open drawer is first closed and the
     * panel bar shown again, then the drawer view is removed from the layout whether it was open
     * or not.
     */
    public void hidePanel(final boolean isHidePanel)
    {
        if (!isHidePanel)
        {
            DebugLog.debug(TAG, "drawerPanel.isOpen()=" + drawerPanel.isOpen());
            if (drawerPanel.isOpen())
            {
                drawerPanel.setOpen(false, false);
                panelLinearLayout.setVisibility(View.VISIBLE);
            }
            drawerPanel.setVisibility(View.GONE);
        }
    }
    
    /**
     * Does nothing when isHidePanel is true. An open drawer is only closed, without showing the
     * controls. A closed drawer makes PlayView show the controls and schedule their auto-hide.
     * Either way the drawer view ends up visible.
     */
    public void showPanel(final boolean isHidePanel)
    {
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
            drawerPanel.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * For playType 2 only the end-time colour changes, to C1, and flid keeps its current colour.
     * Every other value sets both end time and flid to C7.
     */
    public void setEndTimeColor(final int playType)
    {
        if (playType == 2)
        {
            endTimeTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C1));
        }
        else
        {
            endTimeTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C7));
            flidTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C7));
        }
    }
    
    /**
     * Applies the C56 background to the four setting labels.
     */
    public void setColor()
    {
        qualityTextView.setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C56));
        screenScaleTextView.setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C56));
        audioTextView.setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C56));
        subTitleTextView.setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C56));
    }
    
    /**
     * Closes the setting popup if it is on screen and reports whether it did. This lets a caller
     * know whether there was a popup to dismiss before acting further.
     */
    public boolean checkSettingLayout()
    {
        boolean checkResult = false;
        if (settingRelativeLayout.isShown())
        {
            settingRelativeLayout.setVisibility(View.GONE);
            checkResult = true;
        }
        return checkResult;
    }
    
    /**
     * Any isAudio other than 1 hides the audio frame and leaves its two images untouched. For 1,
     * exactly one image is shown, the small one when isSmallScreen is true.
     */
    public void setAudioView(final int isAudio, final boolean isSmallScreen)
    {
        if (isAudio == 1)
        {
            audioFrameLayout.setVisibility(View.VISIBLE);
            if (isSmallScreen)
            {
                audioImageViewSmall.setVisibility(View.VISIBLE);
                audioImageView.setVisibility(View.GONE);
            }
            else
            {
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
     * Reapplies the title rule for the current mode first. Only full screen shows the volume bar
     * and the top strip; small screen hides the volume bar and leaves the top strip as it is. The
     * bottom bar is shown in both modes.
     */
    public void showPlayerCtrl()
    {
        setPlayViewTop();
        if (isFullScreen)
        {
            mediaVoiceRelativeLayout.setVisibility(View.VISIBLE);
            getTopHideRelativeLayout().setVisibility(View.VISIBLE);
        }
        else
        {
            mediaVoiceRelativeLayout.setVisibility(View.GONE);
        }
        bottomRelativeLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * The bitrate counterpart of checkSettingLayout: returns true only if it closed a visible
     * bitrate popup.
     */
    public boolean checkBitrateLayout()
    {
        boolean checkResult = false;
        if (bitrateRelativeLayout.isShown())
        {
            bitrateRelativeLayout.setVisibility(View.GONE);
            checkResult = true;
        }
        return checkResult;
    }
    
    /**
     * Hides the same two layouts that smallHideOrShowControl toggles, without checking their
     * current state.
     */
    public void hideSmallControl()
    {
        topHideRelativeLayout.setVisibility(View.GONE);
        bottomRelativeLayout.setVisibility(View.GONE);
    }
    
    /**
     * Returns true only when neither popup has VISIBLE set on itself and the drawer is closed. It
     * reads getVisibility rather than isShown, so a popup marked visible under a hidden parent
     * still blocks gestures.
     */
    public boolean checkWhetherHandleGesture()
    {
        boolean isHandle = true;
        if (settingRelativeLayout.getVisibility() != View.VISIBLE && bitrateRelativeLayout.getVisibility() != View.VISIBLE
            && !drawerPanel.isOpen())
        {
            isHandle = true;
        }
        else
        {
            isHandle = false;
        }
        return isHandle;
    }
    
    /**
     * The accessors below hand out the views bound in initView; each returns null until initView
     * has run. getTopHideRelativeLayout is also used internally by showPlayerCtrl.
     */
    public ImageViewExt getVoiceImageView()
    {
        return voiceImageView;
    }
    
    public RelativeLayout getPlayRelativeLayout()
    {
        return playRelativeLayout;
    }
    
    public ImageViewExt getChangeScreenSmall()
    {
        return changeScreenSmall;
    }
    
    public RelativeLayout getBottomRelativeLayout()
    {
        return bottomRelativeLayout;
    }
    
    public RelativeLayout getBitrateRelativeLayout()
    {
        return bitrateRelativeLayout;
    }
    
    public SeekBar getTimeSeekBarSmall()
    {
        return timeSeekBarSmall;
    }
    
    public ImageViewExt getPausePlaySmall()
    {
        return pausePlaySmall;
    }
    
    public TextViewExt getBeginTimeTextView()
    {
        return beginTimeTextView;
    }
    
    public TextViewExt getEndTimeTextView()
    {
        return endTimeTextView;
    }
    
    public TextViewExt getBitrateTextView()
    {
        return bitrateTextView;
    }
    
    public ImageViewExt getRecordImageView()
    {
        return recordImageView;
    }
    
    public TextViewExt getFlidTextView()
    {
        return flidTextView;
    }
    
    public RelativeLayout getSettingRelativeLayout()
    {
        return settingRelativeLayout;
    }
    
    public TextViewExt getLiveTextView()
    {
        return liveTextView;
    }
    
    public VerticalSeekBar getVolumeVerticalSeekBar()
    {
        return volumeVerticalSeekBar;
    }
    
    public Panel getDrawerPanel()
    {
        return drawerPanel;
    }
    
    public ListView getBitrateListView()
    {
        return bitrateListView;
    }
    
    public ImageViewExt getMiniEPGImageView()
    {
        return miniEPGImageView;
    }
    
    public ProgressBar getBufferProgressBar()
    {
        return bufferProgressBar;
    }
    
    public TextViewExt getCurrentTimeTextView()
    {
        return currentTimeTextView;
    }
    
    public TextViewExt getDurationTimeTextView()
    {
        return durationTimeTextView;
    }
    
    public GridView getPanelGridView()
    {
        return panelGridView;
    }
    
    public LinearLayout getPanelGroupLinearLayout()
    {
        return panelGroupLinearLayout;
    }
    
    public ImageViewExt getPanelVODImageView()
    {
        return panelVODImageView;
    }
    
    public RelativeLayout getMediaVoiceRelativeLayout()
    {
        return mediaVoiceRelativeLayout;
    }
    
    public ListView getScreenScaleListView()
    {
        return screenScaleListView;
    }
    
    public ListView getAudioListView()
    {
        return audioListView;
    }
    
    public ListView getSubtitleListView()
    {
        return subtitleListView;
    }
    
    public ListView getPanelListView()
    {
        return panelListView;
    }
    
    public TextViewExt getAllChannelTextView()
    {
        return allChannelTextView;
    }
    
    public TextViewExt getFavoriteChannelTextView()
    {
        return favoriteChannelTextView;
    }
    
    public ImageViewExt getMiddlePlayImageView()
    {
        return middlePlayImageView;
    }
    
    public FrameLayout getAudioFrameLayout()
    {
        return audioFrameLayout;
    }
    
    public ImageViewExt getChannelChooseImageView()
    {
        return channelChooseImageView;
    }
    
    public TextView getFutureTipTextView()
    {
        return futureTipTextView;
    }
    
    public FrameLayout getCenterFrameLayout()
    {
        return centerFrameLayout;
    }
    
    public RelativeLayout getDrawerBlockRelativeLayout()
    {
        return drawerBlockRelativeLayout;
    }
    
    public RelativeLayout getTopHideRelativeLayout()
    {
        return topHideRelativeLayout;
    }
    
    /**
     * Returns the popup created in initView; showSmallScreen dismisses this same instance when it
     * is showing.
     */
    public GuidePopupWindow getGuidePopupWindow()
    {
        return guidePopupWindow;
    }
    
    public TextViewExt getChannelNameTextView()
    {
        return channelNameTextView;
    }
    
    public TextViewExt getProgramNameTextView()
    {
        return programNameTextView;
    }
    
    public SeekBar getTimeSeekBarFull()
    {
        return timeSeekBarFull;
    }
    
    public RelativeLayout getTvTitleRelativeLayout()
    {
        return tvTitleRelativeLayout;
    }
    
    public TextViewExt getVodTitleTextView()
    {
        return vodTitleTextView;
    }
    
    public TextViewExt getTvTitleDivideTextView()
    {
        return tvTitleDivideTextView;
    }
    
    /**
     * Returns the pull-to-refresh wrapper; getPanelListView returns the list inside it.
     */
    public PullToRefreshListView getRefreshListView()
    {
        return refreshListView;
    }
    
    public ImageViewExt getPausePlayFull()
    {
        return pausePlayFull;
    }
    
    public ImageViewExt getSettingImageView()
    {
        return settingImageView;
    }
    
    public TextureView getTextureView()
    {
        return textureView;
    }
    
}
