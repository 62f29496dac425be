/*
 * Runs CustomizedService against the test server to check that a newer resource package is fetched
 * and installed. After login, with external storage mounted, the service is created and started,
 * and the test waits until it stops itself. The test then checks the recorded package state and
 * version, the unpacked files and the removed zip. Finally it parses Strings and Colors again to
 * see the package's text and colour in use, and dropPackage reverses that after the test.
 */
package com.huawei.ott.module.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.resourcecustomized.Constant;
import com.huawei.ott.sdk.resourcecustomized.utils.ResourceUtils;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;
import com.huawei.ott.vpe.config.ConfigUtil;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

public class CustomizedServiceTest extends AppTestBase {

    @After
    public void dropPackage() {
        // Strings and Colors are process-wide: later tests must see the packaged resources
        ResourceUtils.setNeedUseResourcePkg(app, "");
        Strings.getInstance().parse(SettingLanguageUtil.getLanguage(), true);
        Colors.getInstance().parse();
    }

    /** A newer package on the server is downloaded, checked against its MD5 file, unpacked and used after the next start. */
    @Test
    public void newerResourcePackageIsDownloadedAndUsed() {
        loginAs("alice", "alice123");
        // Storage is set to mounted before the start command, so the service sees that state from
        // its first step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ServiceController<CustomizedService> service = Robolectric
                .buildService(CustomizedService.class, new Intent(app, CustomizedService.class)).create().startCommand(0, 1);
        // The service stopping itself is the only completion signal the test waits on.
        waitFor("package unpacked", () -> shadowOf(service.get()).isStoppedBySelf());

        assertEquals(Constant.RESOURCE_DOWNLOADED, ResourceUtils.getNeedUseResourcePkg(app));
        // Version 2.0 must be recorded both in the resource settings and in the app config.
        assertEquals(2.0f, ResourceUtils.getResourcePkgVersion(app), 0f);
        assertEquals(2.0f, ConfigUtil.getConfig(app).getResourceVersion(), 0f);
        File folder = new File(ResourceUtils.getResourcePath(app));
        assertTrue(new File(folder, "img/bg_switch_on.png").isFile());
        // Only the plain image is expected among the unpacked files, not its @2x variant.
        assertFalse(new File(folder, "img/bg_switch_on@2x.png").exists());
        // The downloaded zip must be gone after unpacking.
        assertFalse(new File(Constant.RESOURCE_ZIP_DOWNLOAD_PATH, "resource_phone.zip").exists());

        // the next start of the app takes the package into use, the login guide parses it
        app.setNeedLoadResource();
        String lang = SettingLanguageUtil.getLanguage();
        Strings.getInstance().parse(lang, true);
        Colors.getInstance().parse();
        // The note text depends on the language: Aviso for es, otherwise Notice. Colour C2 must
        // read as #FF8800 from the package.
        assertEquals("es".equals(lang) ? "Aviso" : "Notice", Strings.getInstance().getString(R.string.note));
        assertEquals(Color.parseColor("#FF8800"), Colors.getInstance().getColor(app.getResources(), R.color.C2));
    }
}
