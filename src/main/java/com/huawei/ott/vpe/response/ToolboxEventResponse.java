/*
 * Reports whether a toolbox event was sent and whether the call succeeded, as two booleans read
 * from the JSON reply.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolboxEventResponse extends BaseErrorResponse
{
	@JsonProperty( "eventSent" )
	private boolean eventSent;

	@JsonProperty( "success" )
	private boolean success;

	public boolean isEventSent()
	{
		return eventSent;
	}

	public void setEventSent( boolean eventSent )
	{
		this.eventSent = eventSent;
	}

	/**
	 * Overrides the inherited isSuccess, so callers get this reply's own "success" flag, which
	 * stays false when the property is absent.
	 */
	@Override
	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess( boolean success )
	{
		this.success = success;
	}
}
