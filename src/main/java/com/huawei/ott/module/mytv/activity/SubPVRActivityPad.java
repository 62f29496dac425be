/*
 * Pad subclass of SubPVRActivity adding only a class-name log tag.
 */
package com.huawei.ott.module.mytv.activity;

public class SubPVRActivityPad extends SubPVRActivity
{

    private static final String TAG = SubPVRActivityPad.class.getName();

}
