// Stand-in for the DLNA SDK, which can't be had here: its media database, empty as no DLNA device is discovered here.
package com.huawei.android.multiscreen.dlna.sdk.dmc.db;

import com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo.DlnaBaseInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo.DlnaFolderInfo;

import java.util.ArrayList;
import java.util.List;

public final class DBManager {
    private DBManager() {
    }

    /**
     * Every query of this stub gives a new empty list, every total 0 and every lookup by id null,
     * whatever device, folder, paging or search arguments are passed, where the SDK answers from
     * its media database; callers therefore always see no media.
     */
    private static List<DlnaBaseInfo> none() {
        return new ArrayList<DlnaBaseInfo>();
    }

    public static List<DlnaBaseInfo> getAllAudios() { return none(); }
    public static List<DlnaBaseInfo> getAllImages() { return none(); }
    public static List<DlnaBaseInfo> getAllImagesAndVideos() { return none(); }
    public static List<DlnaBaseInfo> getAllTuners() { return none(); }
    public static List<DlnaBaseInfo> getAllVideos() { return none(); }
    public static List<DlnaBaseInfo> getAudioByDeviceId(int deviceId) { return none(); }
    public static List<DlnaBaseInfo> getImagesByDeviceId(int deviceId) { return none(); }
    public static List<DlnaBaseInfo> getVideoByDeviceId(int deviceId) { return none(); }
    public static List<DlnaBaseInfo> getTunerByDeviceId(int deviceId) { return none(); }
    public static List<DlnaBaseInfo> getImageAndVideoByDeviceId(int deviceId) { return none(); }
    public static List<DlnaBaseInfo> getAudioByDeviceIdWithPagination(int deviceId, int start, int limit) { return none(); }
    public static List<DlnaBaseInfo> getImagesByDeviceIdWithPagination(int deviceId, int start, int limit) { return none(); }
    public static List<DlnaBaseInfo> getVideoByDeviceIdWithPagination(int deviceId, int start, int limit) { return none(); }
    public static List<DlnaBaseInfo> getTunerByDeviceIdWithPagination(int deviceId, int start, int limit) { return none(); }
    public static List<DlnaBaseInfo> getImageAndVideoByDeviceIdWithPagination(int deviceId, int start, int limit) { return none(); }
    public static List<DlnaBaseInfo> getAudioWithPagination(int start, int limit) { return none(); }
    public static List<DlnaBaseInfo> getImagesWithPagination(int start, int limit) { return none(); }
    public static List<DlnaBaseInfo> getVideoWithPagination(int start, int limit) { return none(); }
    public static List<DlnaBaseInfo> getTunerWithPagination(int start, int limit) { return none(); }
    public static List<DlnaBaseInfo> getImageAndVideoWithPagination(int start, int limit) { return none(); }
    public static List<DlnaBaseInfo> getAudioBySearchQuery(String query) { return none(); }
    public static List<DlnaBaseInfo> getImageBySearchQuery(String query) { return none(); }
    public static List<DlnaBaseInfo> getVideoBySearchQuery(String query) { return none(); }
    public static List<DlnaBaseInfo> getTunerBySearchQuery(String query) { return none(); }
    public static List<DlnaBaseInfo> getAudioBySearchQuery(int deviceId, String query) { return none(); }
    public static List<DlnaBaseInfo> getImageBySearchQuery(int deviceId, String query) { return none(); }
    public static List<DlnaBaseInfo> getVideoBySearchQuery(int deviceId, String query) { return none(); }
    public static List<DlnaBaseInfo> getTunerBySearchQuery(int deviceId, String query) { return none(); }
    public static List<DlnaBaseInfo> getAudioChildrenByDeviceIdAndFolderId(int deviceId, String folderId) { return none(); }
    public static List<DlnaBaseInfo> getImageChildrenByDeviceIdAndFolderId(int deviceId, String folderId) { return none(); }
    public static List<DlnaBaseInfo> getVideoChildrenByDeviceIdAndFolderId(int deviceId, String folderId) { return none(); }
    public static List<DlnaBaseInfo> getTunerChildrenByDeviceIdAndFolderId(int deviceId, String folderId) { return none(); }
    public static List<DlnaFolderInfo> getFolderChildrenByDeviceIdAndFolderId(int deviceId, String folderId) { return new ArrayList<DlnaFolderInfo>(); }
    public static int getTotalAudio() { return 0; }
    public static int getTotalImage() { return 0; }
    public static int getTotalVideo() { return 0; }
    public static int getTotalTuner() { return 0; }
    public static int getTotalImageAndVideo() { return 0; }
    public static int getTotalAudioByDeviceId(int deviceId) { return 0; }
    public static int getTotalImageByDeviceId(int deviceId) { return 0; }
    public static int getTotalVideoByDeviceId(int deviceId) { return 0; }
    public static int getTotalTunerByDeviceId(int deviceId) { return 0; }
    public static int getTotalImageAndVideoByDeviceId(int deviceId) { return 0; }
    public static int getTotalFolderByDeviceIdAndFolderId(int deviceId, String folderId) { return 0; }
    public static DlnaBaseInfo getAudioInfoById(int deviceId, int fileId) { return null; }
    public static DlnaBaseInfo getImageInfoById(int deviceId, int fileId) { return null; }
    public static DlnaBaseInfo getVideoInfoById(int deviceId, int fileId) { return null; }
    public static DlnaBaseInfo getTunerInfoById(int deviceId, int fileId) { return null; }
    public static DlnaFolderInfo getFolderInfoById(int deviceId, int fileId) { return null; }
    public static DlnaFolderInfo getFolderInfoByFolderId(int deviceId, String folderId) { return null; }
}
