/*
 * Refreshes the user's profile list in the background and writes it into the current session.
 * queryProfile sends a profile query of type "1" through VPEService inside a BaseAsyncTask.
 * onSuccess stores the returned list, makes the entry whose id equals the session's profile id the
 * current profile, and then commits the session. A null response or a null or empty list leaves
 * the session untouched, and exceptions are only logged.
 */
package com.huawei.ott.vpe.cache;

import android.content.Context;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.QueryProfileRequest;
import com.huawei.ott.vpe.response.QueryProfileResponse;
import com.huawei.ott.vpe.vpenode.Profile;

public class Refresher {

    private static final String TAG = Refresher.class.getName();
    private final Context context;

    /**
     * Constructor
     */
    public Refresher() {

        super();
        // Read from SessionService at construction, so the app context must already be set there
        // before a Refresher is created.
        context = SessionService.getAppContext();
    }

    /**
     * Query profile
     */
    public void queryProfile() {
        DebugLog.info(TAG, "queryProfile()");
        new BaseAsyncTask<QueryProfileResponse>(context) {

            @Override
            public QueryProfileResponse call() {
                QueryProfileRequest queryProfileRequest = new QueryProfileRequest();
                queryProfileRequest.setType("1");
                return VPEService.getInstance().queryProfile(queryProfileRequest);
            }

            @Override
            protected void onSuccess(QueryProfileResponse response) {
                DebugLog.debug(Refresher.TAG, "onSuccess");
                if (response == null) {
                    DebugLog.error(Refresher.TAG, "query profile failed");
                    return;
                } else if (response.getList() == null) {
                    return;
                } else if (response.getList().isEmpty()) {
                    return;
                } else {
                    DebugLog.debug(Refresher.TAG, "response.getList().size=" + response.getList().size());
                    SessionService.getInstance().getSession().setProfileList(response.getList());
                    for (Profile profile : response.getList()) {

                        // The first match wins; if no id matches, the list is still replaced and
                        // committed but the previous current profile is kept.
                        if (profile.getId().equals(
                                SessionService.getInstance().getSession().getProfileId())) {
                            SessionService.getInstance().getSession().setProfile(profile);
                            break;
                        }
                    }
                    // The commit runs only after both the list and the selected profile are set,
                    // so they are stored together.
                    SessionService.getInstance().commitSession();
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.warn(Refresher.TAG, "handleOnException");
            }
        }.execute();
    }
}
