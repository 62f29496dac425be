package com.huawei.ott.module.setting.activity;

/**
 * The Activity of Setting Language.
 * 
 */
public class PadLanguageActivity extends LanguageActivity
{
}
