/*
 * Checks an upgrade server for a newer app version and then downloads and installs the APK, or
 * sends the user to an app store page. start reads the server address from the login session, a
 * background task fetches a key=value config from the primary or backup address, and
 * confirmToUpdate compares its Version with the installed versionCode. When newer and the app is
 * in the foreground, it broadcasts an upgrade request, and the broadcast receiver registered in
 * onStartCommand starts the download when the UI answers. Fields set while parsing the config
 * (apkURl, appStoreURL, isForceToUpgrade) drive every later step, so the config must be fetched
 * before any download runs.
 */
package com.huawei.ott.module.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.dialog.CustomDialog;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.PathManager;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.SessionService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import roboguice.service.RoboService;

public class UpgradeService extends RoboService
{

    /**
     * One id is used for the progress, failure and success notifications, so each new state
     * replaces the previous one in the status bar.
     */
    private static final int NOTIFY_ID = 19780210;

    /**
     * Full path of the downloaded APK; download writes here and returns this path to be installed.
     */
    private static final String APK_DIR = PathManager.getUpgradePath() + "/update.apk";

    private static final String TAG = "UpgradeService";

    /**
     * Path of the last finished download, kept so the install-permission callback can install it
     * later.
     */
    private String apk_name;

    private BroadcastReceiver mBroadcastReceiver;

    private static final String FILENAME = "config.json";

    private static final String DEVICE_TYPE = "AndroidPhone";

    public static final String FORCE_TO_UPGRADE = "isForceToUpgrade";

    /**
     * Set only by start; the download tasks, notifications and dialogs all use it.
     */
    Context context;

    /**
     * Primary and backup upgrade hosts, filled by start from the session address; both hold the
     * same value when only one address is given.
     */
    private String upgradeDomain = null;

    private String upgradeDomainBackup = null;

    /**
     * Built by getUpgradeConfigItems from the config's FileName entry; stays null until a config
     * has been parsed by this instance.
     */
    private String apkURl = null;

    private String appStoreURL = null; // The latest version app detail url in Google Play

    /**
     * Static, so the value from the last parsed config also holds for later instances; it is only
     * ever set from the config's IsForceToUpgrade entry.
     */
    private static boolean isForceToUpgrade = false;

    private NotificationManager updateNotificationManager = null;

    Notification.Builder notifyBuilder = null;

    /**
     * Guards downloadApk so only one APK download runs at a time; cleared when the task succeeds
     * or fails.
     */
    private boolean onDownloading = false;

    /**
     * Started service only; binding is not supported.
     */
    @Override
    public IBinder onBind(final Intent arg0)
    {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId)
    {
        DebugLog.info(TAG, "onStartCommand");
        // A restart intent comes from the failure notification's PendingIntent and retries the APK
        // download directly; any other intent starts the version check from the beginning.
        if (intent != null) {
            boolean isRestart = intent.getBooleanExtra("isRestart", false);
            if (isRestart) {
                // apkURl belongs to this instance, so if it was never filled here, downloadApk
                // sees null and stops the service.
                downloadApk(apkURl);
            } else {
                start(this);
            }
        }
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Sent by the UI once the user accepts the upgrade offered by confirmToUpdate's
                // broadcast.
                if ("com.huawei.ott.upgrade.callback".equals(action)) {
                    DebugLog.info(TAG, "intent action =  " + intent.getAction() + "isForceToUpgrade=" + isForceToUpgrade);
                    // A forced upgrade with a store URL opens the store; in every other case the
                    // APK is downloaded from the upgrade server.
                    if (isForceToUpgrade) {
                        if (appStoreURL != null) {
                            downloadFromGooglePlay();
                        } else {
                            downloadApk(apkURl);
                        }
                    } else {
                        downloadApk(apkURl);
                    }

                } else if ("com.huawei,ott.upgrade_request_install_call_back".equals(action)) {
                    if (!TextUtils.isEmpty(apk_name)) {
                        installApk(apk_name);
                    }
                }
            }

        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.ott.upgrade.callback");
        filter.addAction("com.huawei,ott.upgrade_request_install_call_back");
        registerReceiver(mBroadcastReceiver, filter);

        // Without an intent, START_NOT_STICKY keeps the system from recreating the service just to
        // run with nothing to do.
        return intent != null ? super.onStartCommand(intent, flags, startId) : START_NOT_STICKY;
    }

    public void start(Context context)
    {
        this.context = context;
        DebugLog.info(TAG, "start");
        SessionService ss = SessionService.getInstance();
        // The address may hold two hosts separated by a comma, primary first.
        String ipAddr4UpgradeDomain = ss.getSession().getUpgAddr4OTT();

        // Without an address there is nothing to check, so the service stops at once.
        if (ipAddr4UpgradeDomain == null) {
            DebugLog.info(TAG, "Upgrade Server Address is not found in Login Response.");
            this.stopSelf();
        }
        else {
            if (ipAddr4UpgradeDomain.contains(",")) {
                // The limit of 2 keeps everything after the first comma as the backup; "a,b,c"
                // gives "a" and "b,c".
                String[] ud = ipAddr4UpgradeDomain.split(",", 2);
                upgradeDomain = ud[0];
                upgradeDomainBackup = ud[1];
            }
            else {
                upgradeDomain = ipAddr4UpgradeDomain;
                upgradeDomainBackup = ipAddr4UpgradeDomain;
            }

            DebugLog.info(TAG, "Upgrade Server Address: " + upgradeDomain + "\r\nBackup Address: " + upgradeDomainBackup);
            downloadVersionFile();
        }
    }

    /**
     * Download the upgrade info from server firstly,
     * which contains the URL of download address.<br>
     *
     */
    private void downloadVersionFile()
    {
        // The network work runs in call() off the main thread; onSuccess then gets the version
        // string or null.
        BaseAsyncTask<String> task = new BaseAsyncTask<String>(context)
        {

            @Override
            public String call()
            {
                String version = getUpdateURL(upgradeDomain);
                // The backup host is tried only when the primary gives no Version.
                if (version == null) {
                    version = getUpdateURL(upgradeDomainBackup);
                }
                DebugLog.info(TAG, "version = " + version);
                return version;
            }

            @Override
            protected void onSuccess(String version)
            {
                confirmToUpdate(version);
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
            }
        };
        task.execute();
    }

    private void confirmToUpdate(String serverVersion)
    {
        // A null version means neither host answered with a config, so no upgrade is offered.
        if (serverVersion == null) {
            this.stopSelf();
        }
        else {
            try {
                int currentVersion = getCurrentVersionCode();
                // The server version must parse as an integer; server "105" against installed 104
                // gives 1, so the upgrade is offered.
                int flag = Integer.valueOf(serverVersion) - currentVersion;
                // The offer is only sent while the app is in the foreground; otherwise the service
                // stops and the check runs again on a later start.
                if (flag > 0 && !OTTApplication.isBackground()) {
                    DebugLog.info(TAG, "sendBroadcast-->action=com.huawei.ott.upgrade");
                    Intent intent = new Intent("com.huawei.ott.upgrade");
                    intent.putExtra(FORCE_TO_UPGRADE, isForceToUpgrade);
                    context.sendBroadcast(intent);
                } else {
                    DebugLog.info(TAG, "No need to upgrade. Current version:" + currentVersion + ";serverVersion:" + serverVersion);
                    this.stopSelf();
                }
            } catch (NumberFormatException e) {
                DebugLog.error(TAG, e);
            }
        }
    }

    private void downloadFromGooglePlay() {
        // A launch intent names its component, so the store URL opens inside that app; with the
        // empty fallback the system picks any app that can view the URL.
        Intent intent = getAvaliableIntent();
        try {
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DebugLog.debug(TAG, "in Method downloadFromGooglePlay(), appStoreURL = " + appStoreURL);
            intent.setData(Uri.parse(appStoreURL));
            startActivity(intent);
            DebugLog.info(TAG, "startActivity");
        } catch (ActivityNotFoundException e) {
            DebugLog.debug(TAG, "Cannot open uri of latest App.");
            DebugLog.error(TAG, e);
            this.stopSelf();
        }
    }
     //Description:Get available Intent by inspecting the available launch available
     //@return Intent
    private Intent getAvaliableIntent()
    {
        Intent intent = null;
        PackageManager pm = getPackageManager();
        // Tried in this order; the first installed package wins, so the Play Store comes before
        // the browsers.
        String[] packageName =
        {
                        "com.android.vending", "com.android.browser", "com.huawei.android.browser"
        };
        for (int i = 0; i < packageName.length; i++) {
            intent = pm.getLaunchIntentForPackage(packageName[i]);
            if (intent != null) {
                break;
            }
        }
        // An empty intent is returned rather than null so the caller can always set action and
        // data on it.
        if (intent == null) {
            intent = new Intent();
        }
        return intent;
    }

    /**
     * Download the APK from the given url, showing the progress in a notification.
     *
     * @param url
     */
    @SuppressLint("NewApi")
    private void downloadApk(final String url)
    {
        // Each of the first two checks stops the service; a call while a download is running is
        // ignored and leaves the running one in charge.
        if (url == null) {
            DebugLog.info(TAG, "download url is null!");
            this.stopSelf();
        } else if(!checkSdcard()) {
            // there is no sdcard on this device
            String prompt = Strings.getInstance().getString(R.string.upgrade_check_sdcard);
             promptNoSdcard(prompt);
             this.stopSelf();
        }else if(onDownloading) {
            DebugLog.info(TAG,"onDownloading="+onDownloading);
        }else  {
            // Set before the task starts and cleared in both task callbacks, so the receiver and
            // the dialog listener cannot start a second download.
            onDownloading = true;
            // API 26 and later need a notification channel before a notification can be posted on
            // it; the group and channel are created each time, and creating an existing channel
            // again is allowed by the platform.
            if (Build.VERSION.SDK_INT > 25) {
                updateNotificationManager = (NotificationManager) getSystemService( NOTIFICATION_SERVICE );
                // Create notification group every parameter meaning:
                // 1 .a group Id Strings, the developer
                // himself / herself according to the character type,
                // less than 64
                // 2. a string identifies the group user
                // name, visible to the user, less than 64
                String groupId = "group_megacable_001";

                // initialize the NotificationChannelGroup
                NotificationChannelGroup group = new NotificationChannelGroup( groupId, "功能" );
                updateNotificationManager.createNotificationChannelGroup( group );

                // channel for the upgrade download notification
                String channelId = "channel_megacable_001";
                NotificationChannel adChannel = new NotificationChannel( channelId, "升级版本", NotificationManager.IMPORTANCE_DEFAULT );
                adChannel.setDescription("升级版本");
                adChannel.setGroup(groupId);
                updateNotificationManager.createNotificationChannel( adChannel );
                notifyBuilder  = new Notification.Builder(context, channelId);
            }else{
                updateNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notifyBuilder = new Notification.Builder(context);
            }


            // Shows the progress notification at 0% before any bytes arrive.
            notify(0, null);

            BaseAsyncTask<String> task = new BaseAsyncTask<String>(context)
            {
                @Override
                public String call()
                {
                    // Returns APK_DIR on success, or null when the server answered with anything
                    // other than 200 or the transfer failed.
                    String fileName = download(context, url, APK_DIR);
                    return fileName;
                }

                @Override
                protected void onSuccess(String fileName)
                {
                    if (fileName != null) {
                        apk_name = fileName;
                        // On API 26 and later installing needs the install-unknown-apps
                        // permission; without it the UI is asked to request it, and the install
                        // callback action finishes the job.
                        if (Build.VERSION.SDK_INT > 25) {
                            boolean reqInstall = getPackageManager().canRequestPackageInstalls();
                            if (reqInstall) {
                                installApk(fileName);
                            } else {
                                sendBroadcast(new Intent("com.huawei,ott.upgrade_request_install_permission"));
                            }
                        } else {
                            installApk(fileName);
                        }


                    }
                    onDownloading = false;
                }

                @Override
                protected void handleOnException(Exception e)
                {   onDownloading = false;
                    DebugLog.error(TAG, e);
                }
            };
            task.execute();
        }
    }

    /**
     * initiate UPGRADE via download APK.
     * @param fileName
     */
    private void installApk(String fileName) {
        // Removes the progress notification before handing the file to the system installer.
        updateNotificationManager.cancel( NOTIFY_ID );

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Opens the installer on a file Uri of the APK with the package-archive MIME type.
        intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
        startActivity(intent);

        DebugLog.info(TAG, "startActivity");
        // The service has nothing left to do once the installer is shown.
        this.stopSelf();

    }

    /**
     * Reads the versionCode of this app's own package; if the package cannot be found, 1 is
     * returned so the comparison still has a value.
     */
    private int getCurrentVersionCode()
    {
        String pakageName = context.getPackageName();
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pakageName, PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            DebugLog.error(TAG, e);
            return 1;
        }
    }

    private String getUpdateURL(String domain)
    {
        // Check whether has redirect address,if has then get the address
    	String upgradeServerURL;
		// Hosts containing 8082 are first asked through the EDS page for a redirect: the response
		// body is a URL, and the part before its last '?' becomes the upgrade page.
		if (domain.contains("8082")) {// still get one time to get the redirect url for ApacheServer only
			upgradeServerURL = domain + "/EDS/jsp/upgrade.jsp";
            String requestURL = buildConfigRequestURL(upgradeServerURL);
    		upgradeServerURL = download(context, requestURL, null);
    		if (upgradeServerURL != null) {// after redirection
    			upgradeServerURL = upgradeServerURL.substring(0, upgradeServerURL.lastIndexOf("?"));
    		}
    	} else {
			// Other hosts go straight to the UPGRADE page.
			upgradeServerURL = domain + "/UPGRADE/jsp/upgrade.jsp";
		}

    	// If the redirect request returned null, the request URL is null and getUpgradeConfig
    	// returns null, so the caller moves on to the backup host.
    	String requestStr = buildConfigRequestURL(upgradeServerURL);
    	return getUpgradeConfig(requestStr);

    }

    /**
     * Request the upgrade config from the given url and parse its version.
     *
     * @param url
     * @return
     */
    private String getUpgradeConfig(String url) {
        String rspUpgradeConfig = null;
        String returnValue = null;
        boolean isreturn = false;
        // A null URL skips the request and yields null.
        if (url != null) {
            try {
                rspUpgradeConfig = download(context, url, null);
            } catch (Exception e) {
                DebugLog.error(TAG, e);
                // The flag keeps a failed request from being parsed in the finally block.
                isreturn = true;
            } finally {
                DebugLog.debug(TAG, "rspUpgradeConfig  = \r\n" + rspUpgradeConfig);
                if (!isreturn) {
                    if (rspUpgradeConfig != null) {
                        returnValue = getUpgradeConfigItems(rspUpgradeConfig, url);
                    }
                }
            }

        }
        return returnValue;
    }
     //Description:Parse upgrade info from return
     //string
     //@param rsp return string
     //@see getUpgradeConfig
    private String getUpgradeConfigItems(String rsp, String domain)
    {
        String versionConfig = null;
        if (rsp != null) {
            HashMap<String, String> propertyMap = parseString(rsp);
            StringBuilder builder = new StringBuilder(domain);
            // The APK URL is the given request URL with TYPE and the config's FileName added; a
            // missing FileName is appended as the text null.
            builder.append("?TYPE=").append(DEVICE_TYPE).append("&FILENAME=").append(propertyMap.get("FileName"));
            apkURl = builder.toString();
            DebugLog.debug(TAG, "APK URL = " + apkURl);
            // A null store URL later makes forced upgrades download the APK instead.
            appStoreURL = propertyMap.get("AppStoreURL");
            DebugLog.debug(TAG, "AppStoreURL = " + appStoreURL);
            if (propertyMap.get("IsForceToUpgrade") != null) {
                // Any non-zero number turns a forced upgrade on; the field keeps its old value
                // when the entry is absent.
                isForceToUpgrade = Integer.valueOf(propertyMap.get("IsForceToUpgrade")) != 0;
            }
            // May be null when the config has no Version entry, which the caller treats like a
            // failed request.
            versionConfig = propertyMap.get("Version");
        }
        return versionConfig;
    }

    private String buildConfigRequestURL(String reqDomain)
    {
        if (reqDomain == null) {
            return null;
        }
        StringBuilder updateURLBuilder = new StringBuilder();
        // The query always carries device type, device id, a fixed user value and the installed
        // versionCode.
        updateURLBuilder.append(reqDomain).append("?TYPE=").append(DEVICE_TYPE).append("&MAC=")
                .append(SharedPreferenceUtil.getDeviceId(context)).append("&USER=")

                .append("1000000000")
                .append("&VER=").append(getCurrentVersionCode());
        // Requests to UPGRADE pages get a checksum of the URL built so far; EDS requests ask for a
        // redirect instead.
        if (!reqDomain.contains("/EDS/")) {
            updateURLBuilder.append("&CHECKSUM=").append("" + getAsciiToallValue(updateURLBuilder.toString()));
        } else {
            updateURLBuilder.append("&RedirectType=1");
        }
        return updateURLBuilder.toString();
    }
     //Description:parse config info from the update
     //config file
    private HashMap<String, String> parseString(String ss)
    {
        // Each line of the form key=value becomes one entry; for "Version = 12\r" the key is
        // "Version" and the value "12", since trim also drops the carriage return.
        String[] dd = ss.split("\n");
        HashMap<String, String> propertyMap = new HashMap<String, String>();
        for (String temp : dd)
        {
            // Only the first '=' splits the line, so values may contain '='; lines without one are
            // skipped and a repeated key keeps its last value.
            int index = temp.indexOf('=');
            if (index >= 0)
            {
                String key = temp.substring(0, index);
                String value = temp.substring(index + 1, temp.length());
                propertyMap.put(key.trim(), value.trim());
            }
        }
        return propertyMap;
    }

    /**
     * download configuration file, which will be used for check
     * upgrade server.
     */
    private String download(Context context, String url, String fileName)
    {

        String returnStr = null;
        InputStream is = null;
        HttpURLConnection urlConnection = null;
        String getURL = url;
        // deal with 301,302 redirect request.
        try {
            URL u;
            // Follows 301 and 302 by hand, reading Location and reconnecting, in addition to the
            // connection's own redirect following; the loop ends on the first other status code.
            while (true) {
                u = new URL(getURL);
                urlConnection = (HttpURLConnection) u.openConnection();
                urlConnection.setInstanceFollowRedirects(true);
                // Connecting may take 15 seconds and each read may wait 60 seconds before an
                // exception ends the download.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(60000);
                urlConnection.setRequestMethod("GET");
                DebugLog.info(TAG, "download url： " + url);
                int retCode = urlConnection.getResponseCode();
                if (retCode == 302 || retCode == 301) {
                    getURL = urlConnection.getHeaderField("Location");
                } else {
                    break;
                }
            }

            urlConnection.getHeaderField("Location");
            DebugLog.info(TAG, "Response Msg: " + urlConnection.getResponseMessage());
            int updateTotalSize = 0;

            // Any status other than 200 logs the code and returns null.
            if (urlConnection.getResponseCode() == 200) {
                updateTotalSize = urlConnection.getContentLength();

                is = urlConnection.getInputStream();
                // With a file name the body is saved and the path returned; without one the body
                // is returned as text.
                if (fileName != null) {
                    returnStr = onDownloadCompleteFile(is, fileName, updateTotalSize);
                } else {
                    returnStr = onDownloadCompleteString(is);
                }
            } else {
                DebugLog.info(TAG, "Response Code: " + urlConnection.getResponseCode());
            }

        } catch (Exception e) {
            DebugLog.error(TAG, e);
            // Only file downloads show the failure notification, whose tap restarts the download.
            if (fileName != null) {
                this.notify(-1, null);
            }
        } finally {
            // Only the stream is closed here; the connection itself is not disconnected.
            if (is != null) {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    DebugLog.error(TAG, e);
                }
            }
        }
        return returnStr;
    }

    private String onDownloadCompleteFile(InputStream in, String fileName, int updateTotalSize) throws IOException
    {
        String returnStr = null;
        byte[] stuff = null;
        FileOutputStream fileOut = null;
        try
        {
            if (in != null)
            {
                fileOut = new FileOutputStream(new File(fileName));
                // Reads in 200 KB chunks and writes each chunk straight to the file.
                stuff = new byte[204800];
                int read = 0;
                long currentSize = 0;
                int percent = 0;
                int downloadPercent = 0;
                while ((read = in.read(stuff)) != -1)
                {
                    currentSize += read;
                    // Percent comes from Content-Length; with 1,000,000 total bytes, the first
                    // 204,800-byte chunk gives 20.
                    percent = (int) (currentSize * 100 / updateTotalSize);
                    DebugLog.debug(TAG, "read="+ read+ ",currentSize=" + currentSize +",percent=" + percent+ ",downloadPercent=" + downloadPercent +",updateTotalSize=" + updateTotalSize);

                    // The notification is updated only when the whole percent rises, so at most
                    // about one update per percent.
                    if (percent > downloadPercent) {
                        downloadPercent = percent;
                        notify(downloadPercent, null);
                    }
                    fileOut.write(stuff, 0, read);
                }
                fileOut.flush();
                // The path is returned only after the whole stream was written and flushed; a read
                // or write error reaches download's catch.
                returnStr = fileName;
            }
        } finally {
            if (fileOut != null)
            {
                fileOut.close();
            }
        }
        return returnStr;
    }
 /*
 * notify percent
 * @param percent 
 * @param fileName
 */
    private void notify(int percent, String fileName) {
        Notification updateNotification;
        // The failure notification's tap starts this service with isRestart set, which goes
        // straight to downloadApk.
        if (percent < 0) {// Handler Downloading failure
            Intent intent = new Intent( Intent.ACTION_MAIN );
            intent.setClass(context, UpgradeService.class);
            intent.putExtra("isRestart", true);
            PendingIntent restart = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            updateNotification =
                notifyBuilder.setSmallIcon(R.drawable.icon144)
                .setContentTitle("iptv")
                .setContentText(Strings.getInstance().getString(R.string.upgrade_download_fail)).setProgress(0, 0, false)
                .setContentIntent(restart).build();
        } else if (percent > 100) {// Downloading complete
           //delete cache files when the upgradeService is launched finish
            File configFile = new File(context.getFilesDir() + File.separator + FILENAME);
            boolean deleteOK = configFile.delete();
            if (!deleteOK) {
                DebugLog.error(TAG, "delete config.json failed.");
            }
            File file = new File(fileName);
            Uri uri = Uri.fromFile(file);
            // MIME type, specifying the file immediately be installed software
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            PendingIntent updatePendingIntent = PendingIntent.getActivity(context, 0, installIntent, 0);

            Strings strInstance = Strings.getInstance();
            updateNotification =
                    notifyBuilder.setSmallIcon(R.drawable.icon144).setContentTitle(strInstance.getString(R.string.download_notify_title))
                    .setContentText(strInstance.getString(R.string.upgrade_download_succeed)).setProgress(0, 0, false)
                    .setDefaults(Notification.DEFAULT_SOUND).setContentIntent(updatePendingIntent).build();

        } else {// Downloading running
            // Progress values 0 to 100 show a determinate bar; the tap intent is an empty view
            // intent.
            Intent nullIntent = new Intent(Intent.ACTION_VIEW);
            PendingIntent updatePendingIntent = PendingIntent.getActivity(context, 0, nullIntent, 0);
            updateNotification = notifyBuilder.setSmallIcon(
                    R.drawable.icon144)
                    .setContentTitle("iptv")
                            .setContentText(percent + "%")
                            .setProgress(100, percent, false)
                            .setContentIntent(updatePendingIntent).build();
        }
        // Sent Status Bar notification
        updateNotificationManager.notify(NOTIFY_ID, updateNotification);
    }


    private String onDownloadCompleteString(InputStream in)
    {
        String returnStr = null;
        if (in != null)
        {
            try
            {
                byte[] stuff = null;
                // Reads the body in 200-byte chunks, each turned into text with the platform
                // default charset.
                stuff = new byte[200];
                int read = 0;
                StringBuffer buffer = new StringBuffer();
                while ((read = in.read(stuff)) != -1)
                {
                    buffer.append(new String(stuff, 0, read));
                }
                returnStr = buffer.toString();
            }
            catch (IOException e)
            {
                DebugLog.error(TAG, e);
            }
        }

        return returnStr;
    }

    /**
     * Checksum for the config request: the sum of the character codes of the string plus one; "AB"
     * gives 65 + 66 + 1 = 132, and a null or empty string gives 1.
     */
    private int getAsciiToallValue(String value)
    {
        int totalValue = 1;
        if (value != null && value.length() != 0)
        {
            totalValue = 0;
            char[] charvalue = value.toCharArray();
            int asiccnum;
            for (char achar : charvalue)
            {
                asiccnum = (int) achar;
                totalValue += asiccnum;
            }
            totalValue = totalValue + 1;
        }
        return totalValue;
    }

    @Override
    public void onDestroy()
    { 
        DebugLog.info(TAG, "onDestroy()");
        // Unregisters the receiver that onStartCommand registered, so it no longer fires after the
        // service is gone.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    

    /**
     * There is no SDcard on the device
     */
    private void promptNoSdcard(String msg) {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(context);
        dialogBuilder.setTitle(R.string.note).setMessage(msg)
                .setPositiveButton(R.string.ok, null);
        CustomDialog dialog = dialogBuilder.create();
        // shown from a service, so it needs a system alert window
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Whether there is SDcard on the device
     */
    private boolean checkSdcard() {

        // The APK is written under the upgrade path, so a mounted external storage is required
        // before a download starts.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));

      }


    /**
     * A positive click opens the store when the config gave a store URL and otherwise downloads
     * the APK, whether or not the upgrade is forced; every other button does nothing.
     */
    DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface arg0, int arg1)
        {
            DebugLog.info(TAG, "onClick,arg1 = " + arg1);
            if (arg1 == DialogInterface.BUTTON_POSITIVE)
            {
                if (appStoreURL != null)
                {
                    downloadFromGooglePlay();
                }
                else
                {
                    downloadApk(apkURl);
                }
            }
        }
    };


}
