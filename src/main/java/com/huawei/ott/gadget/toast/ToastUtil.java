/*
 * Shows a message in a custom toast view through one shared static Toast, styled with the OC2
 * background colour and placed according to device type. Both private overloads follow the same
 * path. They put the network-disconnect string in place of an empty message and drop the request
 * when the context is null or the app is in the background. Otherwise they build a fresh Toast,
 * inflate toast_layout into it and show it. The public entry points differ only in duration and in
 * whether the previous toast is cancelled before the shared field is replaced.
 */
package com.huawei.ott.gadget.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

public final class ToastUtil
{
    private static final String TAG = ToastUtil.class.getSimpleName();
    
    /**
     * Holds the toast shown most recently, so the next showToast call can cancel it. It is created
     * against the application context when the class loads, and it is replaced each time a toast
     * is actually shown.
     */
    private static Toast toast = new Toast(OTTApplication.getContext().getApplicationContext());
    
    private ToastUtil()
    {
    }
    
    /**
     * 提示消息浮框(短时间)
     *
     * @param context
     * @param message
     */
    public static void showToast(Context context, String message)
    {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 提示消息浮框(长时间)
     *
     * @param context
     * @param message
     */
    public static void showLongToast(Context context, String message)
    {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    /**
     * Unlike showToast, this does not cancel the toast currently held, so a message already on
     * screen is not cut short by this one.
     */
    public static void showNoCancelToast(Context context, String message) {
        showNoCancelToast(context, message, Toast.LENGTH_SHORT);
    }
    
    private static void showToast(Context context, String message, int duration)
    {
    	// Cancelling first means a quick run of calls leaves only the latest message showing. The
    	// cancel runs even when the new toast is then discarded because the context is null or the
    	// app is in the background.
    	toast.cancel();
        // An empty or null message is replaced with the message_network_disconnect string. With a
        // null context no replacement is possible, and the null branch below only logs.
        if (android.text.TextUtils.isEmpty(message) && null != context)
        {
            message = context.getString(R.string.message_network_disconnect);
        }

        if (null != context)
        {
            // Toasts requested while the app is in the background are logged and dropped, never
            // shown.
            if (OTTApplication.isApplicationBroughtToBackground(context))
            {
                DebugLog.debug(TAG, "Application is background,discard toast, message is " + message);
            }
            else
            {
                // A new Toast is built on every call because its custom view is replaced each
                // time. It is built on the application context rather than the caller's context.
                toast = new Toast(OTTApplication.getContext().getApplicationContext());
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.toast_layout, null);
                RelativeLayoutExt toastLayout = (RelativeLayoutExt)v.findViewById(R.id.toast_layout);
                // The cast assumes the layout's background is a GradientDrawable, and its fill is
                // recoloured to OC2 each time a toast is shown.
                GradientDrawable gradientDrawable = (GradientDrawable)toastLayout.getBackground();
                gradientDrawable.setColor(Colors.getInstance().getColor(v.getResources(), R.color.OC2));
                TextViewExt tv = (TextViewExt)v.findViewById(R.id.message);
                tv.setText(message);
                
                toast.setView(v);
                if (DeviceInfo.isPad())
                {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                else
                {
                    // On phones the toast sits at the bottom centre, raised by 108 dp converted to
                    // pixels for this screen's density. Pads centre it instead.
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(context, 108));
                }
                toast.setDuration(duration);
                toast.show();
                DebugLog.info(TAG, "Toast message is: " + message);
            }
        }
        else
        {
            DebugLog.error(TAG, "showToast(), context is null, no toast show...");
        }
    }

    /**
     * Same steps as showToast but without the first cancel. It still overwrites the shared field,
     * so a later showToast cancels only this newest toast.
     */
    private static void showNoCancelToast(Context context, String message, int duration) {
        if (android.text.TextUtils.isEmpty(message) && null != context) {
            message = context.getString(R.string.message_network_disconnect);
        }

        if (null != context) {
            if (OTTApplication.isApplicationBroughtToBackground(context)) {
                DebugLog.debug(TAG, "Application is background,discard toast, message is " + message);
            } else {
                toast = new Toast(OTTApplication.getContext().getApplicationContext());
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.toast_layout, null);
                RelativeLayoutExt toastLayout = (RelativeLayoutExt) v.findViewById(R.id.toast_layout);
                GradientDrawable gradientDrawable = (GradientDrawable) toastLayout.getBackground();
                gradientDrawable.setColor(Colors.getInstance().getColor(v.getResources(), R.color.OC2));
                TextViewExt tv = (TextViewExt) v.findViewById(R.id.message);
                tv.setText(message);

                toast.setView(v);
                if (DeviceInfo.isPad()) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                } else {
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(context, 108));
                }
                toast.setDuration(duration);
                toast.show();
                DebugLog.info(TAG, "Toast message is: " + message);
            }
        } else {
            DebugLog.error(TAG, "showToast(), context is null, no toast show...");
        }
    }
}
