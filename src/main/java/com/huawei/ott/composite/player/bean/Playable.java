/*
 * Carries the data for one playback: the play type and URL, the resume bookmark, the VOD and its
 * parent, the episode list, the live schedule or recorded program, the PVR task, a PlayObject and
 * a sitcom index. It holds no logic. Each setter stores the reference it is given, and each getter
 * returns it unchanged, so callers share the same objects and lists.
 */
package com.huawei.ott.composite.player.bean;

import com.huawei.ott.vpe.memnode.MEMPVRTask;
import com.huawei.ott.vpe.vpenode.Episode;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;
import com.huawei.ott.vpe.vpenode.VODDetail;

import java.util.List;

public class Playable {

	/**
	 * A plain int with no range check; PlayerConstant defines play-type codes such as VOD = 0 and
	 * TV = 1 that fit here.
	 */
	private int playType;

	private String playURL;

	private int bookmark;

	private VODDetail VOD;

	private VODDetail fatherVOD;

	private List<Episode> vodList;

	/**
	 * Starts true, so isSaveBookmark reports true until a caller sets it to false.
	 */
	private boolean isSaveBookmark = true;

	/**
	 * These accessors sit above the field they expose; the field keeps its upper-case name, and
	 * the setter's pLTVLength parameter is written to it.
	 */
	public int getPLTVLength() {
		return PLTVLength;
	}

	public void setPLTVLength(int pLTVLength) {
		PLTVLength = pLTVLength;
	}

	/** 时移时长 */
	private int PLTVLength;

	/** 轨迹地址 */
	private String trackUrl;

	/** 直播节目 */
	private Schedule schedule;

	/** 录制节目 */
	private Program program;

	/** pvr下载任务 */
	private MEMPVRTask pvrTask;

	private PlayObject playObject;

	private int sitcomIndex;

	public String getTrackUrl() {
		return trackUrl;
	}

	public void setTrackUrl(String trackUrl) {
		this.trackUrl = trackUrl;
	}

	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public String getPlayURL() {
		return playURL;
	}

	public void setPlayURL(String playURL) {
		this.playURL = playURL;
	}

	public int getBookmark() {
		return bookmark;
	}

	public void setBookmark(int bookmark) {
		this.bookmark = bookmark;
	}

	public VODDetail getVOD() {
		return VOD;
	}

	public void setVOD(VODDetail vOD) {
		VOD = vOD;
	}

	public VODDetail getFatherVOD() {
		return fatherVOD;
	}

	public void setFatherVOD(VODDetail fatherVOD) {
		this.fatherVOD = fatherVOD;
	}

	public List<Episode> getVODList() {
		return vodList;
	}

	public void setVODList(List<Episode> vodList) {
		this.vodList = vodList;
	}

	public Schedule getSchedule() {
		return schedule;
	}

	public void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}

	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	public MEMPVRTask getPVRTask() {
		return pvrTask;
	}

	public void setPVRTask(MEMPVRTask pVRTask) {
		pvrTask = pVRTask;
	}

	public PlayObject getPlayObject() {
		return playObject;
	}

	public void setPlayObject(PlayObject playObject) {
		this.playObject = playObject;
	}

	public int getSitcomIndex() {
		return sitcomIndex;
	}

	public void setSitcomIndex(int sitcomIndex) {
		this.sitcomIndex = sitcomIndex;
	}

	public boolean isSaveBookmark() {
		return isSaveBookmark;
	}

	public void setSaveBookmark(boolean isSaveBookmark) {
		this.isSaveBookmark = isSaveBookmark;
	}

}
