/*
 * Holds what a periodic heartbeat call returns: when to call again, whether the user is still
 * valid, and lists of reminders, channels, recordings and personal data versions. Jackson writes
 * each private field straight from its JSON key and drops keys it does not know. Every list is
 * left null when its key is missing.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Channel;
import com.huawei.ott.vpe.vpenode.NamedParameter;
import com.huawei.ott.vpe.vpenode.Recording;
import com.huawei.ott.vpe.vpenode.Reminder;

import java.util.List;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class HeartBitResponse extends BaseResponse{
	/**
	 * userValid arrives as the string true or false, so compare it with these constants using
	 * equals rather than parsing a boolean.
	 */
	public interface UserValid {
		String LEGAL = "true";
		String ILLEGAL = "false";
	}
	 
	/**
	 * Defaults to 0 when the key is absent, which a caller that schedules the next heartbeat from
	 * it would read as no delay.
	 */
	@JsonProperty("nextCallInterval")
	private int nextCallInterval;
	
    
	@JsonProperty("reminderList")
	private List<Reminder> reminderList;
	
	@JsonProperty("personalDataVersionList")
	private List<NamedParameter> personalDataVersionList;

    @JsonProperty("userValid")
	private String userValid;
	
	@JsonProperty("channelList")
	private List<Channel> channelList;
    
	@JsonProperty("NPVRList")
	private List<Recording> npvrList;

	public String getUserValid() {
		return userValid;
	}

	public void setUserValid(String userValid) {
		this.userValid = userValid;
	}

	public int getNextCallInterval() {
		return nextCallInterval;
	}

	public void setNextCallInterval(int nextCallInterval) {
		this.nextCallInterval = nextCallInterval;
	}

	public List<NamedParameter> getPersonalDataVersionList() {
		return personalDataVersionList;
	}

	public void setPersonalDataVersionList(
			List<NamedParameter> personalDataVersionList) {
		this.personalDataVersionList = personalDataVersionList;
	}

	public List<Reminder> getReminderList() {
		return reminderList;
	}

	public void setReminderList(List<Reminder> reminderList) {
		this.reminderList = reminderList;
	}

	public List<Channel> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<Channel> channelList) {
		this.channelList = channelList;
	}

	public List<Recording> getNpvrList() {
		return npvrList;
	}

	public void setNpvrList(List<Recording> npvrList) {
		this.npvrList = npvrList;
	}
	
}
