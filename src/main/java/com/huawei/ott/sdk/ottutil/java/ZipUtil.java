/*
 * Unpacks a zip into a folder and packs loose files into a flat zip, both streaming through the
 * shared 8 KB copy loop. extract logs a failure and reports it as false, while zipFiles lets the
 * IOException reach the caller. Every opened stream is closed in a finally block.
 */
package com.huawei.ott.sdk.ottutil.java;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {

    private static final String TAG = "ZipUtil";

    private ZipUtil() {
    }

    /**
     * Unpacks zipFile into destDir; entries that would land outside destDir fail the extraction.
     *
     * @return true when every entry was written
     */
    public static boolean extract(File zipFile, File destDir) {
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(zipFile));
            // The trailing separator stops a sibling folder that shares the prefix from passing:
            // root /data/out/ rejects /data/output/x, which /data/out alone would accept.
            String root = destDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Canonical paths resolve ".." and symbolic links, so an entry name like ../x is
                // judged by where it really lands.
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    DebugLog.error(TAG, "entry outside the target folder: " + entry.getName());
                    // Files written before the rejected entry stay on disk; false only tells the
                    // caller that the whole archive was not written.
                    return false;
                }
                if (entry.isDirectory()) {
                    // The mkdirs result is not checked; a folder that could not be made shows up
                    // as an IOException once a file under it is opened.
                    target.mkdirs();
                    continue;
                }
                // Archives may list files without their folder entries, so the parent is created
                // for each file; it is never null because target lies under destDir.
                target.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(target);
                try {
                    // copy reads zis only to the end of the current entry, and getNextEntry then
                    // moves on, so zis must stay open here.
                    copy(zis, os);
                } finally {
                    os.close();
                }
            }
            // An archive with no entries also gives true.
            return true;
        } catch (IOException e) {
            DebugLog.error(TAG, e);
            return false;
        } finally {
            FileUtil.closeInputStream(zis);
        }
    }

    /**
     * Writes the given files (folders are skipped) flat into a new zip file.
     */
    public static void zipFiles(File[] files, File zipFile) throws IOException {
        // An existing zipFile is overwritten.
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            for (File file : files) {
                // Folders and missing paths are skipped, and nothing is done recursively.
                if (!file.isFile()) {
                    continue;
                }
                // Only the file name is kept, so two files with the same name from different
                // folders make putNextEntry throw a ZipException for a duplicate entry.
                zos.putNextEntry(new ZipEntry(file.getName()));
                InputStream is = new FileInputStream(file);
                try {
                    copy(is, zos);
                } finally {
                    is.close();
                }
                zos.closeEntry();
            }
        } finally {
            zos.close();
        }
    }

    private static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read gives -1 only at the end of the stream; a short read writes just the len bytes it
        // got.
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
    }
}
