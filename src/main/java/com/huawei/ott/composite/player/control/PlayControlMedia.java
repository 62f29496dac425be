/*
 * Drives a DmpPlayer engine on a TextureView through one shared controller instance and forwards
 * the engine's events to a PlayControlCallBack. startPlayer builds a fresh engine with
 * initDmpPlayer and attaches listeners. It then sets the data source, surface and type-specific
 * properties, then the DRM config and resume point, and only then calls prepare; onPrepared starts
 * playback. Playback, seek, bitrate, audio and subtitle methods act on the current engine and skip
 * the engine call when it is null. Subtitle handling first picks a "spa" track in the stream, then
 * SMPTE Spanish subtitles, and in toolbox mode falls back to an external subtitle URL.
 */
package com.huawei.ott.composite.player.control;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.huawei.ca.OTTCA;
import com.huawei.megacable.R;
import com.huawei.ott.composite.player.bean.PlayCA;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.composite.player.bean.PlayerParameter;
import com.huawei.ott.composite.player.util.PlayerUtils;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.PathManager;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.vpenode.CAInfo;
import com.huawei.ott.vpe.vpenode.PlayReady;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.MediaFactory;
import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PlayControlMedia extends PlayControl implements DmpPlayer.OnPreparedListener,
		DmpPlayer.OnCompletionListener, DmpPlayer.OnBufferingUpdateListener, DmpPlayer.OnErrorListener,
		DmpPlayer.OnSeekListener {

	private static final String TAG = "PlayControlMedia";

	/**
	 * The single shared controller; getInstance creates it once and afterwards only rebinds its
	 * context, view and callback.
	 */
	private static PlayControlMedia instance = null;

	/**
	 * Current engine. It is null before startPlayer, after releasePlayer, or when startPlayer got
	 * an empty URL, which is why most public methods check it first.
	 */
	private DmpPlayer dmpPlayer;

	private TextureView textureView;

	private PlayControlCallBack controlCallBack;

	/**
	 * Last position read from the engine; getCurrentPosition returns this cached value when no
	 * engine exists, so it keeps the last known position after release.
	 */
	private int currrentPosition;

	/**
	 * Last duration read from the engine, returned unchanged when the engine is null.
	 */
	private int duration;

	/**
	 * Info listener registered apart from the interface callbacks. When the info code is 813 it
	 * runs the SMPTE subtitle setup, and it always returns false.
	 */
	DmpPlayer.OnInfoListener mOnInfoListener = new DmpPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(DmpPlayer mp, int what, int extra, Object obj) {
			DebugLog.debug(TAG, "what--->" + what);
			// 仅SMPTE需要做西班牙语处理
			if (813 == what) {
				initSmpteSubtitle();
			}
			return false;
		}
	};

	private PlayControlMedia(Context context, TextureView textureView,
			PlayControlCallBack controlCallBack) {
		initData(context, textureView, controlCallBack);
	}

	/**
	 * Synchronized so concurrent callers share one instance. A later call replaces the context,
	 * TextureView and callback for all later playback, so events go to the most recent caller's
	 * callback.
	 */
	public synchronized static PlayControlMedia getInstance(Context context,
			TextureView textureView, PlayControlCallBack controlCallBack) {
		if (instance == null) {
			instance = new PlayControlMedia(context, textureView, controlCallBack);
		} else {
			instance.initData(context, textureView, controlCallBack);
		}
		return instance;
	}

	@Override
	public void initData(Context context, TextureView textureView, PlayControlCallBack controlCallBack) {
		// Stores the references both in the base class and in these fields; the TextureView and
		// callback here are the ones used by initPlayerVideoPara and by every listener method.
		super.initData(context, textureView, controlCallBack);
		this.context = context;
		this.textureView = textureView;
		this.controlCallBack = controlCallBack;

	}

	/**
	 * 开始播放
	 * 
	 * @param playable
	 *            播放内容
	 * @param isToolBox
	 *            是否toolbox播放
	 */
	@Override
	public void startPlayer(Playable playable, boolean isToolBox) {
		this.isToolBox = isToolBox;
		int playType = playable.getPlayType();
		final String playURL = playable.getPlayURL();
		int bookmark = playable.getBookmark();
		DebugLog.info(TAG, "[startHAPlayer] playType = " + playType + "--bookmark = " + bookmark + "--playURL = " + playURL);
		
		// Play types 4 to 7 fall through to one branch and reach the engine as type 0; every other
		// value passes through unchanged. For example, type 6 gets the type-0 handling in
		// initPlayerVideoPara and initDmpPlayerCA, including the history play point.
		switch (playType) {
		case 4:

		case 5:
		
		case 6:
		
		case 7:
		
			playType = 0;
			break;
		}
		// The order matters: listeners first, then video parameters, then DRM and bookmark, and
		// prepare() last. If the video parameters fail (no URL, view or surface texture), prepare
		// is never called and the engine stays created but idle.
		initDmpPlayer(playType, playURL);
		if (dmpPlayer == null) {
			DebugLog.error(TAG, "[startHAPlayer] dmpPlayer = null");
		} else {
			initPlayerListener();
			if (initPlayerVideoPara(playType, playURL, playable.getPLTVLength())) {
				initDmpPlayerCA(playType, bookmark);
				dmpPlayer.prepare();
			}
		}
	}

	/**
	 * 创建播放器
	 */
	private void initDmpPlayer(int playType, String playURL) {
		DebugLog.info(TAG, "[initDmpPlayer] playType = " + playType);
		// Any previous engine is released first so that only one exists; with an empty URL the
		// field is then left null and startPlayer logs an error.
		if (dmpPlayer != null) {
			releasePlayer();
		}
		if (!TextUtils.isEmpty(playURL)) {
			dmpPlayer = MediaFactory.create(context, 1, playURL);
			DebugLog.info(TAG, "[initDmpPlayer]  initDmpPlayer over...");
		}
	}

	/**
	 * 释放播放器
	 */
	@Override
	public void releasePlayer() {
		DebugLog.info(TAG, "[releasePlayer]");
		if (dmpPlayer != null) {
			dmpPlayer.release();
		}
		// Cleared even when already null, so repeated calls just leave it null.
		dmpPlayer = null;
	}

	/**
	 * 设置播放监听
	 */
	@Override
	public void initPlayerListener() {
		DebugLog.info(TAG, "[initPlayerListener]");
		// Attaches this controller for prepared, buffering, completion, error and seek events, and
		// attaches the separate info listener that watches for code 813.
		if (dmpPlayer != null) {
			dmpPlayer.setOnPreparedListener(PlayControlMedia.this);
			dmpPlayer.setOnBufferingUpdateListener(PlayControlMedia.this);
			dmpPlayer.setOnCompletionListener(PlayControlMedia.this);
			dmpPlayer.setOnErrorListener(PlayControlMedia.this);
			dmpPlayer.setOnSeekListener(PlayControlMedia.this);
			dmpPlayer.setOnInfoListener(mOnInfoListener);
		}
		DebugLog.info(TAG, "[initPlayerListener] over");
	}

	/**
	 * 设置播放地址、视频播放的surfaceTexture及视频参数
	 * 
	 * @param playType
	 * @param playURL
	 * @param PLTVLength
	 *            时移长度，以秒为单位
	 */
	@Override
	public boolean initPlayerVideoPara(int playType, String playURL, int PLTVLength) {
		DebugLog.info(TAG, "[initHAPlayerVideoPara]");
		try {
			// Returns false without touching the engine when the URL, the view or its surface
			// texture is missing, for example before the TextureView's surface is available.
			if (playURL == null || textureView == null) {
				DebugLog.info(TAG, "int para failed. textureView is null");
				return false;
			} else {
				SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
				if (surfaceTexture == null) {
					DebugLog.info(TAG, "int para failed. surfaceTexture is null");
					return false;
				} else {
					DebugLog.debug(TAG, playURL);
					dmpPlayer.setDataSource(playURL);
					dmpPlayer.setTextureView(textureView, new Surface(surfaceTexture));
				}
			}
		} catch (Exception e) {
			DebugLog.error(TAG, e);
		}
		// Also reached after an exception from setDataSource or setTextureView has been logged, so
		// the type and the remaining properties are still set and true is returned.
		dmpPlayer.setProperties(HASetParam.VIDEO_TYPE, playType);
		// toolbox 集成字幕URL
		Object obj = PlayerParameter.getParam(PlayerParameter.Name.toolboxSubtitle);
		// The toolbox subtitle URL is handed to the engine only in toolbox mode; getDmplayerSmpte
		// later enables it when no SMPTE Spanish track is used.
		if (isToolBox && obj != null) {
			String subtitleUrl = (String) obj;
			Log.e(TAG, "subtitleUrl:" + subtitleUrl);
			dmpPlayer.setProperties(HASetParam.SET_EXTERNAL_SUBTITLE_PATH, subtitleUrl);
		}
		// Type 2 gets the time-shift length converted from seconds to milliseconds (3600 becomes
		// 3600000), plus the offset between NTP time and the local wall clock.
		if (playType == 2) {
			dmpPlayer.setProperties(HASetParam.TSTV_LENGTH, PLTVLength*1000);
			long utcTime = PlayerUtils.getNtpTime();
			long deviceTime;
			Date date = new Date(utcTime);
			// The local clock is shifted by the zone's raw offset, plus the DST saving when the
			// NTP time falls in daylight time. For example, with NTP equal to the device clock in
			// a zone at UTC-6 without DST, deviceTime is now minus 21600000 ms and the difference
			// passed below is 21600 seconds.
			if (TimeZone.getDefault().inDaylightTime(date)) {
				deviceTime = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset() + TimeZone.getDefault().getDSTSavings();
			} else {
				deviceTime = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
			}
			// Reads NTP time again and divides by 1000, so the engine receives the offset in whole
			// seconds.
			dmpPlayer.setProperties(HASetParam.TIME_DIFF_UTC,(PlayerUtils.getNtpTime() - deviceTime)/1000);
		}

		// Every newly set-up stream starts in scale mode 0 until setScreenMode is called again.
		setScreenMode(0);

		DebugLog.info(TAG, "[initHAPlayerVideoPara]  over...");
		return true;
	}

	/**
	 * 设置视频显示模式
	 */
	@Override
	public void setScreenMode(int screenMode) {
		DebugLog.info(TAG, "screenMode=" + screenMode);
		if(dmpPlayer!=null){
			dmpPlayer.setProperties(HASetParam.SCALE_MODE, screenMode);
		}
	}

	/**
	 * 设置DRM参数及历史播放点，需在prepare()前调用
	 */
	private void initDmpPlayerCA(int playType, int startPlay) {
		DebugLog.info(TAG, "[initDmpPlayerCA]");

		// Toolbox mode sets a PlayReady DRM config only when a non-empty toolbox CA string is
		// configured, and otherwise sets no DRM property. The normal path always sets a Verimatrix
		// config built from PlayCA and the device id.
		if (isToolBox) {
			Object obj = PlayerParameter.getParam(PlayerParameter.Name.toolboxCA);
			if (obj != null) {
				String toolboxCA = (String) obj;
				if (!TextUtils.isEmpty(toolboxCA)) {
					Log.e(TAG, "toolboxCA:" + toolboxCA);
					DRMInfo mDRMConfig = new DRMInfo("PlayReady", toolboxCA, null,
							null, PathManager.getLogPath());
					dmpPlayer.setProperties(HASetParam.DRM, mDRMConfig);
				}
			}
		} else {
			PlayCA ca = new PlayCA(context);
			DRMInfo mDRMConfig = new DRMInfo("Verimatrix", ca.getCAServer(),
					ca.getCACompany(), PlayerUtils.getDeviceId(context), ca.getStorePath());
			DebugLog.debug(TAG, "StorePath: " + ca.getStorePath());
			dmpPlayer.setProperties(HASetParam.DRM, mDRMConfig);
		}
		// 若为点播或轮播，则传入历史播放点；若为直播或时移，则不设置。
		if (playType != 2 && playType != 1) {
			dmpPlayer.setProperties(HASetParam.HISTORY_PLAY_POINT, startPlay * 1000);
		}
	}

	/**
	 * 设置PlayReady中的url和SessionID
	 */
	private void setPlayReadyParam() {
		// Reads CA info from PlayerParameter, then passes its LaURL to OTTCA and, when a session
		// ID exists, a JSESSIONID cookie header. Nothing is sent when the CA info or its PlayReady
		// part is missing.
		CAInfo caInfo = (CAInfo) PlayerParameter.getParam(PlayerParameter.Name.caInfo);
		if (caInfo != null) {
			PlayReady playReady = caInfo.getPlayReady();
			if (playReady != null) {
				OTTCA.playReadySetPara(0x02, playReady.getLaURL());
				DebugLog.info(TAG, "[setPlayReadyParam] LaURL=" + playReady.getLaURL());
				String sessionID = (String) PlayerParameter
						.getParam(PlayerParameter.Name.sessionID);
				if (!TextUtils.isEmpty(sessionID)) {
					OTTCA.playReadySetPara(0x00, "Cookie: JSESSIONID=" + sessionID);
					DebugLog.info(TAG, "[setPlayReadyParam] sessionID set");
				}
			}
		}
	}

	@Override
	public void onPrepared(DmpPlayer mp) {
		DebugLog.info(TAG, "[onPrepared]");
		// Playback is started as soon as the engine is prepared, and start() has already run when
		// the callback is notified.
		start();
		controlCallBack.onPrepared(mp);

	}

	@Override
	public void onCompletion(DmpPlayer mp) {
		DebugLog.info(TAG, "[onCompletion]");
		// The listener methods forward to controlCallBack without a null check, so initData must
		// have supplied a callback before startPlayer.
		controlCallBack.onCompletion(mp);
	}

	@Override
	public void onBufferingUpdate(DmpPlayer mp, int percent) {
		DebugLog.info(TAG, "[onBufferingUpdate]");
		controlCallBack.onBufferingUpdate(mp, percent);
	}

	@Override
	public boolean onError(DmpPlayer mp, int what, int extra, Object obj) {
		DebugLog.info(TAG, "[onError] controlCallBack = " + controlCallBack);
		controlCallBack.onError(mp, what, extra, obj);
		return false;
	}

	@Override
	public void onSeekComplete(DmpPlayer mp) {
		DebugLog.info(TAG, "[onSeekComplete]");
		controlCallBack.onSeekComplete(mp);
	}

	@Override
	public void seekTo(int position) {
		DebugLog.info(TAG, "[seekTo] dmpPlayer = " + dmpPlayer);
		if (dmpPlayer != null) {
			DebugLog.info(TAG, "[seekTo] position = " + position);
			// The position is passed through unchanged, with a fixed second argument of 1; nothing
			// happens when no engine exists.
			dmpPlayer.seekTo(position, 1);
		}
	}

	@Override
	public void pause() {
		// Each control method first updates the base class state and then forwards to the engine
		// only if one exists.
		super.pause();
		DebugLog.info(TAG, "[pause] dmpPlayer = " + dmpPlayer);
		if (dmpPlayer != null) {
			dmpPlayer.pause();
		}
	}

	@Override
	public void setDisplay(TextureView textureView) {
		super.setDisplay(textureView);
		DebugLog.info(TAG, "[setDisplay] dmpPlayer = " + dmpPlayer);
		if (dmpPlayer != null) {
			// Builds a new Surface from the given view's SurfaceTexture, so that texture must
			// already be available, because the Surface constructor rejects null.
			dmpPlayer.setTextureView(textureView, new Surface(textureView.getSurfaceTexture()));
		}
	}

	@Override
	public void start() {
		super.start();
		DebugLog.info(TAG, "[start] dmpPlayer = " + dmpPlayer);
		if (dmpPlayer != null) {
			dmpPlayer.start();
		}
	}

	@Override
	public void resume() {
		super.resume();
		DebugLog.info(TAG, "[resume] dmpPlayer = " + dmpPlayer);
		if (dmpPlayer != null) {
			dmpPlayer.resume(-1);
		}
	}

	@Override
	public void suspend() {
		super.suspend();
		DebugLog.info(TAG, "[suspend] dmpPlayer = " + dmpPlayer);
		if (dmpPlayer != null) {
			dmpPlayer.suspend();
		}
	}

	@Override
	public int getCurrentPosition() {
		DebugLog.info(TAG, "[getCurrentPosition] dmpPlayer = " + dmpPlayer);
		if (dmpPlayer != null) {
			// Refreshes the cached position, so callers still get a value after the engine is
			// released.
			currrentPosition = dmpPlayer.getCurrentPosition();
		}
		return currrentPosition;
	}

	@Override
	public int getDuration() {
		DebugLog.info(TAG, "[getDuration] dmpPlayer = " + dmpPlayer);
		if (dmpPlayer != null) {
			duration = dmpPlayer.getDuration();
		}
		return duration;
	}

	@Override
	public void setBitrate(int bitrate) {
		DebugLog.info(TAG, "[setBitrate] dmpPlayer = " + dmpPlayer);
		if (dmpPlayer != null) {
			DebugLog.info(TAG, "[setBitrate] bitrate = " + bitrate);
			// The chosen bitrate is also stored through SharedPreferenceUtil, but only when an
			// engine exists.
			dmpPlayer.setProperties(HASetParam.DESIGNATED_BITRATE, bitrate);
			SharedPreferenceUtil.getInstance().setCurrentBitrate(bitrate);
		}
	}

	@Override
	public void setAudioTrack(String audio) {
		DebugLog.info(TAG, "[setAudioTrack] dmpPlayer = " + dmpPlayer);
		// A null track name is ignored instead of being sent to the engine.
		if (dmpPlayer != null && audio != null) {
			DebugLog.info(TAG, "[setAudioTrack] audio = " + audio);
			dmpPlayer.setProperties(HASetParam.SWITCH_AUDIO_TRACK, audio);
		}
	}

	@Override
	public void setSubtitleTrack(String subtitle) {
		DebugLog.info(TAG, "[setSubtitleTrack] dmpPlayer = " + dmpPlayer);
		if (dmpPlayer != null) {
			// The stream's subtitle track names are read for logging and for the "spa" lookup
			// below; the array may be null.
			String[] subtitles = (String[]) dmpPlayer
					.getProperties(HAGetParam.SUBTITLES_TRACK_INFO);
			if (subtitles != null) {
				for (int i = 0; i < subtitles.length; i++) {
					DebugLog.info(TAG, "subtitles[" + i + "]--->" + subtitles[i]);
				}
			} else {
				DebugLog.debug(TAG, "SUBTITLES_TRACK_INFO subtitles is null");
			}
			if (dmpPlayer != null && !TextUtils.isEmpty(subtitle)) {
				DebugLog.info(TAG, "subtitle status--->"+subtitle);
				// Three cases by label. "On" with a "spa" stream track selects that track. "On"
				// without one clears the stream track and tries SMPTE, then external subtitles.
				// "Off" clears the track, turns SMPTE off and disables external subtitles. Any
				// other label changes nothing.
				if (subtitle.equals(context.getResources().getString(R.string.on))
						&& PlayerUtils.isContain(subtitles, "spa")) {
					
					dmpPlayer.setProperties(HASetParam.SWITCH_SUBTITLES_TRACK,
							"spa");
				} 
				//SMPTE
				else if (subtitle.equals(context.getResources().getString(R.string.on))
						&& !PlayerUtils.isContain(subtitles, "spa")) {
					dmpPlayer.setProperties(HASetParam.SWITCH_SUBTITLES_TRACK, "");
					getDmplayerSmpte();
				} else if (subtitle.equals(context.getResources().getString(R.string.off))) {
					dmpPlayer.setProperties(HASetParam.SWITCH_SUBTITLES_TRACK, "");
					offSmpteSubtitles();
					dmpPlayer.setProperties(HASetParam.SET_EXTERNAL_SUBTITLE_ENABLE, 0);
				}
			}
		}

	}

	private void offSmpteSubtitles() {
		// SMPTE subtitles are switched off only when the engine reports a switch status of 1.
		int smpte_switch_status = (Integer) dmpPlayer
				.getProperties(HAGetParam.SMPTE_SWITCH_STATUS);
		DebugLog.info(TAG, "offSmpteSubtitles smpte_switch_status: " + smpte_switch_status);
		if (1 == smpte_switch_status) {
			dmpPlayer.setProperties(HASetParam.SWITCH_SMPTE_SUBTITLE, 0);
		}
	}

	@Override
	public List<Integer> getVideoBitrates() {
		DebugLog.info(TAG, "[getVideoBitrate] dmpPlayer = " + dmpPlayer);
		// Index 0 always holds 0 ahead of the engine's bitrates. A reported [800000, 1500000]
		// yields [0, 800000, 1500000], and with no engine the result is [0].
		List<Integer> bitrateList = new ArrayList<Integer>();
		bitrateList.add(0);
		if (dmpPlayer != null) {
			int[] bitrate = (int[]) dmpPlayer
					.getProperties(HAGetParam.MEDIA_BITRATES);
			if (bitrate != null && bitrate.length >= 1) {
				for (int i = 0; i < bitrate.length; i++) {
					DebugLog.info(TAG, "[getVideoBitrate] bitrate[" + i + "] = " + bitrate[i]);
					bitrateList.add(bitrate[i]);
				}
			}
		}
		return bitrateList;
	}

	@Override
	public List<String> getVideoAudios() {
		DebugLog.info(TAG, "[getVideoAudio] dmpPlayer = " + dmpPlayer);
		List<String> audioList = new ArrayList<String>();
		if (dmpPlayer != null) {
			String[] audios = (String[]) dmpPlayer
					.getProperties(HAGetParam.AUDIO_TRACK_INFO);
			if (audios != null && audios.length >= 1) {
				for (int i = 0; i < audios.length; i++) {
					DebugLog.info(TAG, "[getVideoAudio] audios[" + i + "] = " + audios[i]);
					audioList.add(audios[i]);
				}
			}
		}
		return audioList;
	}

	@Override
	public List<String> getVideoSubtitles() {
		DebugLog.info(TAG, "[getVideoSubtitles] dmpPlayer = " + dmpPlayer);
		// Returns the localized on/off labels that setSubtitleTrack compares against, not real
		// tracks; the list is empty when no engine exists.
		List<String> subtitleList = new ArrayList<String>();
		if (dmpPlayer != null) {
			String[] subtitles = new String[] {
					context.getResources().getString(R.string.on),
					context.getResources().getString(R.string.off) };
			for (int i = 0; i < subtitles.length; i++) {
				DebugLog.info(TAG, "[getVideoSubtitles] subtitles[" + i + "] = "
						+ subtitles[i]);
				subtitleList.add(subtitles[i]);
			}
		}

		return subtitleList;
	}
	
	@Override
	public List<String> getRealsubtitleList() {
		// Unlike getVideoSubtitles, this returns the engine's actual subtitle track names; it is
		// empty when there is no engine or no tracks.
		List<String> subtitleList = new ArrayList<String>();
		if (dmpPlayer == null) {
			return subtitleList;
		}
		String[] subtitles = (String[]) dmpPlayer.getProperties(HAGetParam.SUBTITLES_TRACK_INFO);
			if(subtitles != null && subtitles.length != 0){
				for (int i = 0; i < subtitles.length; i++) {
					DebugLog.info(TAG, "[getVideoSubtitles] subtitles[" + i + "] = "
							+ subtitles[i]);
					subtitleList.add(subtitles[i]);
				}
		}
		return subtitleList;
	}

	@Override
	public void onStartPlaying(DmpPlayer mp) {
		DebugLog.debug(TAG, "onStartPlaying");
	}

	@Override
	public void onSeekStart(DmpPlayer mp) {
		DebugLog.debug(TAG, "onSeekStart");

	}

	/**
	 * 若SMPTE字幕中有西班牙语,则打开SMPTE西班牙语字幕;
	 * 否则在toolbox播放且配置了外部字幕时,启用外部字幕.
	 */
	private void getDmplayerSmpte() {

		DebugLog.debug(TAG, "PlayControlMedia setSmpte()");
		// A null SMPTE list goes straight to the external-subtitle fallback, while a non-null list
		// falls back only when setDmpPlayerSmpte found no "spa" entry. External subtitles also
		// need toolbox mode and a configured toolbox subtitle URL.
		String[] smpte = (String[]) dmpPlayer.getProperties(HAGetParam.SMPTE_SUBTITLE_DATA);
		if (smpte != null) {
			boolean setSmpte = setDmpPlayerSmpte(smpte);
			if (!setSmpte) {
				if (isToolBox) {
					if (PlayerParameter.getParam(PlayerParameter.Name.toolboxSubtitle) != null) {
						dmpPlayer.setProperties(HASetParam.SET_EXTERNAL_SUBTITLE_ENABLE, 1);
					}
				}
			} else {
				DebugLog.error(TAG, "SMPTE_SUBTITLE_DATA subtitles is null");
			}
		} else {
			if (isToolBox) {
				if (PlayerParameter.getParam(PlayerParameter.Name.toolboxSubtitle) != null) {
					dmpPlayer.setProperties(HASetParam.SET_EXTERNAL_SUBTITLE_ENABLE, 1);
				}
			}
		}
	}

	private boolean setDmpPlayerSmpte(String[] smpte) {

		// Stops at the first entry equal to "spa", ignoring case, makes it the SMPTE language,
		// switches SMPTE on, reports (false, 0) and returns true; ["eng","SPA"] matches at index
		// 1. Returns false when no entry matches.
		boolean setSmpte = true;
		for (int i = 0; i < smpte.length; i++) {
			DebugLog.debug(TAG, smpte[i]);
			if (smpte[i].equalsIgnoreCase("spa")) {
				dmpPlayer.setProperties(HASetParam.SET_SMPTE_LANGUAGE, smpte[i]);
				// 打开SMPTE字幕,传入1
				dmpPlayer.setProperties(HASetParam.SWITCH_SMPTE_SUBTITLE, 1);
				controlCallBack.isSmpteSubtitlesEmpty(false, 0);
				return setSmpte;
			} 
		}
		setSmpte = false;

		return setSmpte;
	}

	/**
	 * 若SMPTE有西班牙语,则设置SMPTE语言为西班牙语,
	 * 再根据字幕是否关闭及当前音轨是否为西班牙语打开或关闭SMPTE字幕.
	 */
	private void initSmpteSubtitle() {
		if (isToolBox && PlayerParameter.Name.toolboxSubtitle != null) {
		} else {
			// Runs on info code 813 and, unlike setSubtitleTrack, decides on or off by itself from
			// the user's choice and the audio track.
			String[] smpte = (String[]) dmpPlayer.getProperties(HAGetParam.SMPTE_SUBTITLE_DATA);
			if (smpte != null) {
				boolean isSubtitleOff = false;
				for (int i = 0; i < smpte.length; i++) {
					DebugLog.debug(TAG, smpte[i]);
					if (smpte[i].equalsIgnoreCase("spa")) {
						// 设置smpte为西班牙语
						dmpPlayer.setProperties(HASetParam.SET_SMPTE_LANGUAGE, smpte[i]);
						// 关闭SMPTE字幕传入0\SMPTE字幕打开传入1
						isSubtitleOff = isSubtitleOff() || isSpaAudio() ? true : false;
						dmpPlayer.setProperties(HASetParam.SWITCH_SMPTE_SUBTITLE,
								isSubtitleOff ? 0 : 1);
						controlCallBack.isSmpteSubtitlesEmpty(false, isSubtitleOff ? 1 : 0);
			            return;
					} 
				}

			} else {
				DebugLog.error(TAG, "SMPTE_SUBTITLE_DATA subtitles is null");
			}

		}
	}

	private boolean isSpaAudio() {
		boolean isSpaAudio = false;
		if (dmpPlayer != null) {
			// Case-insensitive match of the current audio track against "spa"; false when there is
			// no engine or no audio name.
			String presentAudio = (String) dmpPlayer.getProperties(HAGetParam.PRESENT_AUDIO);
			if (!TextUtils.isEmpty(presentAudio)) {
				if (presentAudio.equalsIgnoreCase("spa")) {
					isSpaAudio = true;
				}
			}
		}

		return isSpaAudio;
	}

	private boolean isSubtitleOff() {
		// The user's subtitle on/off choice is kept by the callback, not by this controller.
		boolean isSubtitleOff = controlCallBack.isSubtitleOff();

		return isSubtitleOff;
	}




}
