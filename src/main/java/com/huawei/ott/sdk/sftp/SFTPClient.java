/*
 * Uploads a local file or directory tree to an SFTP server through JSch. Call connect first: it
 * opens the session and the sftp channel, which are held in fields that upload and disconnect then
 * use. upload moves the remote working directory with cd and creates missing folders one level at
 * a time. Failures are logged rather than thrown, so upload gives the caller no result.
 */
package com.huawei.ott.sdk.sftp;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;

public class SFTPClient {
    private static final String TAG = "SFTPClient";

    private ChannelSftp sftp = null;
    private Session session = null;

    private String host = null;
    /**
     * 22 is only the field's starting value; the constructor always overwrites it.
     */
    private int port = 22;

    private String userName = null;
    private String password = null;

    public SFTPClient(String host, int port, String userName, String password) {
        this.host = host;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    /**
     * Returns false if the session or the channel fails to open. On success sftp is ready for
     * upload.
     */
    public boolean connect() {

        boolean connected = true;
        try {
            JSch jsch = new JSch();
            session = jsch.getSession(userName, host, port);
            session.setPassword(password);

            Properties config = new Properties();
            config.put("StrictHostKeyChecking", "no");
            session.setConfig(config);
            // Sets a 10,000 ms timeout on the session.
            session.setTimeout(10000);
            session.connect();

            Channel channel = session.openChannel("sftp");
            channel.connect();

            sftp = (ChannelSftp) channel;
        } catch (JSchException e) {
            connected = false;
            DebugLog.warn(TAG, "Create sftpClient failed.");
            DebugLog.error(TAG, e);
        }

        return connected;
    }

    /**
     * The null checks let this run before connect or after a failed connect; the channel is closed
     * before its session.
     */
    public void disconnect() {

        if (sftp != null) {
            sftp.disconnect();
        }
        if (session != null) {
            session.disconnect();
        }
    }

    /**
     * Returns quietly if the local path is missing. A directory is placed under destDir with its
     * own name.
     */
    public void upload(String localPath, String destDir) {

        File localFile = new File(localPath);
        if(!localFile.exists()){
            DebugLog.warn(TAG, "Upload fail, local file path not exist, can not upload to sftp. localPath is " + localPath);
            return;
        }

        if(localFile.isFile()){
            uploadSingleFile(localFile, destDir);
        }else{
            uploadDir(localFile, destDir);
        }
    }

    private void uploadSingleFile(File localFile, String destDir){

        FileInputStream fileInputStream = null;
        try {
            if(!checkDestDir(destDir)){
                return;
            }
            String sftpFilePath = destDir + File.separator +localFile.getName();
            DebugLog.info(TAG, "Will upload file to sftp, local file is " + localFile.getAbsolutePath() + ", destDir is " + destDir);
            fileInputStream = new FileInputStream(localFile);
            // put uses the bare file name, relative to the remote directory that checkDestDir has
            // just changed into, so the cd must happen first.
            sftp.put(fileInputStream, localFile.getName());
        } catch (FileNotFoundException e) {
            DebugLog.warn(TAG, "Upload fail, local file path not exist, can not upload to sftp. localFile is " + localFile.getAbsolutePath());
            DebugLog.error(TAG, e);
        } catch (SftpException e) {
            DebugLog.warn(TAG, "Upload file to sftp failed.");
            DebugLog.error(TAG, e);
        } finally {
            if(fileInputStream != null){
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Example: local /sdcard/logs holding a.txt and a sub-folder old goes to destDir/logs/a.txt
     * and destDir/logs/old/. If a remote folder cannot be made, its whole subtree is skipped.
     */
    private void uploadDir(File localDir, String destDir){

        String newDestDir = destDir + File.separator + localDir.getName();
        if(checkDestDir(newDestDir)){
            File[] subFiles = localDir.listFiles();
            for (File file : subFiles) {
                if(file.isFile()){
                    uploadSingleFile(file, newDestDir);
                }else{
                    uploadDir(file, newDestDir);
                }
            }
        }
    }

    /**
     * Tries cd first. On failure it makes the folder with a single mkdir, which fails if the
     * parent is missing, and then changes into it. When it returns true, the remote working
     * directory is destDir.
     */
    private boolean checkDestDir(String destDir){

        try {
            sftp.cd(destDir);
        } catch (SftpException e) {
            DebugLog.warn(TAG, "CD to sftp dest dir failed. destDir is " + destDir);
            DebugLog.error(TAG, e);

            DebugLog.info(TAG,"Try to create  destDir: " + destDir);
            try {
                sftp.mkdir(destDir);
                sftp.cd(destDir);
                DebugLog.info(TAG,"Create  destDir: " + destDir +" success.");
            } catch (SftpException e1) {
                DebugLog.warn(TAG,"Create  destDir: " + destDir +" failed, upload cancel.");
                DebugLog.error(TAG, e1);
                return false;
            }
        }

        return true;
    }
}
