/*
 * Holds a reply whose "list" JSON property Jackson fills with CategoryDetail items, on top of
 * whatever BaseResponse carries.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.CategoryDetail;

import java.util.List;

/**
 * Field visibility ANY lets Jackson bind the private field directly, and JSON properties with no
 * matching field are skipped instead of failing the read.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryVODCategoryDetailResponse extends BaseResponse
{
	@JsonProperty("list")
	private List< CategoryDetail > list;

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList( List< CategoryDetail > list )
	{
		this.list = list;
	}

	/**
	 * @return the list
	 */
	public List< CategoryDetail > getList()
	{
		return list;
	}
}
