/*
 * Keeps a process-wide map of player parameters keyed by the Name enum, with reads and writes
 * synchronized on the class. Setting ntpTime, alone or in a batch, also records
 * SystemClock.elapsedRealtime(). Callers can then measure how much time has passed since the sync
 * value was stored.
 */
package com.huawei.ott.composite.player.bean;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;

import com.huawei.dmpbase.DmpBase;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放参数
 */
public final class PlayerParameter {

	/**
	 * Stays 0 until ntpTime is set for the first time.
	 */
	private static long lastElapsedRealtime;

	/**
	 * Built once at class load from the external storage directory, then passed to DmpBase.open by
	 * initPlayerContext.
	 */
	private static final String LOG_PATH = Environment.getExternalStorageDirectory().getPath() + "/OTTPlayerLog";

	private static final Map<Name, Object> paramMap = new HashMap<Name, Object>();

	public static void initPlayerContext(Context context) {
		DmpBase.open(context, 0, LOG_PATH);
	}

	/**
	 * 手机DEBUG日志
	 */
	public static void inputDebugLog(boolean input) {
		if (input) {
			DebugLog.enableLog();
		} else {
			DebugLog.disableLog();
		}
	}

	/**
	 * 设置参数
	 */
	public static synchronized void setParam(Name name, Object value) {
		if (name == Name.ntpTime) {
			lastElapsedRealtime = SystemClock.elapsedRealtime();
		}
		paramMap.put(name, value);
	}

	/**
	 * 获取参数
	 */
	public static synchronized Object getParam(Name name) {
		return paramMap.get(name);
	}

	public static synchronized void setParams(Map<Name, Object> map) {
		// A null map is ignored, leaving every stored entry unchanged.
		if (map != null) {
			if (map.containsKey(Name.ntpTime)) {
				lastElapsedRealtime = SystemClock.elapsedRealtime();
			}
			paramMap.putAll(map);
		}
	}

	public static synchronized long getLastElapsedRealtime() {
		return lastElapsedRealtime;
	}

	/**
	 * 播放参数名
	 */
	public enum Name {
		/** 语言 */
		language,
		isoCodes,
		/** CAS参数 */
		caInfo,
		/** 同步时间 */
		ntpTime,
		/** 是否PAD */
		isPad,
		sessionID,
		toolboxCA,
		/** 工具箱字幕 */
		toolboxSubtitle
	}

}
