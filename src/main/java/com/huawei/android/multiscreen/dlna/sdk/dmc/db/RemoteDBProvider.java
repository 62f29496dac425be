package com.huawei.android.multiscreen.dlna.sdk.dmc.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.android.multiscreen.dlna.sdk.common.EMediaInfoType;
import com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo.DlnaBaseInfo;
import com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo.DlnaFolderInfo;
import com.huawei.android.multiscreen.dlna.sdk.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own: every query goes straight to the static DBManager methods, so any
 * instance, including one rebuilt from a Parcel, behaves the same.
 */
public class RemoteDBProvider implements Parcelable {
    /**
     * Log tag.
     */
    private static final String TAG = "RemoteDBProvider";

    /**
     * Remote DB provider creator.
     */
    public static final Parcelable.Creator<RemoteDBProvider> CREATOR = new Parcelable.Creator<RemoteDBProvider>() {
        @Override
        public RemoteDBProvider[] newArray(int size) {
            return new RemoteDBProvider[size];
        }

        @Override
        public RemoteDBProvider createFromParcel(Parcel source) {
            // Nothing is read from the source, to match writeToParcel writing nothing; a fresh
            // instance is equivalent because the class carries no fields.
            return new RemoteDBProvider();
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing on purpose. If fields are ever added, they must be written here and read back
     * in createFromParcel in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Get folder info by deviceId and folderId.
     *@param deviceId device Id  
     *@param folderId folder Id  
     *@return folder info entity object
     */
    public DlnaFolderInfo getFolderInfoByFolderId(int deviceId, String folderId) {
        return DBManager.getFolderInfoByFolderId(deviceId, folderId);
    }

    /**
     * Get media info list by device id.
     * @param typeEnum Media type
     * @param deviceId device Id
     * @return entity list of media info
     */
    public List<DlnaBaseInfo> getMediaInfoListByDeviceId(EMediaInfoType typeEnum, int deviceId) {
        // A new list is always returned, so callers may modify it and never receive null.
        List<DlnaBaseInfo> mediaInfoList = new ArrayList<DlnaBaseInfo>();
        // A null typeEnum throws NullPointerException here, since switching on an enum
        // dereferences it.
        switch (typeEnum) {
        case IMAGE:
            mediaInfoList.addAll(DBManager.getImagesByDeviceId(deviceId));
            break;
        case AUDIO:
            mediaInfoList.addAll(DBManager.getAudioByDeviceId(deviceId));
            break;
        case VIDEO:
            mediaInfoList.addAll(DBManager.getVideoByDeviceId(deviceId));
            break;
        case TUNER:
            mediaInfoList.addAll(DBManager.getTunerByDeviceId(deviceId));
            break;
        case IMAGE_VIDEO:
            mediaInfoList.addAll(DBManager.getImageAndVideoByDeviceId(deviceId));
            break;
        // FOLDER and any other unlisted type only log a warning and return an empty list, which
        // the caller cannot tell apart from a type with no entries.
        default:
            DebugLog.w(TAG, "GetMediaInfoListById Err, MediaType can't distinguished!");
            break;
        }

        return mediaInfoList;
    }

    /**
     * Get all multi media info list.
     * @param typeEnum Media type 
     * @return entity list of media info
     */
    public List<DlnaBaseInfo> getAllMediaInfoList(EMediaInfoType typeEnum) {
        List<DlnaBaseInfo> mediaInfoList = new ArrayList<DlnaBaseInfo>();
        switch (typeEnum) {
        case IMAGE:
            mediaInfoList.addAll(DBManager.getAllImages());
            break;
        case AUDIO:
            mediaInfoList.addAll(DBManager.getAllAudios());
            break;
        case VIDEO:
            mediaInfoList.addAll(DBManager.getAllVideos());
            break;
        case TUNER:
            mediaInfoList.addAll(DBManager.getAllTuners());
            break;
        case IMAGE_VIDEO:
            mediaInfoList.addAll(DBManager.getAllImagesAndVideos());
            break;
        // Unlisted types, FOLDER among them, return an empty list after the warning.
        default:
            DebugLog.w(TAG, "GetAllMediaInfoList error, mediaType cann't distinguished!");
            break;
        }
        return mediaInfoList;
    }

    /**
     * Get number of media by device id.
     * @param typeEnum Media type
     * @param deviceId device Id
     * @return number of media
     */
    public int getTotalMediaByDeviceId(EMediaInfoType typeEnum, int deviceId) {

        int ret = 0;
        switch (typeEnum) {
        case IMAGE:
            ret = DBManager.getTotalImageByDeviceId(deviceId);
            break;
        case AUDIO:
            ret = DBManager.getTotalAudioByDeviceId(deviceId);
            break;
        case VIDEO:
            ret = DBManager.getTotalVideoByDeviceId(deviceId);
            break;
        case TUNER:
            ret = DBManager.getTotalTunerByDeviceId(deviceId);
            break;
        case IMAGE_VIDEO:
            ret = DBManager.getTotalImageAndVideoByDeviceId(deviceId);
            break;
        // Unlisted types, FOLDER among them, leave the count at 0, the same value returned when a
        // device has no media of that type.
        default:
            DebugLog.w(TAG, "GetTotalMediaByDeviceId error, mediaType cann't distinguished!");
            break;
        }
        return ret;
    }

    /**
     * Get number of multi media.
     * @param typeEnum Media type 
     * @return number
     */
    public int getTotalMedia(EMediaInfoType typeEnum) {
        int ret = 0;
        switch (typeEnum) {
        case IMAGE:
            ret = DBManager.getTotalImage();
            break;
        case AUDIO:
            ret = DBManager.getTotalAudio();
            break;
        case VIDEO:
            ret = DBManager.getTotalVideo();
            break;
        case TUNER:
            ret = DBManager.getTotalTuner();
            break;
        case IMAGE_VIDEO:
            ret = DBManager.getTotalImageAndVideo();
            break;
        // Unlisted types return 0 after the warning, indistinguishable from an empty library.
        default:
            DebugLog.w(TAG, "GetTotalMedia error, mediaType cann't distinguished!");
            break;
        }
        return ret;
    }

    /**
     * Get all multi media info list by device id and folder id.
     *@param deviceId device Id  
     *@param folderId folder Id 
     *@return multi media info list 
     */
    public List<DlnaBaseInfo> getChildrenByDeviceIdAndFolderId_together(int deviceId, String folderId) {
        List<DlnaBaseInfo> baseInfoList = new ArrayList<DlnaBaseInfo>();

        // Results are concatenated in a fixed order: folders first, then images, audio, video and
        // tuner entries. Callers that show them in this order depend on it, and nothing is
        // de-duplicated.
        baseInfoList.addAll(DBManager.getFolderChildrenByDeviceIdAndFolderId(deviceId, folderId));
        baseInfoList.addAll(DBManager.getImageChildrenByDeviceIdAndFolderId(deviceId, folderId));
        baseInfoList.addAll(DBManager.getAudioChildrenByDeviceIdAndFolderId(deviceId, folderId));
        baseInfoList.addAll(DBManager.getVideoChildrenByDeviceIdAndFolderId(deviceId, folderId));
        baseInfoList.addAll(DBManager.getTunerChildrenByDeviceIdAndFolderId(deviceId, folderId));

        return baseInfoList;
    }

    /**
     * Get number of folder by device id and folder id.
     *@param deviceId device Id  
     *@param folderId folder Id 
     *@return number of folder
     */
    public int getTotalFolderByDeviceIdAndFolderId(int deviceId, String folderId) {
        return DBManager.getTotalFolderByDeviceIdAndFolderId(deviceId, folderId);
    }

    /**
     * Get search result.
     *@param deviceId device Id  
     *@param mediaType Media type
     *@param query Keyword used in search 
     *@return DLNA base info entity list
     */
    public List<DlnaBaseInfo> getMediaBySearchQuery(
            int deviceId, EMediaInfoType mediaType, String query) {
        List<DlnaBaseInfo> mediaInfoList = new ArrayList<DlnaBaseInfo>();

        // A negative device id, or a null or empty query, returns an empty list without touching
        // the database. A null mediaType throws NullPointerException from toString.
        if (deviceId >= 0) {
            if (query != null && !query.equals("")) {
                // The type is matched by substring on its string form, so one type can select
                // several tables. IMAGE_VIDEO contains both "IMAGE" and "VIDEO" and gets image
                // hits followed by video hits. A type whose string holds none of the four words,
                // such as FOLDER, gives an empty list.
                if (mediaType.toString().contains("IMAGE")) {
                    mediaInfoList.addAll(DBManager.getImageBySearchQuery(deviceId, query));
                }
                if (mediaType.toString().contains("AUDIO")) {
                    mediaInfoList.addAll(DBManager.getAudioBySearchQuery(deviceId, query));
                }
                if (mediaType.toString().contains("VIDEO")) {
                    mediaInfoList.addAll(DBManager.getVideoBySearchQuery(deviceId, query));
                }
                if (mediaType.toString().contains("TUNER")) {
                    mediaInfoList.addAll(DBManager.getTunerBySearchQuery(deviceId, query));
                }
            }
        }
        return mediaInfoList;
    }

    /**
     * Get base infos by search query
     *@param query search query
     *@return mediaInfoList
     */
          
    public List<DlnaBaseInfo> getMediaBySearchQuery(String query) {
        List<DlnaBaseInfo> mediaInfoList = new ArrayList<DlnaBaseInfo>();

        // Searches every media table for every device, in the order images, audio, video, tuner. A
        // null or empty query returns an empty list.
        if (query != null && !query.equals("")) {
            mediaInfoList.addAll(DBManager.getImageBySearchQuery(query));
            mediaInfoList.addAll(DBManager.getAudioBySearchQuery(query));
            mediaInfoList.addAll(DBManager.getVideoBySearchQuery(query));
            mediaInfoList.addAll(DBManager.getTunerBySearchQuery(query));
        }
        return mediaInfoList;
    }

    /**
     * Get all base infos by mediaEnun and deviceId
     *@param typeEnum Multi media type
     *@param deviceId device Id     
     *@param start Start index
     *@param limit Maximum number of entries
     *@return mediaInfoList
     */
    
    public List<DlnaBaseInfo> getMediaInfoListByDeviceIdWithStartAndLimit(EMediaInfoType typeEnum, int deviceId,int start, int limit) {
        List<DlnaBaseInfo> mediaInfoList = new ArrayList<DlnaBaseInfo>();

        // A negative start or a non-positive limit returns an empty list without querying, so
        // start=0, limit=0 gives no rows rather than all rows.
        if (start >= 0 && limit > 0) {
            switch (typeEnum) {
            case IMAGE:
                mediaInfoList.addAll(DBManager.getImagesByDeviceIdWithPagination(deviceId, start, limit));
                break;
            case AUDIO:
                mediaInfoList.addAll(DBManager.getAudioByDeviceIdWithPagination(deviceId, start, limit));
                break;
            case VIDEO:
                mediaInfoList.addAll(DBManager.getVideoByDeviceIdWithPagination(deviceId, start, limit));
                break;
            case TUNER:
                mediaInfoList.addAll(DBManager.getTunerByDeviceIdWithPagination(deviceId, start, limit));
                break;
            case IMAGE_VIDEO:
                mediaInfoList.addAll(DBManager.getImageAndVideoByDeviceIdWithPagination(deviceId, start, limit));
                break;
            default:
                DebugLog.w(TAG, "GetTotalMedia error, mediaType cann't distinguished!");
                break;
            }
        }

        return mediaInfoList;
    }

    /**
     * Get all base infos by mediaEnun,start and limit
     *@param typeEnum Multi media type       
     *@param start Start index
     *@param limit Maximum number of entries
     *@return mediaInfoList
     */
                
    public List<DlnaBaseInfo> getMediaInfoWithStartAndLimit(EMediaInfoType typeEnum, int start, int limit) {
        List<DlnaBaseInfo> mediaInfoList = new ArrayList<DlnaBaseInfo>();

        // Same guard as the per-device variant: start must be at least 0 and limit at least 1,
        // otherwise the result is empty.
        if (start >= 0 && limit > 0) {
            switch (typeEnum) {
            case IMAGE:
                mediaInfoList.addAll(DBManager.getImagesWithPagination(start, limit));
                break;
            case AUDIO:
                mediaInfoList.addAll(DBManager.getAudioWithPagination(start,limit));
                break;
            case VIDEO:
                mediaInfoList.addAll(DBManager.getVideoWithPagination(start,limit));
                break;
            case TUNER:
                mediaInfoList.addAll(DBManager.getTunerWithPagination(start,limit));
                break;
            case IMAGE_VIDEO:
                mediaInfoList.addAll(DBManager.getImageAndVideoWithPagination(start,limit));
                break;
            default:
                DebugLog.w(TAG, "GetTotalMedia error, mediaType cann't distinguished!");
                break;
            }
        }

        return mediaInfoList;
    }
    
    /** 
     * Get base info by device id and file id.
     * @param typeEnum Media type  
     * @param deviceID device Id
     * @param fileID file id
     * @return base info entity object      
     */
    
    public DlnaBaseInfo getBaseInfoById(EMediaInfoType typeEnum,int deviceID,int fileID){
        DlnaBaseInfo baseInfo = null;
        switch (typeEnum) {
        case IMAGE:
            baseInfo = DBManager.getImageInfoById(deviceID,fileID);
            break;
        case AUDIO:
            baseInfo = DBManager.getAudioInfoById(deviceID,fileID);
            break;
        case VIDEO:
            baseInfo = DBManager.getVideoInfoById(deviceID,fileID);
            break;
        case TUNER:
            baseInfo = DBManager.getTunerInfoById(deviceID,fileID);
            break;
        // Only this lookup accepts FOLDER. IMAGE_VIDEO is not handled here and falls to the
        // default, so the caller gets null, just as when nothing matches.
        case FOLDER:
            baseInfo = DBManager.getFolderInfoById(deviceID,fileID);
            break;
        default:
            DebugLog.w(TAG, "GetTotalMedia error, mediaType cann't distinguished!");
            break;
        }
        return baseInfo;
    }
}
