/*
 * A video player view that inflates the player layout, hands its sub-views to a PlayViewProxy and
 * drives the playControl instance from PlayControlMedia. That instance reports back through the
 * callback methods onPrepared, onCompletion, onSeekComplete, onError and onBufferingUpdate. Input
 * arrives as clicks, seek-bar drags, list item picks, key presses, touch gestures and
 * accelerometer readings, and leads to calls on playControl, audioService, viewProxy or the
 * hosting activity through viewCallBack. Delayed work goes through a UIHandler back into
 * doMessage, and fields such as currentPosition, duration, playState, playType, isSeekSlide and
 * isVolumeSlide are shared by the timer, the gestures and the callbacks. The host sets a
 * PlayViewCallBack, may call initContent, starts content with startPlay or playEpisode, and
 * forwards its lifecycle and key events to the onActivity and handleOnKey methods.
 */
package com.huawei.ott.composite.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView.SurfaceTextureListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.adapter.AudioAdapter;
import com.huawei.ott.composite.player.adapter.BitrateAdapter;
import com.huawei.ott.composite.player.adapter.ScaleAdapter;
import com.huawei.ott.composite.player.adapter.SubtitleAdapter;
import com.huawei.ott.composite.player.bean.PlayObject;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.composite.player.bean.PlayerConstant;
import com.huawei.ott.composite.player.bean.PlayerParameter;
import com.huawei.ott.composite.player.control.AudioService;
import com.huawei.ott.composite.player.control.PlayControl;
import com.huawei.ott.composite.player.control.PlayControlCallBack;
import com.huawei.ott.composite.player.control.PlayControlMedia;
import com.huawei.ott.composite.player.control.PlayReceiver;
import com.huawei.ott.composite.player.control.PlayViewCallBack;
import com.huawei.ott.composite.player.util.PlayerErrorCode;
import com.huawei.ott.composite.player.util.PlayerUtils;
import com.huawei.ott.composite.player.util.UIHandler;
import com.huawei.ott.composite.player.view.Panel.OnPanelListener;
import com.huawei.ott.gadget.extview.utils.ProgressbarUtil;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.player.activity.PlayActivity;
import com.huawei.ott.module.tv.activity.BaseDetailActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.customnode.NewCategory;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.memnode.MEMPVRTask;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Recording;
import com.huawei.ott.vpe.vpenode.Schedule;
import com.huawei.ott.vpe.vpenode.VOD;
import com.huawei.playerinterface.DmpPlayer;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One instance listens for clicks, drawer panel events, seek bars, player callbacks, texture
 * surface events, the accelerometer and touches; each switch over ids or message codes ignores
 * values it does not list.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = "SF_SWTCH_NO_DEFAULT")
public class PlayView extends FrameLayout implements OnClickListener,
        OnPanelListener, OnSeekBarChangeListener, PlayControlCallBack,
        SurfaceTextureListener, SensorEventListener, OnTouchListener {

    private final String TAG = "PlayView";
    protected Context context;
    protected PlayViewCallBack viewCallBack;
    protected PlayControl playControl;
    private CountDownTimer seekBarTimer;
    private UIHandler uiHandler;
    protected PlayReceiver receiver;
    protected AudioService audioService;
    protected AudioManager audioManager;
    /**
     * Set true by onPrepared and false by release, doError and the error path; pausePlay, the
     * bookmark save in release and the resume in playContinue act only while it is true.
     */
    protected boolean isPlaySuccess;
    private GestureDetector gestureDetector;
    /**
     * Position shown on the time bars: refreshed each timer tick from playControl, set by user
     * drags and horizontal swipes, and committed by seekTo; release divides it by 1000 for the
     * bookmark.
     */
    protected int currentPosition;
    protected int duration;
    /**
     * prePosition and prePlayType are saved by play() before each new playable; prePlayType stays
     * -1 until a type has been set.
     */
    protected int prePosition;
    private int currentVolume;
    protected int prePlayType = -1;
    protected boolean isHidePanel;
    private boolean isSeekSlide;
    private boolean isVolumeSlide;
    protected boolean isSmallScreen = true;
    /**
     * Direction of the running horizontal swipe: 400 while distanceX is positive, 300 while
     * negative, -1 before any swipe; seekSlide compares it to detect a reversal.
     */
    protected int slideType = -1;
    /**
     * Signed seek step, grown by one per scroll event up to a magnitude of 10 and multiplied by
     * 1000 when added to currentPosition; endGesture resets it to 0.
     */
    private int slidLength;
    /**
     * 0 after start or seekTo, 1 after pause, -1 before the first prepare; pausePlay toggles on
     * it.
     */
    protected int playState = -1;
    /**
     * Type code set by initContent or read from the playable; it selects the bookmark kind,
     * whether the sensor is used (not for 4 or 7), the wall-clock labels (2) and whether seek
     * gestures apply (not for 1).
     */
    protected int playType = -1;
    protected NewCategory newCategory;
    protected Schedule schedule;
    protected MEMPVRTask pvrTask;
    protected String channelNum;
    /**
     * Layout params of the embedded player, captured on the first global layout after
     * onActivityResume and restored by showSmallScreen.
     */
    private RelativeLayout.LayoutParams smallParams;
    protected PlayViewProxy viewProxy;
    /**
     * Value given to playControl.setScreenMode, 0 or 1; the scale list shows it inverted, row 0
     * meaning 1.
     */
    private int screenScaleType = 0;
    protected boolean isSurfaceCreated;
    /**
     * Set when play() had to make the texture view visible first; playContinue starts the player
     * once the surface exists and then clears it.
     */
    private boolean startPlay;
    private SubtitleAdapter subtitleAdapter;
    private ScaleAdapter scaleAdapter;
    private AudioAdapter audioAdapter;
    private BitrateAdapter bitrateAdapter;
    private List<String> subtitleList;
    private List<String> audioList;
    private List<Integer> bitrateList;
    /**
     * subtitleTrack and audioTrack hold the last chosen track names; startPlay clears them,
     * playEpisode keeps them, and initAdapter reapplies them when the new stream offers the same
     * names.
     */
    private String subtitleTrack;
    private String audioTrack;
    protected boolean isCompletion;
    /**
     * Lets onProgressChanged ignore one zero-progress report from the time bars, once per view
     * instance.
     */
    private boolean isFirstProgressChange = true;
    /**
     * Last direction applied by doSensorChanged (0, 1 or 3); revolveScreen drops readings equal to
     * it.
     */
    private int currentDirection = 0;
    private SensorManager sensorManager;
    /**
     * True between onActivityPause and onActivityResume; onSensorChanged ignores readings
     * meanwhile.
     */
    private boolean isPaused = false;
    protected Playable playable;
    protected Playable prePlayable;
    protected PlayObject playObject;
    /**
     * Set through the isSmpteSubtitlesEmpty callback; subtitles count as empty only when this flag
     * and the real subtitle list both say so.
     */
    private boolean isSmpteSubtitlesEmpty = true;
    private boolean isPad;
    /**
     * mute follows the voice icon and showVolumeView; voice holds the level restored when
     * unmuting.
     */
    private boolean mute = false;
    private int voice = 0;

    /**
     * Order matters: initView creates viewProxy, which setListener and initData both use, and
     * initAudioManager creates audioService before initData reads it; sensorManager is only needed
     * once play() registers the sensor listener.
     */
    public PlayView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initAudioManager();
        setListener();
        initData();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setPlayViewCallBack(PlayViewCallBack playViewCallBack) {
        // viewCallBack is used without null checks by showSmallScreen, showFullScreen, back,
        // release, onError, onClick and onBufferingUpdate, so it must be set before playback or
        // screen changes.
        this.viewCallBack = playViewCallBack;
    }

    private void initView() {
        // The locale is applied before inflating so the layout's strings resolve under the
        // configured language.
        switchLanguage();
        isPad = (Boolean) PlayerParameter
                .getParam(PlayerParameter.Name.isPad);
        DebugLog.info(TAG, "[initView] isPad=" + isPad);
        LayoutInflater.from(context).inflate(R.layout.play_view, this, true);
        viewProxy = new PlayViewProxy(context, this, this);
        viewProxy.initView(isPad);
        viewProxy.getTextureView().setSurfaceTextureListener(this);
        registerReceiver();
    }

    //register play receiver
    protected void registerReceiver() {
        DebugLog.info(TAG, "registerReceiver|PlayReceiver");
        // Only connectivity change broadcasts are delivered, to a PlayReceiver that holds this
        // view.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new PlayReceiver(this);
        context.registerReceiver(receiver, filter);
    }
    //unregister play receiver

    protected void unregisterReceiver() {
        DebugLog.info(TAG, "unregisterReceiver|PlayReceiver");
        // The receiver field is not cleared afterwards, and Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so this runs once per
        // registerReceiver.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }

    }
    //set all listener

    private void setListener() {

        viewProxy.getDrawerPanel().setOnPanelListener(this);

        // Both time bars and the volume bar share this view as listener; the seek-bar callbacks
        // tell them apart by id.
        viewProxy.getTimeSeekBarSmall().setOnSeekBarChangeListener(this);
        viewProxy.getTimeSeekBarFull().setOnSeekBarChangeListener(this);
        viewProxy.getVolumeVerticalSeekBar().setOnSeekBarChangeListener(this);
        viewProxy.setClickListener();
        this.setOnTouchListener(this);

        OnItemClickListener scaleItemClickListen = getOnScaleItemClickListener();
        viewProxy.getScreenScaleListView().setOnItemClickListener(
                scaleItemClickListen);

        OnItemClickListener subtitleItemClickListen = getOnSubtitleItemClickListener();
        viewProxy.getSubtitleListView().setOnItemClickListener(
                subtitleItemClickListen);

        OnItemClickListener audioItemClickListen = getOnAudioItemClickListener();
        viewProxy.getAudioListView()
                .setOnItemClickListener(audioItemClickListen);

        OnItemClickListener bitrateItemClickListen = getOnBitrateItemClickListener();
        viewProxy.getBitrateListView().setOnItemClickListener(
                bitrateItemClickListen);

        viewProxy.getVoiceImageView().setOnClickListener(getVoiceImageListener());
    }

    //constructe bitrate item click listener

    private OnItemClickListener getOnBitrateItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                DebugLog.info(TAG, "bitrateListView[onItemClick] position = " + position);
                // Row 0 shows the auto label and every other row the formatted bitrate; in both
                // cases the value stored at that row goes to the adapter and to
                // playControl.setBitrate, then the bitrate panel closes and the hide timer
                // restarts.
                if (position == 0) {
                    viewProxy.getBitrateTextView().setText(Strings.getInstance().getString(R.string.code_rate_auto));
                } else {
                    viewProxy.getBitrateTextView().setText(PlayerUtils.transferBitrateValue(bitrateList.get(position)));
                }
                bitrateAdapter.setSelectBitrate(bitrateList.get(position));
                bitrateAdapter.notifyDataSetChanged();
                playControl.setBitrate(bitrateList.get(position));
                viewProxy.getBitrateRelativeLayout().setVisibility(View.GONE);
                postDelayHideCtrl();
            }
        };
    }

    //construct audio item click listener

    private OnItemClickListener getOnAudioItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                DebugLog.info(TAG, "audioListView[onItemClick] position = " + position);
                // handleSubtitle records the audio choice and also moves the subtitle selection to
                // match it.
                handleSubtitle(position);
                viewProxy.getSettingRelativeLayout().setVisibility(View.GONE);
                postDelayHideCtrl();
            }
        };
    }

    /**
     * Marks the row in the audio adapter and stores its track name, then simulates a click on
     * subtitle row 1 when the name equals "spa" in any case, otherwise row 0, so the subtitle
     * listener runs as if tapped. isSubtitleOff reports row 1 as off, so "SPA" audio turns
     * subtitles to that row. The audio track is sent to playControl last.
     */
    private void handleSubtitle(int position) {
        audioAdapter.setCurrentPosition(position);
        audioAdapter.notifyDataSetChanged();
        audioTrack = audioList.get(position);
        DebugLog.info(TAG, "subtitleListView[onItemClick] position = " + position);
        if (audioTrack.equalsIgnoreCase("spa")) {
            viewProxy.getSubtitleListView().performItemClick(viewProxy.getSubtitleListView().getChildAt(1), 1, 1);
        } else {
            viewProxy.getSubtitleListView().performItemClick(viewProxy.getSubtitleListView().getChildAt(0), 0, 0);
        }
        playControl.setAudioTrack(audioTrack);
    }

    //construct subtitle item click listener
    private OnItemClickListener getOnSubtitleItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                DebugLog.info(TAG, "subtitleListView[onItemClick] position = " + position);
                // When neither subtitle source has entries, taps and the simulated clicks from
                // handleSubtitle change nothing.
                if (!isSubtitleListEmpty()) {
                    subtitleAdapter.setCurrentPosition(position);
                    subtitleAdapter.notifyDataSetChanged();
                    subtitleTrack = subtitleList.get(position);
                    playControl.setSubtitleTrack(subtitleTrack);
                    viewProxy.getSettingRelativeLayout()
                            .setVisibility(View.GONE);
                    postDelayHideCtrl();
                }
            }
        };
    }

    /**
     * Toggles mute. Muting first reads the stream level into voice and persists it, so
     * initAudioManager can restore it on the next start; unmuting restores voice and moves the
     * volume bar, whose change listener then sends that level through showVolumeView. With no
     * audioService neither branch does anything.
     */
    private OnClickListener getVoiceImageListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mute) {
                    if (audioService != null) {
                        DebugLog.debug(TAG, "mute voice: " + voice);
                        audioService.setMute(false, voice);
                        mute = false;
                        viewProxy.showVoice(voice);
                        viewProxy.getVolumeVerticalSeekBar().setProgress(voice);
                    }
                } else {
                    if (audioService != null) {
                        voice = audioService.getVoice();
                        DebugLog.debug(TAG, "not mute voice: " + voice);
                        SharedPreferenceUtil.getInstance().setVoice(voice);
                        audioService.setMute(true, 0);
                        mute = true;
                        viewProxy.showVoice(0);
                        viewProxy.getVolumeVerticalSeekBar().setProgress(0);
                    }
                }
            }
        };
    }

    private void initAudioManager() {
        DebugLog.debug(TAG, "PlayView->initAudioManager().");
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // afChangeListener is already assigned here because field initializers run before the
        // constructor body calls this method.
        audioManager.requestAudioFocus(afChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (audioService == null) {
            audioService = new AudioService(audioManager);
        }
        // Example: if the stream level is 0 at creation, voice comes from the saved preference and
        // the view starts muted, so the first tap on the voice icon unmutes to that saved level.
        if (0 >= audioService.getVoice()) {
            voice = SharedPreferenceUtil.getInstance().getVoice();
            DebugLog.debug(TAG, "initAudioManager() voice: " + voice);
            mute = true;
        } else {
            voice = audioService.getVoice();
            mute = false;
        }
    }

    OnAudioFocusChangeListener afChangeListener = new OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Transient and permanent focus loss both suspend; regaining focus goes through
            // playContinue, which resumes only when playback was prepared and has not completed.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                DebugLog.debug(TAG, "->AUDIOFOCUS_LOSS_TRANSIENT player suspend");
                playControl.suspend();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                DebugLog.debug(TAG, "->AUDIOFOCUS_GAIN play player resume");
                playContinue();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                DebugLog.debug(TAG, "->AUDIOFOCUS_LOSS player suspend");
                playControl.suspend();
            }
        }
    };

    //construct scale item click listener
    private OnItemClickListener getOnScaleItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                DebugLog.info(TAG, "screenScaleListView[onItemClick] position = "
                        + position);
                scaleAdapter.setSelectPosition(position);
                scaleAdapter.notifyDataSetChanged();
                // Row 0 maps to scale type 1 and every other row to 0; initAdapter applies the
                // reverse mapping when it restores the selection.
                if (position == 0) {
                    screenScaleType = 1;
                } else {
                    screenScaleType = 0;
                }
                playControl.setScreenMode(screenScaleType);
                viewProxy.getSettingRelativeLayout().setVisibility(View.GONE);
                postDelayHideCtrl();
            }
        };
    }

    //initialize some data
    private void initData() {
        // All three seek bars get the same progress and background colours; the two time bars
        // share one thumb drawable and size, the volume bar uses its own.
        ProgressbarUtil.getInstance().setSeekBarProgressBackgroundColor(
                getResources(), viewProxy.getVolumeVerticalSeekBar(),
                R.color.C79, R.color.OC1);
        ProgressbarUtil.getInstance().setSeekBarThumb(
                getResources(),
                viewProxy.getVolumeVerticalSeekBar(),
                (int) getResources().getDimension(
                        R.dimen.player_bottom_verticalseekbar_thumb_size),
                R.drawable.common_fullscreen_voice_dot,
                (int) getResources().getDimension(R.dimen.player_bottom_1dp));
        ProgressbarUtil
                .getInstance()
                .setSeekBarProgressBackgroundColor(getResources(),
                        viewProxy.getTimeSeekBarFull(), R.color.C79,
                        R.color.OC1);
        ProgressbarUtil.getInstance().setSeekBarThumb(
                getResources(),
                viewProxy.getTimeSeekBarFull(),
                (int) getResources().getDimension(
                        R.dimen.player_bottom_seekbar_thumb_full),
                (int) getResources().getDimension(
                        R.dimen.player_bottom_seekbar_thumb_full_height),
                R.drawable.android_img_progressdot_active,
                (int) getResources().getDimension(R.dimen.player_bottom_2dp));
        ProgressbarUtil
                .getInstance()
                .setSeekBarProgressBackgroundColor(getResources(),
                        viewProxy.getTimeSeekBarSmall(), R.color.C79,
                        R.color.OC1);
        ProgressbarUtil.getInstance().setSeekBarThumb(
                getResources(),
                viewProxy.getTimeSeekBarSmall(),
                (int) getResources().getDimension(
                        R.dimen.player_bottom_seekbar_thumb_full),
                (int) getResources().getDimension(
                        R.dimen.player_bottom_seekbar_thumb_full_height),
                R.drawable.android_img_progressdot_active,
                (int) getResources().getDimension(R.dimen.player_bottom_2dp));
        // Every delayed action (hiding controls or the slide icon, the guide popup, rotation, the
        // top bar) is sent through this handler and handled in doMessage.
        uiHandler = new UIHandler(this);
        if (audioService == null) {
            AudioManager audioManager = (AudioManager) context
                    .getApplicationContext().getSystemService(
                            Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            audioService = new AudioService(audioManager);
        }
        // When the stream level differs from the bar's current progress, setProgress fires
        // onProgressChanged, which calls showVolumeView and sets the mute flag from that level.
        setVolumeBar();
        viewProxy.getMediaVoiceRelativeLayout().setVisibility(View.GONE);
        playControl = PlayControlMedia.getInstance(context, viewProxy.getTextureView(), this);
        // Integer.MAX_VALUE milliseconds is about 24.8 days, so with a 1000 ms interval this acts
        // as a once-per-second ticker for the time bars; it is controlled only through
        // startSeekBarTimer and stopSeekBarTimer.
        seekBarTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long l) {
                updateSeekBar();
            }

            @Override
            public void onFinish() {
                stopSeekBarTimer();
            }
        };
        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
                        boolean onScroll = false;
                        // Scrolls drive volume and seek only in full screen and only when both
                        // events are present; otherwise onScroll reports false.
                        if (!isSmallScreen && e1 != null && e2 != null) {
                            doScroll(e1, e2, distanceX, distanceY);
                            onScroll = super.onScroll(e1, e2, distanceX, distanceY);
                        }
                        return onScroll;
                    }
                });
    }

    /**
     * Syncs currentVolume with the stream level, which is the base used by volumeSlide and the
     * volume keys.
     */
    private void setVolumeBar() {
        currentVolume = audioService.getVoice();
        viewProxy.getVolumeVerticalSeekBar().setProgress(currentVolume);
    }

    /**
     * Runs for each UIHandler message: 3 hides the slide icon, 2 auto-hides the controls, 5
     * applies the rotation in arg1, 4 shows the guide and clears the first-run flag, 6 shows the
     * top bar.
     */
    public void doMessage(Message msg) {
        DebugLog.info(TAG, "[handleMessage]msg.what=" + msg.what);
        switch (msg.what) {
            case 3:
                viewProxy.hideSlideIcon();
                break;
            case 2:
                if (isSmallScreen) {
                    viewProxy.hideSmallControl();
                } else {
                    // In full screen, an open setting or bitrate panel postpones hiding by another
                    // 5000 ms instead of hiding the controls under it.
                    if (viewProxy.checkSettingLayout() || viewProxy.checkBitrateLayout()) {
                        postDelayHideCtrl();
                    } else {
                        viewProxy.hideControlBar(isHidePanel);
                    }
                }
                break;
            case 5:
                int direction = msg.arg1;
                doSensorChanged(direction);
                break;
            case 4:
                showGuidePop();
                SharedPreferenceUtil.getInstance().saveIsFirst(false);
                break;
            case 6:
                viewProxy.getTopHideRelativeLayout().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Picks one gesture per stroke: a vertical-dominant scroll changes volume unless a seek slide
     * is running, and a horizontal-dominant one seeks unless a volume slide is running; equal
     * distances do nothing. The flags stay set until endGesture clears them.
     */
    private void doScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        float oldY = e1.getY();
        int y = (int) e2.getRawY();
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display disp = windowManager.getDefaultDisplay();
        Point point = new Point();
        disp.getSize(point);
        int windowHeight = point.y;

        if (Math.abs(distanceY) > Math.abs(distanceX) && !isSeekSlide) {
            isVolumeSlide = true;
            // Fraction of the screen height moved upward; example: oldY 1000, y 520, height 1920
            // gives 0.25, which volumeSlide turns into +25.
            volumeSlide((oldY - y) / windowHeight);
        } else if (Math.abs(distanceX) > Math.abs(distanceY) && !isVolumeSlide) {
            seekSlide(distanceX);
        }
    }

    private void initAdapter() {
        // Called from onPrepared, so the adapters are rebuilt from the track lists of each new
        // stream.
        subtitleList = playControl.getVideoSubtitles();
        audioList = playControl.getVideoAudios();
        bitrateList = playControl.getVideoBitrates();

        scaleAdapter = new ScaleAdapter(context);
        viewProxy.getScreenScaleListView().setAdapter(scaleAdapter);

        subtitleAdapter = new SubtitleAdapter(context, subtitleList);
        viewProxy.getSubtitleListView().setAdapter(subtitleAdapter);

        audioAdapter = new AudioAdapter(context, audioList);
        viewProxy.getAudioListView().setAdapter(audioAdapter);

        bitrateAdapter = new BitrateAdapter(context, bitrateList);
        viewProxy.getBitrateListView().setAdapter(bitrateAdapter);

        // Restores the previous subtitle and audio choices only when a stored name matches an
        // entry; after startPlay the names are null and match nothing.
        int count = subtitleAdapter.getCount();
        for (int i = 0; i < count; i++) {
            String tmpValue = subtitleAdapter.getItem(i);
            if (tmpValue.equals(subtitleTrack)) {
                subtitleAdapter.setCurrentPosition(i);
                subtitleAdapter.notifyDataSetChanged();
                playControl.setSubtitleTrack(subtitleTrack);
                break;
            }
        }

        count = audioAdapter.getCount();
        for (int i = 0; i < count; i++) {
            String tmpValue = (String) audioAdapter.getItem(i);
            if (tmpValue.equals(audioTrack)) {
                audioAdapter.setCurrentPosition(i);
                audioAdapter.notifyDataSetChanged();
                playControl.setAudioTrack(audioTrack);
                break;
            }
        }
        // Example: scale type 0 selects row 1 and type 1 selects row 0, mirroring the scale list
        // listener.
        if (screenScaleType == 0) {
            scaleAdapter.setSelectPosition(1);
        } else {
            scaleAdapter.setSelectPosition(0);
        }
        playControl.setScreenMode(screenScaleType);
    }

    private void showGuidePop() {
        // The guide is shown only for play types 0 and 6.
        if (0 == playType || 6 == playType) {
            viewProxy.getGuidePopupWindow().showPopupWindow();
        }

    }

    /**
     * Ends a swipe: refreshes currentVolume from the stream so the next volume slide starts from
     * the applied level, resets the step, commits the accumulated seek when asked and the type is
     * not 1, clears both slide flags and posts message 3 at once to hide the slide icon.
     */
    private void endGesture(boolean seekTo) {
        currentVolume = audioService.getVoice();
        slidLength = 0;
        if (1 != playType) {
            if (isSeekSlide && seekTo) {
                seekTo(currentPosition);
            }
        }
        isSeekSlide = false;
        isVolumeSlide = false;
        uiHandler.removeMessages(3);
        Message msg = uiHandler.obtainMessage();
        msg.what = 3;
        uiHandler.sendMessage(msg);
    }

    private void seekSlide(float distanceX) {
        DebugLog.info(TAG, "distanceX=" + distanceX);
        // isSeekSlide is set even when the swipe is ignored below, so timer updates stop and
        // volume swipes are blocked until endGesture.
        isSeekSlide = true;
        if (isPlaySuccess && 1 != playType) {
            if (distanceX > 0) {
                // A reversal calls endGesture(false) so the new direction starts from a zero step
                // without seeking to the old target.
                if (300 == slideType) {
                    endGesture(false);
                    slidLength = 0;
                }
                slideType = 400;
                if (Math.abs(slidLength) < 10) {
                    --slidLength;
                }
            } else if (distanceX < 0) {
                if (400 == slideType) {
                    endGesture(false);
                    slidLength = 0;
                }
                slideType = 300;
                if (Math.abs(slidLength) < 10) {
                    ++slidLength;
                }
            }
            // Example: currentPosition 60000 and three right-drags (distanceX negative) give steps
            // 1, 2, 3 and positions 61000, 63000, 66000; the step stops growing at 10, so each
            // event then moves 10000.
            this.currentPosition += slidLength * 1000;
            DebugLog.info(TAG, "slidLength=" + slidLength);
            // Clamped to the range 0 to duration so the bars never go out of range.
            if (currentPosition >= duration) {
                currentPosition = duration;
            } else if (currentPosition <= 0) {
                currentPosition = 0;
            }
            viewProxy.showSlideIcon(distanceX);
            showSlidSeekTime();
        }
    }

    /**
     * Shows the time labels and moves both bars to the pending position without seeking; type 1
     * leaves the bars alone.
     */
    public void showSlidSeekTime() {
        DebugLog.info(TAG, "[showSlidSeekTime] duration =" + duration + "--currentPosition = " + currentPosition);
        viewProxy.getDurationTimeTextView().setVisibility(View.VISIBLE);
        viewProxy.getCurrentTimeTextView().setVisibility(View.VISIBLE);
        if (1 != playType) {
            viewProxy.getTimeSeekBarSmall().setProgress(currentPosition);
            viewProxy.getTimeSeekBarFull().setProgress(currentPosition);
        }
    }

    private void volumeSlide(float percent) {
        DebugLog.info(TAG, "[onVolumeSlide] curVolume =" + currentVolume
                + "--percent=" + percent);
        // currentVolume is not updated during the slide, so the level tracks the total drag from
        // its start; example: base 40 and percent 0.25 give 65, and a downward drag gives a
        // negative percent. setProgress clamps to the bar range, and the bar's listener applies
        // the level.
        int voice = (int) (100 * percent) + currentVolume;
        DebugLog.info(TAG, "[onVolumeSlide] voice = " + voice);
        viewProxy.getVolumeVerticalSeekBar().setProgress(voice);
    }

    /**
     * The one point where the volume bar's value reaches the audio stream; any level of 0 or below
     * counts as muted.
     */
    private void showVolumeView(int voice) {
        DebugLog.debug(TAG, "showVolumeView() voice: " + voice);
        audioService.setStreamVolume(voice);
        viewProxy.showVoice(voice);
        if (voice <= 0) {
            mute = true;
        } else {
            mute = false;
        }
    }

    private void startSeekBarTimer() {
        DebugLog.info(TAG, "[startSeekBarTimer]");
        // Cancelling first makes the countdown restart rather than run twice; after
        // onActivityDestroy nulls the timer, nothing starts.
        stopSeekBarTimer();
        if (seekBarTimer != null) {
            seekBarTimer.start();
        }
    }

    protected void stopSeekBarTimer() {
        DebugLog.info(TAG, "[stopSeekBarTimer]");
        if (seekBarTimer != null) {
            seekBarTimer.cancel();
        }
    }

    protected void updateSeekBar() {
        // Skipped during a seek slide so the ticker does not overwrite the position being dragged.
        if (!isSeekSlide) {
            DebugLog.info(TAG, "[updateSeekBar] " + isSmallScreen);
            duration = playControl.getDuration();
            // After completion the position is pinned to duration so the bars stay full.
            if (isCompletion) {
                currentPosition = duration;
            } else {
                currentPosition = playControl.getCurrentPosition();
            }
            DebugLog.info(TAG, "[updateSeekBar] duration = " + duration
                    + "--currentPosition = " + currentPosition);
            // Max is set before progress on each bar because a ProgressBar clamps progress to its
            // current max.
            viewProxy.getTimeSeekBarSmall().setMax(duration);
            viewProxy.getTimeSeekBarSmall().setProgress(currentPosition);
            viewProxy.getTimeSeekBarFull().setMax(duration);
            viewProxy.getTimeSeekBarFull().setProgress(currentPosition);
            // The remaining time is passed as the offset that setBarTime uses for the wall-clock
            // labels.
            setBarTime(duration - currentPosition);
        }
    }

    protected void screenChangeClick() {
        DebugLog.info(TAG, "[screenChangeClick] isSmallScreen = " + isSmallScreen);
        // Full screen goes back to portrait small screen; small screen goes to landscape full
        // screen.
        if (!isSmallScreen) {
            screenChangeAuto(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            screenChangeAuto(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Shared by the screen buttons and the sensor path; afterwards the top bar is visible, and
     * when the center layout is showing the auto-hide is cancelled and the bottom bar hidden.
     */
    protected void screenChangeAuto(boolean isSetFullScreen, int orientation) {
        DebugLog.info(TAG, "[screenChangeAuto] isSetFullScreen = "
                + isSetFullScreen);
        if (isSetFullScreen) {
            showFullScreen(orientation);
        } else {
            showSmallScreen(orientation);
        }
        viewProxy.getTopHideRelativeLayout().setVisibility(View.VISIBLE);
        if (viewProxy.getCenterFrameLayout().isShown()) {
            removeHideCtrl();
            viewProxy.hideBottom();
        }
    }

    protected void showSmallScreen(int orientation) {
        isSmallScreen = true;
        viewProxy.getTextureView().setVisibility(View.GONE);
        // Restores the params captured after onActivityResume.
        setLayoutParams(smallParams);
        viewProxy.getTextureView().setVisibility(View.VISIBLE);
        viewProxy.showSmallScreen(isPad);
        postDelayHideCtrl();
        // Phones set the requested orientation and report changeOrientation(true); pads change
        // orientation only when the last sensed direction was 3, going back to landscape and
        // clearing that direction.
        if (!isPad) {
            ((Activity) context).setRequestedOrientation(orientation);
            viewCallBack.changeOrientation(true);
        } else {
            if (this.currentDirection == 3) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                currentDirection = 0;
                viewCallBack.changeOrientation(false);
            }
        }
    }

    protected void showFullScreen(int orientation) {
        isSmallScreen = false;
        // Pads keep their orientation on entering full screen; phones take the requested one.
        if (!isPad) {
            ((Activity) context).setRequestedOrientation(orientation);
        }
        viewProxy.getTextureView().setVisibility(View.GONE);
        setLayoutParams(new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        viewProxy.getTextureView().setVisibility(View.VISIBLE);
        // The volume bar is resynced because the full-screen controls show it.
        setVolumeBar();
        viewProxy.showFullScreen(isHidePanel);
        postDelayHideCtrl();
        viewCallBack.changeOrientation(false);
    }

    public void checkWhetherShowGuidePop() {
        // First run only: message 4 shows the guide after 200 ms and doMessage clears the
        // first-run flag, so the guide appears once; an earlier pending request is replaced.
        if (SharedPreferenceUtil.getInstance().isFirst()) {
            uiHandler.removeMessages(4);
            Message msg = uiHandler.obtainMessage();
            msg.what = 4;
            uiHandler.sendMessageDelayed(msg, 200);
        }
    }


    protected void showPlayerCtrl() {
        DebugLog.info(TAG, "[showPlayerCtrl]");
        setVolumeBar();
        viewProxy.showPlayerCtrl();
    }

    public void startPlay(Playable playable) {
        DebugLog.info(TAG, "start play.");
        // New content resets scale to 0 and forgets track choices, so initAdapter restores none.
        this.screenScaleType = 0;
        this.subtitleTrack = null;
        this.audioTrack = null;
        play(playable);
    }

    public void playEpisode(Playable playable) {
        DebugLog.info(TAG, "screenScaleType=" + screenScaleType + ", subtitleTrack="
                + subtitleTrack + ", audioTrack=" + audioTrack);
        // The current scale and track choices are pushed before starting, and initAdapter
        // reapplies them after prepare when the new lists contain them.
        playControl.setScreenMode(screenScaleType);
        playControl.setSubtitleTrack(subtitleTrack);
        playControl.setAudioTrack(audioTrack);
        play(playable);
    }

    private void play(Playable playable) {
        // playable must not be null: its type is read in this first log line.
        DebugLog.info(TAG, "[play] playable = " + playable + " --playType = " + playable.getPlayType());
        // The outgoing position, type (once set) and playable are kept as the pre values before
        // the new content replaces them.
        prePosition = currentPosition;
        if (-1 != playType) {
            prePlayType = playType;
        }

        if (this.playable != null) {
            prePlayable = this.playable;
        }
        this.playable = playable;
        // The PLTV length comes from the schedule stored by initContent for types 1, 2 and 5.
        if (schedule != null) {
            this.playable.setPLTVLength(schedule.getPLTVLength());
        }
        playType = playable.getPlayType();

        if (4 != playType && 7 != playType) {
            registerSensorListener();
        }
        // With a hidden texture view the player is not started here: the view is made visible and
        // onSurfaceTextureAvailable starts it through playContinue.
        if (viewProxy.getTextureView().getVisibility() != View.VISIBLE) {
            DebugLog.info(TAG, "[startPlay] surfaceView.getVisibility() != VISIBLE ");
            startPlay = true;
            viewProxy.getTextureView().setVisibility(View.VISIBLE);
        } else {
            playControl.startPlayer(this.playable, false);
        }
    }

    protected void seekTo(int position) {
        DebugLog.info(TAG, "[seekTo] position =" + position);
        // Marking the state as playing and clearing completion before the seek lets pausePlay and
        // updateSeekBar treat the stream as running again.
        currentPosition = position;
        isCompletion = false;
        playState = 0;
        playControl.seekTo(position);
        // start(true, …) updates the play control UI without calling playControl.start.
        start(true, position);
    }

    private void pause() {
        DebugLog.info(TAG, "[pause]");
        playState = 1;
        playControl.pause();
        viewProxy.pause(playType);
    }

    protected void start(boolean seekTo, int position) {
        DebugLog.info(TAG, "[start] seekTo = " + seekTo + "--position = "
                + position);
        playState = 0;
        if (!seekTo) {
            playControl.start();
        }
        // viewProxy.start gets true only for type 2 with more than 1000 left; example: duration
        // 30000 and position 29500 leave 500, so false.
        viewProxy.start((2 == playType && duration
                - position > 1000) ? true : false);
    }

    private void pausePlay() {
        // Ignored until onPrepared; after completion the button restarts from 0 through seekTo,
        // otherwise it toggles on playState and other states do nothing.
        if (isPlaySuccess) {
            if (isCompletion) {
                seekTo(0);
            } else {
                switch (playState) {
                    case 0:
                        pause();
                        break;
                    case 1:
                        start(false, currentPosition);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    protected void release() {
        DebugLog.info(TAG, "[release]");
        String contentId = "";
        String subContenId = "";
        int bookMarkType = -1;

        if (null != playable) {
            DebugLog.info(TAG, "[release] playType = " + playable.getPlayType());
            // Picks the content id and bookmark kind by type: 0 uses the VOD id (kind 0), 6 the
            // getFatherVOD id with the VOD id as sub-id (kind 0), 4 the PVR task id (kind 2), 5
            // the program id (kind 3); other types get no id and so no host bookmark.
            switch (playType) {
                case 0:
                    contentId = playable.getVOD().getId();
                    bookMarkType = 0;
                    break;
                case 6:
                    contentId = playable.getFatherVOD().getId();
                    subContenId = playable.getVOD().getId();
                    bookMarkType = 0;
                    break;
                case 4:
                    contentId = playable.getPVRTask().getPVRId();
                    bookMarkType = 2;
                    break;
                case 5:
                    contentId = playable.getProgram().getId();
                    bookMarkType = 3;
                    break;
                default:
                    break;
            }
            // The playable's own bookmark is set from the position divided by 1000 whenever a
            // playable exists.
            this.playable.setBookmark(this.currentPosition / 1000);
            if (!TextUtils.isEmpty(contentId) && isPlaySuccess) {
                int position = this.currentPosition;
                // After completion, types 5 and 4 save position 0 so the next start begins at the
                // beginning.
                if (isCompletion) {
                    if (5 == playType
                            || 4 == playType) {
                        position = 0;
                    }
                }
                DebugLog.info(TAG, "[release] position = " + position + "--currentPosition = " + this.currentPosition);
                // The host bookmark needs a non-empty id, a successful play and a playable that
                // allows saving.
                if (this.playable.isSaveBookmark()) {
                    viewCallBack.addBookmark(position, contentId, subContenId, bookMarkType);
                }
            }
        }
        // Reached even with no playable: the success flag is cleared and the player released.
        isPlaySuccess = false;
        playControl.releasePlayer();
    }

    private boolean back() {
        DebugLog.info(TAG, "[back] isSmallScreen = " + isSmallScreen);
        // In full screen (except types 4 and 7) back returns to small screen instead of leaving;
        // otherwise the timer stops and the host finishes. Always reports handled.
        if (!isSmallScreen && playType != 4 && playType != 7) {
            screenChangeClick();
        } else {
            stopSeekBarTimer();
            viewCallBack.finishActivity();
        }
        return true;
    }

    protected void showSeekTime(boolean fromUser) {
        DebugLog.info(TAG, "[showSeekTime] playType = " + playType
                + "---fromUser = " + fromUser + "--currentPosition = "
                + currentPosition + "--duration = " + duration);
    }

    public void setBarTime(int offset) {
        // For type 2 the labels show wall-clock times: the end is the NTP time and the begin is
        // that time minus the offset; Date reads milliseconds, so example: offset 90000 at
        // 20:00:00 shows 19:58:30 to 20:00:00.
        if (2 == playType) {
            long nowTime = PlayerUtils.getNtpTime();
            long playTime = nowTime - offset;
            Date nowDate = new Date(nowTime);
            Date playDate = new Date(playTime);
            viewProxy.getBeginTimeTextView().setText(
                    DateCalendarUtils.getFormatString("HH:mm:ss", playDate));
            viewProxy.getEndTimeTextView().setText(
                    DateCalendarUtils.getFormatString("HH:mm:ss", nowDate));
        } else {
            // Other types show the position and duration through parseSec.
            viewProxy.getBeginTimeTextView().setText(
                    DateCalendarUtils.parseSec(currentPosition));
            viewProxy.getEndTimeTextView().setText(
                    DateCalendarUtils.parseSec(duration));
        }
    }

    public void switchProgram(Program program) {
        DebugLog.info(TAG, "switchProgram");
    }

    public void showFutureTip() {
        DebugLog.info(TAG, "showFutureTip");
    }

    public void changeTitle(VOD vod) {
        DebugLog.info(TAG, "changeTitle");
    }

    public void pvrManagement(PlayerConstant.PVRMgmt type, Recording recording) {
        DebugLog.info(TAG, "pvrManagement");
    }

    public void checkRightFailed() {
        DebugLog.info(TAG, "checkRightFail");
    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
        // Small and full-screen variants of the pause and screen buttons share one handler each.
        switch (v.getId()) {
            case R.id.imageview_back:
                back();
                break;
            case R.id.imageview_pause_play_small:
            case R.id.imageview_pause_play_full:
                pausePlay();
                break;
            case R.id.imageview_setting:
                viewProxy.showSetting();
                break;
            case R.id.imageview_middle:
                viewCallBack.rePlay();
                break;
            case R.id.textview_bitrate:
                viewProxy.showBitrate();
                break;
            case R.id.imageview_screen_change_small:
            case R.id.imageview_screen_change_full:
                screenChangeClick();
                break;
            default:
                break;
        }
    }

    protected void revolveScreen(int direction) {
        // A reading equal to the applied direction is dropped, and a pending rotation message is
        // replaced by the newest so only the last reading is applied; arg1 carries the direction.
        if (uiHandler != null && direction != currentDirection) {
            uiHandler.removeMessages(5);
            uiHandler.obtainMessage(5, direction, 0)
                    .sendToTarget();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        DebugLog.info(TAG, "ev.getAction()=" + ev.getAction());
        // Each touch down restarts the auto-hide unless the center layout is showing; returning
        // super's result leaves children receiving events.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!viewProxy.getCenterFrameLayout().isShown()) {
                postDelayHideCtrl();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean handleOnKeyDown(int keyCode) {
        boolean isHandle;
        // Back is consumed on key down but acted on in handleOnKeyUp, so back() runs once per
        // press.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            isHandle = true;
        } else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode && !isSmallScreen) {
            DebugLog.info(TAG, "[onKeyDown] volume down");
            lowVoice();
            postDelayHideVolumeView();
            isHandle = true;
        } else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode && !isSmallScreen) {
            DebugLog.info(TAG, "[onKeyDown] volume up");
            upVoice();
            postDelayHideVolumeView();
            isHandle = true;
        } else {
            isHandle = false;
        }
        return isHandle;
    }

    public boolean handleOnKeyUp(int keyCode) {
        boolean isHandle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            isHandle = true;
        }
        return isHandle;
    }

    private boolean checkWhetherHandleGesture() {
        // Gestures are never handled in small screen; in full screen viewProxy decides.
        boolean isHandle = true;
        if (isSmallScreen) {
            isHandle = false;
        } else {
            if (viewProxy.checkWhetherHandleGesture()) {
                isHandle = true;
            } else {
                isHandle = false;
            }
        }
        return isHandle;
    }

    private void postDelayHideVolumeView() {
        // Replacing the pending message means the 1000 ms restart on each key press.
        uiHandler.removeMessages(3);
        Message msg = uiHandler.obtainMessage();
        msg.what = 3;
        uiHandler.sendMessageDelayed(msg, 1000);
    }

    private void lowVoice() {
        // Steps of 2 between 1 and 9, otherwise 10, floored at 0; example: 25 goes to 15, 6 to 4,
        // 10 to 0, 0 stays 0. The bar's listener applies the level.
        if (currentVolume < 10 && currentVolume > 0) {
            currentVolume -= 2;
        } else {
            currentVolume -= 10;
        }
        if (currentVolume <= 0) {
            currentVolume = 0;
        }
        viewProxy.getMediaVoiceRelativeLayout().setVisibility(View.GONE);
        viewProxy.getVolumeVerticalSeekBar().setProgress(currentVolume);
    }

    private void upVoice() {
        // Steps of 10 capped at 100; example: 95 goes to 100.
        currentVolume += 10;
        if (currentVolume >= 100) {
            currentVolume = 100;
        }
        viewProxy.getMediaVoiceRelativeLayout().setVisibility(View.GONE);
        viewProxy.getVolumeVerticalSeekBar().setProgress(currentVolume);
    }

    public void postDelayHideCtrl() {
        // Removing the pending message first restarts the 5000 ms countdown on each call, so the
        // controls hide 5 seconds after the last interaction.
        uiHandler.removeMessages(2);
        Message msg = uiHandler.obtainMessage();
        msg.what = 2;
        uiHandler.sendMessageDelayed(msg, 5000);
    }

    public void removeHideCtrl() {
        // uiHandler is null until initData runs, hence the check.
        if (uiHandler != null) {
            uiHandler.removeMessages(2);
        }
    }

    public void showDelaytitle() {
        // The top bar is shown 2000 ms after the last call; removeDelaytitle cancels it.
        uiHandler.removeMessages(6);
        Message msg = uiHandler.obtainMessage();
        msg.what = 6;
        uiHandler.sendMessageDelayed(msg, 2000);
    }

    public void removeDelaytitle() {
        uiHandler.removeMessages(6);
    }

    @Override
    public void onPanelClosed(Panel panel) {
        DebugLog.info(TAG, "[onPanelClosed]");
        // With the center layout showing, closing the panel shows the error title instead of the
        // player controls.
        if (viewProxy.getCenterFrameLayout().isShown()) {
            viewProxy.showErrorTitle();
        } else {
            showPlayerCtrl();
            postDelayHideCtrl();
        }
        viewProxy.getPanelLinearLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelOpened(Panel panel) {
        DebugLog.info(TAG, "[onPanelOpened]");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        DebugLog.info(TAG, "[onProgressChanged] fromUser = " + fromUser);
        // Timer updates arrive with fromUser false and leave currentPosition alone; user drags set
        // it, and onStopTrackingTouch commits it.
        switch (seekBar.getId()) {
            case R.id.seekBar_play_time:
            case R.id.seekBar_play_time_full:
                DebugLog.info(TAG, "[onProgressChanged] time_seekBar progress = "
                        + progress);
                // The first zero report from a time bar is skipped once.
                if (progress == 0 && isFirstProgressChange) {
                    isFirstProgressChange = false;
                    break;
                }
                if (fromUser) {
                    this.currentPosition = progress;
                }
                showSeekTime(fromUser);
                break;
            // Every volume bar change, including setProgress calls from volumeSlide, the keys, the
            // mute icon and setVolumeBar, reaches the stream through showVolumeView.
            case R.id.verticalseekbar_volume:
                DebugLog.info(TAG, "[onProgressChanged] volume_seekBar = " + progress);
                showVolumeView(progress);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        DebugLog.info(TAG, "[onStartTrackingTouch]");
        // The auto-hide is cancelled while a finger is on a bar; for the time bars the ticker is
        // stopped so it does not pull the thumb, and onSeekComplete restarts it.
        removeHideCtrl();
        switch (seekBar.getId()) {
            case R.id.seekBar_play_time:
            case R.id.seekBar_play_time_full:
                DebugLog.info(TAG, "[onStartTrackingTouch] time_seekBar");
                stopSeekBarTimer();
                break;
            case R.id.verticalseekbar_volume:
                break;
            default:
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        DebugLog.info(TAG, "[onStopTrackingTouch]");
        switch (seekBar.getId()) {
            case R.id.seekBar_play_time:
            case R.id.seekBar_play_time_full:
                DebugLog.info(TAG, "[onStopTrackingTouch] time_seekBar");
                // Releasing a time bar seeks to the dragged position.
                seekTo(seekBar.getProgress());
                break;
            case R.id.verticalseekbar_volume:
                // After a volume drag the gesture base is resynced to the applied level.
                currentVolume = audioService.getVoice();
                DebugLog.info(TAG, "[onStopTrackingTouch] volume_seekBar currentVolume = "
                        + currentVolume);
                break;
            default:
                break;
        }
        // The auto-hide is rescheduled only in landscape.
        if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            postDelayHideCtrl();
        }
    }

    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }

    @Override
    public void onPrepared(DmpPlayer dmpPlayer) {
        DebugLog.error(TAG, "[onPrepared]");
        // The adapters must be built before initDefaultAudioTrack and setBitrateText, which read
        // them and bitrateList.
        isCompletion = false;
        isPlaySuccess = true;
        playState = 0;
        viewProxy.setEndTimeColor(playType);
        startSeekBarTimer();
        initAdapter();
        initDefaultAudioTrack();

        viewProxy.controlBitrateHeight();
        viewProxy.controlSettingHeight();
        viewProxy.setColor();

        setBitrateText();
        postDelayHideCtrl();
    }

    private void initDefaultAudioTrack() {
        DebugLog.error(TAG, "initDefaultAudioTrack");
        int audioTrackIndex = audioAdapter.getDefaultLanguageSelection();
        // With no subtitles or no "spa" entry in the real subtitle list, row 0 is selected and the
        // list disabled.
        if (isSubtitleListEmpty() || !PlayerUtils.isContain(playControl.getRealsubtitleList(), "spa")) {
            DebugLog.info(TAG, "performItemClick(viewProxy.getSubtitleListView().getChildAt(0), 0, 0)");
            viewProxy.getSubtitleListView().performItemClick(viewProxy
                    .getSubtitleListView().getChildAt(0), 0, 0);
            subtitleAdapter.setDisabled(true);
            subtitleAdapter.notifyDataSetChanged();
        }
        // With any audio tracks, the adapter's default language row is chosen through
        // handleSubtitle, which may move the subtitle selection again.
        if (audioAdapter.getCount() > 0) {
            handleSubtitle(audioTrackIndex);
        }
    }

    private void setBitrateText() {
        int bitrate = SharedPreferenceUtil.getInstance().getCurrentBitrate();
        // A saved bitrate of 0, or one not offered by this stream, leaves the auto label without
        // calling setBitrate.
        if (bitrate != 0) {
            for (int listBitrate : bitrateList) {
                if (listBitrate == bitrate) {
                    viewProxy.getBitrateTextView().setText(PlayerUtils.transferBitrateValue(bitrate));
                    playControl.setBitrate(bitrate);
                    bitrateAdapter.setSelectBitrate(bitrate);
                    bitrateAdapter.notifyDataSetInvalidated();
                    return;
                }
            }
        }
        viewProxy.getBitrateTextView().setText(Strings.getInstance().getString(R.string.code_rate_auto));
    }

    @Override
    public void onCompletion(DmpPlayer dmpPlayer) {
        DebugLog.info(TAG, "[onCompletion]");
        // Open menus close and the top bar stays; the sensor listener is removed for the same
        // types play() registered it for, and auto-hide is cancelled so the controls remain.
        isCompletion = true;
        stopSeekBarTimer();
        viewProxy.getBitrateRelativeLayout().setVisibility(View.GONE);
        viewProxy.getSettingRelativeLayout().setVisibility(View.GONE);
        viewProxy.getTopHideRelativeLayout().setVisibility(View.VISIBLE);
        if (4 != playType && 7 != playType) {
            unregisterSensorListener();
        }
        removeHideCtrl();
    }


    @Override
    public void onSeekComplete(DmpPlayer dmpPlayer) {
        DebugLog.info(TAG, "[onSeekComplete]");
        // Restarts the ticker that onStartTrackingTouch stopped.
        startSeekBarTimer();
        postDelayHideCtrl();
    }

    @Override
    public boolean onError(DmpPlayer dmpPlayer, int arg1, int arg2, Object o) {
        DebugLog.error(TAG, "[onError] arg1 = " + arg1 + "--arg2 = " + arg2);
        viewProxy.bufferProgressBarGone();
        stopSeekBarTimer();
        // Code 100 clears BaseDetailActivity.nowIsAuthentication, releases and asks the host to
        // replay. Other codes are mapped by PlayerErrorCode from both arguments, looked up under
        // the "Player" interface id and shown as a toast before doError.
        if (100 == arg1) {
            isPlaySuccess = false;
            release();
            BaseDetailActivity.nowIsAuthentication = false;
            viewCallBack.rePlay();
        } else {
            String interfaceId = "Player";
            int errorCode = PlayerErrorCode.getInstance().transform(arg1, arg2);
            DebugLog.error(TAG, "[onError] errorCode = " + errorCode);
            ErrorMessage errorStringNode = ErrorCode.findError(interfaceId,
                    String.valueOf(errorCode));
            ToastUtil.showToast(context, errorStringNode.getMessage());
            doError();
        }

        return false;
    }

    public void doError() {
        // Shows the error view, releases the player (saving the bookmark if allowed) and cancels
        // the auto-hide.
        isPlaySuccess = false;
        viewProxy.showErrorView();
        release();
        removeHideCtrl();
    }

    @Override
    public void onBufferingUpdate(DmpPlayer dmpPlayer, int i) {
        DebugLog.info(TAG, "[onBufferingUpdate]->i=" + i);
        viewProxy.showBuffering(i);
        // Below 100 the slide state is cleared and the slide icon hidden while buffering; every
        // value is forwarded to the host.
        if (i < 100) {
            suspendHideSlideIcon();
        }
        viewCallBack.onBufferingUpdate(i);
    }

    private void doSensorChanged(int direction) {
        DebugLog.info(TAG, "SCREEN_CHANGE ,direction=" + direction);
        // Phones: direction 3 gives landscape full screen, 1 reverse landscape full screen,
        // anything else portrait small screen. Pads: 3 gives reverse landscape and anything else
        // landscape, without changing the screen mode.
        if (!isPad) {
            int orientation;
            boolean isSetFullScreen;
            if (direction == 3) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                isSetFullScreen = true;
            } else if (direction == 1) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                isSetFullScreen = true;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                isSetFullScreen = false;
            }
            currentDirection = direction;
            screenChangeAuto(isSetFullScreen, orientation);
        } else {
            int orientationP;
            if (direction == 3) {
                orientationP = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
                orientationP = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            currentDirection = direction;
            ((Activity) context).setRequestedOrientation(orientationP);
            viewCallBack.changeOrientation(false);
        }
        // In full screen, a visible speed-slide layout means a seek swipe was running, so it is
        // committed and the hide timer restarted.
        if (!isSmallScreen) {
            if (View.VISIBLE == viewProxy.getSpeedSlideRelativeLayout().getVisibility()) {
                endGesture(true);
                postDelayHideCtrl();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        DebugLog.info(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                    .getAttributes();
            // Assigning lp.flags replaces every window flag with this one before another is added;
            // portrait forces non-fullscreen, landscape sets fullscreen with no layout limits.
            lp.flags = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
            ((Activity) context).getWindow().setAttributes(lp);
            ((Activity) context).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                    .getAttributes();
            lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) context).getWindow().setAttributes(lp);
            ((Activity) context).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // The locale is reapplied because the new configuration carries its own locale.
        switchLanguage();
    }


    public void initContent(int playType, Object contentObject) {
        DebugLog.info(TAG, "[initContent] playType = " + playType);
        // The content object is cast by type, so it must match: 0 a NewCategory, 1, 2 and 5 a
        // Schedule read later by play(), 4 a MEMPVRTask, 7 a PlayObject; other types store
        // nothing.
        this.playType = playType;
        switch (playType) {
            case 0:
                newCategory = (NewCategory) contentObject;
                break;
            case 1:
            case 2:
            case 5:
                schedule = (Schedule) contentObject;
                break;
            case 4:
                pvrTask = (MEMPVRTask) contentObject;
                break;
            case 7:
                playObject = (PlayObject) contentObject;
                break;
            default:
                break;
        }
    }

    public void onActivityStart() {
        DebugLog.info(TAG, "[onActivityStart]");
    }

    public void onActivityRestart() {
        DebugLog.info(TAG, "[onActivityRestart]");
        // Without a surface, onSurfaceTextureAvailable calls playContinue later instead.
        if (isSurfaceCreated) {
            playContinue();
        }
    }

    public void onActivityStop() {
        viewProxy.getTextureView().setKeepScreenOn(false);
        DebugLog.info(TAG, "[onActivityStop]");
        DebugLog.info(TAG, "[KeepScreenOn(false)]");
        // The player is suspended and any half-done gesture cleared; playContinue resumes it.
        playControl.suspend();
        suspendHideSlideIcon();
    }

    /**
     * Clears both slide flags and hides the slide icon at once, replacing any pending hide.
     */
    public void suspendHideSlideIcon() {
        isSeekSlide = false;
        isVolumeSlide = false;
        uiHandler.removeMessages(3);
        Message msg = uiHandler.obtainMessage();
        msg.what = 3;
        uiHandler.sendMessage(msg);
    }

    public void onActivityResume() {
        DebugLog.info(TAG, "[onActivityResume]");
        isPaused = false;
        // smallParams is captured once, on the first global layout after resume; the listener
        // removes itself so it runs once.
        if (smallParams == null) {
            ViewTreeObserver vto = getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    PlayView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    smallParams = (RelativeLayout.LayoutParams) PlayView.this.getLayoutParams();
                }
            });
        }
        viewProxy.getTextureView().setKeepScreenOn(true);
    }

    public void stopPlayer() {
        // Releases the player (saving the bookmark if allowed) and shows the poster.
        viewProxy.getBufferProgressBar().setVisibility(View.GONE);
        release();
        viewProxy.showPoster();
    }

    public void onActivityPause() {
        DebugLog.info(TAG, "[onActivityPause]");
        // isPaused stops sensor rotation until the next resume.
        isPaused = true;
        viewProxy.hidePanel(isHidePanel);
        viewProxy.getBottomRelativeLayout().setVisibility(View.GONE);
    }

    public void onActivityDestroy() {
        DebugLog.info(TAG, "[onActivityDestroy]  ");
        // The timer stops before release, the handler is emptied, and the timer is nulled so
        // startSeekBarTimer does nothing afterwards; the sensor is removed only for the types
        // play() registered it for.
        stopSeekBarTimer();
        release();
        uiHandler.removeCallbacksAndMessages(null);
        seekBarTimer = null;
        unregisterReceiver();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(afChangeListener);
        }
        if (4 != playType
                && 7 != playType) {
            unregisterSensorListener();
        }
    }

    private void playContinue() {
        // A start deferred by play() runs first; the resume below needs a prepared, unfinished
        // stream and PlayActivity.activitystatic not equal to 1106.
        if (startPlay) {
            playControl.startPlayer(playable, false);
            startPlay = false;
        }
        if (isPlaySuccess && !isCompletion) {
            if ((PlayActivity.activitystatic != 1106)) {
                // A buffer spinner left visible without the center layout is hidden before the
                // display is rebound and playback resumed.
                if (viewProxy.getBufferProgressBar().getVisibility() == View.VISIBLE
                        && viewProxy.getCenterFrameLayout().getVisibility() != View.VISIBLE) {
                    viewProxy.getBufferProgressBar().setVisibility(View.GONE);
                }
                playControl.setDisplay(viewProxy.getTextureView());
                playControl.resume();
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int flag = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // Nothing happens when the system auto-rotate setting is off or the activity is paused.
        if (0 == flag || isPaused) {
            return;
        }

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float magnitude = x * x + y * y;
        // Only tilts where x²+y² is at least a quarter of z² are used, so a device lying nearly
        // flat is ignored.
        if (4.0f * magnitude >= z * z) {
            // atan2 gives radians and 57.29578 converts to degrees; correctionAngle then turns
            // that into a 0–359 orientation.
            float angle = (float) Math.atan2(y, -x) * 57.29578f;
            int orientation = correctionAngle(angle);
            int direction;
            // Phones: within 10° of 0 means direction 0, 81–100 means 1, 261–280 means 3, anything
            // else is ignored. Example: upright (x 0, y 9.8) gives 90° and orientation 0, so
            // direction 0; x 9.8, y 0 gives 180° and orientation 270, so direction 3.
            if (!isPad) {
                if (350 >= orientation && orientation >= 10) {
                    if (80 < orientation && orientation <= 100) {
                        direction = 1;
                    } else if (260 < orientation && orientation <= 280) {
                        direction = 3;
                    } else {
                        return;
                    }
                } else {
                    direction = 0;
                }
            } else {
                // Pads ignore the sensor in small screen; in full screen 171–190 and 81–100 mean
                // 3, 261–280 and within 10° of 0 mean 0.
                if (isSmallScreen) {
                    return;
                } else if (350 >= orientation && orientation >= 10) {
                    if (170 < orientation && orientation <= 190) {
                        direction = 3;
                    } else if (260 < orientation && orientation <= 280) {
                        direction = 0;
                    } else if (80 < orientation && orientation <= 100) {
                        direction = 3;
                    } else {
                        return;
                    }
                } else {
                    direction = 0;
                }
            }
            // The direction is applied through a handler message, not directly.
            revolveScreen(direction);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void registerSensorListener() {
        // Normal delay is enough for orientation; play() calls this for every type except 4 and 7.
        Sensor sensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregisterSensorListener() {
        sensorManager.unregisterListener(this);
    }

    private int correctionAngle(float angle) {
        // Maps the atan2 angle into 0–359; example: 0 gives 90, 135 gives -45 and then 315, -180
        // gives 270.
        int orientation = 90 - Math.round(angle);
        while (orientation >= 360) {
            orientation -= 360;
        }
        while (orientation < 0) {
            orientation += 360;
        }
        return orientation;
    }

    public void switchLanguage() {
        String currentLanguage = (String) PlayerParameter.getParam(PlayerParameter.Name.language);
        DebugLog.debug(TAG, "currentLanguage = " + currentLanguage);
        // An empty language leaves the locale unchanged; otherwise both the JVM default and the
        // resources configuration are switched.
        if (!TextUtils.isEmpty(currentLanguage)) {
            Locale locale = new Locale(currentLanguage);
            Locale.setDefault(locale);
            Resources resource = context.getResources();
            Configuration config = resource.getConfiguration();
            DisplayMetrics dm = resource.getDisplayMetrics();
            config.locale = new Locale(currentLanguage);
            resource.updateConfiguration(config, dm);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While buffering, touches only restart the auto-hide.
        if (viewProxy.getBufferProgressBar().getVisibility() == View.VISIBLE) {
            postDelayHideCtrl();
        } else {
            // With the center layout showing in full screen, lifting a finger closes an open
            // drawer panel; in small screen the touch is ignored.
            if (viewProxy.getCenterFrameLayout().isShown() && !isSmallScreen) {
                DebugLog.debug(TAG, "[onTouch] CenterFrameLayout().isShown()");
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && viewProxy.getDrawerPanel().isOpen()) {
                    viewProxy.getDrawerPanel().setOpen(false, false);
                }
            } else if (viewProxy.getCenterFrameLayout().isShown()) {
                DebugLog.debug(TAG, "[onTouch] CenterFrameLayout().isShown()");
            } else {
                // Gestures go to the detector only when checkWhetherHandleGesture allows, but
                // moves and lifts are still tracked below.
                if (checkWhetherHandleGesture()) {
                    gestureDetector.onTouchEvent(motionEvent);
                }
                // Moving cancels the auto-hide; lifting in full screen toggles the controls only
                // when no slide ran, then ends the gesture with a seek, while small screen toggles
                // its own controls; both restart the auto-hide. The touch is always consumed.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        DebugLog.debug(TAG, "[onTouch] ACTION_MOVE");
                        uiHandler.removeMessages(2);
                        break;

                    case MotionEvent.ACTION_UP:
                        DebugLog.debug(TAG, "[onTouch] ACTION_UP");
                        if (!isSmallScreen) {
                            if (!isVolumeSlide && !isSeekSlide) {
                                viewProxy.showOrHidePlayerCtrl(isHidePanel);
                            }
                            endGesture(true);
                        } else {
                            viewProxy.smallHideOrShowControl();
                        }
                        postDelayHideCtrl();

                        break;

                    default:
                        break;
                }
            }
        }
        return true;
    }

    public boolean isPlaySuccess() {
        return isPlaySuccess;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        DebugLog.info(TAG, "[onSurfaceTextureAvailable] startPlay = " + startPlay);
        // The surface is now usable, so a deferred start or a resume runs through playContinue.
        isSurfaceCreated = true;
        playContinue();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
        DebugLog.info(TAG, "[onSurfaceTextureSizeChanged]");
        // The player is rebound to the texture view on each size change.
        playControl.setDisplay(viewProxy.getTextureView());
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        DebugLog.info(TAG, "[onSurfaceTextureDestroyed]");
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        isSurfaceCreated = false;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    private boolean isSubtitleListEmpty() {
        // Empty only when the real subtitle list and the SMPTE source are both empty.
        return playControl.getRealsubtitleList().isEmpty() && isSmpteSubtitlesEmpty;
    }

    @Override
    public boolean isSubtitleOff() {
        // Row 1 of the subtitle list counts as off.
        return subtitleAdapter.getCurrentPosition() == 1;
    }

    @Override
    public void isSmpteSubtitlesEmpty(boolean isEmpty, int switched) {
        isSmpteSubtitlesEmpty = isEmpty;
        // When SMPTE subtitles exist, the list is enabled again and the row given by switched is
        // selected.
        if (!isEmpty) {
            subtitleAdapter.setDisabled(false);
            subtitleAdapter.setCurrentPosition(switched);
            subtitleAdapter.notifyDataSetChanged();
        }
    }
}
