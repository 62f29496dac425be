/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. Static helpers read
 * and write any string key. Instance methods read and write fixed settings keyed by the name of a
 * Key constant, each with its own default when the key is absent. Every write opens an editor,
 * puts one value and calls commit, which writes synchronously on the calling thread; its result is
 * ignored. getDeviceId saves a generated id on first use and returns the saved one afterwards.
 */
package com.huawei.ott.vpe.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.dmpbase.DmpBase;
import com.huawei.ott.sdk.OTTSDK;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

/**
 * The Class SharedPreferenceUtil.
 */
public final class SharedPreferenceUtil {

    private static final String TAG = "SharedPreferenceUtil";

    /** The Constant PREFERENCE_FILE_NAME. */
    private static final String PREFERENCE_FILE_NAME = "OTT_SharedPreference";

    /** The shared preferences. */
    private final SharedPreferences sharedPreferences;

    /**
     * Each constant's name is the stored key, because callers append "" and that yields the enum
     * name, for example "PLAYER_CURRENT_BITRATE"; renaming a constant makes values stored under
     * the old name unreachable.
     */
    public static enum Key {

        /**
         * The key to store current bitrate in
         * SharedPreference.
         */
        PLAYER_CURRENT_BITRATE,

        /**
         * The key to store Join improvement plan switch in SharedPreference.
         */
        SETTING_JOIN_IMPROVEMENT_PLAN_SWITCH,

        /**
         * The key to store current app language in SharedPreference.
         */
        APP_CURRENT_LANGUAGE,

        /**
         * The key to store app version in SharedPreference.
         */
        APP_VERSION_CODE,


        /**
         * The key to start app in SharedPreference.
         */
        FIRST_TIME_USE_APP,

        /**
         * The key to get custom in SharedPreference.
         */
        FIRST_TIME_REQUEST_CUSTOM,

        /**
         * The key to play video for the first time in SharedPreference.
         */
        FIRST_TIME_PLAY_VIDEO,


        /**
         * The key to store authenticate response of login
         */
        AUTHENTICATE_RESPONSE,

        /**
         * The key to store login account of login
         */
        LOGIN_ACCOUNT,

        /**
         * The key to store login password
         */
        LOGIN_PASSWORD,

        /**
         * The key to store whether to remember the account and password
         */
        LOGIN_REMEMBER_ME,

        /**
         * The key to store whether to auto login
         */
        LOGIN_AUTO_LOGIN,

        /**
         * The key to store voice before mute
         */
        DEFAULT_VOICE
    }

    /**
     * A plain string key outside Key, read and written through the static helpers.
     */
    private static final String KEY_DEVICE_ID = "ott_device_id";

    /** The m shared preference util. */
    private static SharedPreferenceUtil mSharedPreferenceUtil;

    /**
     * Needs OTTSDK's application context when first created, because the file is opened here once
     * and reused for the life of the instance.
     */
    private SharedPreferenceUtil() {
        super();
        Context context = OTTSDK.getApplicationContext();
        sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gets the single instance of SharedPreferenceUtil.
     * 
     * @return single instance of SharedPreferenceUtil
     */
    public static synchronized SharedPreferenceUtil getInstance() {

        // The method is synchronized, so concurrent first calls create only one instance.
        if (mSharedPreferenceUtil == null) {
            mSharedPreferenceUtil = new SharedPreferenceUtil();
        }
        return mSharedPreferenceUtil;
    }

    /**
     * Static accessors go through getInstance, so they share the file with the typed instance
     * methods; defaultValue is returned when the key is absent, and reading a key stored with
     * another type throws ClassCastException.
     */
    public static String getStringData(String key, String defaultValue) {
        return getInstance().sharedPreferences.getString(key, defaultValue);
    }

    public static int getIntData(String key, int defaultValue) {
        return getInstance().sharedPreferences.getInt(key, defaultValue);
    }

    public static boolean getBoolData(String key, boolean defaultValue) {
        return getInstance().sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Each static setter commits one value, so a series of them writes the file once per call.
     */
    public static void setStringData(String key, String value) {
        SharedPreferences preferences = getInstance().sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setIntData(String key, int value) {
        SharedPreferences preferences = getInstance().sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setBoolData(String key, boolean value) {
        SharedPreferences preferences = getInstance().sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * After removal, the matching instance getter returns its default again.
     */
    public static void remove(String key) {
        SharedPreferences preferences = getInstance().sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * id is used directly as the key, so it shares the namespace with Key names; isShow is
     * unboxed, so null throws NullPointerException.
     */
    public void saveMyTVHelpTips(String id, Boolean isShow) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(id, isShow);
        editor.commit();
    }

    /**
     * Returns true for ids that were never saved.
     */
    public Boolean getMyTVHelpTips(String id) {
        SharedPreferences preferences = sharedPreferences;
        return preferences.getBoolean(id, true);
    }

    /**
     * One string is kept per id, and a new save overwrites the previous one.
     */
    public void saveSearchHistory(String id, String searchKey) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(id, searchKey);
        editor.commit();
    }

    /**
     * Returns an empty string for ids that were never saved.
     */
    public String getSearchHistory(String id) {
        SharedPreferences preferences = sharedPreferences;
        return preferences.getString(id, "");
    }

    /**
     * set current bitrate.
     * 
     * @param value
     */
    public void setCurrentBitrate(int value) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Key.PLAYER_CURRENT_BITRATE + "", value);
        editor.commit();
    }

    /**
     * @return current bitrate
     */
    public int getCurrentBitrate() {
        // Returns 0 when no bitrate has been saved.
        return sharedPreferences.getInt(Key.PLAYER_CURRENT_BITRATE + "", 0);
    }

    /**
     * set join improvement plan switch.
     * 
     * @param vaule
     */
    public void saveJoinImprovementPlanSwitch(boolean vaule) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Key.SETTING_JOIN_IMPROVEMENT_PLAN_SWITCH + "", vaule);
        editor.commit();
    }

    /**
     * @return join improvement plan switch
     */
    public boolean getJoinImprovementPlanSwitch() {
        // Returns false until a value is saved.
        return sharedPreferences.getBoolean(Key.SETTING_JOIN_IMPROVEMENT_PLAN_SWITCH + "", false);
    }

    /**
     * 
     * @return is first time start app
     */
    public boolean isFirstStartup() {
        // Returns true until saveIsFirstStartup(false) is called, so a fresh install reports a
        // first startup.
        return sharedPreferences.getBoolean(Key.FIRST_TIME_USE_APP + "", true);
    }

    /**
     * 
     * get whether custom data is requested for the first time
     * 
     * @return
     */
    public boolean isFirstRequest() {
        // Also returns true until saveIsFirstRequest stores a value.
        return sharedPreferences.getBoolean(Key.FIRST_TIME_REQUEST_CUSTOM + "", true);
    }

    /**
     * save whether custom data is requested for the first time
     */
    public void saveIsFirstRequest(boolean isFirstrequest) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Key.FIRST_TIME_REQUEST_CUSTOM + "", isFirstrequest);
        editor.commit();
    }

    /**
     * when app started, call this function to save this state.
     * 
     */
    public void saveIsFirstStartup(boolean isFirstStartup) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Key.FIRST_TIME_USE_APP + "", isFirstStartup);
        editor.commit();
    }

    /**
     * when app started, call this function to save app version.
     * 
     */
    public void saveVersionCode() {
        // Stays 0 if the package lookup fails, and that 0 is then stored.
        int code = 0;
        Context context = OTTSDK.getApplicationContext();
        try {
            // Flags 0 fetch only basic package information, which already includes versionCode.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            code = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.error("SharedPreferenceUtil", e);
            
        }
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Key.APP_VERSION_CODE + "", code);
        editor.commit();

    }

    /**
     * get before version code
     * 
     * @return
     */
    public int getVersionCode() {
        // Returns 0 both when nothing was saved and when saveVersionCode could not read the
        // version, so callers cannot tell the two apart.
        return sharedPreferences.getInt(Key.APP_VERSION_CODE + "", 0);
    }

    /**
     * when app started, call this function to get if the first time play video.
     * return true if is first time play video
     */
    public boolean isFirst() {
        // Returns true until saveIsFirst stores false.
        return sharedPreferences.getBoolean(Key.FIRST_TIME_PLAY_VIDEO + "", true);
    }

    /**
     * when video had been first time play video,call this function to save this
     * state.
     */
    public void saveIsFirst(boolean isFirst) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Key.FIRST_TIME_PLAY_VIDEO + "", isFirst);
        editor.commit();
    }

    /**
     * @return current app language
     */
    public String getCurrentLanguage() {
        // "es" is returned when no language was saved, and SettingLanguageUtil applies this
        // default.
        return sharedPreferences.getString(Key.APP_CURRENT_LANGUAGE + "", "es");
    }

    /**
     * save current app language
     */
    public void setCurrentLanguage( String currentLanguage) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        // The new value only reaches the locale after SettingLanguageUtil.setUserSelectedLanguage
        // runs.
        editor.putString(Key.APP_CURRENT_LANGUAGE + "", currentLanguage);
        editor.commit();
    }


    /**
     * get authenticate response
     * 
     * @return
     */
    public String getAuthenticateResponse() {
        // Returns an empty string when no response has been stored.
        return sharedPreferences.getString(Key.AUTHENTICATE_RESPONSE + "", "");
    }

    /**
     * save authenticate response
     */
    public void setAuthenticateResponse( String authenticateResponse) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        // putString with null removes the key, so getAuthenticateResponse returns an empty string
        // again.
        editor.putString(Key.AUTHENTICATE_RESPONSE + "", authenticateResponse);
        editor.commit();
    }

    /**
     * get account from SharedPreferences.
     * 
     * @return
     */
    public String getAccount() {
        // Returns an empty string when no account has been saved.
        return sharedPreferences.getString(Key.LOGIN_ACCOUNT + "", "");
    }

    /**
     * save account
     */
    public void setAccount(String account) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        // As with the other string setters, a null account removes the entry.
        editor.putString(Key.LOGIN_ACCOUNT + "", account);
        editor.commit();
    }

    /**
     * save voice before mute
     */
    public void setVoice(int voice) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Key.DEFAULT_VOICE + "", voice);
        editor.commit();
    }

    /**
     * get voice before mute
     */
    public int getVoice() {
        // Returns 50 when no value has been saved.
        return sharedPreferences.getInt(Key.DEFAULT_VOICE + "", 50);
    }

    /**
     * get password
     * 
     * @return
     */
    public String getPassword() {
        // Returns an empty string when nothing was saved.
        return sharedPreferences.getString(Key.LOGIN_PASSWORD + "", "");
    }

    /**
     * save password
     */
    public void setPassword( String password) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Key.LOGIN_PASSWORD + "", password);
        editor.commit();
    }

    /**
     * whether remember me
     * @return
     */
    public boolean isRememberMe() {
        // Returns true by default, while isAutoLogin defaults to false.
        return sharedPreferences.getBoolean(Key.LOGIN_REMEMBER_ME + "", true);
    }

    /**
     * set remember me
     * @param rememberMe
     */
    public void setRememberMe( boolean rememberMe) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Key.LOGIN_REMEMBER_ME + "", rememberMe);
        editor.commit();
    }
    
    /**
     * whether auto login
     * @return
     */
    public boolean isAutoLogin() {
        return sharedPreferences.getBoolean(Key.LOGIN_AUTO_LOGIN + "", false);
    }

    /**
     * set auto login
     * @param autoLogin
     */
    public void setAutoLogin(boolean autoLogin ) {
        SharedPreferences preferences = sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Key.LOGIN_AUTO_LOGIN + "", autoLogin);
        editor.commit();
    }
    
    /**
     * TextUtils.isEmpty covers both a missing entry and an empty one; in either case
     * DmpBase.getVmxUid is called and its result saved, and later calls return the saved id. If
     * the generated id is itself empty, generation runs again on the next call.
     */
    public static String getDeviceId(Context context) {
        String deviceId = SharedPreferenceUtil.getStringData(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DmpBase.getVmxUid();
            SharedPreferenceUtil.setStringData(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

}
