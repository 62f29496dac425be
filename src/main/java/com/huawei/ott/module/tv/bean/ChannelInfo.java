/*
 * Holds a channel's current and next Program as filled per bound row by TVScheduleAdapter. Either
 * field stays null when that program was not found.
 */
package com.huawei.ott.module.tv.bean;

import com.huawei.ott.vpe.vpenode.Program;

/**
 * channel 信息bean.
 * 
 */

public class ChannelInfo {

	private Program curProgram;
	private Program nextProgram;

	public Program getCurProgram() {
		return curProgram;
	}

	public void setCurProgram(Program curProgram) {
		this.curProgram = curProgram;
	}

	public Program getNextProgram() {
		return nextProgram;
	}

	public void setNextProgram(Program nextProgram) {
		this.nextProgram = nextProgram;
	}

}
