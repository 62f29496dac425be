/*
 * Exercises the improvement-plan page. Joining the plan turns app logging on and off, and lets
 * crash logs be uploaded over SFTP to a local test server, with e-mail as the fallback when the
 * upload fails. A fresh SftpLogServer is started before each test and stopped after it. joinPlan
 * walks from settings to the page and makes sure the join switch is on. crashReport makes the
 * crash handler write exactly one report. The upload test checks the uploaded zip's name and
 * content, that the local report is then deleted, and that a second send is refused as too
 * frequent; uploadFailsToMail injects a fault first and expects a mail chooser instead.
 */
package com.huawei.ott.module.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.slipbutton.SlipButton;
import com.huawei.ott.module.setting.activity.ImprovementActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.exception.CrashHandler;
import com.huawei.ott.vpe.http.SessionService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import middleware.SftpLogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ImprovementTest extends SettingsTestBase {
    private SftpLogServer logServer;

    @Before
    public void startLogServer() throws Exception {
        // Started before every test so each test sees an empty upload folder; the upload test
        // relies on finding exactly one file there.
        logServer = SftpLogServer.start(server, 0);
    }

    @After
    public void stopLogServer() throws IOException {
        // In closedPortEndsInMail the fault has already stopped the server, so this is a second
        // stop call for that test.
        logServer.stop();
    }

    /** Logs in, opens the plan from settings, and joins it if not joined yet. */
    private ImprovementActivity joinPlan() {
        ListView items = openSettings(loginAs("alice", "alice123")).findViewById(R.id.items_listView);
        // The plan is row 3 of the settings list; checking the row text first makes the test fail
        // at once if the row order changes.
        assertEquals("Join the improvement plan", rowText(items, 3, R.id.item_name));
        tapItem(items, 3);
        ImprovementActivity plan = launchNext(ImprovementActivity.class);
        SlipButton join = plan.findViewById(R.id.slip_join);
        // Each touch toggles the switch, so it is touched only when off; touching an already-on
        // switch would take the user out of the plan.
        if (!join.getValue()) {
            touch(join, 5, 5);
        }
        assertTrue(SharedPreferenceUtil.getInstance().getJoinImprovementPlanSwitch());
        return plan;
    }

    private static boolean logged(String text) {
        // Compares whole messages for equality, so only a log entry whose text is exactly the
        // given string counts.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(text));
    }

    /** A crash report, the app's own log file, in its log folder. */
    private static File crashReport() {
        // Hands the handler an exception directly, so a report is written without the test thread
        // dying; the later count of files starting with "Crash_" requires the log folder to hold
        // no earlier report.
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("player stalled"));
        File[] logs = new File(DebugLog.getLogPath()).listFiles((dir, name) -> name.startsWith("Crash_"));
        assertEquals(1, logs.length);
        return logs[0];
    }

    @Test
    public void switchLoggingAndUploadLogs() throws Exception {
        ImprovementActivity plan = joinPlan();
        SlipButton join = plan.findViewById(R.id.slip_join);
        // The first touch leaves the plan and the second rejoins, so only the message logged
        // between them must be suppressed.
        touch(join, 5, 5);
        DebugLog.info("ImprovementTest", "while off");
        touch(join, 5, 5);
        DebugLog.info("ImprovementTest", "while on");
        assertFalse(logged("while off"));
        assertTrue(logged("while on"));

        File crash = crashReport();
        // The report is read before sending because a successful upload deletes it, which is
        // asserted further down.
        byte[] report = Files.readAllBytes(crash.toPath());
        plan.findViewById(R.id.button_send_log).performClick();
        // The status area shows while the upload runs; in the mail fallback it ends up hidden
        // again.
        assertTrue(plan.findViewById(R.id.status_area).isShown());
        String ok = plan.getString(R.string.message_send_logs_ok);
        await("upload", () -> ok.equals(toast()));
        List<Path> uploads = Files.list(logServer.getUploadFolder()).collect(Collectors.toList());
        assertEquals(1, uploads.size());
        String name = uploads.get(0).getFileName().toString();
        // The uploaded file name starts with the session's device id followed by the version tag;
        // the rest of the name is not fixed, so only the prefix is checked.
        assertTrue(name, name.startsWith(SessionService.getInstance().getSession().getDeviceId() + "_V1.5.7_"));
        try (ZipFile zip = new ZipFile(uploads.get(0).toFile())) {
            // The zip holds the report under its original file name with identical bytes.
            assertArrayEquals(report, zip.getInputStream(zip.getEntry(crash.getName())).readAllBytes());
        }
        assertFalse(crash.exists());

        // Sending again right after a successful upload is refused with the "too frequent" toast
        // instead of a second upload.
        plan.findViewById(R.id.button_send_log).performClick();
        assertEquals(plan.getString(R.string.message_send_logs_frequently), toast());
    }

    /** The upload fails; the page offers the zip by e-mail instead. */
    private void uploadFailsToMail(Runnable fault) {
        ImprovementActivity plan = joinPlan();
        crashReport();
        fault.run();
        plan.findViewById(R.id.button_send_log).performClick();
        // A one-element array lets the polling lambda keep the started intent for use after the
        // wait.
        Intent[] chooser = new Intent[1];
        await("mail", () -> (chooser[0] = nextStarted()) != null);
        // The started intent is a chooser; the real send intent is carried in its EXTRA_INTENT.
        Intent mail = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment URI points to the zip, which must exist on disk for the mail app to read
        // it.
        assertTrue(new File(zip.getPath()).isFile());
        assertFalse(plan.findViewById(R.id.status_area).isShown());
    }

    @Test
    public void wrongPasswordEndsInMail() {
        // A wrong SFTP password in the session's custom config makes the upload fail at login.
        uploadFailsToMail(() -> SessionService.getInstance().getSession().getCustomConfig()
                .setLogServerSftpPassword("not-the-password"));
    }

    @Test
    public void closedPortEndsInMail() {
        uploadFailsToMail(() -> {
            try {
                // Stopping the server closes its port, so the upload cannot connect; the checked
                // IOException is wrapped because Runnable cannot throw it.
                logServer.stop();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
