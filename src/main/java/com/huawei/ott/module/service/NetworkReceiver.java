/*
 * Reacts to connectivity-change broadcasts by comparing the active network with the last kind it
 * recorded. Only when the kind has changed does it show a toast naming the new state and log it.
 * The last state lives in one static field shared by every instance of the receiver for the life
 * of the process, so the first event after start-up only records a state and stays silent. A
 * switch to Wi-Fi or mobile data also sends a start broadcast to other components, while a drop to
 * no network only shows the disconnect message.
 */
package com.huawei.ott.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

/**
 * 网络状态变化接收类
 */
public class NetworkReceiver extends BroadcastReceiver
{
    
    
    private static final String TAG = "NetworkReceiver";
    
    private static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    
    private static final int TYPE_WIFI = 11111;
    
    private static final int TYPE_MOBILE = 111112;
    
    private static final int DISCONNECT = 11110;
    
    /**
     * Last network state seen. 0 means nothing is recorded yet; otherwise it holds one of the
     * three codes above, which are only compared with each other and carry no meaning beyond being
     * distinct.
     */
    private static int NET_TYPE = 0;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        
        DebugLog.error(TAG, "onReceive, intent action=" + intent.getAction());
        
        // 程序退到后台,直接返回
        if (OTTApplication.isApplicationBroughtToBackground(context))
        {
            // Returning here leaves NET_TYPE untouched, so a change that happens while the app is
            // in the background is judged against the old state when the next foreground event
            // arrives.
            return;
        }
        
        if (intent.getAction().equals(NET_ACTION))
        {
            
            // A missing service and the lack of an active network both leave info null, so both
            // fall through to the disconnected branch below.
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = null;
            if (manager != null)
            {
                info = manager.getActiveNetworkInfo();
            }
            if (info != null)
            {
                if (info.isAvailable())
                {
                    
                    // An available network of any other type matches neither branch, so nothing is
                    // shown and NET_TYPE keeps its old value.
                    int type = info.getType();
                    if (ConnectivityManager.TYPE_WIFI == type)
                    {
                        
                        if (NET_TYPE == 0)
                        {
                            NET_TYPE = TYPE_WIFI;
                        }
                        else
                        {
                            // Example: starting on Wi-Fi sets NET_TYPE from 0 to TYPE_WIFI with no
                            // toast. A later Wi-Fi event returns here, while a later mobile event
                            // goes through the mobile branch, which toasts and broadcasts.
                            if (NET_TYPE == TYPE_WIFI)
                            {
                                return;
                            }
                            NET_TYPE = TYPE_WIFI;
                            ToastUtil.showToast(context,
                                Strings.getInstance().getString(R.string.message_network_wifi));
                            DebugLog.debug(TAG, Strings.getInstance().getString(R.string.message_network_wifi));
                            // Sent only on a switch to Wi-Fi or mobile, never when the connection
                            // is lost.
                            Intent reMessage =
                                new Intent("com.huawei.ott.start.heartbit");
                            context.sendBroadcast(reMessage);
                        }
                    }
                    else if (ConnectivityManager.TYPE_MOBILE == type)
                    {
                        if (NET_TYPE == 0)
                        {
                            NET_TYPE = TYPE_MOBILE;
                        }
                        else
                        {
                            if (NET_TYPE == TYPE_MOBILE)
                            {
                                return;
                            }
                            NET_TYPE = TYPE_MOBILE;
                            ToastUtil.showToast(context, Strings.getInstance().getString(R.string.message_network_3g));
                            DebugLog.debug(TAG, Strings.getInstance().getString(R.string.message_network_3g));
                            Intent reMessage =
                                new Intent("com.huawei.ott.start.heartbit");
                            context.sendBroadcast(reMessage);
                        }
                    }
                }
                else
                {
                    // A network that is reported but not available counts the same as having no
                    // network at all, as in the null branch below.
                    if (NET_TYPE == 0)
                    {
                        NET_TYPE = DISCONNECT;
                    }
                    else
                    {
                        if (NET_TYPE == DISCONNECT)
                        {
                            return;
                        }
                        NET_TYPE = DISCONNECT;
                        ToastUtil.showToast(context,
                            Strings.getInstance().getString(R.string.message_network_disconnect));
                        DebugLog.debug(TAG, Strings.getInstance().getString(R.string.message_network_disconnect));
                    }
                    
                }
            }
            else
            {
                if (NET_TYPE == 0)
                {
                    NET_TYPE = DISCONNECT;
                }
                else
                {
                    if (NET_TYPE == DISCONNECT)
                    {
                        return;
                    }
                    NET_TYPE = DISCONNECT;
                    ToastUtil.showToast(context, Strings.getInstance().getString(R.string.message_network_disconnect));
                    DebugLog.debug(TAG, Strings.getInstance().getString(R.string.message_network_disconnect));
                }
            }
        }
    }
    
}
