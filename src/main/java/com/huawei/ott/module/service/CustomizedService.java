/*
 * Checks the server for a newer customized resource package, then downloads it, verifies it and
 * unpacks it, all from one service start. onCreate reads the EPG address and asks downloadFile for
 * the MD5 file. When that download finishes, checkMD5File compares versions. If the server's
 * version is newer, it stores the version and checksum in fields and calls downloadFile again for
 * the ZIP. checkZipFile then hashes the ZIP on a worker thread, and unzip extracts it and records
 * the new version. The fields epgURL, realFileNameURL, latestVersion and fileMD5 carry state
 * between these steps, so the MD5 step must always finish before the ZIP step.
 */
package com.huawei.ott.module.service;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.android.NetUtil;
import com.huawei.ott.sdk.ottutil.java.FileUtil;
import com.huawei.ott.sdk.ottutil.java.ZipUtil;
import com.huawei.ott.sdk.resourcecustomized.Constant;
import com.huawei.ott.sdk.resourcecustomized.utils.ResourceUtils;
import com.huawei.ott.vpe.config.AppConfig;
import com.huawei.ott.vpe.config.ConfigUtil;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.SessionService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import roboguice.service.RoboService;

/**
 * This service is used to manage resource download and decompression.
 * 
 */

public class CustomizedService extends RoboService
{
    /**
     * Read once in onCreate; getRealFileName builds both request URLs from it.
     */
    private String epgURL = null;
    
    private static final String TAG = "CustomizedService";
    
    /**
     * Set in checkMD5File before the ZIP download starts, and saved to config by unzip only after
     * extraction and image processing succeed.
     */
    private float latestVersion = 0.0f;
    
    /**
     * Expected checksum taken from the MD5 file; checkZipFile compares the ZIP's computed hash
     * against it.
     */
    private String fileMD5=null;
    
    /**
     * Written by getRealFileName and then read by download inside the same task's call, so the URL
     * used for the download is always the one just resolved.
     */
    private String realFileNameURL=null;
    
    @Override
    public void onCreate()
    {
        
        DebugLog.info(TAG, "onCreate()");
        super.onCreate();
        
        // Must be set before downloadFile runs, because the background task builds its URLs from
        // this value.
        epgURL = SessionService.getInstance().getSession().getEpgURL();
        
        // get MD5 file from the server
        downloadFile(CustomizedService.this,"MD5");
    }
    
    /**
     * Adds a "Cookie" request header so the EPG requests run inside the current login session. If
     * no session id can be found, the request is sent without the header and only an error is
     * logged.
     */
    private void addSessionId(HttpURLConnection connection){
        String sessionId = null;
        
        // With the cURL setting on, the session id comes from the cookie file in the app's private
        // files folder; otherwise it comes from the in-memory session.
        if (ConfigUtil.getConfig(CustomizedService.this).isUseCURL())
        {
            sessionId = getSessionId(String.format("/data/data/%1$s/files/cookie.txt", getPackageName()));
        }
        else {
            sessionId = SessionService.getInstance().getSession().getSessionId();
        }
        
        if (!TextUtils.isEmpty(sessionId))
        {
            DebugLog.debug(TAG, "addSessionId, sessionId is set");
            connection.setRequestProperty("Cookie", sessionId);
        }
        else
        {
            DebugLog.error(TAG, "sessionId is null");
        }
    }
    
    /**
     * Scans the cookie file line by line for the first line whose text after "JSESSIONID" is not
     * blank, and returns it as a cookie pair. For example, "host\tJSESSIONID\tabc123" gives
     * "JSESSIONID=abc123". It returns null when the file is missing or a read error occurs.
     */
    private String getSessionId(String cookiePath)
    {
        String sessionId = null;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        try
        {
            File file = new File(cookiePath);

            if (!file.exists()) { return sessionId; }

            fis = new FileInputStream(cookiePath);
            isr = new InputStreamReader(fis);
            reader = new BufferedReader(isr);

            String line;

            String mark = "JSESSIONID";
            while ((line = reader.readLine()) != null)
            {
                if (line.contains(mark))
                {
                    sessionId = line.substring(line.indexOf(mark) + mark.length());
                    // A line with nothing but whitespace after the marker does not end the search,
                    // and later lines are still checked.
                    if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionId.trim()))
                    {
                        sessionId = (mark + "=" + sessionId.trim());
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            DebugLog.error(TAG, e);
        }
        finally
        {
            // The readers are closed in reverse order of creation, and the close helpers are
            // called even when a reader was never opened.
            FileUtil.closeReader(reader);
            FileUtil.closeReader(isr);
            FileUtil.closeInputStream(fis);
        }

        return sessionId;
    }
    
    /**
     * This method is used to download a file from the server.
     * @param context indicating the current context.
     * @param fileType indicating whether the file is MD5 file or zip file
     *
     */
    private void downloadFile(final Context context,final String fileType)
    {
        // Check the network status and SDcard status
        if (NetUtil.checkNetWorkStatus(CustomizedService.this) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            // Create the instance of the BaseAsyncTask
            BaseAsyncTask<String> itemAsyncTask = new BaseAsyncTask<String>(context)
            {
                
                @Override
                public String call() 
                {
                    // Resolves the file name from the server first. The name is used as the local
                    // file name under the download folder, so names that could leave that folder
                    // are rejected.
                    String realFileName = getRealFileName(fileType);
                    if (!TextUtils.isEmpty(realFileName) && isPlainFileName(realFileName))
                    {
                        // Download the file
                        final String filePath = download(realFileNameURL,Constant.RESOURCE_ZIP_DOWNLOAD_PATH + realFileName);
                        return filePath; 
                    }
                    else
                    {
                        return null;
                    }
            
                }
                
                @Override
                protected void onSuccess(final String downLoadFileName)
                {
                    DebugLog.info(TAG, "onSuccess");
                    // A null path covers both a rejected name and a failed download; in either
                    // case the service ends.
                    if (downLoadFileName == null){
                        DebugLog.error(TAG, "Download file failed.");
                        stopSelf();
                    }else{
                        // The same task class serves both steps, and fileType decides whether the
                        // result goes on to the version check or the checksum check.
                        if ("MD5".equals(fileType))
                        {
                            // check the MD5 file
                            checkMD5File(downLoadFileName);
                        }
                        else
                        {
                            checkZipFile(downLoadFileName);
                        }
                    }
                };
                
                @Override
                protected void handleOnException(Exception e)
                {
                    DebugLog.error(TAG, e);
                    // Any exception thrown during the background work ends the service without
                    // retrying.
                    stopSelf();
                }
            
            };
            
            itemAsyncTask.execute();
        } 
        
    }
    
    /**
     * Check that the file name is a single path component without any folder part.
     * @param fileName the file name to check
     * @return true if the file name stays inside the download folder
     */
    private static boolean isPlainFileName(String fileName)
    {
        // Rejects names containing a forward slash, a backslash or a NUL character. For example,
        // "res.zip" passes and "../res.zip" fails.
        if (fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0 || fileName.indexOf('\0') >= 0)
        {
            return false;
        }
        // Also rejects "." and "..", even with surrounding spaces, since either would point at a
        // folder rather than a file.
        return !".".equals(fileName.trim()) && !"..".equals(fileName.trim());
    }
    
    /**
     * check MD5 file,and if need be,download zip file
     * @param fileName the MD5 fileName
     */
    private void checkMD5File(String fileName)
    {
        //get the version number from the MD5 file
        String downloadVersionName = ResourceUtils.getVersionFromFilePath(fileName);
        // Both versions are compared as floats. For example, a server version of 1.2 against a
        // current 1.1 leads to a download, while 1.1 against 1.1 stops the service.
        float downloadResourceVersion = ResourceUtils.getResourceNumericVersion(downloadVersionName);
        float currentResourceVersion = ResourceUtils.getResourcePkgVersion(CustomizedService.this);
        
        DebugLog.debug(TAG, "downloadVersionName=" + downloadVersionName + ", downloadResourceVersion=" + downloadResourceVersion + ", currentResourceVersion=" + currentResourceVersion);
        
        // judge the version of resource file which is on the server
        // download the resource file only if the resource file is newer than the old one
        if (downloadResourceVersion > currentResourceVersion)
        {
            DebugLog.debug(TAG, "download resource version is newer, need to download resource package.");
            
            // get the latest version number
            this.latestVersion = downloadResourceVersion;
            
            // get the MD5 value from the MD5 file
            this.fileMD5 = ResourceUtils.decryptMD5fromTxtFile(fileName);
            
            // download the ZIP file
            downloadFile(CustomizedService.this,"ZIP");
        }
        else
        {
            DebugLog.debug(TAG, "download resource version is not large than current, no need to download resource package.");
            stopSelf();
        }
        
        // The MD5 file is deleted in both branches. On the newer-version path this happens after
        // the ZIP task has only been queued, so this step does not wait for that download.
        File MD5file = new File(fileName);
        MD5file.delete();
    }
    
    /**
     * check zip file,and if need be,unzip it
     * @param fileName the zip file name
     */
    private void checkZipFile(final String fileName)
    {
        
        // Hashing and extracting can take a long time, so they run on a separate thread rather
        // than in the task's callback.
        new Thread(new Runnable(){      
            @Override
            public void run(){
                try{
                    // generate MD5 file according to the downloaded resource file
                    String md5 = ResourceUtils.calculateFileMD5(fileName);
                    
                    DebugLog.debug(TAG, "Generate MD5 file according to the downloaded resource file. md5=" + md5);
                    
                     // A mismatch skips extraction, but the ZIP is still deleted. If the hash or
                     // the stored value is null, the resulting exception is caught and the service
                     // still stops.
                     if (md5.equals(fileMD5))
                     {
                         DebugLog.debug(TAG, "The resource file is right.");
                         // unzip the resource file
                         unzip(CustomizedService.this,fileName);
                     }
                     else
                     {
                         DebugLog.debug(TAG, "The resource file is wrong.");
                     }
                     
                     File zipFile = new File(fileName);
                     zipFile.delete();
                     
                } catch (Exception e) {
                     DebugLog.error(TAG, e);
                } finally{
                     // stopSelf is always called, so every ZIP attempt ends the service whatever
                     // its outcome.
                     stopSelf();
                }
            }
       }).start();
    }
    
    /**
     * Download the file from the server
     * @param requestUrl indicating the full URL of the file which will be downloaded.
     * @param fileName indicating where to put the downloaded file.
     * @return indicating the full path of the downloaded file.
     * 
     */
    private String download(String requestUrl,String fileName)
    {
        // Stays null unless a 200 response is fully written to disk, so callers see null for any
        // other status or any error.
        String localPath = null;
        if (fileName != null)
        {
            InputStream is = null;
            // Follows 301 and 302 redirects by hand: each pass opens a fresh connection with the
            // session cookie, and the loop ends on any other status.
            do
            {
                try
                {
                    // build the url
                    URL url = new URL(requestUrl);

                    // open a connection to the content pointed by url
                    HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                    httpConnection.setInstanceFollowRedirects(true);
                    httpConnection.setConnectTimeout(60 * 1000);
                    httpConnection.setReadTimeout(60 * 1000);

                    // tell http server which method we use
                    httpConnection.setRequestMethod("GET");
                    
                    // The header is added again on every pass, so redirected requests also carry
                    // the session.
                    addSessionId(httpConnection);

                    // stop the loop unless the http server returns code 302 or 301.
                    if (httpConnection.getResponseCode() != HttpURLConnection.HTTP_MOVED_TEMP
                            && httpConnection.getResponseCode() != HttpURLConnection.HTTP_MOVED_PERM)
                    {
                        // check if the download is successful(code = 200)
                        if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                        {
                            int totalSize = httpConnection.getContentLength();
                            is = httpConnection.getInputStream();
                            localPath = onDownloadComplete(is, fileName,totalSize);
                        }
                        // Any status other than a redirect ends the loop. Statuses other than 200
                        // leave localPath null.
                        break;
                    }
                    // follow the redirect to the location given by the server
                    String location = httpConnection.getHeaderField("Location");
                    httpConnection.disconnect();
                    if (location == null)
                    {
                        break;
                    }
                    requestUrl = new URL(url, location).toString();
                }
                catch (Exception e)
                {
                    DebugLog.error(TAG, e);
                    break;
                }
                finally
                {
                    // Runs on every pass. The stream is only assigned on the 200 path, which then
                    // ends the loop.
                    FileUtil.closeInputStream(is);
                }
            }while(true);
        }
        return localPath;
    }
    
    /**
     * Get the real file name from the HTTP header 
     * @param fileType indicating the file type(zip,MD5...)
     * @return indicating the real file name
     */
    private String getRealFileName(final String fileType)
    {
        
        // The MD5 step asks the version page and the ZIP step asks the resource page. Both add
        // type=PAD or type=PHONE depending on the device.
        if ("MD5".equals(fileType))
        {
            realFileNameURL = epgURL + "/EPG/jsp/multiscreen/GetMultiScreenVersion.jsp";
            
            if (DeviceInfo.isPad())
            {
                realFileNameURL += "?type=PAD";
            }
            else
            {
                realFileNameURL += "?type=PHONE";
            }
            
        }
        else
        {
            realFileNameURL = epgURL + "/EPG/jsp/multiscreen/GetMultiScreenResource.jsp";
            if (DeviceInfo.isPad())
            {
                realFileNameURL += "?type=PAD";
            }
            else
            {
                realFileNameURL += "?type=PHONE";
            }
        }
        String realFileName = null;
        try
        {
            
            // Open a connection to the URL
            HttpURLConnection conn = (HttpURLConnection) new URL(realFileNameURL).openConnection();
            
            // Asking for a header field makes the request, and it does so without an explicit
            // method or timeouts.
            addSessionId(conn);
            
            // Get the Content-Disposition header
            String diposition = conn.getHeaderField("Content-Disposition");
            
            // Get the real file name from the header or the real URL
            if (diposition != null)
            {
                // The name is taken only from a header written exactly as
                // "attachment;filename=<name>". Any other header layout leaves the name null, and
                // downloadFile then stops the service.
                String filepos[] = diposition.split("attachment;filename=");
                if (filepos.length == 2)
                {
                    realFileName = filepos[1];
                }
            }
            else
            {
                // Without the header, the name is the last path segment of the connection's URL,
                // query included. For example, ".../GetMultiScreenVersion.jsp?type=PAD" gives
                // "GetMultiScreenVersion.jsp?type=PAD".
                String[] filepos = conn.getURL().getFile().split("/");
                realFileName = filepos[filepos.length - 1];
            }
        }
        catch (Exception e)
        {
            DebugLog.error(TAG, e);
        }
        
        DebugLog.info(TAG, "Real file name is: " + realFileName);
        
        return realFileName;
    }
    
    /**
     * Download the file onto the SDCard.
     * @param stream indicating the file InputStream.
     * @param fileName indicating where to put the downloaded file.
     * @param updateTotalSize indicating the total length of file.
     * @return the path of the written file, or null if the stream is null
     * @throws IOException if the file cannot be written
     */
    private String onDownloadComplete(InputStream stream, String fileName, int updateTotalSize) throws IOException
    {
        String ret = null;
        
        FileOutputStream fileOutputStream = null;

        if (stream != null)
        {
            try
            {
                // delete the old file
                File file = new File(fileName);
                // Any earlier file with the same name is replaced, so a repeated download never
                // appends to an old copy.
                if (file.exists())
                {
                    file.delete();
                }

                // create the new file
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists())
                {
                    parentFile.mkdirs();
                }
                file.createNewFile();
                
                fileOutputStream = new FileOutputStream(new File(fileName));
                
                // Copies the stream in 200 KiB chunks. The percentage in process goes up as bytes
                // arrive, relative to the Content-Length given by the caller.
                byte[] buffer = new byte[200 * 1024];
                int len;
                int process = 0;
                int currentSize = 0;
                while ((len = stream.read(buffer)) != -1)
                {
                    currentSize += len;
                    // For example, 512000 bytes written of 1024000 gives 50.
                    if ((currentSize * 100) / updateTotalSize > process)
                    {
                        process = (currentSize * 100) / updateTotalSize;
                    }
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.flush();
                // The path is returned only after the whole stream has been written and flushed.
                ret = fileName;
            } finally
            {
                FileUtil.closeOutputStream(fileOutputStream);
            }
        }
        
        return ret;
    }
    
    /**
     * Decompress the file on the SDCard 
     * @param context indicating the current context
     * @param resourcesFile indicating the compressed file which will be decompressed
     */
    private void unzip(Context context, String resourcesFile)
    {
        DebugLog.debug(TAG, "unzip file: " + resourcesFile);

        // extract into an app-private directory named after the file
        File resourcePath = new File(resourcesFile);
        // The folder name is the file name up to its first dot. For example, "res_1.2.zip" gives
        // "res_1".
        String folderName = resourcePath.getName().split("\\.")[0];
        File resourcespath = context.getDir(folderName.trim(), 0);
        File f = new File(resourcespath, folderName.trim());
        // An existing folder is removed together with its contents, so no file from an earlier
        // package is left alongside the new one.
        if (!f.exists())
        {
            f.mkdirs();
        }
        else
        {
            deleteDirectory(f.getAbsolutePath());
        }
        
        DebugLog.debug(TAG, "unzip to the path: " + f.getAbsolutePath());
        
        
        // Process the resource files only if the extraction succeeds
        if (ZipUtil.extract(resourcePath, f))
        {
            DebugLog.debug(TAG, "unzip the resource file success.");
            
            // pass the local absolute path of the resource file to ResourceUtils class
            ResourceUtils.setResourcePath(CustomizedService.this,f.getAbsolutePath());

            // Resource file preprocessing Procedure
            if (ResourceUtils.dealImageFile())
            {
                AppConfig config = ConfigUtil.getConfig(CustomizedService.this);
                config.setResourceVersion(latestVersion);
                ConfigUtil.saveToFile(context, config);

                ResourceUtils.setResourcePkgVersion(CustomizedService.this, latestVersion);
                ResourceUtils.setNeedUseResourcePkg(CustomizedService.this,"ResourceDownLoaded");
            }
        }
        else
        {
            DebugLog.error(TAG, "unzip the resource file fail.");
        }
    }
    
    /**
     * delete the old resource files
     * @param filePath the old resource files
     */
    private void deleteDirectory(String filePath) 
    { 
          // Deletes a file, or a folder tree depth-first, so each folder is already empty when its
          // own delete call runs.
          File file = new File(filePath); 
          if (file.isDirectory()) 
          { 
              if (file.listFiles().length == 0) 
              { 
                  file.delete(); 
              } 
              else 
              { 
                  File delfile[] = file.listFiles(); 
                  for (int i = 0; i < delfile.length; i++) 
                  { 
                      if (delfile[i].isDirectory()) 
                      { 
                          deleteDirectory(delfile[i].getAbsolutePath()); 
                      } 
                      // Each child is deleted after any recursion into it. The recursive call has
                      // already deleted that child, so this call only matters for plain files.
                      delfile[i].delete(); 
                  } 
              } 
          } 
          // Runs for plain files and folders alike, so passing a file path deletes just that file.
          file.delete(); 
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returns null, so the service cannot be bound, only started.
        return null;
    }
    
    @Override
    public void onDestroy()
    {
        DebugLog.info(TAG, "onDestroy()");
        super.onDestroy();
    }
    
}
