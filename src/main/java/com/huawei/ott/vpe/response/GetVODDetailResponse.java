/*
 * Carries the full detail of one VOD item and, alongside it, a bookmark, on top of the message
 * fields of its parent.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Bookmark;
import com.huawei.ott.vpe.vpenode.VODDetail;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class GetVODDetailResponse extends BaseMessageResponse {
	@JsonProperty("VOD")
	private VODDetail vod;
	
	/**
	 * Left null when the reply has no bookmark key, so callers must handle its absence.
	 */
	@JsonProperty("bookmark")
	private Bookmark bookmark;

	public VODDetail getVOD() {
		return vod;
	}

	public void setVOD(VODDetail vod) {
		this.vod = vod;
	}

	public Bookmark getBookmark() {
		return bookmark;
	}

	public void setBookmark(Bookmark bookmark) {
		this.bookmark = bookmark;
	}
}
