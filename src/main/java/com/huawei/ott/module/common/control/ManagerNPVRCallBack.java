/*
 * Package-private callback with one method, reporting a successful PVR deletion.
 */
package com.huawei.ott.module.common.control;

interface ManagerNPVRCallBack
{

    public abstract void onDeletePVRSuccess();

}
