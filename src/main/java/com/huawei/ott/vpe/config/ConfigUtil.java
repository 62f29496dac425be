/*
 * Loads lazily under the class lock: getConfig calls load only while config is null. load tries
 * the saved file, then the asset, then a default AppConfig, so getConfig never returns null.
 * saveToFile serialises through JsonParse and replaces the cached object even when the write
 * fails, so memory can differ from disk until a save succeeds. contains checks return codes
 * against a fixed set.
 */
package com.huawei.ott.vpe.config;

import android.content.Context;

import com.huawei.ott.vpe.json.JsonParse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads the app configuration once: the copy saved in the files dir if there is one, else the
 * config.json shipped in the assets. Everyone shares that one AppConfig; saveToFile writes it back
 * and makes the saved object the current one.
 */
public final class ConfigUtil {

    private static final String TAG = "ConfigUtil";

    private static final String FILE_NAME = "config.json";

    /**
     * Return codes meaning the subscriber account is suspended for arrears.
     */
    private static final Set<String> ARREARS_CODES = new HashSet<String>(Arrays.asList("33619970"));

    /**
     * Callers get this very object, so a change made on it is seen by every caller even without a
     * save.
     */
    private static AppConfig config;

    private ConfigUtil() {
    }

    public static synchronized AppConfig getConfig(Context context) {
        if (config == null) {
            config = load(context);
        }
        return config;
    }

    public static synchronized void saveToFile(Context context, AppConfig appConfig) {
        try {
            // Written to the files dir, which load reads before the asset, so a saved copy wins
            // over the shipped one at the next start.
            FileUtils.writeByteArrayToFile(new File(context.getFilesDir(), FILE_NAME),
                    JsonParse.toJsonByte(appConfig));
        } catch (IOException e) {
            DebugLog.error(TAG, e);
        }
        // Replaced even when the write above failed.
        config = appConfig;
    }

    /**
     * Whether retCode is one of the arrears codes.
     */
    public static boolean contains(String retCode) {
        return ARREARS_CODES.contains(retCode);
    }

    private static AppConfig load(Context context) {
        File saved = new File(context.getFilesDir(), FILE_NAME);
        // isFile is false when nothing was saved or when the path is a folder.
        if (saved.isFile()) {
            try {
                AppConfig appConfig = JsonParse.toObject(AppConfig.class,
                        FileUtils.readFileToString(saved, "UTF-8"));
                // toObject gives null for text that does not parse; loading then goes on to the
                // asset.
                if (appConfig != null) {
                    return appConfig;
                }
            } catch (IOException e) {
                DebugLog.error(TAG, e);
            }
        }
        AppConfig shipped = null;
        // try-with-resources closes the asset stream. A missing asset throws an IOException, which
        // is logged.
        try (InputStream is = context.getAssets().open(FILE_NAME)) {
            shipped = JsonParse.toObject(AppConfig.class, IOUtils.toString(is, "UTF-8"));
        } catch (IOException e) {
            DebugLog.error(TAG, e);
        }
        // A default AppConfig stands in when neither source can be read, so callers never get
        // null.
        return (shipped != null) ? shipped : new AppConfig();
    }
}
