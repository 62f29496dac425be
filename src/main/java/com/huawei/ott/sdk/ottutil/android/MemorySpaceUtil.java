package com.huawei.ott.sdk.ottutil.android;

import android.os.Environment;
import android.os.StatFs;

/**
 * <p>
 * Description:mobile device memory space size;
 * </p>
 */

public class MemorySpaceUtil
{

    /**
     * 
     * <p>
     * Description: whether support SD memory card
     * </p>
     */
    public static boolean externalMemoryAvailable()
    {
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 
     * <p>
     * Description:SD card available space
     * </p>
     */
    public static long getAvailableExternalMemorySize()
    {
        // Returns -1 when storage is not mounted. Callers must treat a negative value as unknown,
        // not as zero bytes.
        if (externalMemoryAvailable())
        {
            StatFs stat = new StatFs(PathManager.getDownLoadPath());
            // Bytes equal block size times block count, measured on the download path. For
            // example, 4096 × 1,000,000 is about 4.1 GB; both are longs before multiplying.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
        else
        {
            return -1;
        }
    }

    /**
     * 
     * <p>
     * Description: SD card memory capacity
     * </p>
     */
    public static long getTotalExternalMemorySize()
    {
        if (externalMemoryAvailable())
        {
            StatFs stat = new StatFs(PathManager.getDownLoadPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        }
        else
        {
            return -1;
        }
    }

}
