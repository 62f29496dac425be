/*
 * Registers the device for Google Cloud Messaging and reports the registration id to the push
 * server, retrying until the report succeeds. checkAndRegister is the entry point. When Play
 * Services is available, it starts a Timer that runs startRegisterAndReport at once and then every
 * two minutes; otherwise it shows an error dialog, at most once. Each run reuses the id cached in
 * private SharedPreferences if it still matches the app version, the expiry time and the profile;
 * otherwise it registers in the background and caches the new id. The push server's success
 * callback sets isRegistered and cancels the timer, which ends the loop and makes later
 * checkAndRegister calls return true at once.
 */
package com.huawei.ott.module.tv.reminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.CustomDialog;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.control.PushServerCallbackInterface;
import com.huawei.ott.module.tv.control.PushServerController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.Profile;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class GCMRegistration implements PushServerCallbackInterface
{
    private static final String TAG = "GCMRegistration";

    /**
     * Lazily created singleton. getInstance is synchronized so concurrent callers share one
     * instance.
     */
    private static GCMRegistration instance = null;

    /**
     * Timer driving the retry loop, or null when no loop is running.
     */
    private Timer timer = null;

    /**
     * Set only by stopRegister after the server accepted the device info. startRegisterAndReport
     * clears it again whenever no valid cached id exists.
     */
    private boolean isRegistered = false;

    /**
     * Keeps the availability error dialog to one showing for this singleton, however often
     * checkAndRegister is called.
     */
    private boolean showError = false;

    private GCMRegistration()
    {

    }

    public static synchronized GCMRegistration getInstance()
    {
        if (instance == null)
        {
            instance = new GCMRegistration();
        }
        return instance;
    }

    @SuppressLint("NewApi")
    public synchronized boolean checkAndRegister(final Activity context)
    {
        DebugLog.info(TAG, "checkAndRegister: isRegistered=" + isRegistered);
        if (!isRegistered)
        {
            int retCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            DebugLog.info(TAG, "checkAndRegister: Google retCode=" + retCode);
            if (retCode == ConnectionResult.SUCCESS)
            {
                Session session = SessionService.getInstance().getSession();
                Profile profile = session.getProfile();

                // Without a profile in the session, "Admin" is the id passed on to the loop and
                // compared by isProfileChanged.
                String currentProfileId = "Admin";
                if (profile != null)
                {
                    currentProfileId = profile.getId();
                }
                startRegisterLooper(context, currentProfileId);
            }
            else
            {
                if (showError == false)
                {
                    showCheckFailedDialog(context, retCode);
                    showError = true;
                }
            }
        }
        return isRegistered;
    }

    @SuppressWarnings("deprecation")
    private void showCheckFailedDialog(Activity context, int retCode)
    {
        // With the Play Store installed, the library's own dialog for the result code is shown;
        // without it, a plain message asks the user to install Google Play. getErrorDialog can
        // return null, hence the check.
        if (isHasGooglePlayStore(context))
        {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(retCode, context, 0);
            if (errorDialog != null)
            {
                errorDialog.show();
            }
        }
        else
        {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
            customBuilder.setMessage(R.string.message_install_google_play);
            customBuilder.setTitle(R.string.note);
            customBuilder.setPositiveButton(R.string.ok, null);
            customBuilder.create().show();
        }
    }

    private void startRegisterLooper(final Activity context, final String currentProfileId)
    {
        DebugLog.debug(TAG, "startRegisterLooper");
        // retry every two minutes until the device info has been reported
        int to = 120 * 1000;

        // Cancelling first keeps a single retry loop alive when checkAndRegister is called again
        // before registration finishes.
        cancelTimer();
        timer = new Timer();
        // A delay of 0 runs the first attempt immediately on the timer thread. Later attempts
        // follow every 120000 ms until stopRegister cancels the timer.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                startRegisterAndReport(context, currentProfileId);
            }
        }, 0, to);
    }

    /**
     * Called only from onSubmitDeviceInfoSuccess. It marks the device registered and ends the
     * retry loop.
     */
    private void stopRegister()
    {
        DebugLog.debug(TAG, "stopRegister");
        isRegistered = true;
        cancelTimer();
    }

    public void cancelTimer()
    {
        if (timer != null)
        {
            DebugLog.debug(TAG, "cancelTimer");
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Each tick takes one of two paths. A still-valid cached id is reported straight to the
     * server. When getRegistrationId returns "", a new id is requested, and that id is reported
     * from the async task's onSuccess.
     */
    private void startRegisterAndReport(Activity context, String currentProfileId)
    {
        String regid = getRegistrationId(context, currentProfileId);
        DebugLog.info(TAG, "startRegisterAndReport: get from SharedPreferences with registration_id=" + regid);
        if (regid.isEmpty())
        {
            isRegistered = false;
            registerGcmBackground(context);
        }
        else
        {
            reportToCateWayBackground(context, regid);
        }
    }

    @SuppressLint("NewApi")
    private void registerGcmBackground(final Activity activity)
    {
        // gcm.register blocks on the network, so it runs in BaseAsyncTask.call; onSuccess receives
        // the returned id.
        new BaseAsyncTask<String>(activity)
        {
            @Override
            public String call() throws IOException
            {
                String projectNumber = "YOUR_GCM_SENDER_ID";
                String profileId = SessionService.getInstance().getSession().getProfileId();

                DebugLog.info(TAG, "Device registering: projectNumber=" + projectNumber + ", profileId=" + profileId);

                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(activity);
                String regid = "";
                // Failures are logged and swallowed, so call returns "" and onSuccess skips the
                // report. The timer tries again two minutes later.
                try
                {
                    regid = gcm.register(projectNumber);
                    DebugLog.info(TAG, "GCM return registrationId=" + regid);
                    // The saved profile id is read from the session at registration time;
                    // isProfileChanged compares later ids against it.
                    setRegistrationId(activity, regid, profileId);
                }
                catch (Exception ex)
                {
                    DebugLog.error(TAG, ex);
                }
                return regid;
            }

            @Override
            protected void onSuccess(String regid)
            {
                if (!TextUtils.isEmpty(regid))
                {
                    DebugLog.info(TAG, "GCM registered success, registrationId=" + regid);
                    reportToCateWayBackground(activity, regid);
                }
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
            }
        }.execute();
    }

    private void reportToCateWayBackground(Activity activity, String regid)
    {
        // A new controller is built per report, and the result comes back to this singleton
        // through the callback methods below.
        PushServerController controller = new PushServerController(activity, this);
        controller.submitDeviceInfo(regid);
    }

    @Override
    public void onSubmitDeviceInfoSuccess()
    {
        DebugLog.debug(TAG, "onSubmitDeviceInfoSuccess");
        stopRegister();
    }

    @Override
    public void onSubmitDeviceInfoFailed(ErrorMessage errorMessage)
    {
        if (errorMessage != null)
        {
            DebugLog.debug(TAG, "errorMessage=" + errorMessage.getMessage());
        }
    }

    @Override
    public void onException(int errorId)
    {
        DebugLog.debug(TAG, "errorId=" + errorId);
    }

    /**
     * Returns the cached id only when it was stored under the current app version code, has not
     * expired and belongs to the current profile; otherwise it returns "" so the caller registers
     * again. For example, an id saved under version 12 is discarded once the app reports version
     * 13.
     */
    private String getRegistrationId(Activity context, String currentProfileId)
    {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty())
        {
            DebugLog.warn(TAG, "Registration not found in SharedPreferences.");
            return "";
        }
        // The Integer.MIN_VALUE default cannot equal anything getAppVersion returns, so a missing
        // stored version always forces re-registration.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion || isRegistrationExpired(context)
                || isProfileChanged(context, currentProfileId))
        {
            DebugLog.warn(TAG, "App version is changed or registration expired or profile changed.");
            return "";
        }
        return registrationId;
    }

    private void setRegistrationId(Activity context, String regId, String profileId)
    {
        int appVersion = getAppVersion(context);
        DebugLog.info(TAG, "Save regId on app version " + appVersion);
        final SharedPreferences prefs = getGCMPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);

        // registration is considered valid for seven days
        long expirationTime = NtpTimeService.queryNtpTime() + 604800000L;

        // The expiry uses NtpTimeService.queryNtpTime, the same clock isRegistrationExpired reads,
        // so both sides of the comparison come from one source.
        DebugLog.info(TAG, "Setting registration expiry time to " + new Timestamp(expirationTime));
        editor.putLong("onServerExpirationTimeMs", expirationTime);

        editor.putString("profileId", profileId);

        // commit writes synchronously, which is acceptable because this runs inside the background
        // task's call.
        editor.commit();
    }

    private SharedPreferences getGCMPreferences(Activity context)
    {
        // Private preferences file named after this class. It holds registration_id, appVersion,
        // onServerExpirationTimeMs and profileId.
        return context.getSharedPreferences(GCMRegistration.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private int getAppVersion(Activity context)
    {
        // Falls back to 0 when the package lookup fails.
        int versionCode = 0;
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            DebugLog.error(TAG, e);
        }
        return versionCode;
    }

    private boolean isRegistrationExpired(Activity context)
    {
        SharedPreferences prefs = getGCMPreferences(context);

        // With no stored expiry, the default -1 is below any current time, so the registration
        // counts as expired.
        long expirationTime = prefs.getLong("onServerExpirationTimeMs", -1);

        long currentTime = NtpTimeService.queryNtpTime();
        return currentTime > expirationTime;
    }

    private boolean isProfileChanged(Activity context, String currentProfileId)
    {
        boolean isChanged = false;
        SharedPreferences prefs = getGCMPreferences(context);
        String newProfileId = currentProfileId;
        String oldProfileId = prefs.getString("profileId", "");

        DebugLog.info(TAG, "new profileId=" + newProfileId + ", old profileId=" + oldProfileId);
        // A null current profile id never counts as a change. Any other id that differs from the
        // stored one counts, including when nothing is stored and the stored value is "".
        if (newProfileId != null && !newProfileId.equals(oldProfileId))
        {
            DebugLog.debug(TAG, "profile is changed.");
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Scans the installed applications for the Play Store package and stops at the first match.
     */
    private boolean isHasGooglePlayStore(Activity context)
    {
        List<ApplicationInfo> packages;
        PackageManager pm;
        boolean isHas = false;

        pm = context.getPackageManager();
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages)
        {
            if ("com.android.vending".equals(packageInfo.packageName))
            {
                isHas = true;
                break;
            }
        }
        DebugLog.debug(TAG, "isHasGooglePlayStore=" + isHas);
        return isHas;
    }
}
