/*
 * Throttles clicks: returns true when called within 2500 ms of the last accepted call, and only
 * accepted calls update the stored time, so rejected clicks never extend the window.
 */
package com.huawei.ott.module.search.constant;

/**
 * 快速连续两次点击时弹出频率控制
 */
public class DealClickUtil {
    private static long lastClickTime;

    // 连续点击按钮的时间间隔
    private static long FAST_CLICK_INTERVAL = 2500;

    public static boolean isFastDoubleClick() {

        long curTime = System.currentTimeMillis();

        long timeSpace = curTime - lastClickTime;
        if (0 < timeSpace && timeSpace < FAST_CLICK_INTERVAL) {
            return true;
        } else {
            lastClickTime = curTime;
            return false;
        }
    }
}
