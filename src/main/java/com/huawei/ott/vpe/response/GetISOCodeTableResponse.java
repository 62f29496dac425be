/*
 * Holds an ISO code table as a list of MEMCodeItem entries read from the itemList key.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMCodeItem;

import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class GetISOCodeTableResponse extends BaseResponse{
	
	/**
	 * Starts as an empty list, so a reply without itemList gives an empty list instead of null;
	 * calling setItemList(null) can still make it null.
	 */
	@JsonProperty("itemList")
	private List <MEMCodeItem> itemList=new ArrayList<MEMCodeItem>();

	public List<MEMCodeItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<MEMCodeItem> itemList) {
		this.itemList = itemList;
	}
}
