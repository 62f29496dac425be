/*
 * Carries one language as an id and a name, read from the languageId and languageName keys.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class GetLanguageResponse extends BaseResponse{
	
	@JsonProperty("languageId")
	private String languageId;
	
	@JsonProperty("languageName")
	private String languageName;

	/**
	 * The accessors are shortened to getId and getName, but they read and write languageId and
	 * languageName.
	 */
	public String getId() {
		return languageId;
	}

	public void setId(String id) {
		this.languageId = id;
	}

	public String getName() {
		return languageName;
	}

	public void setName(String name) {
		this.languageName = name;
	}
	
}
