/*
 * Sets up process-wide services when the app process starts and gives activities shared state and
 * status checks. onCreate initializes the SDK and clears the stored access token. It then
 * configures the image loader, reconciles the resource-package version, applies the chosen
 * language, records whether the device is a pad, and opens DmpBase and the player context.
 * initAppData then starts a background thread for version logging, native library loading, HTTP
 * certificate setup, the crash handler and Twitter, and posts Facebook setup to the main thread.
 * Static helpers reach the app through the instance stored by the constructor, and a string flag
 * in ResourceUtils tracks whether a downloaded resource package should be loaded.
 */
package com.huawei.ott;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.huawei.ca.OTTCA;
import com.huawei.dmpbase.DmpBase;
import com.huawei.megacable.R;
import com.huawei.ott.composite.player.bean.PlayerParameter;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.sdk.OTTSDK;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.resourcecustomized.utils.ResourceUtils;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.config.DebugLog;
import com.huawei.ott.vpe.exception.CrashHandler;
import com.huawei.ott.vpe.http.AsyncTaskPool;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.playerinterface.version.PlayerVersion;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dratatix.videoapp.sdk.LibraryManager.LibraryManager;
import com.dratatix.videoapp.sdk.LibraryManager.LoadLibraryException;
import com.dratatix.videoapp.sdk.bec.HTTPCommunication;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

/**
 * Subclass of Application created once per process by the framework; its fields hold app-wide
 * state that lives only as long as the process.
 */
public class OTTApplication extends Application {
    private static final String TAG = "OTTApplication";
    /**
     * Computed once when the class loads, from the external storage root; onCreate hands it to
     * DmpBase.open as the log directory.
     */
    private static final String LOG_PATH = Environment.getExternalStorageDirectory().getPath() + "/OTTPlayerLog";
    /**
     * Kept only in memory, so it reads false again after every process restart.
     */
    private boolean isCheckedUpdate = false;
    private BaseActivity mainActivity;
    private BaseActivity vodActivity = null;
    /**
     * Assigned in the constructor, which the framework runs before attachBaseContext and onCreate,
     * so getContext and the static helpers that use it get this object whenever the process is
     * running.
     */
    private static OTTApplication instance;
    /**
     * getActivityStack returns this list itself, not a copy, so callers add and remove entries;
     * within this class it is only read, by removeAllActivity.
     */
    private List<BaseActivity> activityStack = new ArrayList<BaseActivity>();
    
    private boolean isShowUpGradeDialog;
    private boolean isForceUpgrade;
    /**
     * Stays null until the background thread started by initAppData has run showAppVersion, so
     * getAppInfo can return null early in startup.
     */
    private static String appInfo = null;
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
    
    public List<BaseActivity> getActivityStack() {
        return activityStack;
    }
    
    /**
     * Finishes every registered activity that is not already finishing; the method itself leaves
     * the list's entries unchanged.
     */
    public void removeAllActivity(){
        if (activityStack.size() > 0) {
            // Walks from the newest entry down to the oldest, e.g. with three entries it visits
            // indexes 2, 1, then 0.
            for (int n = activityStack.size() - 1; n >= 0; n--) {
                if (!(activityStack.get(n).isFinishing())) {
                    activityStack.get(n).finish();
                }
            }
        }
    }
    
    public static OTTApplication getContext(){
        return instance;
    }
    
    static {
        // Runs once when the class loads, before any injector is created, so RoboGuice uses
        // reflection rather than generated annotation databases.
        RoboGuice.setUseAnnotationDatabases(false);
    }
    
    public OTTApplication() {
        instance = this;
    }
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here makes classes in secondary dex files loadable before onCreate
        // touches any of them.
        MultiDex.install(this);
    }
    
    @Override
    public void onCreate() {
        // The SDK is set up before super.onCreate and before any other startup step uses it, with
        // the debug-version flag switched off.
        OTTSDK.init(this);
        OTTSDK.setDebugVersion(false);
        DebugLog.info(TAG, "onCreate()");
        super.onCreate();
        // Clear the session token, so a new login is needed.
        SessionService.setAppContext(this);
        SessionService.getInstance().getSession().setAccessToken("");
        SessionService.getInstance().commitSession();
        
        // imageloader init
        initImageLoader(getApplicationContext());
        
        // Example: apk config reports 2.1 and the stored version is 2.0, so 2.1 is saved and the
        // package flag is reset. If the apk reports 2.0 or less, setNeedLoadResource may promote
        // an already downloaded package.
        float resourceVerFromApk = ConfigUtil.getConfig(this).getResourceVersion();
        float appCurResourceVer = ResourceUtils.getResourcePkgVersion(this);
        DebugLog.debug(TAG, "resourceVersionWithApk=" + resourceVerFromApk
                + ", currentResourceVersion=" + appCurResourceVer);
        // Save the newer resource package version shipped with the apk
        if (resourceVerFromApk > appCurResourceVer) {
            ResourceUtils.setResourcePkgVersion(this, resourceVerFromApk);
            // An empty flag matches neither state string, so isNeedLoadResource returns false
            // until a new package is recorded.
            ResourceUtils.setNeedUseResourcePkg(this, "");
        } else {
            setNeedLoadResource();
        }
        // Set language
        SettingLanguageUtil.setUserSelectedLanguage();
        // init device type
        initDeviceType();
        // Opened with the log directory on external storage; onTerminate closes it.
        DmpBase.open(this, 0, LOG_PATH);
        
        PlayerParameter.initPlayerContext(this);
        // Runs last, after the image loader, language and device type are set up.
        initAppData();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the user's chosen language each time the configuration changes, so it stays
        // in force over the new configuration.
        SettingLanguageUtil.setUserSelectedLanguage();
    }
    
    public BaseActivity getMainActivity() {
        return mainActivity;
    }
    
    /**
     * Plain references held by the application; this class never clears them, so they point at the
     * last activity set until a caller replaces them.
     */
    public void setMainActivity(BaseActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    public void setVodActivity(BaseActivity vodActivity) {
        this.vodActivity = vodActivity;
    }
    
    public BaseActivity getVodActivity() {
        return vodActivity;
    }
    
    /**
     * Init application data.
     */
    private void initAppData() {
        DebugLog.info(TAG, "initAppData()");
        // Runs on the calling thread before the background thread starts, so pending tasks are
        // cleared before any new startup work.
        AsyncTaskPool.getInstance().clearAll();
        
        // Steps run in order on one thread: libraries load before the HTTP setup that needs them.
        // The crash handler is installed only after library loading, so it is not yet in place
        // while loading runs.
        new Thread(){
            @Override
            public void run() {
                DebugLog.info(TAG, "initAppData()|run()");
                showAppVersion();
                // Load videoApp So Library
                initVideoAppSDK();

                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.init(getApplicationContext());
                // Twitter
                TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
                // Registers the Twitter core and composer kits with Fabric using the auth config
                // built above.
                Fabric.with(OTTApplication.this, new TwitterCore(authConfig), new TweetComposer());
            }
        }.start();

        // Posted to the main looper, so it runs on the main thread after the current startup
        // message, normally onCreate, has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                DebugLog.info(TAG, "initFacebook|run()");
                // Facebook
                FacebookSdk.sdkInitialize(getApplicationContext());
                // Logs 'install' and 'app activate' app events.
                AppEventsLogger.activateApp(getApplicationContext());
            }
        });
        
    }
    
    @Override
    public void onTerminate() {
        DebugLog.info(TAG, "onTerminate()");
        super.onTerminate();

        // Android calls onTerminate only in emulated process environments, so on real devices this
        // close is normally never reached.
        DmpBase.close();
    }

    // ************************ Log util *****************************************
    private void changeLogSwitch() {
        DebugLog.debug(TAG, "changeLogSwitch()-> DebugLog=false");
        DebugLog.disableLog();
    }


    // *************************** Device Type ****************************

    private void initDeviceType() {
        DebugLog.debug(TAG, "initDeviceType()");

        // The isPad boolean resource comes from resource qualifiers, so the device's configuration
        // chooses the value passed to DeviceInfo.setPad.
        if (getResources().getBoolean(R.bool.isPad)) {
            DeviceInfo.setPad(true);
        } else {
            DeviceInfo.setPad(false);
        }
    }

    // *************************** Init Customized resource *******************
    /**
     * Add 2 customized feature: String and color
     */
    public void initCustomizedResource() {
        // onCreate does not call this; callers parse the customized strings for the current
        // language first, then the customized colors.
        DebugLog.debug(TAG, "initCustomizedResource()");
        // Customized string parse
        Strings.getInstance().parse(SettingLanguageUtil.getLanguage(), false);

        // Customized color parse
        Colors.getInstance().parse();
    }

    // ************************** Init Video App SDK *****************
    private void initVideoAppSDK() {
        DebugLog.debug(TAG, "initVideoAppSDK()");
        try {
            // If loading throws, the rest of this block is skipped: the certificate is not copied
            // and HTTPCommunication is not configured, and the error is only logged.
            LibraryManager.getInstance().loadLibraries(this);

            boolean isVerifyCer = ConfigUtil.getConfig(getContext().getApplicationContext()).isVerifyCerEnable();
            // The copy must finish before config, because the path passed below points at the file
            // this call writes.
            moveFile();
            HTTPCommunication.getInstance().config(
                    getFilesDir().getAbsolutePath() + File.separator + "ott.pem", 15, isVerifyCer);
            DebugLog.debug(TAG,
                    "HTTPCommunication  config:timeout=15s |verify certificate=" + isVerifyCer
                            + "|path:" + getFilesDir().getAbsolutePath() + File.separator
                            + "ott.pem");
        } catch (LoadLibraryException e) {
            DebugLog.error(TAG, e);
        } 
    }
    
    public boolean isShowUpGradeDialog() {
        return isShowUpGradeDialog;
    }

    public void setShowUpGradeDialog(boolean isShowUpGradeDialog) {
        this.isShowUpGradeDialog = isShowUpGradeDialog;
    }

    public boolean isForceUpgrade() {
        return isForceUpgrade;
    }

    public void setForceUpgrade(boolean isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
    }
    
    /**
     * Returns the class name of the top activity in the most recent task, or an empty string when
     * the service, task list or component is missing.
     */
    public String getTopActivityName() {
        String topActivityName = "";
        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        if(am != null) {
            // Requests only the first task; since Android 5.0 this call returns just the caller's
            // own tasks, plus possibly a few non-sensitive ones.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
            if(taskInfoList != null && !taskInfoList.isEmpty()) {
                ComponentName cn = taskInfoList.get(0).topActivity;
                if(cn != null) {
                    topActivityName = cn.getClassName();
                }
            }
        }
        return topActivityName;
    }
    
    private void showAppVersion() {
        DebugLog.debug(TAG, "showAppVersion()");
        try {
            String packageName = getPackageName();
            // Only versionName and versionCode are read from the result.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            // Builds one line of the form "APP Version = { packageName:... |VersionName:...
            // |VersionCode:... ... }", which is logged and stored in appInfo.
            StringBuffer version = new StringBuffer();
            version.append("APP Version = { ");
            version.append("packageName:" + packageName);
            version.append(" |VersionName:" + packageInfo.versionName + " |VersionCode:" + packageInfo.versionCode);
            version.append(" |CustomVersionName:V1.0.2(date)");
            version.append(" |App type: is pad = " + DeviceInfo.isPad() );
            
            version.append(" |DMPPlayer:" + PlayerVersion.getVersion() + "(CA:" + OTTCA.getVer() + "|DmpBase:" + DmpBase.getDmpBaseVer() + ")");
            
            version.append(" |Facebook:V4.3.0");
            version.append(" |Twitter:V1.5.0");
            version.append(" |Google play service:V3.2.25");
            version.append(" |Video app SDK:V1.0.0");
            version.append(" }");
            
            DebugLog.info(TAG, version.toString());
            appInfo = version.toString();
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.error(TAG, e);
            // If the package lookup fails, appInfo holds this fixed message instead of version
            // details.
            appInfo = "get app version exception.";
        }
    }

    
    public static void initImageLoader(Context context) {
        DebugLog.debug(TAG, "initImageLoader()");
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below normal work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size per image URI in the memory cache, dropping other sizes.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        
        // 50 Mb sd card (diskCacheDir) cache.
        config.diskCacheSize(50 * 1024 * 1024);
        // Last-in-first-out: the most recently requested images are loaded first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }
    
    
    // Check if application is in background.
    public static boolean isBackground() {
        // Returns true only when the first process named exactly as the package has
        // IMPORTANCE_BACKGROUND. Any other importance returns false, as does a null list or no
        // matching process.
        DebugLog.info(TAG, "isBackground()");
        // Uses the static instance, so it depends on the constructor having run.
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(getContext().getPackageName())) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        DebugLog.info(TAG, String.format("Background App: %s", appProcess.processName));
                        return true;
                    } else {
                        DebugLog.info(TAG, String.format("Foreground App: %s", appProcess.processName));
                        return false;
                    }
                }
            }
        }
        return false;
    }
    
    // Detect if another application's activity is on top
    public static boolean isApplicationBroughtToBackground(final Context context) {
        // Returns true only when the top activity of the top task belongs to another package. A
        // missing service, empty task list or null component gives false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public void setNeedLoadResource() {
        // Moves the flag from "ResourceDownLoaded" to "ResourceDownLoadedNeedLoad"; any other
        // state, including null or empty, is left as it is.
        String resourcePkgState = ResourceUtils.getNeedUseResourcePkg(this);
        if ((resourcePkgState != null) && "ResourceDownLoaded".equals(resourcePkgState)) {
            ResourceUtils.setNeedUseResourcePkg(OTTApplication.getContext(), "ResourceDownLoadedNeedLoad");
        }
    }

    public boolean isNeedLoadResource() {
        boolean needLoad = false;
        String resourcePkgState = ResourceUtils.getNeedUseResourcePkg(this);
        // True only for the exact "ResourceDownLoadedNeedLoad" state written by
        // setNeedLoadResource.
        if ((resourcePkgState != null) && "ResourceDownLoadedNeedLoad".equals(resourcePkgState)) {
            needLoad = true;
        }
        return needLoad;
    }
    
    /**
     * Returns true when there is no active network or the active one reports it is not available.
     * For example, with airplane mode on, getActiveNetworkInfo gives null and the result is true.
     */
    public boolean isNetworkAbnormal() {
        boolean isAbnormal = false;
        ConnectivityManager manager  = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (manager !=null) {
             networkInfo = manager.getActiveNetworkInfo();
        }
        
        if (networkInfo != null) {
            if (!networkInfo.isAvailable()) {
                isAbnormal = true;
            }
        } else {
            isAbnormal = true;
        }
        
        return isAbnormal;
        
    }
    
    public static String getAppInfo() {
        return appInfo;
    }
    
    public void setIsCheckedUpdate(boolean isCheckedUpdate) {
        this.isCheckedUpdate = isCheckedUpdate;
    }
    
    public boolean isCheckedUpdate() {
        return isCheckedUpdate;
    }
    
    // Copy the certificate from assets into the app's files dir.
    private boolean moveFile() {
        final String certificateFileName = "ott.pem";
        File toFile = new File(getFilesDir().getAbsolutePath(), certificateFileName);
        if (toFile.exists()) {
            toFile.delete();
        }
        
        try {
            toFile.createNewFile();
            
            InputStream is = getAssets().open(certificateFileName);
            OutputStream os = new FileOutputStream(toFile);
            byte[] buffer = new byte[2048];
            int length = 0;
            while ((length = is.read(buffer)) > -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            is.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Compares pixel sizes in the current orientation: 1024x600 gives true, but the same screen in
     * portrait (600x1024) gives false because the height 1024 exceeds 600.
     */
    public boolean isSmallPad() {
        int[] small = new int[]{1024, 600};
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        d.getMetrics(dm);
        return dm.widthPixels <= small[0] && dm.heightPixels <= small[1];
    }
}
