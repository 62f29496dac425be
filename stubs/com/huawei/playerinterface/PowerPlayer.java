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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps its URL and settings; prepare reads an HLS play URL's playlists (bitrates, audio and subtitle
 * languages, length) as a player would before it decodes, then moves its position with the clock while
 * playing and completes at the end of its duration; callbacks go through the main looper.
 */
public class PowerPlayer extends DmpPlayer {
    private static final String TAG = "PowerPlayer";

    /** On-demand content whose length no playlist gives lasts this long (ms). */
    private static final int ON_DEMAND_LENGTH = 90 * 60 * 1000;

    /** VIDEO_TYPE values: live TV has no end, time shift sits in a window of TSTV_LENGTH. */
    private static final int TYPE_LIVE = 1;
    private static final int TYPE_TIMESHIFT = 2;

    /** onError category of a failed HTTP request (PlayerErrorCode maps it with the status). */
    private static final int ERROR_HTTP = 105;

    private static final Pattern BANDWIDTH = Pattern.compile("BANDWIDTH=(\\d+)");
    private static final Pattern LANGUAGE = Pattern.compile("LANGUAGE=\"([^\"]*)\"");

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
    private int prepares;
    private int[] bitrates = new int[0];
    private String[] audios = new String[0];
    private String[] subtitles = new String[0];
    /** Length (ms) from the media playlist, -1 when none was read or the stream is live. */
    private int streamLength = -1;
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

    /**
     * Only logs the view; nothing is ever drawn on the surface, where a real player renders its
     * decoded frames.
     */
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
            return audio != null ? audio : audios.length > 0 ? audios[0] : "";
        case HAGetParam.MEDIA_BITRATES:
            return bitrates;
        case HAGetParam.SUBTITLES_TRACK_INFO:
            return subtitles;
        case HAGetParam.AUDIO_TRACK_INFO:
            return audios;
        case HAGetParam.SMPTE_SUBTITLE_DATA:
            // HLS carries no SMPTE-TT subtitles
            return new String[0];
        default:
            return null;
        }
    }

    /** Reads the stream's playlists off the main thread, then reports prepared (or an HTTP error). */
    @Override
    public void prepare() {
        final int type = intProperty(HASetParam.VIDEO_TYPE);
        final int generation = ++prepares;
        final String source = url;
        Log.i(TAG, "prepare " + url + ", type " + type);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int status = readStream(source);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != prepares) {
                            return;
                        }
                        if (status != HttpURLConnection.HTTP_OK) {
                            if (errorListener != null) {
                                errorListener.onError(PowerPlayer.this, ERROR_HTTP, status, null);
                            }
                            return;
                        }
                        prepared(type);
                    }
                });
            }
        }, TAG).start();
    }

    private void prepared(int type) {
        ends = false;
        if (type == TYPE_LIVE) {
            duration = 0;
            position = 0;
        } else if (type == TYPE_TIMESHIFT) {
            duration = intProperty(HASetParam.TSTV_LENGTH);
            position = duration;
        } else {
            ends = true;
            duration = streamLength > 0 ? streamLength : ON_DEMAND_LENGTH;
            position = clamp(intProperty(HASetParam.HISTORY_PLAY_POINT));
        }
        prepared = true;
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
        // Buffering is reported as full at once because nothing is fetched for playback, where a
        // streaming player reports it as data arrives.
        if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(this, 100);
        }
    }

    /**
     * Takes bitrates and audio/subtitle languages (as ISO 639-2 codes) from an HLS master playlist and
     * the length from its first media playlist. Answers the HTTP status; other URLs count as read.
     */
    private int readStream(String source) {
        if (source == null || !source.startsWith("http")) {
            return HttpURLConnection.HTTP_OK;
        }
        try {
            List<Integer> rates = new ArrayList<Integer>();
            List<String> audio = new ArrayList<String>();
            List<String> text = new ArrayList<String>();
            URL master = new URL(source);
            List<String> lines = new ArrayList<String>();
            int status = fetch(master, lines);
            URL variant = master;
            for (int i = 0; i < lines.size() && status == HttpURLConnection.HTTP_OK; i++) {
                String line = lines.get(i);
                Matcher language = LANGUAGE.matcher(line);
                Matcher bandwidth = BANDWIDTH.matcher(line);
                if (line.startsWith("#EXT-X-MEDIA:") && language.find()) {
                    (line.contains("TYPE=SUBTITLES") ? text : audio).add(iso3(language.group(1)));
                } else if (line.startsWith("#EXT-X-STREAM-INF:") && bandwidth.find()) {
                    rates.add(Integer.valueOf(bandwidth.group(1)));
                    variant = variant == master && i + 1 < lines.size() ? new URL(master, lines.get(i + 1)) : variant;
                }
            }
            if (variant != master && status == HttpURLConnection.HTTP_OK) {
                lines.clear();
                status = fetch(variant, lines);
            }
            double seconds = 0;
            for (String line : lines) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8, line.indexOf(',') < 0 ? line.length() : line.indexOf(',')));
                }
            }
            streamLength = lines.contains("#EXT-X-ENDLIST") ? (int) (seconds * 1000) : -1;
            bitrates = new int[rates.size()];
            for (int i = 0; i < bitrates.length; i++) {
                bitrates[i] = rates.get(i);
            }
            audios = audio.toArray(new String[0]);
            subtitles = text.toArray(new String[0]);
            return status;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "stream not read: " + e);
            return 0;
        }
    }

    private static int fetch(URL url, List<String> lines) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line.trim());
                }
                in.close();
            }
            return status;
        } finally {
            connection.disconnect();
        }
    }

    private static String iso3(String language) {
        try {
            return new Locale(language).getISO3Language();
        } catch (MissingResourceException e) {
            return language;
        }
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

    /**
     * The position comes from elapsed clock time, not from decoded media, so it advances while
     * playing even when the stream is never played back.
     */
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
        prepares++;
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
