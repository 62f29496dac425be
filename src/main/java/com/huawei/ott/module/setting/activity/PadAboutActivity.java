package com.huawei.ott.module.setting.activity;

/**
 * PAD版关于界面.
 */
public class PadAboutActivity extends AboutActivity {
}
