/*
 * Schedules a network recording on channel ch101 through NPVRController, passes it through
 * RightController's check, and plays it in FullPlayActivity until the player reaches the end and
 * closes the screen. The recording spans from ten minutes before now to fifty minutes after, so it
 * is in progress while it plays. The check's code, URL and start position fill a Playable of play
 * type 4, which is serialized with JsonParse into the activity's extra. The activity is built here
 * with its own controller rather than through openDetail, so this method destroys it and
 * closeScreens does not.
 */
package com.huawei.ott.module.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.composite.player.view.BasePlayViewVOD;
import com.huawei.ott.module.base.BaseMainActivity;
import com.huawei.ott.module.common.control.NPVRCallbackInterface;
import com.huawei.ott.module.common.control.NPVRController;
import com.huawei.ott.module.player.activity.FullPlayActivity;
import com.huawei.ott.module.player.activity.PlayActivity;
import com.huawei.ott.module.right.control.RightController;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.memnode.MEMPVRTask;
import com.huawei.ott.vpe.response.AddPVRResponse;
import com.huawei.ott.vpe.vpenode.Program;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A recording plays full screen after its right check and the screen closes at its end. */
public class RecordingPlayTest extends PlayerTestBase {
    @Test
    public void playsRecordingFullScreen() {
        recording();
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void playsRecordingFullScreenOnPad() {
        recording();
    }

    private void recording() {
        BaseMainActivity main = loginAs("alice", "alice123");
        long now = System.currentTimeMillis();
        MEMPVRTask task = new MEMPVRTask();
        // The task gets the same begin and end times as the recording, so the check covers exactly
        // that span: from now minus 600,000 ms to now plus 3,000,000 ms, one hour in all.
        task.setPVRId(record(main, now - 10 * 60000, now + 50 * 60000));
        task.setMediaId("mch101");
        task.setPVRChannelId("ch101");
        task.setBeginTime(String.valueOf(now - 10 * 60000));
        task.setEndTime(String.valueOf(now + 50 * 60000));

        // as the recordings list does: the right check, then the full-screen player with its answer
        String[] right = new String[3];
        // The answer arrives asynchronously; right[0] stays null until it does, which is what
        // waitFor polls.
        RightController.getInstance().checkPVR(main, (code, url, start) -> {
            right[0] = code;
            right[1] = url;
            right[2] = start;
        }, task.getPVRChannelId(), task.getMediaId(), task.getPVRId(), task.getBeginTime(), task.getEndTime());
        waitFor("CheckPVR", () -> right[0] != null);
        assertEquals("0", right[0]);
        Playable playable = new Playable();
        playable.setPlayType(4);
        playable.setPlayURL(right[1]);
        // The start returned by the check becomes the bookmark, so it must be a decimal integer
        // string or parseInt throws.
        playable.setBookmark(Integer.parseInt(right[2]));
        playable.setPVRTask(task);
        Intent intent = new Intent(app, FullPlayActivity.class).putExtra(PlayActivity.EXTRA_PLAYABLE,
                JsonParse.toJsonString(playable));
        ActivityController<FullPlayActivity> screen = Robolectric.buildActivity(FullPlayActivity.class, intent).setup();
        FullPlayActivity full = screen.get();
        // The full-screen activity has its own player and seek bar ids, so waitPlaying and
        // player(), which look up livemediaplayer, are not used here.
        waitForPlayer(full, "playing", () -> ((BasePlayViewVOD) full.findViewById(R.id.playerview)).isPlaySuccess());
        SeekBar seek = full.findViewById(R.id.seekBar_play_time_full);
        advance(1);
        // The bar covers at least the hour-long span, counted in milliseconds.
        assertTrue(seek.getMax() >= 60 * 60000);
        // Seeking to two seconds before the end and then passing 3.5 s takes play past the end,
        // which must finish the activity.
        seekTo(full, seek.getMax() / 1000 - 2);
        advance(3);
        assertTrue(full.isFinishing());
        screen.pause().stop().destroy();
    }

    /** Records channel 1 over a time span, as the TV guide's record button does; answers the recording's id. */
    private String record(BaseMainActivity main, long from, long to) {
        Program span = new Program();
        span.setStartTime(String.valueOf(from));
        span.setEndTime(String.valueOf(to));
        Object[][] answer = new Object[1][];
        // The first argument of the first answer is cast to AddPVRResponse, so an answer of
        // another kind fails with a ClassCastException.
        new NPVRController(main, callback(NPVRCallbackInterface.class, answer)).addPVR("mch101", "-1", "3", "ch101", span, false);
        waitFor("AddPVR", () -> answer[0] != null);
        return ((AddPVRResponse) answer[0][0]).getPVRId();
    }
}
