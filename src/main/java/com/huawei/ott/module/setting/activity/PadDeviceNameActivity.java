/*
 * Pad entry for the device name screen, with all behaviour inherited unchanged.
 */
package com.huawei.ott.module.setting.activity;

public class PadDeviceNameActivity extends DeviceNameActivity {
}
