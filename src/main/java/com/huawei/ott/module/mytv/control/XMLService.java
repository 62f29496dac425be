/*
 * Extends VPEService as a lazily created, process-wide singleton that adds a PVR space query. The
 * query posts the request to "QueryPVRSpace" through the inherited client and parses the reply as
 * a QueryPVRSpaceResponse.
 */
package com.huawei.ott.module.mytv.control;

import com.huawei.ott.vpe.http.VPEService;

public class XMLService extends VPEService {
	private static final String TAG = XMLService.class.getSimpleName();
	private static XMLService gInstance = null;
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized XMLService getInstance() {
		if (gInstance == null) {
			gInstance = new XMLService();
		}
		return gInstance;
	}
	@SuppressWarnings("unused")
	public QueryPVRSpaceResponse getQueryPVRSpace(
			QueryPVRSpaceRequest request) {
		return getClient().post("QueryPVRSpace",
				QueryPVRSpaceResponse.class, request);
	}
}
