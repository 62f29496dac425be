/*
 * Wraps a profile token reply, mapping the JSON "token" object onto a ToolBoxToken alongside the
 * error data of BaseErrorResponse.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.ToolBoxToken;

public class ToolBoxGetProfileTokenResponse extends BaseErrorResponse
{
	/**
	 * The class has no JsonAutoDetect, so this annotation is what makes Jackson bind the private
	 * field.
	 */
	@JsonProperty( "token" )
	private ToolBoxToken toolBoxToken;

	/**
	 * @return the toolBoxToken
	 */
	public ToolBoxToken getToolBoxToken()
	{
		return toolBoxToken;
	}

	/**
	 * @param toolBoxToken
	 *            the toolBoxToken to set
	 */
	public void setToolBoxToken( ToolBoxToken toolBoxToken )
	{
		this.toolBoxToken = toolBoxToken;
	}
}
