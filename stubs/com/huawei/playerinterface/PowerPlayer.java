// Stand-in for the native player SDK, which can't be had here: a player that decodes nothing.
package com.huawei.playerinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps its URL and settings, prepares at once, moves its position with the clock while playing and
 * completes at the end of its duration; callbacks go through the main looper.
 */
public class PowerPlayer extends DmpPlayer {
    private static final String TAG = "PowerPlayer";

    /** No media is decoded, so on-demand content lasts this long (ms). */
    private static final int ON_DEMAND_LENGTH = 90 * 60 * 1000;

    /** VIDEO_TYPE values: live TV has no end, time shift sits in a window of TSTV_LENGTH. */
    private static final int TYPE_LIVE = 1;
    private static final int TYPE_TIMESHIFT = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Object> properties = new HashMap<Integer, Object>();
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            completed = true;
            if (completionListener != null) {
                completionListener.onCompletion(PowerPlayer.this);
            }
        }
    };

    private String url;
    private boolean prepared;
    private boolean started;
    private boolean playing;
    private boolean completed;
    private boolean playingBeforeSuspend;
    private boolean ends;
    private int duration;
    /** Position (ms) when the clock last started or stopped. */
    private int position;
    private long clockStart;

    /** The last argument (1 for streams, 0 for files) changes nothing here. */
    public PowerPlayer(Context context, int playMode, int streamType) {
        Log.i(TAG, "created, playMode " + playMode + ", streamType " + streamType);
    }

    @Override
    public void setDataSource(String url) {
        this.url = url;
    }

    @Override
    public void setTextureView(TextureView view, Surface surface) {
        Log.d(TAG, "setTextureView " + view);
    }

    @Override
    public void setProperties(int key, Object value) {
        Log.d(TAG, "setProperties " + key + " = " + value);
        properties.put(key, value);
    }

    @Override
    public Object getProperties(int key) {
        switch (key) {
        case HAGetParam.SMPTE_SWITCH_STATUS:
            return intProperty(HASetParam.SWITCH_SMPTE_SUBTITLE);
        case HAGetParam.PRESENT_AUDIO:
            Object audio = properties.get(HASetParam.SWITCH_AUDIO_TRACK);
            return audio == null ? "" : audio;
        case HAGetParam.MEDIA_BITRATES:
            return new int[0];
        case HAGetParam.SUBTITLES_TRACK_INFO:
        case HAGetParam.AUDIO_TRACK_INFO:
        case HAGetParam.SMPTE_SUBTITLE_DATA:
            // nothing is decoded, so the stream shows no tracks
            return new String[0];
        default:
            return null;
        }
    }

    @Override
    public void prepare() {
        int type = intProperty(HASetParam.VIDEO_TYPE);
        Log.i(TAG, "prepare " + url + ", type " + type);
        ends = false;
        if (type == TYPE_LIVE) {
            duration = 0;
            position = 0;
        } else if (type == TYPE_TIMESHIFT) {
            duration = intProperty(HASetParam.TSTV_LENGTH);
            position = duration;
        } else {
            ends = true;
            duration = ON_DEMAND_LENGTH;
            position = clamp(intProperty(HASetParam.HISTORY_PLAY_POINT));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(PowerPlayer.this);
                }
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(PowerPlayer.this, 100);
                }
            }
        });
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (completed) {
            completed = false;
            position = 0;
        }
        playing = true;
        clockStart = SystemClock.elapsedRealtime();
        if (ends) {
            handler.postDelayed(completion, duration - position);
        }
        if (!started) {
            started = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (preparedListener != null) {
                        preparedListener.onStartPlaying(PowerPlayer.this);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void suspend() {
        playingBeforeSuspend = playing;
        pause();
    }

    /** A position below 0 resumes where it stopped; playback goes on if it was playing at suspend. */
    @Override
    public void resume(int position) {
        if (position >= 0) {
            this.position = clamp(position);
        }
        if (playingBeforeSuspend) {
            playingBeforeSuspend = false;
            start();
        }
    }

    @Override
    public void seekTo(int position, int mode) {
        if (!prepared) {
            return;
        }
        boolean wasPlaying = playing;
        pause();
        completed = false;
        this.position = clamp(position);
        if (wasPlaying) {
            start();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekListener != null) {
                    seekListener.onSeekStart(PowerPlayer.this);
                    seekListener.onSeekComplete(PowerPlayer.this);
                }
            }
        });
    }

    @Override
    public int getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + SystemClock.elapsedRealtime() - clockStart;
        return (int) (duration > 0 ? Math.min(now, duration) : now);
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void release() {
        Log.i(TAG, "release " + url);
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
    }

    private int clamp(int ms) {
        return Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
    }

    private int intProperty(int key) {
        Object value = properties.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
