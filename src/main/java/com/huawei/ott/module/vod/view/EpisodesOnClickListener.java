/*
 * Callback that receives a tapped episode and its grid position.
 */
package com.huawei.ott.module.vod.view;

import com.huawei.ott.vpe.vpenode.Episode;

public interface EpisodesOnClickListener {
	void isSitcomVODDetail(Episode episode,int postion);
}
