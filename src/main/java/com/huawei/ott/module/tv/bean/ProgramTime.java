/*
 * Wraps a Program and its list position, and tracks the program's length and elapsed time in whole
 * minutes. setTime stores the bounds and computes both figures from a supplied now.
 * updateTimeProgress recomputes them from NTP time using the stored bounds, so setTime must run
 * first.
 */
package com.huawei.ott.module.tv.bean;

import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.boxing.ProgramBoxing;
import com.huawei.ott.vpe.vpenode.Program;

public class ProgramTime {

	private long startTime;
	private long endTime;
	private long mMinutes;
	private long mMinutesNow;
	private Program program;

	public ProgramTime(Program program, int position) {
		super();
		this.program = program;
		this.position = position;
	}

	private int position;

	public void setTime(long startTime, long endTime, long nownTime) {
		this.startTime = startTime;
		this.endTime = endTime;
		// Uses absolute differences truncated to minutes. Start 0, end 5,400,000 ms and now
		// 1,830,000 ms give 90 total and 30 elapsed. A now before start also yields a positive
		// elapsed value.
		long totalTime = endTime - startTime > 0 ? endTime - startTime : startTime - endTime;
		long nowTime = nownTime - startTime > 0 ? nownTime - startTime : startTime - nownTime;
		mMinutes = totalTime / (60 * 1000);
		mMinutesNow = nowTime / (60 * 1000);
	}

	public long getMinutes() {
		return mMinutes;
	}

	public long getMinutesNow() {
		return mMinutesNow;
	}

	public void updateTimeProgress() {
		long now = NtpTimeService.queryNtpTime();
		long totalTime = endTime - startTime > 0 ? endTime - startTime : startTime - endTime;
		long nowTime = now - startTime > 0 ? now - startTime : startTime - now;
		mMinutes = totalTime / (60 * 1000);
		mMinutesNow = nowTime / (60 * 1000);
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getPosition() {
		return position;
	}

	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	public boolean isNowing() {
		ProgramBoxing programBoxing = new ProgramBoxing(program);
		return programBoxing.isNowing();
	}

}
