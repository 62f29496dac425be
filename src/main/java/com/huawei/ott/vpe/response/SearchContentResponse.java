/*
 * Receives a search reply whose list holds generic SearchContent items and turns them on demand
 * into program or VOD views. Jackson fills total and searchContentList. getSearchProgramList and
 * getVODList each build their list once by copying selected fields from every item, then cache it
 * in its own field so later calls return the same list. The setters overwrite those caches. A null
 * searchContentList makes both getters return null even when a list was set.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.SearchContent;
import com.huawei.ott.vpe.vpenode.SearchProgram;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchContentResponse extends BaseResponse
{
	@JsonProperty("total")
	private int total;

	/**
	 * The JSON property is "list", but the field holds raw search hits; the two typed lists below
	 * are derived from it.
	 */
	@JsonProperty("list")
	private List< SearchContent > searchContentList;

	/**
	 * Lazy cache for getSearchProgramList, where null means not yet built. With field visibility
	 * ANY, Jackson may also bind it from a "searchProgramList" property if the JSON has one.
	 */
	private List< SearchProgram > searchProgramList;

	private List< VOD > vodList;

	/**
	 * @return the total
	 */
	public int getTotal()
	{
		return total;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal( int total )
	{
		this.total = total;
	}

	/**
	 * @return the searchProgramList
	 */
	public List< SearchProgram > getSearchProgramList()
	{
		// This check comes first, so with no search hits the result is null even when
		// setSearchProgramList stored a list.
		if ( null == searchContentList )
		{
			return null;
		}
		// Once built or set, the cached list is returned as is, so hits added to searchContentList
		// later do not appear.
		if ( null != searchProgramList )
		{
			return searchProgramList;
		}

		// Each hit becomes one SearchProgram with its schedule, channel, picture and media fields
		// copied; score, series and definition are left out. For example, three hits give a
		// three-element list in the same order.
		searchProgramList = new ArrayList< SearchProgram >();
		for ( int i = 0; i < searchContentList.size(); i++ )
		{
			SearchContent searchContent = searchContentList.get( i );
			SearchProgram searchProgram = new SearchProgram();
			searchProgram.setId( searchContent.getId() );
			searchProgram.setName( searchContent.getName() );
			searchProgram.setStartTime( searchContent.getStartTime() );
			searchProgram.setEndTime( searchContent.getEndTime() );
			searchProgram.setChannelId( searchContent.getChannelId() );
			searchProgram.setChannelName( searchContent.getChannelName() );
			searchProgram.setChannelNumber( searchContent.getChannelNumber() );
			searchProgram.setPicture( searchContent.getPicture() );
			searchProgram.setMediaId( searchContent.getMediaId() );

			searchProgramList.add( searchProgram );
		}

		return searchProgramList;
	}

	/**
	 * @param searchProgramList
	 *            the searchProgramList to set
	 */
	public void setSearchProgramList( List< SearchProgram > searchProgramList )
	{
		this.searchProgramList = searchProgramList;
	}
	
	/**
	 * @return the vodList
	 */
	public List< VOD > getVODList()
	{
		// Uses the same guard and cache order as getSearchProgramList, with vodList as the cache.
		if ( null == searchContentList )
		{
			return null;
		}
		if ( null != vodList )
		{
			return vodList;
		}

		// Copies the VOD-side fields (score, series, definition, similarity and picture) from each
		// hit and drops the channel and time fields.
		vodList = new ArrayList< VOD >();
		for ( int i = 0; i < searchContentList.size(); i++ )
		{
			SearchContent searchContent = searchContentList.get( i );
			VOD vod = new VOD();
			vod.setId( searchContent.getId() );
			vod.setName( searchContent.getName() );
			vod.setAverageScore( searchContent.getAverageScore() );
			vod.setSeriesId( searchContent.getSeriesId() );
			vod.setSeriesName( searchContent.getSeriesName() );
			vod.setDefinition( searchContent.getDefinition() );
			vod.setSimDegree( searchContent.getSimDegree() );
			vod.setPicture( searchContent.getPicture() );

			vodList.add( vod );
		}

		return vodList;
	}

	/**
	 * @param vodList
	 *            the vodList to set
	 */
	public void setVODList( List< VOD > vodList )
	{
		// The next getVODList returns this list unchanged, or null if no search hits were read.
		this.vodList = vodList;
	}
}
