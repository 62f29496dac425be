/*
 * Reads the CA info stored in PlayerParameter under caInfo and derives the CA server address and
 * company from its nested server object. An empty string is returned when either object is absent.
 */
package com.huawei.ott.composite.player.bean;

import android.content.Context;

import com.huawei.ott.sdk.ottutil.android.PathManager;
import com.huawei.ott.vpe.vpenode.CAInfo;
import com.huawei.ott.vpe.vpenode.Verimatrix;

public class PlayCA {

	
	private Context context;
	public PlayCA(Context context) {
        this.context = context;
    }
	/**
	 * The caInfo entry must be set in PlayerParameter before this getter or getCACompany can
	 * return a non-empty value.
	 */
	public String getCAServer() {
		String server = "";
		//获取CA
		CAInfo caInfo = (CAInfo)PlayerParameter.getParam(PlayerParameter.Name.caInfo);
		if(caInfo != null){
			Verimatrix verimatrix = caInfo.getVerimatrix();
			if(verimatrix != null){
				//拼接cas地址
				server = verimatrix.getCsmIP()+":"+verimatrix.getCsmPort();
			}
		}
		return server;
	}
	public String getCACompany() {
		String company = "";
		CAInfo caInfo = (CAInfo)PlayerParameter.getParam(PlayerParameter.Name.caInfo);
		if(caInfo != null){
			Verimatrix verimatrix = caInfo.getVerimatrix();
			if(verimatrix != null){
				company = verimatrix.getCompany();
			}
		}
		return company;
	}
	private static final String store = "/OTT/";
	public String getStorePath() {
		return PathManager.getLogPath();
	}

}
