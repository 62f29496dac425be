/*
 * Three cache levels, each carrying an int code read by getCacheType; for example, CACHE_TEMP
 * gives 1.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum CacheType
{
	CACHE_NONE(0), 
	CACHE_TEMP(1), 
	CACHE_PERM(2);
	
	@JsonProperty("nCacheType")
	private int nCacheType;
	
	CacheType (int inProperty)
	{
		nCacheType = inProperty;
	}
	
	public int getCacheType()
	{
		return nCacheType;
	}
};
