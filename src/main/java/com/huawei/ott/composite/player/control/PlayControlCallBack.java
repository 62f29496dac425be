/*
 * Receives DmpPlayer events and answers subtitle-state queries; a PlayControl is given one through
 * initData.
 */
package com.huawei.ott.composite.player.control;

import com.huawei.playerinterface.DmpPlayer;

public interface PlayControlCallBack {

	public void onCompletion(DmpPlayer mp);
	public void onPrepared(DmpPlayer mp);
	/**
	 * The extra Object argument carries event data alongside the what and extra codes.
	 */
	public boolean onError(DmpPlayer mp, int what, int extra, Object obj);
	public void onBufferingUpdate(DmpPlayer mp,int percent);
	public void onSeekComplete(DmpPlayer mp);
	
	/**
	 * 判断单场景字幕状态是否为字幕关闭
	 */
	public boolean isSubtitleOff();
	
	/**
	 * 单场景字幕是否为空
	 */
	public void isSmpteSubtitlesEmpty(boolean isEmpty, int mediaDuration);
	
}
