/*
 * Names the profile to delete by "id" and passes "transferBalance"; TransferBalance is private, so
 * its "1" and "0" values can be used only inside this class.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DelProfileRequest extends BaseRequest
{
	  private interface TransferBalance { String BANLANCE_TRANSFER_TO_ADMIN = "1"; String BANLANCE_NOT_TRANSFER_TO_ADMIN = "0"; }
	  
	  @JsonProperty("id")
	private String id;
	  @JsonProperty("transferBalance")
	  private String transferBalance;
	  
	public String getTransferBalance() {
		return transferBalance;
	}
	public void setTransferBalance(String transferBalance) {
		this.transferBalance = transferBalance;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	

}
