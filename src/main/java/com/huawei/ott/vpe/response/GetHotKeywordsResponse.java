/*
 * Carries the hot search keywords as a plain list of strings, with the total count reported
 * alongside it.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class GetHotKeywordsResponse extends BaseResponse{
	
	/**
	 * Defaults to 0 when the key is absent; keylist stays null in that case, so check it before
	 * iterating.
	 */
	@JsonProperty("counttotal")
	private int countTotal;
	
	@JsonProperty("keylist")
	private List<String> keylist;

	public int getCountTotal() {
		return countTotal;
	}

	public void setCountTotal(int countTotal) {
		this.countTotal = countTotal;
	}

	public List<String> getKeylist() {
		return keylist;
	}

	public void setKeylist(List<String> keylist) {
		this.keylist = keylist;
	}
}
