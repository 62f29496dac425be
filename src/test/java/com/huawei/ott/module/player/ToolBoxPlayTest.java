/*
 * Plays partner title v1008 once the session's ToolBox profile has signed in, checking its 6300 s
 * length and where its subtitle is loaded from. It then stops the title and reopens it twice to
 * see play resume at the last position the partner was told. The first stop comes after 11 s of
 * play, and the second after 5 s more followed by a pause. At the end, the HTTP log is searched
 * for tracking-event responses that report the event as sent.
 */
package com.huawei.ott.module.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.bean.PlayerParameter;
import com.huawei.ott.module.player.activity.PlayActivity;
import com.huawei.ott.vpe.http.SessionService;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** A partner (ToolBox) title plays through the ToolBox calls and reports its playing to them. */
public class ToolBoxPlayTest extends PlayerTestBase {
    @Test
    public void playsPartnerTitle() {
        partner();
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void playsPartnerTitleOnPad() {
        partner();
    }

    private void partner() {
        loginAs("alice", "alice123");
        // The sign-in answers after login, so the test waits for the profile id before opening the
        // title.
        waitFor("ToolBox sign-in", () -> SessionService.getInstance().getSession().getToolBoxProfile().getId() != null);
        PlayActivity first = openDetail("v1008");
        pressPlay(first);
        waitPlaying(first);
        assertEquals(6300 * 1000, ((SeekBar) first.findViewById(R.id.seekBar_play_time)).getMax());
        assertTrue(((String) PlayerParameter.getParam(PlayerParameter.Name.toolboxSubtitle)).endsWith("/tb-tb901.vtt"));
        // After 11 s of play and a stop, the next open is expected to resume at 10 s.
        advance(11);
        leave(first);

        PlayActivity second = resume(10);
        advance(5);
        // Pausing after 5 s stops the position, so the one-second wait before leaving adds nothing
        // and the next open expects 15 s.
        second.findViewById(R.id.imageview_pause_play_small).performClick();
        pauseBetweenClicks();
        leave(second);
        resume(15);
        long events = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HTTPClient")) {
            // A log line counts only if it is a tracking/events response that contains
            // "eventSent":true; at least four are required across the three plays.
            events += item.msg.startsWith("tracking/events|response") && item.msg.contains("\"eventSent\":true") ? 1 : 0;
        }
        assertTrue(events >= 4);
    }

    /** Opens the title again: ToolBox's answer carries the position it was told last, and play resumes there. */
    private PlayActivity resume(int seconds) {
        PlayActivity detail = openDetail("v1008");
        pressPlay(detail);
        waitPlaying(detail);
        assertEquals("Resuming from where you stopped.", toast());
        assertEquals(seconds, ((SeekBar) detail.findViewById(R.id.seekBar_play_time)).getProgress() / 1000);
        return detail;
    }
}
