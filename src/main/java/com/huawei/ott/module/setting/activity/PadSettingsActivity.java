package com.huawei.ott.module.setting.activity;

/**
 * PAD版
 * 设备设置
 * 
 */
public class PadSettingsActivity extends SettingsActivity{
}
