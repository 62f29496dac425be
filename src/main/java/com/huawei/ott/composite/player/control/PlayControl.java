/*
 * Base player controller in which every method is empty or returns a fixed default, so a subclass
 * overrides only what its player supports. Callers set up with initData, start with startPlayer,
 * then drive playback through pause, start, resume, seekTo and the bitrate and track setters. By
 * default the list queries return empty lists and the position queries return -1.
 */
package com.huawei.ott.composite.player.control;

import android.content.Context;
import android.view.TextureView;

import com.huawei.ott.composite.player.bean.Playable;

import java.util.ArrayList;
import java.util.List;

public abstract class PlayControl {

	/**
	 * Declared for subclasses; no method here assigns it.
	 */
	protected Context context;

	/**
	 * The startPlayer parameter of the same name hides this field, so the base class never sets
	 * it.
	 */
	protected boolean isToolBox;

	/**
	 * 初始化
	 */
	public void initData(Context context, TextureView textureView,
			PlayControlCallBack controlCallBack) {
	}

	/**
	 * 开始播放
	 * 
	 * @param playable
	 *            播放信息
	 */
	public void startPlayer(Playable playable, boolean isToolBox) {

	}

	/**
	 * 设置播放界面
	 */
	public void setDisplay(TextureView textureView) {

	}

	/**
	 * 播放器初始化
	 */
	public void initPlayerListener() {

	}

	/**
	 * 初始化播放的参数
	 * 
	 * @param playType
	 *            播放类型
	 * @param playURL
	 *            播放url
	 * @param PLTVLength
	 *            时移时长
	 */
	public boolean initPlayerVideoPara(int playType, String playURL,
			int PLTVLength) {
		// The default accepts any type, URL and time-shift length without checking them.
		return true;
	}

	/**
	 * 设置屏幕显示模式
	 */
	public void setScreenMode(int screenMode) {

	}

	/**
	 * 暂停
	 */
	public void pause() {

	}

	/**
	 * 开始播放
	 */
	public void start() {

	}

	/**
	 * 停止播放
	 */
	public void suspend() {

	}

	/**
	 * 释放播放器
	 */
	public void releasePlayer(){

	}

	/**
	 * 恢复播放
	 */
	public void resume() {

	}

	public int getCurrentPosition() {
		// -1 means no position is known; getDuration uses the same value.
		return -1;
	}

	public int getDuration() {
		return -1;
	}

	/**
	 * @param position
	 *            跳转的位置
	 */
	public void seekTo(int position) {

	}

	/**
	 * 设置码率
	 * 
	 * @param bitrate
	 *            码率
	 */
	public void setBitrate(int bitrate) {

	}

	/**
	 * 设置video的音轨
	 */
	public void setAudioTrack(String audio) {

	}

	/**
	 * 设置video的字幕
	 */
	public void setSubtitleTrack(String subtitle){

	}

	/**
	 * 获取码率列表
	 */
	public List<Integer> getVideoBitrates(){
		// Each call builds a new empty list, so callers of the base class get an empty list, not
		// null.
		return new ArrayList<Integer>();
	}

	/**
	 * 获取音轨列表
	 */
	public List<String> getVideoAudios() {
		return new ArrayList<String>();
	}

	/**
	 * 获取字幕列表
	 */
	public List<String> getVideoSubtitles() {
		return new ArrayList<String>();
	}

	/**
	 * 获取真实存在的字幕
	 */
	public List<String> getRealsubtitleList(){
		return new ArrayList<String>();
	}
}
