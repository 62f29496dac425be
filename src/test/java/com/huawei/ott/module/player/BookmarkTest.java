/*
 * Plays a film, seeks and stops it, then checks through HistoryController three things: a bookmark
 * with the stopped position was saved, replaying resumes from it, and deleting it makes the next
 * play start from zero. The history and delete calls answer asynchronously, so their callbacks
 * come from PlayerTestBase.callback. Each fills a one-slot array that is polled with waitFor.
 */
package com.huawei.ott.module.player;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import com.huawei.megacable.R;
import com.huawei.ott.module.mytv.control.HistoryCallbackInterface;
import com.huawei.ott.module.mytv.control.HistoryController;
import com.huawei.ott.module.player.activity.PlayActivity;
import com.huawei.ott.vpe.vpenode.History;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Stopping saves where the film was, the next play resumes there, and the history deletes it. */
public class BookmarkTest extends PlayerTestBase {
    @Test
    public void stopSavesBookmarkToResumeFrom() {
        bookmark();
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void stopSavesBookmarkToResumeFromOnPad() {
        bookmark();
    }

    private void bookmark() {
        loginAs("alice", "alice123");
        PlayActivity first = openDetail("v1001");
        pressPlay(first);
        waitPlaying(first);
        seekTo(first, 1800);
        advance(2);
        leave(first);
        waitFor("bookmark", () -> !history().isEmpty());
        // Seeking to 1800 s and then 2 s of play gives a stored time of "1802".
        assertEquals("1802", history().get(0).getTime());

        PlayActivity again = openDetail("v1001");
        pressPlay(again);
        waitPlaying(again);
        assertEquals("Resuming from where you stopped.", toast());
        SeekBar seek = again.findViewById(R.id.seekBar_play_time);
        advance(1);
        // Resuming at 1802 plus one second of play puts the bar at 1803 s. Progress is in
        // milliseconds, hence the division.
        assertEquals(1803, seek.getProgress() / 1000);
        leave(again);
        waitFor("new bookmark", () -> "1803".equals(history().get(0).getTime()));

        Object[][] deleted = new Object[1][];
        // Only the arrival of the delete answer is waited for, not its content; the emptied
        // history is checked next.
        new HistoryController(app, callback(HistoryCallbackInterface.class, deleted)).deleteBookmark("0", history().get(0).getId());
        waitFor("delete", () -> deleted[0] != null);
        assertEquals(0, history().size());
        PlayActivity fresh = openDetail("v1001");
        pressPlay(fresh);
        waitPlaying(fresh);
        advance(1);
        // With no bookmark left, one second of play shows 1 s.
        assertEquals(1, ((SeekBar) fresh.findViewById(R.id.seekBar_play_time)).getProgress() / 1000);
    }

    /** The viewing history as the My TV screen queries it. */
    @SuppressWarnings("unchecked")
    private List<History> history() {
        // A fresh controller and slot are used on every call because the slot keeps only its first
        // answer; reusing one would return an old list.
        Object[][] list = new Object[1][];
        new HistoryController(app, callback(HistoryCallbackInterface.class, list)).queryHistory("M");
        waitFor("history", () -> list[0] != null);
        // The list is the first argument that the callback received.
        return (List<History>) list[0][0];
    }
}
