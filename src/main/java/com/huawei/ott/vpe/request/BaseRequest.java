/*
 * Sets the shared Jackson rules and two defaults for every request: the HTTP method starts as POST
 * and the cache type as CACHE_NONE. Each can be changed through its setter.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.http.HTTPMethod;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonAutoDetect(getterVisibility=JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties("bufferCacheType")
public class BaseRequest 
{
	public HTTPMethod getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(HTTPMethod requestMethod) {
		this.requestMethod = requestMethod;
	}

	@JsonProperty("bufferCacheType")
	protected CacheType memCacheType;
	
	public BaseRequest()
	{
		this.memCacheType = CacheType.CACHE_NONE;
		this.requestMethod = HTTPMethod.POST;
	}

	private HTTPMethod requestMethod;
	public CacheType getBufferCacheType() {
		return memCacheType;
	}

	public void setBufferCacheType(CacheType aBufferCacheType) {
		memCacheType = aBufferCacheType;
	}
}
