/*
 * Adds a "pictureSize" key to BaseRequest for query requests; PictureSize lists the codes from XS
 * up to XL.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BaseQueryRequest extends BaseRequest
{
	@JsonProperty("pictureSize")
	private String pictureSize;
	
	public String getPictureSize()
	{
		return this.pictureSize;
	}
	
	public void setPictureSize(String pictureSize)
	{
		this.pictureSize = pictureSize;
	}
	
	public interface PictureSize { String XS = "XS"; String S = "S"; String M = "M"; String L = "L"; String XL = "XL"; }
}
