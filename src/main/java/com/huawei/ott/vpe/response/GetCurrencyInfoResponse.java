/*
 * Carries the currency setting read from the JSON: a rate as an int and an alphabetic currency
 * code.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class GetCurrencyInfoResponse extends BaseResponse{
	/**
	 * Because the rate is an int, it can hold no fraction and defaults to 0 when the key is
	 * absent, so check for 0 before dividing by it.
	 */
	@JsonProperty("currencyRate")
	private int currencyRate;
	
	@JsonProperty("currencyAlphCode")
	private String currencyAlphCode;

	public int getCurrencyRate() {
		return currencyRate;
	}

	public void setCurrencyRate(int currencyRate) {
		this.currencyRate = currencyRate;
	}

	public String getCurrencyAlphCode() {
		return currencyAlphCode;
	}

	public void setCurrencyAlphCode(String currencyAlphCode) {
		this.currencyAlphCode = currencyAlphCode;
	}
}
