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
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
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
import com.huawei.ott.gadget.extview.utils.ProgressbarUtil;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.player.activity.PlayActivity;
import com.huawei.ott.module.toolbox.ToolBoxCallBackInterface;
import com.huawei.ott.module.toolbox.ToolBoxController;
import com.huawei.ott.module.toolbox.ToolBoxEventUtil;
import com.huawei.ott.module.tv.activity.BaseDetailActivity;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.customnode.NewCategory;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.memnode.MEMPVRTask;
import com.huawei.ott.vpe.request.ToolBoxPlayingStateRequest;
import com.huawei.ott.vpe.response.ToolBoxQueryUrlResponse;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Recording;
import com.huawei.ott.vpe.vpenode.Schedule;
import com.huawei.ott.vpe.vpenode.ToolBoxEvent;
import com.huawei.ott.vpe.vpenode.ToolBoxEventContent;
import com.huawei.ott.vpe.vpenode.ToolBoxPlayBack;
import com.huawei.ott.vpe.vpenode.ToolBoxResolution;
import com.huawei.ott.vpe.vpenode.VOD;
import com.huawei.playerinterface.DmpPlayer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * [简要描述]: 播放控件类<br/>
 * [详细描述]: 处理播放相关<br/>
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = "SF_SWTCH_NO_DEFAULT")
public class BasePlayViewVOD extends FrameLayout implements View.OnClickListener, Panel.OnPanelListener,
        SeekBar.OnSeekBarChangeListener, PlayControlCallBack, TextureView.SurfaceTextureListener,
        ToolBoxCallBackInterface, SensorEventListener, View.OnTouchListener {
    /**
     * Log tag for DebugLog; several audio-related calls pass the same literal "PlayView" directly
     * instead of this field.
     */
    private final String TAG = "PlayView";

    /**
     * 缩放列表fragment
     */
    private ScaleAdapter scaleAdapter;

    /**
     * 声音列表fragment
     */
    private AudioAdapter audioAdapter;

    /**
     * 字幕列表fragment
     */
    private SubtitleAdapter subtitleAdapter;

    /**
     * 码率列表fragment
     */
    private BitrateAdapter bitrateAdapter;

    /**
     * The Context.
     */
    protected Context context;

    /**
     * Filled only by initContent when playType is 0, by casting the content object passed in.
     */
    protected NewCategory newCategory;

    /**
     * The Play control.
     */
    protected PlayControl playControl; // 播放控制类

    /**
     * The Play view proxy.
     */
    protected PlayViewProxyVOD viewProxy; // PlayerView代理

    /**
     * The Schedule.
     */
    protected Schedule schedule; // 节目对象

    /**
     * The Pvr task.
     */
    protected MEMPVRTask pvrTask; // PVR录像对象

    /**
     * The Receiver.
     */
    protected PlayReceiver receiver; // 播放广播

    /**
     * The Play view call back.
     */
    protected PlayViewCallBack viewCallBack; // play事件回调接口

    /**
     * The Ui handler.
     */
    private UIHandler uiHandler; // 处理ui消息

    /**
     * 当前播放位置(毫秒).
     */
    protected int currentPosition;

    /**
     * The Duration.
     */
    protected int duration; // 总时长 毫秒

    /**
     * 前一段的开始位置.
     */
    protected int prePosition;

    /**
     * The Pre playable.
     */
    protected Playable prePlayable;

    /**
     * 传入的参数对象.
     */
    protected Playable playable;

    /**
     * The Audio service.
     */
    protected AudioService audioService;

    /**
     * The Audio manager.
     */
    protected AudioManager audioManager;

    /**
     * The Current volume.
     */
    private int currentVolume;

    /**
     * The Channel num.
     */
    protected String channelNum;

    /**
     * The Pre play type.
     */
    protected int prePlayType = -1;

    /**
     * The Is hide panel.
     */
    protected boolean isHidePanel;

    /**
     * 小屏播放.
     */
    protected boolean isSmallScreen = true;

    /**
     * 手势滑动类型.
     */
    protected int slideType = -1;

    /**
     * The Is seek slide.
     */
    private boolean isSeekSlide;

    /**
     * 滑动时间长度.
     */
    private int slidLength;

    /**
     * The Small params.
     */
    private RelativeLayout.LayoutParams smallParams;

    /**
     * 播放完成.
     */
    protected boolean isCompletion;

    /**
     * -1 初始状态, 0 播放, 1 暂停.
     */
    protected int playState = -1; // -1 初始状态, 0 播放, 1 暂停

    /**
     * 播放成功.
     */
    protected boolean isPlaySuccess;

    /**
     * 获取dmp是否准备好了.
     */
    protected boolean isSurfaceCreated;

    /**
     * -1 初始状态, 0 点播, 1 直播, 2 回看, 3 轮播, 4 录像回看 5 TV回看.
     */
    protected int playType = -1;

    /**
     * 手势滑动刷新时间.
     */
    private CountDownTimer seekBarTimer;

    /**
     * 屏幕缩放类型0.默认,1.全屏,2.4:3,3.16:9.
     */
    private int screenScaleType = 0;

    /**
     * The Is first progress change.
     */
    private boolean isFirstProgressChange = true;

    /**
     * The Current direction.
     */
    private int currentDirection = 0;

    /**
     * The Sensor manager.
     */
    private SensorManager sensorManager;

    /**
     * The Is paused.
     */
    private boolean isPaused = false;

    /**
     * The Play object.
     */
    protected PlayObject playObject;

    /**
     * Reported by the player through isSmpteSubtitlesEmpty; isSubtitleListEmpty counts the
     * subtitles as empty only when this is true and the player's real subtitle list is empty too.
     */
    private boolean isSmpteSubtitlesEmpty = true;

    /**
     * Filled by initAdapter from the player after onPrepared; the list indexes match the positions
     * in the subtitle list view, so item clicks read their value straight from this list.
     */
    private List<String> subtitleList;
    /**
     * Audio track names from the player, indexed by audio list position; handleSubtitle reads the
     * selected entry from here.
     */
    private List<String> audioList;
    /**
     * Bitrates from the player, indexed by bitrate list position; position 0 is shown as the
     * automatic choice by the bitrate click listener.
     */
    private List<Integer> bitrateList;

    /**
     * Remembered audio track choice: startPlay clears it, playEpisode pushes it to the player
     * before the next episode, and initAdapter reselects it when the new list contains the same
     * string.
     */
    private String audioTrack;
    /**
     * Remembered subtitle choice, kept and restored under the same rules as audioTrack.
     */
    private String subtitleTrack;

    /**
     * True while the view treats audio as muted; set by the mute button, by initAudioManager when
     * the system volume starts at zero, and by showVolumeView whenever the level reaches zero.
     */
    private boolean mute = false;
    /**
     * Volume level to restore on unmute; saved to SharedPreferenceUtil when muting so
     * initAudioManager can restore it after a restart at zero volume.
     */
    private int voice = 0;

    /**
     * Playback ratio seen at the previous seek bar update.
     */
    private double lastRate;

    /**
     * Set by play() when the TextureView is not yet visible; playContinue starts the player and
     * clears it once the surface becomes available, so a start requested before the surface exists
     * is not lost.
     */
    private boolean startPlay;

    /**
     * Instantiates a new base play view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public BasePlayViewVOD(Context context, AttributeSet attrs) {
        // Order matters here: initView creates viewProxy, which setListener and initData both
        // need, and initAudioManager runs before initData so that initData's fallback AudioService
        // branch is skipped. The sensor manager is fetched last; it is first used by
        // registerSensorListener, which play() calls.
        super(context, attrs);
        this.context = context;
        initView();

        initAudioManager();

        setListener();

        // 初始化数据
        initData();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Sends toolbox playing and stop states; created at the end of initData.
     */
    private ToolBoxController mToolBoxController;
    /**
     * Toolbox mode flag set by setToolBox; it gates the logo, the start event in start(), the
     * progress messages scheduled by onPrepared and the subtitle click exception.
     */
    private boolean isToolBox;
    /**
     * Interval for doMessage code 7, which reports the playing position: 10000 ms, so once every
     * 10 seconds while isPlaySuccess holds.
     */
    private long toolbox_delay_time = 10000;
    /**
     * Interval for doMessage code 8, which sends tracking event 11: 5 * 60 * 1000 = 300000 ms,
     * once every five minutes while playing.
     */
    private long toolbox_delay_stream_progress_time = 5 * 60 * 1000;

    /**
     * Sets the tool box.
     *
     * @param isToolBox the new tool box
     */
    public void setToolBox(boolean isToolBox) {
        // Must be set before play(), start() and onPrepared run, because each reads the flag at
        // call time.
        this.isToolBox = isToolBox;
    }

    /**
     * Sets the play view call back.
     *
     * @param viewCallBack the new play view call back
     */
    public void setPlayViewCallBack(PlayViewCallBack viewCallBack) {
        // The callback is used without null checks by screen switching, back handling, error
        // replay, bookmark saving and buffering updates, so it must be set before any of those can
        // run.
        this.viewCallBack = viewCallBack;
    }

    private void initView() {
        // Locale is applied before inflating so the layout's strings resolve in the configured
        // language. The isPad parameter must be present, because the cast Boolean is unboxed into
        // a primitive field.
        switchLanguage();
        // 获取是否是平板
        isPad = (Boolean) PlayerParameter.getParam(PlayerParameter.Name.isPad);
        DebugLog.info(TAG, "[initView] isPad=" + isPad);

        // 加载视图
        LayoutInflater.from(context).inflate(R.layout.play_view, this, true);

        // The proxy owns all child views; every widget access below goes through it, so it has to
        // exist before listeners or data can be set.
        viewProxy = new PlayViewProxyVOD(context, this, this);

        viewProxy.initView(isPad);
        // The texture listener drives isSurfaceCreated and the deferred start in playContinue.
        viewProxy.getTextureView().setSurfaceTextureListener(this);

        // 注册广播
        registerReceiver();

    }

    /**
     * Register receiver.
     */
    protected void registerReceiver() {
        // Listens for connectivity changes and a custom destroy action and hands them to a
        // PlayReceiver bound to this view; onActivityDestroy unregisters it.
        DebugLog.info(TAG, "registerReceiver" + "|PlayReceiver");

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.huawei.ott.user.livetv.play.destory");
        receiver = new PlayReceiver(this);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Unregister receiver.
     */
    protected void unregisterReceiver() {
        DebugLog.info(TAG, "unregisterReceiver" + "|PlayReceiver");
        // The receiver is only unregistered when one was created; registering happens once, during
        // construction.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    private void setListener() {
        // Both time seek bars and the volume seek bar share this view's seek bar callbacks, which
        // tell them apart by view id.
        viewProxy.getDrawerPanel().setOnPanelListener(this);

        // 给SeekBar设置监刚听器
        viewProxy.getTimeSeekBarSmall().setOnSeekBarChangeListener(this);
        viewProxy.getTimeSeekBarFull().setOnSeekBarChangeListener(this);

        // 给音量控制条设置监听
        viewProxy.getVolumeVerticalSeekBar().setOnSeekBarChangeListener(this);

        // 设置点击事件
        viewProxy.setClickListener();

        // Touches on the view itself go to onTouch, which feeds the gesture detector and the show
        // or hide logic.
        setOnTouchListener(this);

        // Each list view gets a listener that applies its choice to the player and hides the open
        // menu again.
        AdapterView.OnItemClickListener screenScaleOnItemClickListener = getOnScaleItemClickListener();
        viewProxy.getScreenScaleListView().setOnItemClickListener(screenScaleOnItemClickListener);
        AdapterView.OnItemClickListener subtitleOnItemClickListener = getOnSubtitleItemClickListener();
        viewProxy.getSubtitleListView().setOnItemClickListener(subtitleOnItemClickListener);

        AdapterView.OnItemClickListener audioOnItemClickListener = getOnAudioItemClickListener();
        viewProxy.getAudioListView().setOnItemClickListener(audioOnItemClickListener);
        AdapterView.OnItemClickListener bitrateOnItemClickListener = getOnBitrateItemClickListener();
        viewProxy.getBitrateListView().setOnItemClickListener(bitrateOnItemClickListener);
        viewProxy.getVoiceImageView().setOnClickListener(getVoiceImageListener());

    }

    /**
     * Position 0 shows the automatic label while other positions show the formatted bitrate; in
     * both cases the list value at that position is passed to the adapter and the player, then the
     * menu closes and the hide timer restarts.
     */
    private AdapterView.OnItemClickListener getOnBitrateItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DebugLog.info(TAG, "bitrateListView[onItemClick] position = " + position);
                if (0 == position) {
                    viewProxy.getBitrateTextView().setText(
                            Strings.getInstance().getString(R.string.code_rate_auto));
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

    /**
     * An audio choice is handled by handleSubtitle, which also picks a matching subtitle row,
     * before the settings panel closes.
     */
    private AdapterView.OnItemClickListener getOnAudioItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DebugLog.info(TAG, "audioListView[onItemClick] position = " + position);
                handleSubtitle(position);
                viewProxy.getSettingRelativeLayout().setVisibility(View.GONE);
                postDelayHideCtrl();
            }
        };
    }

    /**
     * Reload play.
     */
    public void reloadplay() {
        // Needs both a live surface and a playable; the PlayControl instance is fetched again
        // before starting, so it is rebound to the current TextureView.
        if (isSurfaceCreated && null != playable) {
            // 播放初始化
            playControl = PlayControlMedia.getInstance(context, viewProxy.getTextureView(), this);
            playControl.startPlayer(playable, isToolBox);
        }
    }

    /**
     * Marks the audio row and takes its track name, then clicks a subtitle row before the audio
     * track is applied: row 1 when the name equals "spa" ignoring case, otherwise row 0. The click
     * goes through the subtitle listener, so it only takes effect when that listener's condition
     * allows it.
     */
    private void handleSubtitle(int position) {
        audioAdapter.setCurrentPosition(position);
        audioAdapter.notifyDataSetChanged();
        // 影片语言和语音
        audioTrack = audioList.get(position);
        DebugLog.info(TAG, "subtitleListView[onItemClick] position = " + position);
        // set the default choice depend the current selected audioTrack
        if (audioTrack.equalsIgnoreCase("spa")) {
            viewProxy.getSubtitleListView().performItemClick(viewProxy.getSubtitleListView().getChildAt(1), 1, 1);
        } else {
            viewProxy.getSubtitleListView().performItemClick(viewProxy.getSubtitleListView().getChildAt(0), 0, 0);
        }
        playControl.setAudioTrack(audioTrack);
    }

    /**
     * Because && binds tighter than ||, a click is applied when subtitles exist, or in toolbox
     * mode when the playable has a track URL; otherwise the click is ignored and the settings
     * panel stays open.
     */
    private AdapterView.OnItemClickListener getOnSubtitleItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DebugLog.info(TAG, "subtitleListView[onItemClick] position = " + position);
                if (!isSubtitleListEmpty() || isToolBox
                        && !TextUtils.isEmpty(playable.getTrackUrl())) {
                    subtitleAdapter.setCurrentPosition(position);
                    subtitleAdapter.notifyDataSetChanged();
                    // 影片语言和语音
                    subtitleTrack = subtitleList.get(position);
                    playControl.setSubtitleTrack(subtitleTrack);
                    viewProxy.getSettingRelativeLayout().setVisibility(View.GONE);
                    postDelayHideCtrl();
                }
            }
        };
    }

    /**
     * Toggles mute. Muting saves the current system level into voice and the preferences and then
     * sets volume 0; unmuting restores voice. Without an AudioService neither branch changes
     * anything, including the mute flag.
     */
    private OnClickListener getVoiceImageListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mute) {
                    if (audioService != null) {
                        DebugLog.debug("PlayView", "mute voice: " + voice);
                        audioService.setMute(false, voice);
                        mute = false;
                        viewProxy.showVoice(voice);
                        viewProxy.getVolumeVerticalSeekBar().setProgress(voice);
                    }
                } else {
                    if (audioService != null) {
                        voice = audioService.getVoice();
                        DebugLog.debug("PlayView", "not mute voice: " + voice);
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

    /**
     * Any loss of focus, transient or permanent, suspends the player, while regaining focus calls
     * playContinue, which only resumes after a successful start that has not completed. Other
     * focus changes are ignored.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                DebugLog.debug("PlayView", "->AUDIOFOCUS_LOSS_TRANSIENT player suspend");
                playControl.suspend();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                DebugLog.debug("PlayView", "->AUDIOFOCUS_GAIN play player resume");
                playContinue();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                DebugLog.debug("PlayView", "->AUDIOFOCUS_LOSS player suspend");
                playControl.suspend();
            }
        }
    };

    /**
     * Requests music-stream focus with afChangeListener, which onActivityDestroy abandons. A
     * current volume of zero or below starts the view muted, with the level saved in the
     * preferences as the one to restore; otherwise the live level becomes voice.
     */
    private void initAudioManager() {
        DebugLog.debug("PlayView", "PlayView->initAudioManager().");
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (audioService == null) {
            audioService = new AudioService(audioManager);
        }

        if (audioService.getVoice() <= 0) {
            voice = SharedPreferenceUtil.getInstance().getVoice();
            DebugLog.debug("PlayView", "initAudioManager() voice: " + voice);
            mute = true;
        } else {
            voice = audioService.getVoice();
            mute = false;
        }
    }

    /**
     * Tablet flag read once in initView; it changes the sensor angle mapping, the orientation
     * requests and the small-screen layout.
     */
    private boolean isPad;

    /**
     * Position 0 selects scale type 1 and every other position selects 0; initAdapter uses the
     * inverse mapping, type 0 to row 1 and type 1 to row 0, when it restores the selection.
     */
    private AdapterView.OnItemClickListener getOnScaleItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DebugLog.info(TAG, "screenScaleListView[onItemClick] position = " + position);
                scaleAdapter.setSelectPosition(position);
                scaleAdapter.notifyDataSetChanged();
                if (0 == position) {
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

    /**
     * Styles the volume bar and both time bars, then builds the handler, player, refresh timer,
     * gesture detector and toolbox controller. The handler must exist before any post helper runs,
     * and playControl before any callback that uses it.
     */
    private void initData() {
        // 初始化音量VerticalSeekBar
        ProgressbarUtil.getInstance().setSeekBarProgressBackgroundColor(getResources(),
                viewProxy.getVolumeVerticalSeekBar(), R.color.C79, R.color.OC1);
        ProgressbarUtil.getInstance().setSeekBarThumb(
                getResources(),
                viewProxy.getVolumeVerticalSeekBar(),
                (int) getResources().getDimension(R.dimen.player_bottom_verticalseekbar_thumb_size),
                R.drawable.common_fullscreen_voice_dot,
                (int) getResources().getDimension(R.dimen.player_bottom_1dp));

        ProgressbarUtil.getInstance().setSeekBarProgressBackgroundColor(getResources(),
                viewProxy.getTimeSeekBarFull(), R.color.C79, R.color.OC1);
        ProgressbarUtil
                .getInstance()
                .setSeekBarThumb(
                        getResources(),
                        viewProxy.getTimeSeekBarFull(),
                        (int) getResources().getDimension(
                                R.dimen.player_bottom_seekbar_thumb_full),
                        (int) getResources().getDimension(
                                R.dimen.player_bottom_seekbar_thumb_full_height),
                        R.drawable.android_img_progressdot_active,
                        (int) getResources().getDimension(R.dimen.player_bottom_2dp));

        ProgressbarUtil.getInstance().setSeekBarProgressBackgroundColor(getResources(),
                viewProxy.getTimeSeekBarSmall(), R.color.C79, R.color.OC1);
        ProgressbarUtil
                .getInstance()
                .setSeekBarThumb(
                        getResources(),
                        viewProxy.getTimeSeekBarSmall(),
                        (int) getResources().getDimension(
                                R.dimen.player_bottom_seekbar_thumb_full),
                        (int) getResources().getDimension(
                                R.dimen.player_bottom_seekbar_thumb_full_height),
                        R.drawable.android_img_progressdot_active,
                        (int) getResources().getDimension(R.dimen.player_bottom_2dp));

        // 播放ui消息队列
        uiHandler = new UIHandler(this);

        // When construction runs initAudioManager first, audioService already exists and this
        // fallback is skipped; it only runs if initData is reached without one.
        if (audioService == null) {
            AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(
                    Context.AUDIO_SERVICE);

            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            audioService = new AudioService(am);
        }
        // 设置音量消息
        setVolumeBar();

        // 音量View 和静音
        viewProxy.getMediaVoiceRelativeLayout().setVisibility(View.GONE);

        // 新播放初始化
        playControl = PlayControlMedia.getInstance(context, viewProxy.getTextureView(), this);

        // With Integer.MAX_VALUE milliseconds (about 24.8 days) and a one-second interval, this
        // runs as a repeating ticker until cancelled; onFinish only stops it.
        seekBarTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                updateSeekBar();
            }

            @Override
            public void onFinish() {
                stopSeekBarTimer();
            }
        };

        // 手势操作类
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                    float distanceY) {
                // Scrolls are only acted on in full screen and when both events are present;
                // returning false leaves small-screen scrolls unhandled.
                if (!isSmallScreen && null != e1 && null != e2) {
                    doScroll(e1, e2, distanceX, distanceY);
                    return super.onScroll(e1, e2, distanceX, distanceY);

                } else {
                    return false;
                }
            }
        });

        // Created last, after the player, so it exists before onPrepared can schedule toolbox
        // reports.
        mToolBoxController = new ToolBoxController(getContext(), this);
    }

    /**
     * Built in initData; onTouch feeds it only when checkWhetherHandleGesture allows.
     */
    private GestureDetector gestureDetector;

    private void setVolumeBar() {
        // Pulls the live system level into currentVolume, so later key steps and volume slides
        // start from the real value.
        currentVolume = audioService.getVoice();
        viewProxy.getVolumeVerticalSeekBar().setProgress(currentVolume);
    }

    /**
     * Do message.
     *
     * @param msg the msg
     */
    public void doMessage(Message msg) {
        // Codes: 2 hides controls, 3 hides the slide icon, 4 shows the guide once, 5 applies an
        // orientation from arg1, 6 shows the title bar, 7 and 8 are toolbox loops.
        DebugLog.info(TAG, "[handleMessage]msg.what=" + msg.what);

        switch (msg.what) {
        case 2: // 隐藏播放控制
            if (isSmallScreen) { // 小屏
                viewProxy.hideSmallControl();
            } else { // 全屏
                // While the settings or bitrate menu is open, hiding is postponed by another 5
                // seconds instead of closing the open menu.
                if (viewProxy.checkSettingLayout() || viewProxy.checkBitrateLayout()) {
                    postDelayHideCtrl();
                } else {
                    viewProxy.hideControlBar(isHidePanel);
                }
            }
            break;
        case 3: // 隐藏滑动图标
            viewProxy.hideSlideIcon();
            break;
        case 4: // 引导弹窗
            showGuidePop();
            // The first-run flag is cleared as soon as the guide is shown, so
            // checkWhetherShowGuidePop posts it only once per install.
            SharedPreferenceUtil.getInstance().saveIsFirst(false);
            break;
        case 5: // 手机屏幕切换
            // 设置方向
            int direction = msg.arg1;
            doSensorChanged(direction);

            break;
        case 6: // 延迟显示标题
            viewProxy.getTopHideRelativeLayout().setVisibility(View.VISIBLE);
            break;
        case 7: // toolbox播放进度上报
            if (playable != null && playable.getVOD() != null
                    && !TextUtils.isEmpty(playable.getVOD().getToolboxId())) {
                ToolBoxPlayingStateRequest request = new ToolBoxPlayingStateRequest();
                // Position is sent in whole seconds by integer division; for example 65432 ms is
                // sent as "65".
                request.setPosition(String.valueOf(playControl.getCurrentPosition() / 1000));
                request.setPlayer(Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID));
                mToolBoxController.sendToolBoxPlayingState(playable.getVOD().getToolboxId(),
                        request);
                // The message reschedules itself every 10 seconds; the loop ends on the first run
                // after isPlaySuccess turns false, and onActivityDestroy clears any pending one.
                if (isPlaySuccess) {
                    uiHandler.sendEmptyMessageDelayed(7, toolbox_delay_time);
                }
            }
            break;
        case 8: // toolbox流进度事件
            // Stream progress event 11 is sent on each run; rescheduling every five minutes
            // continues only while playing succeeds, and release removes any pending code 8.
            sendPlayEvent(11);
            if (isPlaySuccess) {
                uiHandler.sendEmptyMessageDelayed(8, toolbox_delay_stream_progress_time);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Locks a gesture to volume once a vertical scroll wins, so horizontal movement cannot start a
     * seek until endGesture or suspendHideSlideIcon clears it.
     */
    private boolean isVolumeSlide;

    /**
     * Handles a scroll gesture.
     *
     * @param e1 the e1
     * @param e2 the e2
     * @param distanceX the distance x
     * @param distanceY the distance y
     */
    private void doScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // The vertical fraction is the gap between the first touch's view-relative y and the
        // current raw y, divided by the display height; for example, 480 px upward on a 1920 px
        // display gives 0.25, or +25 volume. The context must be an Activity for the cast.
        float oldY = e1.getY();
        int y = (int) e2.getRawY();
        Display disp = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        disp.getSize(point);
        int windowHeight = point.y; // 得到窗口高度
        // A gesture locks into whichever axis dominates first: a vertical scroll is ignored while
        // seeking and a horizontal one while adjusting volume.
        if (Math.abs(distanceY) > Math.abs(distanceX) && !isSeekSlide) {
            isVolumeSlide = true;
            volumeSlide((oldY - y) / windowHeight);
        } else if (Math.abs(distanceX) > Math.abs(distanceY) && !isVolumeSlide) {
            seekSlide(distanceX);
        }
    }

    /**
     * Runs from onPrepared, when the player can report its tracks and bitrates. New adapters
     * replace the old ones, then the remembered subtitle and audio strings are reselected and
     * reapplied when found, and the scale selection and screen mode are reapplied.
     */
    private void initAdapter() {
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

        // Matching is by exact string equality, so a remembered track missing from the new content
        // simply leaves the adapter's default position.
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

        // Maps the stored scale type back to a list row, the inverse of the scale click listener.
        if (screenScaleType == 0) {
            scaleAdapter.setSelectPosition(1);
        } else {
            scaleAdapter.setSelectPosition(0);
        }
        playControl.setScreenMode(screenScaleType);
    }

    private void showGuidePop() {
        // The guide only appears for play types 0 and 6; for other types the first-run flag is
        // still cleared by doMessage.
        if (playType == 0 || 6 == playType) {
            viewProxy.getGuidePopupWindow().showPopupWindow();
        }
    }

    private void endGesture(boolean seekTo) {
        // Reloads the real system volume so the next volume slide starts from it, and clears the
        // per-event seek step.
        currentVolume = audioService.getVoice();
        slidLength = 0;
        // Play type 1 never seeks from a gesture; other types commit the gesture position only
        // when a seek gesture was active and the caller asked for it.
        if (1 == playType) {
            // 12位时不可拖动
        } else {
            if (isSeekSlide) {
                if (seekTo) {
                    seekTo(currentPosition);
                }
            }
        }

        // Both gesture locks are cleared and code 3 is posted with no delay, so the slide icon
        // hides right away.
        isSeekSlide = false;
        isVolumeSlide = false;
        uiHandler.removeMessages(3);
        Message msg = uiHandler.obtainMessage();
        msg.what = 3;
        uiHandler.sendMessage(msg);
    }

    private void seekSlide(float distanceX) {
        DebugLog.info(TAG, "distanceX=" + distanceX);
        // While isSeekSlide is true, updateSeekBar skips its refresh, so the timer cannot
        // overwrite the position being dragged.
        isSeekSlide = true;
        if (isPlaySuccess) {
            if (1 == playType) {
            } else {
                // A positive distanceX, a leftward drag, steps back and a negative one steps
                // forward. Each event grows the step by one second, capped at 10: from 60000 ms
                // three leftward events give 59000, 57000, then 54000. Reversing direction first
                // calls endGesture(false), which resets the step without seeking.
                if (distanceX > 0) {
                    if (300 == slideType) {
                        endGesture(false);
                        slidLength = 0;
                    }
                    slideType = 400;
                    if (Math.abs(slidLength) < 10) {
                        slidLength--;
                    }
                } else if (distanceX < 0) {
                    if (400 == slideType) {
                        endGesture(false);
                        slidLength = 0;
                    }
                    slideType = 300;
                    if (Math.abs(slidLength) < 10) {
                        slidLength++;
                    }
                }
                currentPosition += (slidLength * 1000);
                DebugLog.info(TAG, "slidLength=" + slidLength);
                // The result is clamped to the range 0 to duration, so a long drag stops at either
                // end.
                if (currentPosition >= duration) {
                    currentPosition = duration;
                } else if (currentPosition <= 0) {
                    currentPosition = 0;
                }
                viewProxy.showSlideIcon(distanceX);
                // 显示拖动时间
                showSlidSeekTime();
            }
        }
    }

    /**
     * Show slid seek time.
     */
    public void showSlidSeekTime() {
        // Shows both time labels and moves both bars to currentPosition; play type 1 leaves the
        // bars untouched.
        DebugLog.info(TAG, "[showSlidSeekTime] duration =" + duration + "--currentPosition = "
                + currentPosition);
        viewProxy.getDurationTimeTextView().setVisibility(View.VISIBLE);
        viewProxy.getCurrentTimeTextView().setVisibility(View.VISIBLE);
        if (1 == playType) {
        } else {
            viewProxy.getTimeSeekBarSmall().setProgress(currentPosition);
            viewProxy.getTimeSeekBarFull().setProgress(currentPosition);
        }
    }

    private void volumeSlide(float percent) {
        DebugLog.info(TAG, "[onVolumeSlide] curVolume =" + currentVolume + "--percent=" + percent);
        // The local voice hides the field of the same name, which stays unchanged. The value is
        // not clamped here: 0.25 added to a current volume of 40 gives 65, and SeekBar.setProgress
        // keeps it within the bar's range before the change reaches showVolumeView.
        int voice = (int) (percent * 100) + currentVolume;
        DebugLog.info(TAG, "[onVolumeSlide] voice = " + voice);
        viewProxy.getVolumeVerticalSeekBar().setProgress(voice);
    }

    private void showVolumeView(int voice) {
        // Called from the volume bar's change callback; it writes the stream volume and keeps the
        // mute flag in step, with any level of zero or below counting as muted.
        DebugLog.debug("PlayView", "showVolumeView() voice: " + voice);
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
        // Cancelling first means a restart never leaves two tick sequences running.
        stopSeekBarTimer();
        if (seekBarTimer != null) {
            seekBarTimer.start();
        }
    }

    /**
     * Stop seek bar timer.
     */
    protected void stopSeekBarTimer() {
        DebugLog.info(TAG, "[stopSeekBarTimer]");
        // Null once onActivityDestroy has run, so later calls do nothing.
        if (seekBarTimer != null) {
            seekBarTimer.cancel();
        }
    }

    /**
     * Update seek bar.
     */
    protected void updateSeekBar() {
        // Skipped while a seek gesture is active. After completion the position is pinned to the
        // duration, so the bar shows the end instead of the player's last reported position.
        if (!isSeekSlide) {
            DebugLog.info(TAG, "[updateSeekBar] " + isSmallScreen);
            duration = playControl.getDuration();
            if (isCompletion) {
                currentPosition = duration;
            } else {
                currentPosition = playControl.getCurrentPosition();
            }

            DebugLog.info(TAG, "[updateSeekBar] duration = " + duration + "--currentPosition = "
                    + currentPosition);
            viewProxy.getTimeSeekBarSmall().setMax(duration);
            viewProxy.getTimeSeekBarSmall().setProgress(currentPosition);
            viewProxy.getTimeSeekBarFull().setMax(duration);
            viewProxy.getTimeSeekBarFull().setProgress(currentPosition);
            // The remaining time in milliseconds; only play type 2 uses it, to label wall-clock
            // times.
            setBarTime(duration - currentPosition);
            // The zero check avoids dividing by a zero duration before the stream reports one.
            // Tracking events 6, 7, 8 and 9 go out when the ratio first reaches 0.25, 0.5, 0.75 and 0.9;
            // for example, 30000 of 120000 ms gives 0.25.
            if (0 != duration) {
                double rate = currentPosition / (double) duration;
                if (lastRate < 0.25 && 0.25 <= rate) {
                    sendPlayEvent(6);
                } else if (lastRate < 0.5 && 0.5 <= rate) {
                    sendPlayEvent(7);
                } else if (lastRate < 0.75 && 0.75 <= rate) {
                    sendPlayEvent(8);
                } else if (lastRate < 0.9 && 0.9 <= rate) {
                    sendPlayEvent(9);
                }
                lastRate = rate;
            }
        }
    }

    private void screenChangeClick() {
        DebugLog.info(TAG, "[screenChangeClick] isSmallScreen = " + isSmallScreen);
        // Toggles between the two modes, requesting portrait for small screen and landscape for
        // full screen.
        if (!isSmallScreen) {
            screenChangeAuto(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            screenChangeAuto(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void screenChangeAuto(boolean isSetFullScreen, int orientation) {
        DebugLog.info(TAG, "[screenChangeAuto] isSetFullScreen = " + isSetFullScreen);

        // Both branches run the layout switch first; the top bar is then always made visible.
        if (isSetFullScreen) {
            // setRequestedOrientation Call: Activity, configuration, viewproxy
            // settextureview
            showFullScreen(orientation);
        } else {
            showSmallScreen(orientation);
        }
        viewProxy.getTopHideRelativeLayout().setVisibility(View.VISIBLE);

        // When the center frame is shown, auto-hiding is cancelled and the bottom bar is hidden,
        // so the controls do not reappear over it.
        if (viewProxy.getCenterFrameLayout().isShown()) {
            removeHideCtrl();
            viewProxy.hideBottom();
        }
    }

    /**
     * Show small screen.
     *
     * @param orientation the orientation
     */
    protected void showSmallScreen(int orientation) {
        // smallParams is the layout captured after onActivityResume; the TextureView is hidden
        // around the layout change and shown again afterwards.
        isSmallScreen = true;
        viewProxy.getTextureView().setVisibility(View.GONE);
        setLayoutParams(smallParams);
        viewProxy.getTextureView().setVisibility(View.VISIBLE);

        viewProxy.showSmallScreen(isPad);

        postDelayHideCtrl();
        // Phones request the given orientation and tell the callback to lock it. Tablets only act
        // when the last sensor direction was 3, forcing landscape and resetting the stored
        // direction to 0.
        if (!isPad) {
            ((Activity) context).setRequestedOrientation(orientation);
            // setPortrait
            viewCallBack.changeOrientation(true);
        } else {
            if (currentDirection == 3) {
                // anti clock wise
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                currentDirection = 0;
                viewCallBack.changeOrientation(false); // all direction
            }
        }
        // The toolbox logo is only shown in full screen.
        viewProxy.getToolboxImg().setVisibility(View.GONE);
    }

    /**
     * Show full screen.
     *
     * @param orientation the orientation
     */
    protected void showFullScreen(int orientation) {
        // On tablets no orientation is requested; only the layout changes to fill the parent.
        isSmallScreen = false;
        if (!isPad) {
            ((Activity) context).setRequestedOrientation(orientation);
        }
        // 设置为全屏的大小
        viewProxy.getTextureView().setVisibility(View.GONE);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        viewProxy.getTextureView().setVisibility(View.VISIBLE);

        // 设置音量
        setVolumeBar();
        viewProxy.showFullScreen(isHidePanel);
        postDelayHideCtrl();
        viewCallBack.changeOrientation(false); // all direction
        // The logo appears only in toolbox mode and when the VOD has a logo URL; play() has
        // already loaded the image into it.
        if (null != playable && null != playable.getVOD()
                && !TextUtils.isEmpty(playable.getVOD().getTbVodCPLogoURL()) && isToolBox) {
            viewProxy.getToolboxImg().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Check whether show guide pop.
     */
    public void checkWhetherShowGuidePop() {
        // Removing pending code 4 before posting keeps repeated calls from showing the guide
        // twice; it shows after 200 ms.
        if (SharedPreferenceUtil.getInstance().isFirst()) {
            uiHandler.removeMessages(4);
            Message msg = uiHandler.obtainMessage();
            msg.what = 4;
            uiHandler.sendMessageDelayed(msg, 200L);
        }
    }

    /**
     * Show player ctrl.
     */
    protected void showPlayerCtrl() {
        DebugLog.info(TAG, "[showPlayerCtrl]");
        // The volume bar is synced before the controls appear.
        setVolumeBar();
        viewProxy.showPlayerCtrl();
    }

    /**
     * Start play.
     *
     * @param playable the playable
     */
    public void startPlay(Playable playable) {
        DebugLog.info(TAG, "start play.");
        // New content starts from the default scale and no remembered tracks, unlike playEpisode,
        // which keeps them.
        screenScaleType = 0;
        subtitleTrack = null;
        audioTrack = null;
        play(playable);
    }

    /**
     * Play episode.
     *
     * @param playable the playable
     */
    public void playEpisode(Playable playable) {
        DebugLog.info(TAG, "screenScaleType=" + screenScaleType + ", subtitleTrack="
                + subtitleTrack + ", audioTrack=" + audioTrack);
        // The previous episode's scale, subtitle and audio choices are pushed to the player before
        // it starts; initAdapter then reselects them in the lists once the episode is prepared.
        playControl.setScreenMode(screenScaleType);
        playControl.setSubtitleTrack(subtitleTrack);
        playControl.setAudioTrack(audioTrack);
        play(playable);
    }

    private void play(Playable playable) {

        // The playable must not be null, since its play type is read for this log line.
        DebugLog.info(TAG, "[play] playable = " + playable + " --playType = "
                + playable.getPlayType());
        // The outgoing position, type and playable are kept as the previous ones; a type of -1 and
        // a null playable are not recorded, so the last real values remain.
        prePosition = currentPosition;
        if (-1 != playType) {
            prePlayType = playType;
        }
        if (null != this.playable) {
            this.prePlayable = this.playable;
        }
        this.playable = playable;

        // When a schedule was set by initContent, its PLTV length is copied onto the new playable.
        if (null != schedule) {
            this.playable.setPLTVLength(schedule.getPLTVLength());
        }
        playType = playable.getPlayType();
        // Types 4 and 7 never register the orientation sensor, matching the skips in onCompletion
        // and onActivityDestroy.
        if (playType != 4 && playType != 7) {
            registerSensorListener();
        }

        if (null != playable.getVOD() && isToolBox
                && !TextUtils.isEmpty(playable.getVOD().getTbVodCPLogoURL())) {
            ImageLoader.getInstance().displayImage(playable.getVOD().getTbVodCPLogoURL(),
                    viewProxy.getToolboxImg());
        }
        DebugLog.info(TAG, "[startPlay] surfaceView.getVisibility() != VISIBLE "
                + (viewProxy.getTextureView().getVisibility() != View.VISIBLE));
        // Showing the TextureView leads to onSurfaceTextureAvailable, which calls playContinue
        // and, with startPlay set, starts the player; when it is already visible the player starts
        // at once.
        if (viewProxy.getTextureView().getVisibility() != View.VISIBLE) {
            DebugLog.info(TAG, "[startPlay] surfaceView.getVisibility() != VISIBLE ");
            startPlay = true;
            viewProxy.getTextureView().setVisibility(View.VISIBLE);
        } else {
            playControl.startPlayer(this.playable, isToolBox);
        }
    }

    /**
     * Seek to.
     *
     * @param position the position
     */
    protected void seekTo(int position) {
        DebugLog.info(TAG, "[seekTo] position =" + position);
        // A seek sets currentPosition at once, clears completion and marks the state as playing.
        // It then calls start with seekTo true, so the player's start is not called again and no
        // toolbox start event is sent.
        currentPosition = position;
        isCompletion = false;
        playState = 0;
        playControl.seekTo(position);
        start(true, position);
    }

    private void pause() {
        DebugLog.info(TAG, "[pause]");
        // The state is set to paused before anything else, so pausePlay's next toggle will start
        // again.
        playState = 1;
        // this call toolbox suspend
        if (null != playable && null != playable.getVOD() && isToolBox
                && !TextUtils.isEmpty(playable.getVOD().getToolboxId())) {
            ToolBoxPlayingStateRequest request = new ToolBoxPlayingStateRequest();
            request.setPosition(String.valueOf(playControl.getCurrentPosition() / 1000));
            request.setPlayer(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            mToolBoxController.sendToolBoxStopState(playable.getVOD().getToolboxId(), request);
            sendPlayEvent(4);
        } // end
        playControl.pause();
        viewProxy.pause(playType);
    }

    /**
     * Start.
     *
     * @param seekTo the seek to
     * @param position the position
     */
    protected void start(boolean seekTo, int position) {
        DebugLog.info(TAG, "[start] seekTo = " + seekTo + "--position = " + position);
        // Only a real resume, where seekTo is false, calls the player's start and sends toolbox
        // event 5.
        playState = 0;
        if (!seekTo) {
            playControl.start();
        }
        // The proxy receives true only for play type 2 with more than a second left; for example,
        // a duration of 60000 at position 59500 leaves 500 ms and passes false.
        viewProxy.start(2 == playType
                && duration - position > 1000);
        // this call toolbox start start
        if (isToolBox && !seekTo) {
            sendPlayEvent(5);
        } // end
    }

    private void pausePlay() {
        // Nothing happens before onPrepared. After completion, the button restarts from 0 through
        // seekTo; otherwise it pauses when playing (0) and starts when paused (1), and ignores the
        // initial state -1.
        if (isPlaySuccess) {
            if (isCompletion) {
                seekTo(0);
            } else {
                switch (playState) {
                case 0:
                    pause();
                    break;

                case 1:
                    start(false, currentDirection);
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Release.
     */
    protected void release() {
        DebugLog.info(TAG, "[release]");
        // Each type maps to a content id and bookmark type: 0 uses the VOD id with type 0, 5 the
        // program id with type 3, 6 the parent VOD id plus the VOD as sub-id with type 0, and 4
        // the PVR id with type 2. Any other type leaves the id empty, so no bookmark callback is
        // made.
        if (null != playable) {
            DebugLog.info(TAG, "[release] playType = " + playable.getPlayType());
            String contentId = "";
            int bookMarkType = -1;
            String subContenId = "";
            switch (playType) {
            case 0:
                contentId = playable.getVOD().getId();
                bookMarkType = 0;
                break;
            case 5:
                contentId = playable.getProgram().getId();
                bookMarkType = 3;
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
            default:
                break;
            }

            // The bookmark on the playable itself is always updated, in whole seconds, even when
            // no callback is made.
            playable.setBookmark(currentPosition / 1000);

            // The callback needs a content id and a successful start; doError and onError clear
            // isPlaySuccess before calling release, so no bookmark is sent after an error.
            if (!TextUtils.isEmpty(contentId) && isPlaySuccess) {
                int position = currentPosition;
                // 播放结束 position==0
                if (isCompletion
                        && (4 == playType || 5 == playType)) {
                    position = 0;
                }

                DebugLog.info(TAG, "[release] position = " + position + "--currentPosition = "
                        + currentPosition);

                // 是否保存bookmark
                if (playable.isSaveBookmark()) {
                    viewCallBack.addBookmark(position, contentId, subContenId, bookMarkType);
                }
            }

        }
        // These run whether or not a playable exists: the player is released and any pending
        // toolbox stream event is dropped.
        isPlaySuccess = false;
        playControl.releasePlayer();
        uiHandler.removeMessages(8);
    }

    private boolean back() {
        DebugLog.info(TAG, "[back] isSmallScreen = " + isSmallScreen);
        // In full screen, back returns to small screen, except for types 4 and 7, which always
        // finish the activity; the result is always true.
        if (!isSmallScreen && 4 != playType && 7 != playType) {
            screenChangeClick();
        } else {
            stopSeekBarTimer();
            viewCallBack.finishActivity();
        }
        return true;
    }

    /**
     * Show seek time.
     *
     * @param fromUser the from user
     */
    protected void showSeekTime(boolean fromUser) {
        // Only logs the seek state; it changes nothing.
        DebugLog.info(TAG, "[showSeekTime] playType = " + playType + "---fromUser = " + fromUser
                + "--currentPosition = " + currentPosition + "--duration = " + duration);
    }

    /**
     * Sets the bar time.
     *
     * @param offset the new bar time
     */
    public void setBarTime(int offset) {
        // For play type 2 the labels are wall-clock times: the end is the NTP time now and the
        // begin is now minus the offset. For example, 20:00:00 with an offset of 90000 ms shows
        // 19:58:30. Other types show the position and duration through parseSec.
        if (2 == playType) {
            long nowTime = PlayerUtils.getNtpTime();
            long playTime = nowTime - offset;
            Date nowDate = new Date(nowTime);
            Date playDate = new Date(playTime);
            viewProxy.getBeginTimeTextView().setText(
                    DateCalendarUtils
                            .getFormatString("HH:mm:ss", playDate));
            viewProxy.getEndTimeTextView().setText(
                    DateCalendarUtils.getFormatString("HH:mm:ss", nowDate));
        } else {
            viewProxy.getBeginTimeTextView().setText(DateCalendarUtils.parseSec(currentPosition));
            viewProxy.getEndTimeTextView().setText(DateCalendarUtils.parseSec(duration));
        }
    }

    /**
     * Switch program.
     *
     * @param program the program
     */
    // 暂时屏蔽
    public void switchProgram(Program program) {
        // Only logs; nothing else is done with the program.
        DebugLog.info(TAG, "switchProgram");
    }

    /**
     * Show future tip.
     */
    // 暂时屏蔽
    public void showFutureTip() {
        // Only logs.
        DebugLog.info(TAG, "showFutureTip");
    }

    /**
     * Change title.
     *
     * @param vod the vod
     */
    // 屏蔽
    public void changeTitle(VOD vod) {
        // Only logs; the title is not changed.
        DebugLog.info(TAG, "changeTitle");
    }

    /**
     * Pvr management.
     *
     * @param pvrMgmtType the pvr mgmt type
     * @param task the task
     */
    // 屏蔽
    public void pvrManagement(PlayerConstant.PVRMgmt pvrMgmtType, Recording task) {
        // Only logs; no PVR action is taken.
        DebugLog.info(TAG, "pvrManagement");
    }

    /**
     * Check right failed.
     */
    // 屏蔽
    public void checkRightFailed() {
        // Only logs.
        DebugLog.info(TAG, "checkRightFail");
    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
        // The small-screen and full-screen copies of the screen and pause buttons share one action
        // each; the middle image asks the callback to replay.
        switch (v.getId()) {
        case R.id.imageview_back:
            back();
            break;
        case R.id.imageview_screen_change_small: // 屏幕切换
        case R.id.imageview_screen_change_full: // 屏幕切换
            screenChangeClick();
            break;
        case R.id.imageview_pause_play_small:
        case R.id.imageview_pause_play_full:
            pausePlay();
            break;
        case R.id.textview_bitrate:
            viewProxy.showBitrate();
            break;
        case R.id.imageview_setting:
            viewProxy.showSetting();
            break;
        case R.id.imageview_middle:
            viewCallBack.rePlay();
            break;
        default:
            break;
        }
    }

    /**
     * Revolve screen.
     *
     * @param direction the direction
     */
    protected void revolveScreen(int direction) {
        // A message is posted only when the direction differs from the current one, and any
        // pending code 5 is removed first, so a burst of readings yields one orientation change.
        if (null != uiHandler) {
            if (direction != currentDirection) {
                uiHandler.removeMessages(5);
                uiHandler.obtainMessage(5, direction, 0)
                        .sendToTarget();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        DebugLog.info(TAG, "ev.getAction()=" + ev.getAction());
        // Any finger down restarts the 5 second hide timer unless the center frame is shown;
        // returning the superclass result keeps normal dispatch to child views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!viewProxy.getCenterFrameLayout().isShown()) {
                postDelayHideCtrl();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Handle on key down.
     *
     * @param keyCode the key code
     * @return true, if successful
     */
    public boolean handleOnKeyDown(int keyCode) {
        // Back returns true here and is handled on key up instead. Volume keys are only taken in
        // full screen; in small screen they return false, so the system handles them.
        boolean handled = true;
        if (KeyEvent.KEYCODE_BACK != keyCode) {
            if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode && !isSmallScreen) {
                DebugLog.info(TAG, "[onKeyDown] volume down");
                lowVoice();
                postDelayHideVolumeView();
            } else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode && !isSmallScreen) {
                DebugLog.info(TAG, "[onKeyDown] volume up");
                upVoice();
                postDelayHideVolumeView();
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Handle on key up.
     *
     * @param keyCode the key code
     * @return true, if successful
     */
    public boolean handleOnKeyUp(int keyCode) {
        boolean handled = false;
        // Back is handled only on key up, through back(), which always consumes it.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            back();
            handled = true;
        }
        return handled;
    }

    private boolean checkWhetherHandleGesture() {
        boolean isHandle = true;
        // Gestures are handled only in full screen and only when the proxy allows them.
        if (isSmallScreen) {
            isHandle = false;
        } else {
            if (!viewProxy.checkWhetherHandleGesture()) {
                isHandle = false;
            }
        }
        return isHandle;
    }

    private void postDelayHideVolumeView() {
        // The slide or volume icon hides one second after the last key press, since each call
        // replaces the pending code 3.
        uiHandler.removeMessages(3);
        Message msg = uiHandler.obtainMessage();
        msg.what = 3;
        uiHandler.sendMessageDelayed(msg, 1000L);
    }

    private void lowVoice() {
        // Steps are 2 when the volume is strictly between 0 and 10, otherwise 10, and the result
        // is floored at 0; for example 8 gives 6, 30 gives 20, and 0 gives 0.
        if (currentVolume < 10 && currentVolume > 0) {
            currentVolume -= 2;
        } else {
            currentVolume -= 10;
        }
        if (currentVolume <= 0) {
            currentVolume = 0;
        }
        viewProxy.getMediaVoiceRelativeLayout().setVisibility(View.GONE);
        // Setting the bar applies the level through onProgressChanged and showVolumeView.
        viewProxy.getVolumeVerticalSeekBar().setProgress(currentVolume);
    }

    private void upVoice() {
        // Steps up by 10, capped at 100; for example 95 becomes 100.
        currentVolume += 10;
        if (currentVolume >= 100) {
            currentVolume = 100;
        }
        viewProxy.getMediaVoiceRelativeLayout().setVisibility(View.GONE);
        viewProxy.getVolumeVerticalSeekBar().setProgress(currentVolume);
    }

    /**
     * Post delay hide ctrl.
     */
    public void postDelayHideCtrl() {
        // Each call replaces the pending code 2, so the controls hide 5 seconds after the most
        // recent interaction.
        uiHandler.removeMessages(2);
        Message msg = uiHandler.obtainMessage();
        msg.what = 2;
        uiHandler.sendMessageDelayed(msg, 5000L);
    }

    /**
     * Remove hide ctrl.
     */
    public void removeHideCtrl() {
        // Guarded because it is public and may run before initData has created the handler.
        if (null != uiHandler) {
            uiHandler.removeMessages(2);
        }
    }

    /**
     * Show delaytitle.
     */
    public void showDelaytitle() {
        // The title bar shows 2 seconds later, and each call restarts that delay.
        uiHandler.removeMessages(6);
        Message msg = uiHandler.obtainMessage();
        msg.what = 6;
        uiHandler.sendMessageDelayed(msg, 2000L);
    }

    /**
     * Removedelaytitle.
     */
    public void removeDelaytitle() {
        uiHandler.removeMessages(6);
    }

    @Override
    public void onPanelClosed(Panel panel) {
        DebugLog.info(TAG, "[onPanelClosed]");
        // With the center frame shown, only the error title appears; otherwise the controls show
        // and their hide timer starts. The panel container is made visible either way.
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
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DebugLog.info(TAG, "[onProgressChanged] fromUser = " + fromUser);
        switch (seekBar.getId()) {
        case R.id.seekBar_play_time:
        case R.id.seekBar_play_time_full:
            DebugLog.info(TAG, "[onProgressChanged] time_seekBar progress = " + progress);
            // Only the first zero progress of the view's life is skipped, since the flag is never
            // set back to true.
            if (progress == 0 && isFirstProgressChange) {
                isFirstProgressChange = false;
                return;
            }
            // Only user drags move currentPosition; programmatic updates from updateSeekBar
            // already set it.
            if (fromUser) {
                currentPosition = progress;
            }
            showSeekTime(fromUser);
            break;
        case R.id.verticalseekbar_volume:
            DebugLog.info(TAG, "[onProgressChanged] volume_seekBar = " + progress);
            // Runs for both user drags and programmatic setProgress calls, so every change to the
            // volume bar is written to the stream.
            showVolumeView(progress);
            break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        DebugLog.info(TAG, "[onStartTrackingTouch]");
        // Cancels auto-hide while dragging; for the time bars the refresh timer also stops, so
        // ticks do not fight the finger.
        removeHideCtrl();
        switch (seekBar.getId()) {
        case R.id.seekBar_play_time:
        case R.id.seekBar_play_time_full:
            DebugLog.info(TAG, "[onStartTrackingTouch] time_seekBar");
            stopSeekBarTimer();
            break;
        case R.id.verticalseekbar_volume:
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
            // The seek commits only on release, at the bar's final progress; onSeekComplete later
            // restarts the timer.
            seekTo(seekBar.getProgress());
            break;
        case R.id.verticalseekbar_volume:
            // After a volume drag, currentVolume is refreshed from the system so key steps
            // continue from the new level.
            currentVolume = audioService.getVoice();
            DebugLog.info(TAG, "[onStopTrackingTouch] volume_seekBar currentVolume = "
                    + currentVolume);
            break;
        }
        // The hide timer is re-armed only in landscape.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            postDelayHideCtrl();
        }
    }

    @Override
    public boolean callOnClick() {
        // Defers entirely to the superclass.
        return super.callOnClick();
    }

    @Override
    public void onPrepared(DmpPlayer dmpPlayer) {
        // Marks playback as started, then starts the bar timer. initAdapter must run before
        // initDefaultAudioTrack and setBitrateText, which read the adapters and lists it creates.
        DebugLog.error(TAG, "[onPrepared]");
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
        // In toolbox mode, the two repeating report loops are scheduled and event 2 is sent.
        if (isToolBox) {
            uiHandler.sendEmptyMessageDelayed(7, toolbox_delay_time);
            uiHandler.sendEmptyMessageDelayed(8, toolbox_delay_stream_progress_time);
            sendPlayEvent(2);
        }
    }

    public void sendPlayEvent(int eventID) {
        // send toolbox tracking event
        if (null != playable && null != playable.getVOD()
                && !TextUtils.isEmpty(playable.getVOD().getToolboxId())) {
            ToolBoxEventContent content = new ToolBoxEventContent();
            content.setId(playable.getVOD().getToolboxId());
            content.setDrmType(playable.getVOD().getDrmType());
            content.setFormatType(playable.getVOD().getFormatType());
            ToolBoxPlayBack mPlayBack = new ToolBoxPlayBack();
            mPlayBack.setPosition(currentPosition / 1000);
            mPlayBack.setTimeSpent(currentPosition / 1000);
            mPlayBack.setResolution(new ToolBoxResolution(getWidth(), getHeight()));
            List<ToolBoxEvent> events = new ArrayList<ToolBoxEvent>();
            events.add(new ToolBoxEvent(ToolBoxEventUtil.eventMap.get(eventID), eventID));
            ToolBoxEventUtil.getInstance().sendToolBoxPlayEvent(content, events, mPlayBack);
        }
    }

    private void initDefaultAudioTrack() {
        DebugLog.error(TAG, "initDefaultAudioTrack");
        // The adapter supplies the default audio row; it is applied through handleSubtitle only
        // when there is at least one audio track.
        int audioTrackIndex = audioAdapter.getDefaultLanguageSelection();
        if (audioAdapter.getCount() > 0) {
            handleSubtitle(audioTrackIndex);
        }

        // When there are no subtitles, or the real list lacks "spa", and the playable has no track
        // URL, row 0 is clicked and the subtitle list is disabled.
        if (isSubtitleListEmpty()
                || !PlayerUtils.isContain(playControl.getRealsubtitleList(),
                        "spa")) {
            DebugLog.info(TAG, "performItemClick(viewProxy.getSubtitleListView().getChildAt(0), 0, 0)");
            if (TextUtils.isEmpty(playable.getTrackUrl())) {
                viewProxy.getSubtitleListView().performItemClick(
                        viewProxy.getSubtitleListView().getChildAt(0), 0, 0);
                subtitleAdapter.setDisabled(true);
                subtitleAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setBitrateText() {
        // A stored bitrate of 0 means no saved choice. A saved value is applied only when the new
        // content offers exactly that bitrate; otherwise the label falls back to automatic and the
        // player is left on its own setting.
        int bitrate = SharedPreferenceUtil.getInstance().getCurrentBitrate();
        if (0 != bitrate) {
            for (int tmpBitrate : bitrateList) {
                if (tmpBitrate == bitrate) {
                    viewProxy.getBitrateTextView().setText(PlayerUtils.transferBitrateValue(bitrate));
                    playControl.setBitrate(bitrate);
                    bitrateAdapter.setSelectBitrate(bitrate);
                    bitrateAdapter.notifyDataSetInvalidated();
                    return;
                }
            }
        }
        viewProxy.getBitrateTextView().setText(
                Strings.getInstance().getString(R.string.code_rate_auto));
    }

    @Override
    public void onCompletion(DmpPlayer dmpPlayer) {
        DebugLog.info(TAG, "[onCompletion]");
        // Marks completion before stopping the timer, so updateSeekBar pins the bar to the end and
        // pausePlay restarts from 0.
        isCompletion = true;
        stopSeekBarTimer();
        sendPlayEvent(10);
        viewProxy.getBitrateRelativeLayout().setVisibility(View.GONE);
        viewProxy.getSettingRelativeLayout().setVisibility(View.GONE);
        viewProxy.getTopHideRelativeLayout().setVisibility(View.VISIBLE);
        // Sensor handling stops at completion, except for types 4 and 7, which never registered
        // it.
        if (playType != 4 && playType != 7) {
            unregisterSensorListener();
        }
        removeHideCtrl();
    }

    @Override
    public void onSeekComplete(DmpPlayer dmpPlayer) {
        DebugLog.info(TAG, "[onSeekComplete]");
        // Restarts the refresh timer stopped when the drag began, and re-arms auto-hide.
        startSeekBarTimer();
        postDelayHideCtrl();
    }

    @Override
    public boolean onError(DmpPlayer player, int arg1, int arg2, Object obj) {
        DebugLog.error(TAG, "[onError] arg1 = " + arg1 + "--arg2 = " + arg2);

        viewProxy.bufferProgressBarGone();
        stopSeekBarTimer();
        // Error 100 clears the success flag before releasing, so no bookmark is saved; it then
        // resets the shared authentication flag and asks the callback to replay. Other errors map
        // to an app error code, show its message and go through doError.
        if (100 == arg1) {
            isPlaySuccess = false;
            release();
            BaseDetailActivity.nowIsAuthentication = false;
            viewCallBack.rePlay();
        } else {
            String interfaceId = "Player";
            int errorCode = PlayerErrorCode.getInstance().transform(arg1, arg2);
            DebugLog.error(TAG, "[onError] errorCode = " + errorCode);
            ErrorMessage errorStringNode = ErrorCode.findError(interfaceId, String.valueOf(errorCode));
            ToastUtil.showToast(context, errorStringNode.getMessage());
            doError();
        }
        // Always returns false to the player.
        return false;
    }

    /**
     * Do error.
     */
    public void doError() {
        // The success flag is cleared before release so the bookmark step is skipped; auto-hide is
        // cancelled so the error view stays visible.
        isPlaySuccess = false;
        viewProxy.showErrorView();
        release();
        removeHideCtrl();
    }

    @Override
    public void onBufferingUpdate(DmpPlayer dmpPlayer, int i) {
        DebugLog.info(TAG, "[onBufferingUpdate]->i=" + i);
        viewProxy.showBuffering(i);
        // While buffering is below 100, gesture state is reset and the slide icon hidden without
        // committing a seek.
        if (i < 100) {
            suspendHideSlideIcon();
        }
        viewCallBack.onBufferingUpdate(i);
    }

    private void doSensorChanged(int direction) {
        DebugLog.info(TAG, "SCREEN_CHANGE ," + "direction=" + direction);

        // 设置方向
        int orientation;
        // 全屏显示
        boolean isSetFullScreen;

        // On phones, direction 3 gives landscape and 1 reverse landscape, both in full screen,
        // while any other direction returns to portrait small screen.
        if (!isPad) {
            if (direction == 3) {
                // anti clock wise
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                isSetFullScreen = true;
            } else if (direction == 1) {
                // clockwise
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                isSetFullScreen = true;
            } else {
                // all PORTRAIT
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                isSetFullScreen = false;
            }
            currentDirection = direction;
            screenChangeAuto(isSetFullScreen, orientation);
        } else {
            // On tablets only the orientation changes: 3 gives reverse landscape and anything else
            // landscape, with no change of screen size.
            int orientationP;
            if (direction == 3) {
                // anti clock wise
                orientationP = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
                // clockwise
                orientationP = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            currentDirection = direction;
            ((Activity) context).setRequestedOrientation(orientationP);
            viewCallBack.changeOrientation(false); // all direction
        }

        // 手势滑动时要终止
        if (!isSmallScreen && View.VISIBLE == viewProxy.getSpeedSlideRelativeLayout()
                .getVisibility()) {
            endGesture(true);
            postDelayHideCtrl();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        DebugLog.info(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Assigning lp.flags replaces every window flag at once: portrait keeps only
        // force-not-fullscreen, while landscape sets fullscreen and then adds no-limits layout.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.flags = (WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ((Activity) context).getWindow().setAttributes(lp);
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) context).getWindow().setAttributes(lp);
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // The locale is applied again because a configuration change can bring back the system
        // one.
        switchLanguage();
    }

    /**
     * Inits the content.
     *
     * @param playType the play type
     * @param content the content
     */
    public void initContent(int playType, Object content) {
        DebugLog.info(TAG, "[initContent] playType = " + playType);
        // The content object is cast by type, so it must match: 0 a category, 1, 2 and 5 a
        // schedule, 4 a PVR task, 7 a play object; other types store nothing.
        this.playType = playType;
        switch (playType) {
        case 0:
            newCategory = (NewCategory) content;
            break;
        case 1:
        case 2:
        case 5:
            schedule = (Schedule) content;
            break;
        case 4:
            pvrTask = (MEMPVRTask) content;
            break;
        case 7:
            playObject = (PlayObject) content;
            break;
        default:
            break;
        }

    }

    /**
     * On activity start.
     */
    public void onActivityStart() {
        // Only logs.
        DebugLog.info(TAG, "[onActivityStart]");
    }

    /**
     * On activity restart.
     */
    public void onActivityRestart() {
        DebugLog.info(TAG, "[onActivityRestart]");
        // Resumes only when a surface exists; otherwise onSurfaceTextureAvailable handles it
        // later.
        if (isSurfaceCreated) {
            playContinue();
        }
    }

    /**
     * On activity stop.
     */
    public void onActivityStop() {
        // The screen may sleep again once the activity stops.
        viewProxy.getTextureView().setKeepScreenOn(false);

        DebugLog.info(TAG, "[onActivityStop]");
        DebugLog.info(TAG, "[KeepScreenOn(false)]");
        // When the top activity is TVProgramActivity, the bookmark is saved, the player fully
        // released with a suspend poster, and the title shown after 2 seconds; otherwise the
        // player is only suspended.
        if (OTTApplication.getContext().getTopActivityName()
                .equals(TVProgramActivity.class.getName())) {
            if (null != playable) {
                playable.setBookmark(currentPosition / 1000);
            }
            suspendAfterTV();
            showDelaytitle();
        } else {
            playControl.suspend();
        }
        // Event 3 is sent only when playback had succeeded.
        if (isPlaySuccess) {
            sendPlayEvent(3);
        }
        suspendHideSlideIcon();
    }

    /**
     * Suspend hide slide icon.
     */
    public void suspendHideSlideIcon() {
        // Clears both gesture locks and hides the icon immediately; unlike endGesture, it never
        // seeks and does not refresh the volume.
        isSeekSlide = false;
        isVolumeSlide = false;
        uiHandler.removeMessages(3);
        Message msg = uiHandler.obtainMessage();
        msg.what = 3;
        uiHandler.sendMessage(msg);
    }

    /**
     * On activity resume.
     */
    public void onActivityResume() {
        DebugLog.info(TAG, "[onActivityResume]");
        isPaused = false;
        // The small-screen layout is captured only once, on the first layout after resume; the
        // listener removes itself on that first call.
        if (smallParams == null) {
            ViewTreeObserver vto2 = getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    smallParams = (RelativeLayout.LayoutParams) getLayoutParams();
                }
            });
        }
        // Keeps the screen on while the view is in front.
        viewProxy.getTextureView().setKeepScreenOn(true);
    }

    /**
     * Stop player.
     */
    public void stopPlayer() {
        // The buffering spinner is hidden, the player released with its bookmark, and the normal
        // poster shown.
        viewProxy.getBufferProgressBar().setVisibility(View.GONE);
        release();
        viewProxy.showPoster();
    }

    /**
     * Suspend after tv.
     */
    public void suspendAfterTV() {
        // Same release as stopPlayer, but with the suspend poster.
        viewProxy.getBufferProgressBar().setVisibility(View.GONE);
        release(); // 用于释放asset资源
        viewProxy.showPosterSuspend();
    }

    /**
     * On activity pause.
     */
    public void onActivityPause() {
        DebugLog.info(TAG, "[onActivityPause]");
        // isPaused stops onSensorChanged from acting until the next resume.
        isPaused = true;
        viewProxy.hidePanel(isHidePanel);
        viewProxy.getBottomRelativeLayout().setVisibility(View.GONE);
    }

    /**
     * On activity destroy.
     */
    public void onActivityDestroy() {
        DebugLog.info(TAG, "[onActivityDestroy]" + "  ");
        // The timer stops before release. Clearing every handler message also ends the toolbox
        // loops, and nulling the timer makes later start or stop calls do nothing. Focus, the
        // receiver and the sensor, except for types 4 and 7, are then released.
        stopSeekBarTimer();
        release();
        // 停止toolbox发送progress
        uiHandler.removeCallbacksAndMessages(null);
        seekBarTimer = null;
        audioManager.abandonAudioFocus(afChangeListener);
        unregisterReceiver();
        if (playType != 4 && playType != 7) {
            unregisterSensorListener();
        }
    }

    /**
     * Play continue.
     */
    private void playContinue() {
        // A deferred start runs first and clears its flag.
        if (startPlay) {
            playControl.startPlayer(playable, isToolBox);
            startPlay = false;
        }
        // Resuming needs a successful start, no completion and PlayActivity.activitystatic not
        // equal to 1106. The spinner is hidden when no center frame is shown, and the display is
        // rebound to the TextureView before resume.
        if (isPlaySuccess && !isCompletion
                && PlayActivity.activitystatic != 1106) {

            if (viewProxy.getBufferProgressBar().getVisibility() == View.VISIBLE
                    && viewProxy.getCenterFrameLayout().getVisibility() != View.VISIBLE) {
                viewProxy.getBufferProgressBar().setVisibility(View.GONE);
            }
            playControl.setDisplay(viewProxy.getTextureView());
            playControl.resume();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 判断当前是否开启横竖屏自动切换
        if (Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 0 && !isPaused) {
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];
            // The test 4*(x² + y²) >= z² skips readings where the device lies too flat, with the
            // in-plane part under half of the z component.
            float magnitude = x * x + y * y;
            if (4 * magnitude >= z * z) {// 侦测角度
                float feLocationX = -x;
                float feLocationY = y;
                // atan2(y, -x) in radians times 57.29578, the degrees in one radian, gives the
                // tilt angle. Upright, x=0 and y=9.8 give 90°, corrected to 0 (direction 0); x=9.8
                // and y=0 give 180°, corrected to 270 (direction 3); x=-9.8 gives 0°, corrected to
                // 90 (direction 1).
                float fAngle = (float) Math.atan2(feLocationY, feLocationX);
                float fDegree = fAngle * 57.29578F;
                int rotateDegree = correctionAngle(fDegree);
                int direction = 0;

                if (!isPad) {
                    // On phones each direction has a window of about ±10 degrees; angles between
                    // windows return without changing anything.
                    if (rotateDegree > 350 || rotateDegree < 10) { // 竖屏显示
                        direction = 0;
                    } else if (rotateDegree > 80 && rotateDegree <= 100) { // 画面向右横屏
                        direction = 1;
                    } else if (rotateDegree > 260 && rotateDegree <= 280) { // 画面向左横屏
                        direction = 3;
                    } else {
                        return;
                    }
                } else {
                    // On tablets readings are ignored in small screen; 0 and 260–280 map to 0,
                    // while 170–190 and 80–100 map to 3.
                    if (isSmallScreen) {
                        return;
                    }
                    if (rotateDegree > 350 || rotateDegree < 10) { // 落地状态
                        direction = 0;
                    } else if (rotateDegree > 170 && rotateDegree <= 190) { // 画面向右横屏
                        direction = 3;
                    } else if (rotateDegree > 260 && rotateDegree <= 280) { // 画面向左横屏
                        direction = 0;
                    } else if (rotateDegree > 80 && rotateDegree <= 100) { // 画面向右倒立
                        direction = 3;
                    } else {
                        return;
                    }
                }
                // 都做这个处理
                revolveScreen(direction);

            }
        }

    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Register sensor listener.
     */
    public void registerSensorListener() {
        // Called from play() for each item except types 4 and 7, at normal sensor rate.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Unregister sensor listener.
     */
    public void unregisterSensorListener() {
        // Removes this view from every sensor it listened to.
        sensorManager.unregisterListener(this);
    }

    private int correctionAngle(float fDegree) {
        // Converts the tilt angle into a clockwise rotation and wraps it into the range 0 to 359;
        // for example, -135.4° rounds to -135, and 90 - (-135) = 225.
        int rotate = 90 - Math.round(fDegree);
        while (rotate >= 360) {
            rotate -= 360;
        }
        while (rotate < 0) {
            rotate += 360;
        }
        return rotate;
    }

    /**
     * Switch language.
     */
    public void switchLanguage() {
        // Does nothing when the language is null or empty; otherwise it sets the process default
        // locale and updates the shared resources, which affects the whole app, not just this
        // view.
        String currentLanguage = (String) PlayerParameter.getParam(PlayerParameter.Name.language);
        DebugLog.debug(TAG, "currentLanguage = " + currentLanguage);
        if (!TextUtils.isEmpty(currentLanguage)) {
            Locale locale = new Locale(currentLanguage);
            Locale.setDefault(locale);
            Resources resource = context.getResources();
            Configuration config = resource.getConfiguration();
            DisplayMetrics metrics = resource.getDisplayMetrics();
            config.locale = new Locale(currentLanguage);
            resource.updateConfiguration(config, metrics);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // While buffering is visible, a touch only restarts the hide timer. With the center frame
        // shown in full screen, lifting the finger closes an open drawer panel; in small screen it
        // does nothing. Only with neither case do gestures and the control toggle apply.
        if (viewProxy.getBufferProgressBar().getVisibility() == View.VISIBLE) {
            postDelayHideCtrl();
        } else {

            if (viewProxy.getCenterFrameLayout().isShown() && !isSmallScreen) {
                DebugLog.debug(TAG, "[onTouch] CenterFrameLayout().isShown()");
                if (event.getAction() == MotionEvent.ACTION_UP && viewProxy.getDrawerPanel().isOpen()) {
                    viewProxy.getDrawerPanel().setOpen(false, false);
                }
            } else if (viewProxy.getCenterFrameLayout().isShown()) {
                DebugLog.debug(TAG, "[onTouch] CenterFrameLayout().isShown()");
            } else {
                if (checkWhetherHandleGesture()) {
                    gestureDetector.onTouchEvent(event);
                }
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_UP:
                    DebugLog.debug(TAG, "[onTouch] ACTION_UP");
                    // In full screen, a plain tap toggles the controls, while the end of a slide
                    // does not; endGesture(true) then commits any seek. In small screen the small
                    // controls toggle.
                    if (!isSmallScreen) {
                        if (!(isVolumeSlide || isSeekSlide)) {
                            viewProxy.showOrHidePlayerCtrl(isHidePanel);
                        }
                        endGesture(true);
                    } else {
                        viewProxy.smallHideOrShowControl();
                    }

                    postDelayHideCtrl();
                    break;

                case MotionEvent.ACTION_MOVE:
                    DebugLog.debug(TAG, "[onTouch] ACTION_MOVE");
                    // While the finger moves, pending auto-hide is cancelled; lifting it re-arms
                    // the timer.
                    uiHandler.removeMessages(2);
                    break;
                default:
                    break;
                }
            }
        }
        // Always consumes the event.
        return true;
    }

    /**
     * Checks if is play success.
     *
     * @return true, if is play success
     */
    public boolean isPlaySuccess() {
        // Set by onPrepared and cleared by release, doError and onError.
        return isPlaySuccess;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Marks the surface ready, then resumes or performs any deferred start.
        DebugLog.info(TAG, "[onSurfaceTextureAvailable] startPlay = " + startPlay);
        isSurfaceCreated = true;
        playContinue();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        DebugLog.info(TAG, "[onSurfaceTextureSizeChanged]");
        // Rebinds the player's display so output follows the new size.
        playControl.setDisplay(viewProxy.getTextureView());
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        DebugLog.info(TAG, "[onSurfaceTextureDestroyed]");
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        isSurfaceCreated = false;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    // 显示屏幕上字幕控制
    private boolean isSubtitleListEmpty() {
        // Empty only when the player's real list and the SMPTE subtitles are both empty.
        return playControl.getRealsubtitleList().isEmpty() && isSmpteSubtitlesEmpty;
    }

    @Override
    public boolean isSubtitleOff() {
        // Row 1 of the subtitle list counts as subtitles off.
        return subtitleAdapter.getCurrentPosition() == 1;
    }

    @Override
    public void isSmpteSubtitlesEmpty(boolean isEmpty, int switched) {
        // When SMPTE subtitles arrive, the list is re-enabled and moved to the given row.
        isSmpteSubtitlesEmpty = isEmpty;
        if (!isEmpty) {
            subtitleAdapter.setDisabled(false);
            subtitleAdapter.setCurrentPosition(switched);
            subtitleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gets the view proxy.
     *
     * @return the view proxy
     */
    public PlayViewProxyVOD getViewProxy() {
        // Exposes the proxy so callers can reach the same widgets this view controls.
        return viewProxy;
    }

    /**
     * Query results are ignored here.
     */
    @Override
    public void ToolBoxCallBack(ToolBoxQueryUrlResponse result) {

    }

}
