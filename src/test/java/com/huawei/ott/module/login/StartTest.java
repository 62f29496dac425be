package com.huawei.ott.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.login.activity.LoginActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void launcherShowsLoginScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = launch(LoginActivity.class, launch);
        assertNotNull(activity.findViewById(R.id.login_cover_layout));
    }

    @Test
    public void loginReachesMainScreen() {
        BaseMainActivity main = loginAs("alice", "alice123");
        assertNotNull(main.findViewById(R.id.gridview_main_bottom));
    }
}
