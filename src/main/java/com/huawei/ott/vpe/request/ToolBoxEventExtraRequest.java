/*
 * Reports tool-box events: a list of ToolBoxEvent entries plus the ToolBoxUser they belong to,
 * under the keys "events" and "user". The fields are protected so that ToolBoxEventPlayRequest,
 * which extends this class, can reach them directly.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.ToolBoxEvent;
import com.huawei.ott.vpe.vpenode.ToolBoxUser;

import java.util.List;

public class ToolBoxEventExtraRequest extends BaseRequest{
    @JsonProperty("events")
	protected List<ToolBoxEvent> events;
	
	public List<ToolBoxEvent> getEvents() {
		return events;
	}
	public void setEvents(List<ToolBoxEvent> events) {
		this.events = events;
	}
	
	@JsonProperty("user")
	protected ToolBoxUser user;

	public ToolBoxUser getUser() {
		return user;
	}
	public void setUser(ToolBoxUser user) {
		this.user = user;
	}
}
