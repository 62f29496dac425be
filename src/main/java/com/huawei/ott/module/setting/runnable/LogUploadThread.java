/*
 * Collects the files in the debug log folder into a zip archive in the mail log folder. It then
 * uploads that archive to the SFTP server set in the session's custom config and reports the
 * outcome through callbacks. run empties the mail log folder, calls zipFile, passes the archive to
 * the zip callback, then connects and uploads. After a successful upload it deletes the crash
 * logs. Both callbacks are static, so every instance and setCallback share them.
 */
package com.huawei.ott.module.setting.runnable;

import android.text.TextUtils;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.java.DESUtil;
import com.huawei.ott.sdk.ottutil.java.FileUtil;
import com.huawei.ott.sdk.ottutil.java.ZipUtil;
import com.huawei.ott.sdk.sftp.SFTPClient;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;

import de.idyl.winzipaes.AesZipFileEncrypter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUploadThread implements Runnable {

    /**
     * Key passed to DESUtil.getDecrypt to decrypt the configured SFTP password.
     */
    private final String PASSWORD = "DES_KEY_PLACEHOLDER";

    /**
     * Password applied to each entry that zipAndEncryptFiles adds to the archive.
     */
    private final String ADDZIPPASSWORD = "ZIP_PASSWORD_PLACEHOLDER";

    private static final String TAG = "LogUploadThread";

    private static final String DATE_FORMAT = "yyyyMMddHHmm";

    /**
     * Matches names like Crash_ followed by four, two and two digits, a dash, three two-digit
     * groups and .txt; other log files never match.
     */
    private static final String REGEX_CRASH_NAME = "Crash_[0-9]{4}_[0-9]{2}_[0-9]{2}-[0-9]{2}_[0-9]{2}_[0-9]{2}.txt";

    /**
     * Cleared after a reported success so that dealFinally does not also report failure.
     */
    private static UploadFinishCallback callback;

    private static ZipFileFinishCallBack zipFileFinishCallBack;

    /**
     * Overwrites the static callbacks, so constructing a second instance replaces those of the
     * first.
     */
    public LogUploadThread(UploadFinishCallback cb, ZipFileFinishCallBack cbFinsh) {
        callback = cb;
        zipFileFinishCallBack = cbFinsh;
    }

    @Override
    public void run() {
        String zipFilePath = null;
        SFTPClient sftp = null;
        Session session = SessionService.getInstance().getSession();
        try {
            String path = DebugLog.getLogPath();
            File logPath = new File(path);
            File file = null;
            // Stops before zipping when the log folder is missing or empty; finally still runs,
            // reporting false and skipping disconnect because sftp is null.
            if (!logPath.exists() || logPath.listFiles().length == 0) {
                DebugLog.warn(TAG, "Log path not exist: path is " + path);
                return;
            } else {
                DebugLog.warn(TAG, "BuildConfig.DEBUG is false");
                // The mail log folder is created, or emptied of its files, so the new archive is
                // the only file left in it.
                file = new File(DebugLog.getMailLogPath());
                if (!file.exists()) {
                    file.mkdir();
                } else if (file.isDirectory()) {
                    File childFile[] = file.listFiles();
                    for (File f : childFile) {
                        if (f.delete()) {
                            DebugLog.debug(TAG, "Delete File Success");
                        }
                    }
                }
            }
            zipFilePath = zipFile();
            File zipFile = new File(zipFilePath);
            // Called before any upload attempt, so it fires even when the upload later fails.
            zipFileFinishCallBack.zipFileFinsh(zipFile);
            String sftp_ip = session.getCustomConfig().getLogServerSftpIP();
            // An empty port falls back to 22 and "2222" gives 2222; a non-numeric value throws, is
            // caught below and ends as a reported failure.
            int sftp_port = TextUtils.isEmpty(session.getCustomConfig()
                    .getLogServerSftpPort()) ? 22 : Integer.parseInt(session
                    .getCustomConfig().getLogServerSftpPort());
            String sftp_userName = session.getCustomConfig()
                    .getLogServerSftpUser();
            String sftp_password = session.getCustomConfig()
                    .getLogServerSftpPassword();
            String sftp_path = session.getCustomConfig().getLogServerSftpPath();
            String decrypt = DESUtil.getDecrypt(sftp_password, PASSWORD);
            // If decryption yields nothing, the stored value is passed to the client unchanged.
            if (TextUtils.isEmpty(decrypt)) {
                DebugLog.warn(TAG, "Decrypt sftp password failed.");
            } else {
                sftp_password = decrypt;
            }

            DebugLog.debug(TAG, "sftp_ip: " + sftp_ip);
            DebugLog.debug(TAG, "sftp_port: " + sftp_port);
            DebugLog.debug(TAG, "sftp_path: " + sftp_path);
            sftp = new SFTPClient(sftp_ip, sftp_port, sftp_userName,
                    sftp_password);
            /** Upload log file to SFTP server **/
            if (sftp.connect()) {
                // Upload runs only after connect returns true; on success the callback gets true
                // and the crash logs are removed.
                sftp.upload(zipFilePath, sftp_path);
                DebugLog.info(TAG, "Upload success.");
                if (callback != null) {
                    callback.uploadFinish(true);
                    callback = null;
                }
                /** delete the crash log files **/
                deleteCrashLog(logPath);
            } else {
                DebugLog.warn(TAG, "Can not create sftp client, please check. ip: " + sftp_ip + ", port:" + sftp_port);
            }
        } catch (Exception ePg) {
            DebugLog.error(TAG, ePg);
        } finally {
            // Runs on every exit from run, including the early return and caught exceptions.
            dealFinally(zipFilePath, sftp);
        }
    }

    /**
     * Builds the path as mail log path/deviceId_V1.5.7_yyyyMMddHHmm.zip and zips every entry of
     * the log folder into it. Returns an empty string when the folder cannot be listed. On an
     * exception it logs the error and still returns the built path.
     */
    public String zipFile() {
        String zipFilePath = null;
        AesZipFileEncrypter aesZipFileEncrypter = null;
        try {
            String path = DebugLog.getLogPath();
            File logsFolder = new File(path);
            Session session = SessionService.getInstance().getSession();
            String deviceId = session.getDeviceId();
            String verName = "V1.5.7";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
            String currentDate = simpleDateFormat.format(new Date());
            zipFilePath = DebugLog.getMailLogPath() + File.separator + deviceId + "_"
                    + verName + "_" + currentDate + ".zip";
            DebugLog.info(TAG, "start zip");
            if (logsFolder.exists()) {
                File[] files = logsFolder.listFiles();
                // File.listFiles returns null when the path is not a directory or cannot be read.
                if (files == null) {
                    DebugLog.warn(TAG, "No sub files found, dir: " + logsFolder.getAbsolutePath());
                    return "";
                }
                ZipUtil.zipFiles(files, new File(zipFilePath));
            }
            DebugLog.info(TAG, "end zip");
        } catch (Exception ePg) {
            DebugLog.error(TAG, ePg);
        } finally {
            if (aesZipFileEncrypter != null) {
                try {
                    aesZipFileEncrypter.close();
                } catch (IOException e) {
                    DebugLog.warn(TAG, "close aesZipFileEncrypter failed");
                    DebugLog.error(TAG, e);
                }
            }
        }
        return zipFilePath;
    }

    /**
     * Adds each existing file under its own name, protected with ADDZIPPASSWORD, and closes each
     * input stream once its entry is written; missing files are skipped.
     */
    private void zipAndEncryptFiles(AesZipFileEncrypter aesZipFileEncrypter, File[] srcFIleList) throws IOException {
        FileInputStream inputStream = null;
        for (File f : srcFIleList) {
            if (f.exists()) {
                DebugLog.info(TAG, "Add file to zip, file is: " + f.getAbsolutePath());
                inputStream = new FileInputStream(f);
                aesZipFileEncrypter.add(f.getName(), inputStream, ADDZIPPASSWORD);
                FileUtil.closeInputStream(inputStream);
            }
        }
    }

    /**
     * Reports false unless a success already nulled the callback, and disconnects only when a
     * client was created.
     */
    private void dealFinally(String zipFilePath, SFTPClient sftp) {
        if (callback != null) {
            callback.uploadFinish(false);
        }
        if (sftp != null) {
            sftp.disconnect();
        }
    }

    /**
     * Deletes only the log folder files whose names match REGEX_CRASH_NAME; a failed delete is
     * just not logged.
     */
    private static void deleteCrashLog(File logPath) {
        if (logPath.exists()) {
            File subFiles[] = logPath.listFiles();
            if (subFiles != null) {
                for (File subFile : subFiles) {
                    if (subFile.getName().matches(REGEX_CRASH_NAME)) {
                        if (subFile.delete()) {
                            DebugLog.debug(TAG, "subFile.delete success");
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the shared static callback for all instances, including a run already in progress.
     */
    public static void setCallback(UploadFinishCallback cd) {
        callback = cd;
    }
}
