package com.huawei.ott.module.setting.activity;

/**
 * 问题反馈界面.
 */
public class PadFeedBackActivity extends FeedBackActivity {
}
