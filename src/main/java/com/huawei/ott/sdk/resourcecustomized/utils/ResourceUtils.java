package com.huawei.ott.sdk.resourcecustomized.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.huawei.ott.sdk.OTTSDK;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.PathManager;
import com.huawei.ott.sdk.resourcecustomized.Constant;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

/**
 *
 * Description:this class is used to handle resource pkg
 */
public class ResourceUtils {

    private static final String PATTERN = "(_pad)?@[0-9]x";

    private static final String TAG = "ResourceUtils";

    private static final String IMAGE_SUFFIX = ".png";
    /**
     * Static and shared by every call: it maps a reduced file name to the absolute path that now
     * holds it. dealImageFile empties it after every file has been handled.
     */
    private static HashMap fileMap = new HashMap();

    /**
     * Accepts any name containing .png anywhere, not only at the end, so a.png.bak also passes.
     */
    private static FileFilter fileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return file.getName().contains(IMAGE_SUFFIX);
        }
    };

    /**
     * Reads the whole file as raw ciphertext, decrypts it and decodes the plaintext with the
     * platform charset. It returns null on any failure, including a missing file or a wrong key.
     */
    public String decryptMD5fromFile(String fileName) {

        String md5 = null;
        File file = new File(fileName);
        try {
            byte[] encryptBytes = FileUtils.readFileToByteArray(file);
            AES256 aes256 = new AES256(Constant.MULTI_SCREEN_KEY.getBytes());
            byte[] decryptBytes = aes256.decrypt(encryptBytes);
            md5 = new String(decryptBytes);
        } catch (Exception e) {
            DebugLog.error(TAG, e);
        }

        return md5;
    }

    /**
     * if the encryptBytes is from txtFile use this method
     */
    public static String decryptMD5fromTxtFile(String fileName) {

        String md5 = null;

        File file = new File(fileName);
        try {
            String encryptStr = FileUtils.readFileToString(file);
            // This file holds the ciphertext as hex text, so the text is turned into bytes before
            // decrypting.
            byte[] encryptBytes = hexStr2Bytes(encryptStr);
            AES256 aes256 = new AES256(Constant.MULTI_SCREEN_KEY.getBytes());
            byte[] decryptBytes = aes256.decrypt(encryptBytes);
            md5 = new String(decryptBytes);
        } catch (Exception e) {
            DebugLog.error(TAG, e);
        }

        return md5;
    }

    /**
     * Encrypts the hex content of the file and writes the result to m.txt
     * in the resource customized path
     */
    public static String encryptMD5fromTxtFile(String fileName) {

        String md5 = null;

        File file = new File(fileName);
        try {
            String encryptStr = FileUtils.readFileToString(file);
            byte[] encryptBytes = hexStr2Bytes(encryptStr);
            AES256 aes256 = new AES256(Constant.MULTI_SCREEN_KEY.getBytes());
            byte[] decryptBytes = aes256.encrypt(encryptBytes);

            // The result is written to m.txt directly under the resource customized path.
            FileUtils.writeByteArrayToFile(
                    new File(PathManager.getResourceCustomizedPath() + "m" + ".txt"),
                    decryptBytes);
            md5 = new String(decryptBytes);
        } catch (Exception e) {
            DebugLog.error(TAG, e);
        }

        return md5;
    }

    /**
     * Loads the entire file into memory and returns its digest as 32 lowercase hex characters, or
     * null if reading fails.
     */
    public static String calculateFileMD5(String fileName) {
        String result = null;
        File file = new File(fileName);
        try {
            byte[] fileBytes = FileUtils.readFileToByteArray(file);
            result = md5(fileBytes);
        } catch (IOException e) {
            DebugLog.error(TAG, e);
        }

        return result;
    }

    /**
     * 对字节数组进行md5散列
     */
    public static String md5(byte[] source) {
        String result;
        try {
            // The result is null only when the platform offers no MD5 digest.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            result = byte2hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            result = null;
            DebugLog.error(TAG, e);
        }
        return result;
    }

    public static String byte2hex(byte[] bytes) {

        StringBuffer buffer = new StringBuffer();
        String temp;
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xFF step maps a negative byte into 0-255 before formatting: byte -1 gives ff
            // rather than ffffffff. The byte 0x0F gives f, which is padded to 0f below.
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() < 2) {
                buffer.append("0");
            }
            buffer.append(temp);
        }
        return buffer.toString().toLowerCase(Locale.getDefault());

    }

    /**
     * Example: " 0a ff " becomes "0AFF", which yields {0x0A, (byte) 0xFF}. An odd trailing
     * character is dropped because l rounds down, and a non-hex pair makes Integer.decode throw
     * NumberFormatException.
     */
    public static byte[] hexStr2Bytes(String src) {
        src = src.trim().replace(" ", "").toUpperCase(Locale.getDefault());
        int m = 0, n = 0;
        int l = src.length() / 2;
        byte[] ret = new byte[l];
        for (int i = 0; i < l; i++) {
            m = i * 2 + 1;
            n = m + 1;
            // The two substrings together are the digit pair at i*2, and Integer.decode parses
            // that pair with its 0x prefix.
            ret[i] = (byte) (Integer.decode("0x" + src.substring(i * 2, m) + src.substring(m, n)) & 0xFF);
        }

        return ret;
    }


    public static void setResourcePkgVersion(Context context, float version) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, and its boolean result is ignored.
        sp.edit().putFloat(Constant.RESOURCE_PACKAGE_VERSION_KEY, version).commit();
    }


    public static float getResourcePkgVersion(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0.0 when no version has ever been stored.
        return sp.getFloat(Constant.RESOURCE_PACKAGE_VERSION_KEY, (float) 0.0);
    }

    public static void setNeedUseResourcePkg(Context context, String needUseResourcePkg) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(Constant.NEED_USE_RESOURCE_PKG, needUseResourcePkg).commit();
    }

    public static String getNeedUseResourcePkg(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when the flag has never been set.
        return sp.getString(Constant.NEED_USE_RESOURCE_PKG, null);
    }

    public static void setResourcePath(Context context, String needUseResourcePkg) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(Constant.RESOURCE_PATH, needUseResourcePkg).commit();
    }

    public static String getResourcePath(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(Constant.RESOURCE_PATH, null);
    }

    public static float getResourceNumericVersion(String resourceVersion) {

        String resourcePkgVersion = "0";

        String[] splits = resourceVersion.split("\\.");
        switch (splits.length) {
            case 4:
                resourcePkgVersion = splits[3];
                break;

            case 5:
                resourcePkgVersion = splits[3] + "." + splits[4];
                break;

            default:

                break;
        }

        return Float.parseFloat(resourcePkgVersion);
    }


    public static String getVersionFromFilePath(String filePath) {

        String[] pathSplits = filePath.split("/");
        String pureName = pathSplits[pathSplits.length - 1];
        String[] nameSplits = pureName.split("\\.");
        String suffix = "." + nameSplits[nameSplits.length - 1];

        String[] pureNameSplits = pureName.split(suffix)[0].split("-");

        return pureNameSplits[0];

    }


    /**
     * Works on img/ under the stored resource path. It returns false as soon as one delete or
     * rename fails, and true otherwise, including when the folder does not exist.
     */
    public static boolean  dealImageFile() {

        boolean success = false;
        File file = new File(getResourcePath(OTTSDK.getApplicationContext()) + "/img/");
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles(fileFilter);

            if (null != files) {
                for (File imgFile : files) {
                    success = putMap(imgFile);
                    if (success == false) {
                        return false;
                    }
                }
            }
        }
        fileMap.clear();

        success = true;

        return success;
    }

    /**
     * Returns false only when a delete or rename on disk fails. On success fileMap records where
     * the reduced name now lives.
     */
    private static boolean putMap(File imgFile) {
        boolean success = false;
        String name = imgFile.getName();
        String newName = name.replaceAll(PATTERN, "");
        if (fileMap.containsKey(newName)) {
            String originName = (String) fileMap.get(newName);
            if (imgFile.getAbsolutePath().compareTo(originName) > 0) {

                boolean deleteSuccess = new File(originName).delete();
                boolean rename = imgFile.renameTo(new File(originName.replaceAll(PATTERN, "")));
                if (!deleteSuccess || !rename) {
                    DebugLog.error(TAG, "Rename file from " + name + " to " + newName + " fail.");
                    return false;
                }
                fileMap.put(newName, imgFile.getAbsolutePath().replaceAll(PATTERN, ""));
            }
        } else {

            // Only names containing @ can match PATTERN, so plain names are recorded without
            // touching the disk.
            if (name.contains("@")) {
                boolean rename = imgFile.renameTo(
                        new File(imgFile.getAbsolutePath().replaceAll(PATTERN, "")));
                if (!rename) {
                    DebugLog.error(TAG, "Rename file from " + name + " to " + newName + " fail.");
                    return false;
                }
                fileMap.put(newName, imgFile.getAbsolutePath().replaceAll(PATTERN, ""));
            } else {
                fileMap.put(newName, imgFile.getAbsolutePath());
            }
        }
        success = true;
        return success;
    }


}
