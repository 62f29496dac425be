/*
 * Static helpers for the player: an estimate of current server time, a binary search for the
 * program airing now, three-digit channel numbers, a cached device id, readable bitrate strings
 * and case-insensitive membership tests. getNowProgramPos builds on getNtpTime, and the other
 * helpers stand alone.
 */
package com.huawei.ott.composite.player.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.dmpbase.DmpBase;
import com.huawei.ott.composite.player.bean.PlayerParameter;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.vpenode.Program;

import java.util.List;

public class PlayerUtils
{
    private static final String TAG = "PlayerUtils";

    /**
     * 功能描述: 计算最新时间
     * 
     * @return
     */
    public static long getNtpTime()
    {
        // The stored NTP time is advanced by the monotonic elapsed time since it was recorded, so
        // later wall-clock changes do not shift it; with no stored value it falls back to the
        // device clock. Example: stored 1,000,000, recorded at elapsed 5,000 and now at elapsed
        // 8,000, gives 1,003,000.
        long ntpTime = 0;
        if (PlayerParameter.getParam(PlayerParameter.Name.ntpTime) != null)
        {
            ntpTime = (Long)PlayerParameter.getParam(PlayerParameter.Name.ntpTime);
        }
        if (ntpTime == 0)
        {
            DebugLog.debug(TAG, "queryNtpTime, lastNtpTime is 0, get system time");
            ntpTime = System.currentTimeMillis();
        }
        else
        {
            long lastElapsedRealtime = PlayerParameter.getLastElapsedRealtime();
            long interval = SystemClock.elapsedRealtime() - lastElapsedRealtime;

            ntpTime += interval;
        }
        return ntpTime;
    }

    public static String dealChannelNum(int num)
    {
        // Pads to at least three digits: 7 gives 007, 42 gives 042, and 123 stays 123.
        if (num < 10)
        {
            return "00" + num;
        }
        else if (10 <= num && num < 100)
        {
            return "0" + num;
        }
        else
        {
            return num + "";
        }
    }

    public static int getNowProgramPos(List<Program> programs)
    {
        // This binary search requires programs sorted by time without overlaps, with start and end
        // times as numeric strings in the same millisecond units as getNtpTime. With intervals
        // 0-100, 100-200 and 200-300 and now at 150, the first probe at index 1 matches. An empty
        // list, or no matching program, returns 0.
        int start = 0;
        int end = programs.size() - 1;
        int posa = 0;
        while (start <= end)
        {
            posa = (start + end) >> 1;
            Program itmNum = programs.get(posa);
            long now = getNtpTime();
            long begin = Long.parseLong(itmNum.getStartTime());
            long endT = Long.parseLong(itmNum.getEndTime());
            if ((begin <= now) && (now <= endT))
            {
                return posa;
            }
            else if (now < begin)
            {
                end = posa - 1;
            }
            else
            {
                start = posa + 1;
            }
        }
        return 0;
    }

    /**
     * get device id
     * 
     * @param context
     * @return Device Id
     */
    public static String getDeviceId(Context context)
    {
        // The id is read from shared preferences and fetched from DmpBase only when the stored
        // value is empty, then saved for later calls.
        String ottDeviceId = SharedPreferenceUtil.getStringData("ott_device_id", "");
        if (TextUtils.isEmpty(ottDeviceId))
        {
            // 调用DM获取Device Id
            ottDeviceId = DmpBase.getVmxUid();
            SharedPreferenceUtil.setStringData("ott_device_id", ottDeviceId);
        }
        return ottDeviceId;
    }

    public static String transferBitrateValue(final int initBitrate)
    {
        String resultValue = "";
        double bitrateCache = initBitrate;
        String[] bitarr = {"Bps", "Kbps", "Mbps", "Gbps"};

        int kbRate = 0;
        // Divides by 1024 per step and stops at Gbps at the latest, so the index stays within
        // bitarr.
        while (Math.abs(bitrateCache) >= 1024)
        {
            bitrateCache = bitrateCache / 1024;
            kbRate++;
            if (kbRate == 3)
            {
                break;
            }
        }
        // 控制小数点后一位，Kbs之前不用小数点
        if (kbRate > 1)
        {
            // Mbps and Gbps keep one decimal, while Bps and Kbps are rounded to whole numbers.
            // Example: 1,500,000 becomes about 1.43 after two divisions, giving 1.4Mbps, and 2048
            // gives 2Kbps.
            resultValue = Math.round(bitrateCache * 10) / 10.0 + bitarr[kbRate];
        }
        else
        {
            resultValue = Math.round(bitrateCache) + bitarr[kbRate];
        }
        return resultValue;
    }

    public static boolean isContain(List<String> lists, String value)
    {
        if (lists != null)
        {
            for (int i = 0; i < lists.size(); i++)
            {
                // Matching ignores case, and a null value never matches.
                if (lists.get(i).equalsIgnoreCase(value))
                {
                    return true;
                }
            }
            return false;
        }
        else
        {
            return false;
        }
    }

    public static boolean isContain(String[] lists, String value)
    {
        if (lists != null)
        {
            for (int i = 0; i < lists.length; i++)
            {
                if (lists[i].equalsIgnoreCase(value))
                {
                    return true;
                }
            }
            return false;
        }
        else
        {
            return false;
        }
    }

}
