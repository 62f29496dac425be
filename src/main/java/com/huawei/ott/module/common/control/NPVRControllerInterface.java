/*
 * Declares the recording operations NPVRController offers. Each starts an asynchronous request and
 * returns the int from registering it, with results delivered through NPVRCallbackInterface.
 */
package com.huawei.ott.module.common.control;

import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Recording;

import java.util.ArrayList;

public interface NPVRControllerInterface {
	/**
	 * watchStatus "RECORDED" selects one status filter; any other value selects the other.
	 */
	int loadRecordsInfo(int count, int offset, String watchStatus);
	int loadSubRecording(String periodPVRID, int count, int offset, String watchStatus);
	int addPVR(String mediaId, String programId, String type, String channelId, Program program, boolean isOnTimePvr);
	int deletePVR(ArrayList<Recording> recordingList);
	int deletePVR(String pvrId, String programId, String channelId);
	int updatePVR(String pvrId, String endTime, String type, String channelId, String programId);
	int deleteSeriesPVR(String periodPVRID);
}
