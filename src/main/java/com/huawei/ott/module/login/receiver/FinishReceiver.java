/*
 * Listens for two broadcast actions on behalf of one activity. The finish action closes the
 * activity given to the constructor, if there is one. The certificate action reports login
 * exception -1, but only when the receiving context is a LoginActivity. Any other action is only
 * logged.
 */
package com.huawei.ott.module.login.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ott.module.login.activity.LoginActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

public class FinishReceiver extends BroadcastReceiver
{

    private static final String TAG = "FinishReceiver";

    private Activity activity;

    public FinishReceiver(Activity finishActivity)
    {
        activity = finishActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        DebugLog.info(TAG, "intent action =  " + intent.getAction());
        String action = intent.getAction();
        if ("com.huawei.ott.login.activity.finish".equals(action))
        {
            if (activity != null)
            {
                activity.finish();
            }
        }
        else if ("com.huawei.ott.user.mistrust.certificate".equals(action))
        {
            // If the context is not a LoginActivity, the certificate broadcast has no effect
            // beyond the log line.
            if(context instanceof LoginActivity)
            {
                ((LoginActivity)context).onLoginException(-1);
            }
        }
    }

}
