/*
 * Holds the combined result of a search that returns VOD items and programs side by side, each
 * list paired with its own total. Jackson fills the private fields directly from the JSON keys
 * named in the annotations and skips keys it does not know. Callers read the values through the
 * getters.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.SearchProgram;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.List;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class CombineSearchResponse extends BaseResponse{
	
	@JsonProperty("VODList")
	private List<VOD> 		vodList;
	/**
	 * The total is kept as a String, so callers must parse it themselves before doing arithmetic
	 * with it.
	 */
	@JsonProperty("VODTotal")
	private String 		vodTotal;
	
	@JsonProperty("programList")
	private List<SearchProgram> 	programList;
	@JsonProperty("programTotal")
	private String 		programTotal;
	
	public List<VOD> getVODList() {
		return vodList;
	}
	public void setVODList(List<VOD> vodList) {
		this.vodList = vodList;
	}
	public String getVODTotal() {
		return vodTotal;
	}
	public void setVODTotal(String vodTotal) {
		this.vodTotal = vodTotal;
	}
	public List<SearchProgram> getProgramList() {
		return programList;
	}
	public void setProgramList(List<SearchProgram> programList) {
		this.programList = programList;
	}
	public String getProgramTotal() {
		return programTotal;
	}
	public void setProgramTotal(String programTotal) {
		this.programTotal = programTotal;
	}
	
}
