package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.List;

/**
 * Jackson binds the private fields directly and skips unknown keys.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryVODFromCategoryResponse extends BaseResponse
{
	/**
	 * Read separately from "list" and never checked against its size; stays 0 when the key is
	 * absent.
	 */
	@JsonProperty("total")
	private int total;
	@JsonProperty("list")
	private List< VOD > list;
	
	/**
	 * @param total the total to set
	 */
	public void setTotal( int total )
	{
		this.total = total;
	}
	/**
	 * @param list the list to set
	 */
	public void setList( List< VOD > list )
	{
		this.list = list;
	}
	/**
	 * @return the total
	 */
	public int getTotal()
	{
		return total;
	}
	/**
	 * @return the list
	 */
	public List< VOD > getList()
	{
		return list;
	}
	
	
}
