/*
 * Drives the player under Robolectric through view clicks. Each test logs in, opens a detail
 * screen and starts playback, then checks the seek bar, the option lists, the audio streams and
 * the orientation. The film flow and the season flow each run twice: once with default resources
 * and once under the sw600dp qualifier, so phone and pad layouts take the same steps. Playback
 * time is moved with the base class's advance and wait helpers, and each progress check follows
 * one of them.
 */
package com.huawei.ott.module.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.view.GuidePopupWindow;
import com.huawei.ott.module.player.activity.PlayActivity;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Playing a film from its detail screen and using the player's controls. */
public class VodPlayTest extends PlayerTestBase {
    @Test
    public void playsAndControlsFilm() {
        controls();
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void playsAndControlsFilmOnPad() {
        controls();
    }

    private void controls() {
        loginAs("alice", "alice123");
        PlayActivity detail = openDetail("v1001");
        pressPlay(detail);
        waitPlaying(detail);
        SeekBar seek = detail.findViewById(R.id.seekBar_play_time);
        // The bar's range is in milliseconds: a 5880 s film gives a max of 5,880,000, and progress
        // is divided by 1000 below so whole seconds are compared.
        assertEquals(5880 * 1000, seek.getMax());

        advance(10);
        assertEquals(10, seek.getProgress() / 1000);
        // Pausing freezes progress: after ten more advanced seconds the bar still reads 10;
        // resuming and advancing 5 gives 15.
        detail.findViewById(R.id.imageview_pause_play_small).performClick();
        advance(10);
        assertEquals(10, seek.getProgress() / 1000);
        detail.findViewById(R.id.imageview_pause_play_small).performClick();
        advance(5);
        assertEquals(15, seek.getProgress() / 1000);

        // After seeking to 3600 s and advancing 2, progress reads 3602, so playback goes on from
        // the new point.
        seekTo(detail, 3600);
        advance(2);
        assertEquals(3602, seek.getProgress() / 1000);

        detail.findViewById(R.id.textview_bitrate).performClick();
        ListView bitrates = detail.findViewById(R.id.listview_bitrate);
        assertEquals(5, bitrates.getAdapter().getCount());
        // Picks the third of the five rows; the bitrate label then shows that row's text.
        bitrates.performItemClick(null, 2, 2);
        assertEquals("781Kbps", ((TextView) detail.findViewById(R.id.textview_bitrate)).getText().toString());

        detail.findViewById(R.id.imageview_setting).performClick();
        ListView audios = detail.findViewById(R.id.listview_audio);
        assertEquals(2, audios.getAdapter().getCount());
        assertEquals("spa", audios.getAdapter().getItem(1));
        ListView subtitles = detail.findViewById(R.id.listview_subtitle);
        assertEquals(2, subtitles.getAdapter().getCount());
        ListView scales = detail.findViewById(R.id.listview_swing);
        assertEquals(2, scales.getAdapter().getCount());
        // a newly picked scale shows on every row, the first one too
        scales.performItemClick(null, 1, 1);
        // A null convert view makes the adapter build the row afresh, so the check reads the
        // adapter's current choice and not a row drawn before the click.
        ImageView first = scales.getAdapter().getView(0, null, scales).findViewById(R.id.imageview_screen);
        assertEquals(R.drawable.bt_horizontal_zoom01_normal, shadowOf(first.getDrawable()).getCreatedFromResId());

        SeekBar volume = detail.findViewById(R.id.verticalseekbar_volume);
        volume.setProgress(100);
        AudioManager audio = (AudioManager) detail.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // mute silences the film's stream and leaves the ringer as it is; unmute brings back the level it had
        volume.setProgress(60);
        int level = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The ring level is read back rather than taken as 5, so the later checks hold whatever
        // value the stream accepted.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        int ring = audio.getStreamVolume(AudioManager.STREAM_RING);
        detail.findViewById(R.id.imageview_voice).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(ring, audio.getStreamVolume(AudioManager.STREAM_RING));
        detail.findViewById(R.id.imageview_voice).performClick();
        assertEquals(level, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(ring, audio.getStreamVolume(AudioManager.STREAM_RING));

        // Set before switching to full screen; one advanced second later the guide popup is
        // expected to show, and a tap on its content closes it.
        SharedPreferenceUtil.getInstance().saveIsFirst(true);
        detail.findViewById(R.id.imageview_screen_change_small).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        advance(1);
        GuidePopupWindow guide = player(detail).getViewProxy().getGuidePopupWindow();
        assertTrue(guide.isShowing());
        guide.getContentView().performClick();
        assertFalse(guide.isShowing());
        detail.findViewById(R.id.imageview_screen_change_full).performClick();
        assertTrue(detail.findViewById(R.id.play_bottom_small).isShown());
    }

    @Test
    public void playsEpisodesAndTrailer() {
        episodes();
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void playsEpisodesAndTrailerOnPad() {
        episodes();
    }

    /** Season 1: first episode, another from the drawer, the next one at the end, then a clip. */
    private void episodes() {
        loginAs("alice", "alice123");
        PlayActivity detail = openDetail("s2001");
        pressPlay(detail);
        waitPlaying(detail);
        TextView title = detail.findViewById(R.id.textview_vod_title);
        assertEquals("Season 1 01", title.getText().toString());

        detail.findViewById(R.id.linearlayout_panel).performClick();
        advance(1);
        GridView episodes = detail.findViewById(R.id.gridview_panel);
        assertEquals(4, episodes.getAdapter().getCount());
        // Position 2 is the third episode, hence the expected title ending in 03.
        episodes.performItemClick(null, 2, 2);
        advance(1);
        waitEpisode(detail, "Season 1 03");

        SeekBar seek = detail.findViewById(R.id.seekBar_play_time);
        // Waits until the bar carries this episode's 2700 s length so the seek below is measured
        // against it.
        waitFor("length", () -> seek.getMax() == 2700 * 1000);
        // Seeking to 2690 leaves 10 s: one second later the next-episode toast shows, and 10 more
        // carry playback past 2700 into episode 04.
        seekTo(detail, 2700 - 10);
        advance(1);
        assertEquals("Playing the next episode.", toast());
        advance(10);
        waitEpisode(detail, "Season 1 04");

        GridView clips = detail.findViewById(R.id.trailler_still_grid_view);
        clips.performItemClick(null, 0, 0);
        // The clip counts as playing once the player reports success and the bar's length becomes
        // the clip's 120 s.
        waitFor("clip", () -> player(detail).isPlaySuccess() && seek.getMax() == 120 * 1000);
    }
}
