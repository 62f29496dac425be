/*
 * Holds process-wide device flags that the app sets: whether it runs on a pad and whether a
 * permanent menu key exists. It also supplies a device id kept in system settings.
 */
package com.huawei.ott.sdk.ottutil.android;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.dmpbase.DmpBase;

public class DeviceInfo
{
    private static final String PAD = "Android Pad";

    private static final String TAG = "DeviceInfo";

    private static final String PHONE = "Android Phone";
    
    /**
     * Stays false until setPad is called, so code that reads it earlier treats the device as a
     * phone.
     */
    private static boolean isPad = false;
    
    private static boolean hasPermamenMenuKey = true;
    
    private static final String OTT_DEVICE_ID = "ott_device_id";
    
    public static boolean isHasPermamenMenuKey()
    {
        return hasPermamenMenuKey;
    }

    public static void setHasPermamenMenuKey(boolean hasPermamenMenuKey)
    {
        DeviceInfo.hasPermamenMenuKey = hasPermamenMenuKey;
    }

    public static void setPad(boolean isPad)
    {
        
        DebugLog.info(TAG, "Current device is " +  ((isPad) ? PAD : PHONE)  );
        DeviceInfo.isPad = isPad;
    }
    
    public static boolean isPad()
    {
        return isPad;
    }
    
    public static String getDeviceId(Context context){
    	String deviceId = Settings.System.getString(context.getContentResolver(), OTT_DEVICE_ID);
    	// A missing or empty value is replaced by the VMX uid and written back, so later calls
    	// read the stored id.
    	if(TextUtils.isEmpty(deviceId)){
    		deviceId = DmpBase.getVmxUid();
			Settings.System.putString(context.getContentResolver(), OTT_DEVICE_ID, deviceId);
    	}	
    	return deviceId;
    }
}
