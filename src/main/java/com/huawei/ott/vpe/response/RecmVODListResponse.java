package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMVOD;

import java.util.List;

/**
 * Jackson binds the private fields directly and skips unknown keys.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties( ignoreUnknown = true)
public class RecmVODListResponse extends BaseResponse
{
	/**
	 * The total count of the recommend list
	 */
	@JsonProperty( "countTotal" )
	private int countTotal;
	
	/**
	 * The recommend VOD list
	 */
	@JsonProperty( "vodList" )
	private List< MEMVOD > vodList;

	/**
	 * @return the countTotal
	 */
	public int getVODListCount()
	{
		// Holds the "countTotal" key despite the accessor name; stays 0 when that key is absent.
		return countTotal;
	}

	/**
	 * @param countTotal
	 *            the countTotal to set
	 */
	public void setVODListCount( int countTotal )
	{
		this.countTotal = countTotal;
	}

	/**
	 * @return the vodList
	 */
	public List< MEMVOD > getVODList()
	{
		// Holds the "vodList" entries; null when that key is absent.
		return vodList;
	}

	/**
	 * @param vodList
	 *            the vodList to set
	 */
	public void setVODList( List< MEMVOD > vodList )
	{
		this.vodList = vodList;
	}
	
}
