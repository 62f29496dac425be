/*
 * Carries a list of recommended VOD details, its total count and a similarity degree, all bound by
 * Jackson from lower-case JSON keys.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.VODDetail;

import java.util.List;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)

public class DynamicRecmFilmResponse extends BaseResponse{
	
	/**
	 * This is an int, so a reply without this key leaves it at 0 rather than null.
	 */
	@JsonProperty("counttotal")
	private int countTotal;
	
	@JsonProperty("contentlist")
	private List<VODDetail> vodDetailList;
	
	@JsonProperty("simdegree")
	private String simDegree;

	public int getCountTotal() {
		return countTotal;
	}

	public void setCountTotal(int countTotal) {
		this.countTotal = countTotal;
	}

	/**
	 * The accessor names differ from the field: this returns the list read from the contentlist
	 * key.
	 */
	public List<VODDetail> getRecmContentlist() {
		return vodDetailList;
	}

	public void setRecmContentlist(List<VODDetail> vodDetailList) {
		this.vodDetailList = vodDetailList;
	}

	public String getSimDegree() {
		return simDegree;
	}

	public void setSimDegree(String simDegree) {
		this.simDegree = simDegree;
	}

}
