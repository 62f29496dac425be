// Stand-in for the native player SDK, which can't be had here: the player API the app drives.
package com.huawei.playerinterface;

import android.view.Surface;
import android.view.TextureView;

public abstract class DmpPlayer {

    public interface OnPreparedListener {
        void onPrepared(DmpPlayer mp);

        void onStartPlaying(DmpPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(DmpPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(DmpPlayer mp, int percent);
    }

    public interface OnErrorListener {
        boolean onError(DmpPlayer mp, int what, int extra, Object obj);
    }

    public interface OnSeekListener {
        void onSeekStart(DmpPlayer mp);

        void onSeekComplete(DmpPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(DmpPlayer mp, int what, int extra, Object obj);
    }

    /**
     * The setters only store listeners in these fields; this class never calls them, so each
     * subclass must fire its own callbacks.
     */
    protected OnPreparedListener preparedListener;
    protected OnCompletionListener completionListener;
    protected OnBufferingUpdateListener bufferingListener;
    protected OnErrorListener errorListener;
    protected OnSeekListener seekListener;
    protected OnInfoListener infoListener;

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        seekListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public abstract void setDataSource(String url);

    public abstract void setTextureView(TextureView view, Surface surface);

    /** Takes the HASetParam keys; values are Integer, Long, String or DRMInfo as the key needs. */
    public abstract void setProperties(int key, Object value);

    /** Answers the HAGetParam keys. */
    public abstract Object getProperties(int key);

    public abstract void prepare();

    public abstract void start();

    public abstract void pause();

    public abstract void suspend();

    public abstract void resume(int position);

    public abstract void seekTo(int position, int mode);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void release();
}
