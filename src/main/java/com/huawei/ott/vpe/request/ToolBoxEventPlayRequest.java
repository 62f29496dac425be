/*
 * Extends the tool-box event report with playback details: the content played, a ToolBoxPlayBack
 * record, an error String, whether the next item plays, and a player ID. These sit alongside the
 * inherited events and user.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.ToolBoxEventContent;
import com.huawei.ott.vpe.vpenode.ToolBoxPlayBack;

public class ToolBoxEventPlayRequest extends ToolBoxEventExtraRequest{
	@JsonProperty("content")
	private ToolBoxEventContent content;
	public ToolBoxEventContent getContent() {
		return content;
	}
	public void setContent(ToolBoxEventContent content) {
		this.content = content;
	}
	
	@JsonProperty("playback")
	private ToolBoxPlayBack playback;

	public ToolBoxPlayBack getPlayback() {
		return playback;
	}
	public void setPlayback(ToolBoxPlayBack playback) {
		this.playback = playback;
	}
	
	@JsonProperty("error")
	private String error;

	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	
	/**
	 * A primitive boolean, so it is false until set and, unlike the other fields here, can never
	 * be null.
	 */
	@JsonProperty("playnext")
	private boolean playnext;

	public boolean isPlaynext() {
		return playnext;
	}
	public void setPlaynext(boolean playnext) {
		this.playnext = playnext;
	}
	
	@JsonProperty("playerID")
	private String playerID;

	public String getPlayerID() {
		return playerID;
	}
	public void setPlayerID(String playerID) {
		this.playerID = playerID;
	}
	
}
