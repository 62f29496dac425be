/*
 * Converts between a 0–100 volume percentage and the music-stream index of the AudioManager given
 * to the constructor; setMute either zeroes the stream or reapplies a percentage.
 */
package com.huawei.ott.composite.player.control;

import android.media.AudioManager;

/**
 * 控制音量
 * 
 */
public class AudioService {
	private AudioManager audioManager;

	int volume = 50;

	public AudioService(AudioManager audio) {
		audioManager = audio;
	};

	public void setStreamVolume(int voice) {
		int maxStreamVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Integer division truncates: voice 50 with a maximum index of 15 gives 750 / 100 = 7,
		// which is also kept in volume.
		volume = voice * maxStreamVolume / 100;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	public int getVoice() {
		int maxStreamVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int streamVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Float division, then truncation: index 7 of 15 reads back as 46, so a percentage set and
		// then read does not always match.
		int progress = (int) ((float) streamVolume * 100 / maxStreamVolume);
		return progress;
	}

	public void setMute(Boolean bMute,int voice) {
		if(bMute)
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,0,0);
		else
			setStreamVolume(voice);
	}
}
