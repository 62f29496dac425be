package com.huawei.ott.module.setting.activity;

/**
 * 开启参加用户体验改善计划的开关，并上传日志.
 * 
 */
public class PadImprovementActivity extends ImprovementActivity
{
}
