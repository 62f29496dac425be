/*
 * Checks whether the device currently has network access.
 */
package com.huawei.ott.sdk.ottutil.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 
 * <p>
 * Description:judge networking state util
 * </p>
 */

public final class NetUtil
{
    private static final int NETWORK_NO_CONNECTED = -1;
    
    private static final int NETWORK_CONNECTED_MOBILE = 0;
    
    private static final int NETWORK_CONNECTED_WIFI = 1;
    
    private static boolean netState = true;
    
    private static final String TAG = "NetUtil";
    
    public static boolean checkNetWorkStatus(Context context)
    {
        boolean netstatus = false;
        ConnectivityManager connManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true whenever the system reports any active network and false when none is
        // reported. The connection type is not checked.
        NetworkInfo netActiveInfo = connManager.getActiveNetworkInfo();
        if (netActiveInfo != null)
        {
            netstatus = true;
        }
		return netstatus;
    }
}
