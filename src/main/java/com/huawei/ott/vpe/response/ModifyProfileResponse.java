/*
 * Reply to a profile change, adding three int counters read from updatePeriod, updateTimes and
 * remainDays.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class ModifyProfileResponse extends BaseMessageResponse{

	/**
	 * All three are ints, so a missing key reads as 0 and cannot be told apart from a real zero.
	 */
	@JsonProperty("updatePeriod")
	private int updatePeriod;
	
	@JsonProperty("updateTimes")
	private int updateTimes;
	
	@JsonProperty("remainDays")
	private int remainDays;

	public int getUpdatePeriod() {
		return updatePeriod;
	}

	public void setUpdatePeriod(int updatePeriod) {
		this.updatePeriod = updatePeriod;
	}

	public int getUpdateTimes() {
		return updateTimes;
	}

	public void setUpdateTimes(int updateTimes) {
		this.updateTimes = updateTimes;
	}

	/**
	 * remainDays comes straight from the reply; nothing here derives it from the period or the
	 * count.
	 */
	public int getRemainDays() {
		return remainDays;
	}

	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}
	
}
