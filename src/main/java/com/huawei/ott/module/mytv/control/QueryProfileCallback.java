/*
 * Callback for profile list queries: success takes the profile list, and the exception path takes
 * a string type such as QUERY_PROFILE_FAIL or QUERY_PROFILE_EXCEPTION.
 */
package com.huawei.ott.module.mytv.control;

import com.huawei.ott.vpe.vpenode.Profile;

import java.util.List;

public interface QueryProfileCallback {
	public final static String QUERY_PROFILE_FAIL = "1";
	public final static String QUERY_PROFILE_EXCEPTION = "3";

	public void queryProfileRoleSuccess(List<Profile> profileList);
	public void queryProfileRoleException(String type);
}
