package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMPVRTask;

import java.util.List;

/**
 * Jackson binds the private fields directly and skips unknown keys; only conflictTasks is added to
 * BaseMessageResponse.
 */
@JsonAutoDetect( fieldVisibility = JsonAutoDetect.Visibility.ANY )
@JsonIgnoreProperties( ignoreUnknown = true )
public class UpdatePVRResponse extends BaseMessageResponse
{
	/**
	 * The task list that has conflicts with other tasks
	 */
	@JsonProperty( "conflictTasks" )
	private List< MEMPVRTask > conflictTasks;

	/**
	 * @return the conflictTasks
	 */
	public List< MEMPVRTask > getConflictTasks()
	{
		// Null, not an empty list, when the reply has no "conflictTasks" key.
		return conflictTasks;
	}

	/**
	 * @param conflictTasks
	 *            the conflictTasks to set
	 */
	public void setConflictTasks( List< MEMPVRTask > conflictTasks )
	{
		this.conflictTasks = conflictTasks;
	}
}
