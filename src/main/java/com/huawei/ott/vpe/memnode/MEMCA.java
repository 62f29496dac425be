/*
 * A metadata node that carries one nested MEMVerimatrix object, read from the JSON key of the same
 * name.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MEMCA extends MEMMetadata {

	/**
	 * The field is public and also has accessors, so Jackson and callers can reach it directly or
	 * through them.
	 */
	@JsonProperty("verimatrix")
	public MEMVerimatrix verimatrix;

	/**
	 *@Description: get the verimatrix
	 */
	public MEMVerimatrix getVerimatrix() {
		return verimatrix;
	}

	/**
	 *@Description: set the verimatrix
	 */
	public void setVerimatrix(MEMVerimatrix memVerimatrix) {
		this.verimatrix = memVerimatrix;
	}
	
}
