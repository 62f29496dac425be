/*
 * Holds a URL query reply made of network and country strings, content and bookmark objects, a
 * list of entitlements and a nextContent string. Jackson binds each field from the annotated JSON
 * property of the same name. Getters and setters only pass the stored references through, so any
 * field absent from the reply stays null.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Entitlements;
import com.huawei.ott.vpe.vpenode.ToolBoxBookmark;
import com.huawei.ott.vpe.vpenode.ToolBoxContent;

import java.util.List;

/**
 * There is no JsonIgnoreProperties here, so how unknown JSON properties are treated depends on the
 * base class and the mapper settings.
 */
public class ToolBoxQueryUrlResponse extends BaseErrorResponse
{
	@JsonProperty( "network" )
	private String network;

	@JsonProperty( "country" )
	private String country;

	@JsonProperty( "content" )
	private ToolBoxContent content;

	@JsonProperty( "bookmark" )
	private ToolBoxBookmark bookmark;

	/**
	 * The list is stored and returned as the same reference, so changes a caller makes to it show
	 * up here.
	 */
	@JsonProperty( "entitlements" )
	private List< Entitlements > entitlements;

	/**
	 * Unlike content, which is bound as a ToolBoxContent object, nextContent is kept as a plain
	 * string.
	 */
	@JsonProperty( "nextContent" )
	private String nextContent;

	/**
	 * @param network
	 */
	public void setNetwork( String network )
	{
		this.network = network;
	}

	public String getNetwork()
	{
		return network;
	}

	/**
	 * @param country
	 */
	public void setCountry( String country )
	{
		this.country = country;
	}

	public String getCountry()
	{
		return country;
	}

	/**
	 * @param content
	 */
	public void setContent( ToolBoxContent content )
	{
		this.content = content;
	}

	public ToolBoxContent getContent()
	{
		return content;
	}

	/**
	 * @param bookmark
	 */
	public void setBookmark( ToolBoxBookmark bookmark )
	{
		this.bookmark = bookmark;
	}

	public ToolBoxBookmark getBookmark()
	{
		return bookmark;
	}

	/**
	 * @param entitlements
	 */
	public void setEntitlements( List< Entitlements > entitlements )
	{
		this.entitlements = entitlements;
	}

	public List< Entitlements > getEntitlements()
	{
		return entitlements;
	}

	/**
	 * @param nextContent
	 */
	public void setNextContent( String nextContent )
	{
		this.nextContent = nextContent;
	}

	public String getNextContent()
	{
		return nextContent;
	}
}
