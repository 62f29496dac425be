package com.huawei.ott.module.mytv.bean;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.memnode.MEMPVRTask;
import com.huawei.ott.vpe.vpenode.Recording;

import java.util.List;

/**
 * RecordUtil
 */
public class RecordUtil {

	static String TAG = "RecordUtil";

	public static final String TAB_SCHEDULED = "SCHEDULED";

	public static final String TAB_RECORDED = "RECORDED";

	private RecordUtil() {
	}

	/**
	 * Convert a recording to a PVR task
	 * 
	 * @param recording
	 *            PVR recording.
	 * @return PVR task information
	 */
	public static MEMPVRTask recordingToPVRTask(Recording recording) {
		// Copies only id, media id, channel id, times and name; every other task field keeps the
		// MEMPVRTask default.
		MEMPVRTask mepvrTask = new MEMPVRTask();
		mepvrTask.setPVRId(recording.getId());
		mepvrTask.setMediaId(recording.getMediaId());
		mepvrTask.setPVRChannelId(recording.getChannelId());
		mepvrTask.setBeginTime(recording.getBeginTime());
		mepvrTask.setEndTime(recording.getEndTime());
		mepvrTask.setPVRName(recording.getName());
		return mepvrTask;

	}

	/**
	 * Check whether the list has data.
	 * 
	 * @param objectList
	 *            list of recordings
	 * @return true if the list is not null and not empty
	 */
	public static boolean checkList(List<Recording> objectList) {
		return (null != objectList && objectList.size() > 0);
	}

    /**
     * Status and type codes share one int space, and NO and INVISIBLE are both -1, so those two
     * cannot be told apart by value.
     */
    public static final int END = 0;

    public static final int ING = 1;

    public static final int FAIL = 2;

    public static final int SINGLE_RECORD = 3;

    public static final int PARTIALLY_DONE = 8;

    public static final int PROCESSING = 10;

    public static final int NO = -1;

    public static final int INVISIBLE = -1;

	/**
	 * Find the recording periodPVRID in the recordingList.
	 * 
	 * @param recordingList
	 *            RecordingList
	 * @param periodPVRID
	 *            PeriodPVRID
	 * @return Position of recording
	 */
	public static int findListPosByRecordId(List<Recording> recordingList, String periodPVRID) {
		// Linear scan that returns the first match. periodPVRID must not be null, because equals
		// is called on it. When nothing matches it logs and returns -1, so callers must check
		// before indexing.
		for (int i = 0; i < recordingList.size(); i++) {
			if (periodPVRID.equals(recordingList.get(i).getId())) {
				return i;
			}
		}

		DebugLog.error(TAG, "Can not find the pos of the periodPVRID:" + periodPVRID);
		return -1;
	}
}
