/*
 * Singleton holding a name-to-text map for the current language: parse refills it from that
 * language's properties file, and getString returns the customised text for the resource's entry
 * name or else the application's own string. customFolder and readProperties are shared with
 * Colors and Drawables and decide whether any resource package is in use at all. Until parse has
 * loaded a file, getString returns only packaged strings.
 */
package com.huawei.ott.gadget.extview.utils;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.resourcecustomized.Constant;
import com.huawei.ott.sdk.resourcecustomized.utils.ResourceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Texts of the app. Once a downloaded resource package is in use, a text named in its
 * string/&lt;language&gt;.properties file (resource entry name = text) replaces the packaged one.
 */
public final class Strings {

    private static final String TAG = "Strings";

    private static final Strings INSTANCE = new Strings();

    private final Map<String, String> customized = new HashMap<String, String>();

    private String language;

    private Strings() {
    }

    public static Strings getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the customised texts of a language; again for the same language only when force is
     * set.
     */
    public synchronized void parse(String lang, boolean force) {
        // Skipped only when not forced and the language matches the one loaded, so parse("en",
        // false) twice reads the file once.
        if (!force && lang != null && lang.equals(language)) {
            return;
        }
        // The language is recorded before reading, so a missing or unreadable file still counts as
        // loaded for that language.
        language = lang;
        customized.clear();
        customized.putAll(readProperties(Constant.RESOURCE_STRINGS_PATH + lang + ".properties"));
        DebugLog.debug(TAG, "parse " + lang + ": " + customized.size() + " customised texts");
    }

    public String getString(int id) {
        OTTApplication app = OTTApplication.getContext();
        String text;
        synchronized (this) {
            text = customized.isEmpty() ? null
                    : customized.get(app.getResources().getResourceEntryName(id));
        }
        return (text != null) ? text : app.getString(id);
    }

    public String getString(int id, Object... args) {
        // The format is applied to customised texts too, so a customised text must keep
        // placeholders matching args, or String.format throws.
        return String.format(getString(id), args);
    }

    public String getString(Locale locale, int id, Object... args) {
        // The locale decides number and date formatting, not which text is chosen.
        return String.format(locale, getString(id), args);
    }

    /**
     * Folder of the resource package in use, or null when the packaged resources apply.
     */
    static String customFolder() {
        OTTApplication app = OTTApplication.getContext();
        // null both when the application object is not yet available and when it reports no
        // resources to load.
        return (app != null && app.isNeedLoadResource()) ? ResourceUtils.getResourcePath(app) : null;
    }

    /**
     * Reads a key=value file (UTF-8) of the resource package; empty when there is none.
     */
    static Map<String, String> readProperties(String relativePath) {
        Map<String, String> result = new HashMap<String, String>();
        String folder = customFolder();
        File file = (folder != null) ? new File(folder + relativePath) : null;
        // No package or no such file gives an empty map, which callers read as nothing customised.
        if (file == null || !file.isFile()) {
            return result;
        }
        Properties properties = new Properties();
        // Read through a UTF-8 reader because Properties.load on a raw stream would decode
        // ISO-8859-1.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            properties.load(reader);
        } catch (IOException e) {
            // The error is only logged, and whatever entries were loaded before it are still
            // returned.
            DebugLog.error(TAG, e);
        }
        for (String name : properties.stringPropertyNames()) {
            result.put(name, properties.getProperty(name));
        }
        return result;
    }
}
