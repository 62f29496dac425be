/*
 * Holds the fields of a recording-task request, and Jackson writes each one under the key in its
 * @JsonProperty rather than under its accessor name, since BaseRequest turns off getter detection.
 * Every value, including times and flags, is a String that the caller formats. Fields left null
 * are dropped from the JSON.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AddPVRRequest extends BaseRequest
{
	@JsonProperty("mediaId")
	private String addedMediaId;
	@JsonProperty("programId")
	private String addedProgramId;
	@JsonProperty("channelNo")
	private String addedChannelNo;
	@JsonProperty("type")
	private String addedType;
	@JsonProperty("beginTime")
	private String addedBegTime;
	@JsonProperty("endTime")
	private String addedEndTime;
	@JsonProperty("checkExist")
	private String addedCheckExist;
	@JsonProperty("checkedTaskIds")
	private List<String> checkedTaskIds;
	@JsonProperty("isShare")
	private String isShare;
	
	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public List<String> getCheckedTaskIds() {
		return checkedTaskIds;
	}

	public void setCheckedTaskIds(List<String> checkedTaskIds) {
		this.checkedTaskIds = checkedTaskIds;
	}

	public String getCheckExist() {
		return addedCheckExist;
	}

	public void setCheckExist(String checkExist) {
		this.addedCheckExist = checkExist;
	}

	/**
	 * Values for the "isShare" key: SHARE is "1" and UNSHARE is "0".
	 */
	public interface IsShare
	{
		String SHARE = "1";
		String UNSHARE = "0";		
	}
	/**
	 * These constants fill the "checkExist" key through setCheckExist, where "1" asks for the
	 * duplicate-task check and "0" skips it.
	 */
	public interface checkExist
	{
		/*校验是否有重复的录制任务，需要提醒*/
		String CHECK_REPECT = "1";
		/*校验是否有重复的录制任务，不需要校验*/
		String UNCHECK_REPECT = "0";
		
	}
	public String getMediaId()
	{
		return addedMediaId;
	}

	public void setMediaId(String mediaId)
	{
		this.addedMediaId = mediaId;
	}

	public String getProgramId()
	{
		return addedProgramId;
	}

	public void setProgramId(String programId)
	{
		this.addedProgramId = programId;
	}

	public String getChannelNo()
	{
		return addedChannelNo;
	}

	public void setChannelNo(String channelNo)
	{
		this.addedChannelNo = channelNo;
	}

	public String getType()
	{
		return addedType;
	}

	public void setType(String type)
	{
		this.addedType = type;
	}

	/**
	 * The "beginTime" key is filled through this getter and setBegStringime; renaming them leaves
	 * the key unchanged, because only the field annotation decides it.
	 */
	public String getBegStringime()
	{
		return addedBegTime;
	}

	public void setBegStringime(String begTime)
	{
		this.addedBegTime = begTime;
	}

	public String getEndTime()
	{
		return addedEndTime;
	}

	public void setEndTime(String endTime)
	{
		this.addedEndTime = endTime;
	}
}
