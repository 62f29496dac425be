/*
 * Four main-screen tabs; their declaration order fixes ordinal() and the order of values().
 */
package com.huawei.ott.module.base;

/**
 * The tabs of the main screen.
 */
public enum TabId {
    RECOMMENDED, LIVE_TV, VOD, MYTV
}
