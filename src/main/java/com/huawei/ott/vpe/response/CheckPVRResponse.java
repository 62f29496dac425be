/*
 * PVR check result that adds a bookmark to the BaseCheckResponse fields.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Bookmark;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckPVRResponse extends BaseCheckResponse
{
    /**
     * There is no setter, so Jackson writes this field directly because the class allows field
     * detection at any visibility.
     */
    @JsonProperty("bookmark")
    private Bookmark bookmark;
    
    public Bookmark getBookmark() {
		return bookmark;
	}
}
