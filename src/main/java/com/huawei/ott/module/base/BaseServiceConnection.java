/*
 * A ServiceConnection that also reports whether its service is connected.
 */
package com.huawei.ott.module.base;

import android.content.ServiceConnection;

/**
 * BaseService Service Connection
 *
 */
public interface BaseServiceConnection extends ServiceConnection{

    boolean isConnected();


}
