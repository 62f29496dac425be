/*
 * Shows a playable item full screen. onCreate hides the system bars, inflates the player layout
 * and hands the VOD view to PlayActivity, and onResume decodes the JSON playable from the
 * launching intent and starts it once. For play type 4, a replay does not restart playback
 * directly: rePlay asks RightController to recheck the PVR right, and the answer arrives in
 * callbackResult, which builds a fresh Playable from the returned URL and start time and starts
 * it. The playable field links the first start in onResume to the replay path.
 */
package com.huawei.ott.module.player.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.composite.player.view.PlayViewVOD;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.right.control.RightCallBackInterface;
import com.huawei.ott.module.right.control.RightController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.json.JsonParse;

import roboguice.inject.InjectView;

/**
 * 
 * FullPlayActivity
 * This activity that handles full screen play video
 * 
 */
public class FullPlayActivity extends PlayActivity implements RightCallBackInterface
{
    /**
     * DEBUG TAG
     */
    public static final String TAG = "FullPlayActivity";

    /**
     * Set once the intent's playable has been started; nothing in this class clears it, so later
     * resumes never restart playback.
     */
    private boolean isPlaying;

    /**
     * Decoded from the intent in onResume; rePlay and callbackResult read its play type and PVR
     * task, and both skip their work until it is set.
     */
    private Playable playable;

    @InjectView(R.id.playerview)
    private PlayViewVOD player;

    private RightController rightController;

    /**
     * Called when activity is firstly created
     * 
     * Sets the window to full screen state.
     * 
     * Global var player is initialised from R.layout.activity_player through @InjectView
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_player);
        // Called after setContentView so that the player field comes from the inflated layout
        // before PlayActivity starts relaying lifecycle and key events to it.
        setPlayerView(player);
        if (null == rightController)
        {
            rightController = RightController.getInstance();
        }
    }

    @Override
    protected void onResume()
    {
        // The base call runs first, so the views already have this activity as their callback and
        // are resumed before a new play starts.
        super.onResume();
        if (!isPlaying)
        {
            playable = JsonParse.toObject(Playable.class, getIntent().getStringExtra(PlayActivity.EXTRA_PLAYABLE));
            if (null != playable)
            {
                // Only types 4 and 7 get initContent, each with the object its branch reads; any
                // other type goes straight to startPlay.
                if (4 == playable.getPlayType())
                {
                    player.initContent(playable.getPlayType(), playable.getPVRTask());
                }
                else if (7 == playable.getPlayType())
                {
                    player.initContent(playable.getPlayType(), playable.getPlayObject());
                }

                player.startPlay(playable);
                isPlaying = true;
            }
        }
    }

    /**
     * This method that handles rePlay -> rechecking right, see callbackResult
     */
    @Override
    public void rePlay()
    {
        if (null != playable)
        {
            if (4 == playable.getPlayType())
            {
                // This activity is passed as both context and callback, so the outcome comes back
                // through callbackResult; the PVR task's channel, media, id and time window
                // identify what to check.
                rightController.checkPVR(this, this, playable.getPVRTask().getPVRChannelId(), playable.getPVRTask()
                        .getMediaId(), playable.getPVRTask().getPVRId(), playable.getPVRTask().getBeginTime(), playable
                        .getPVRTask().getEndTime());
            }
            else if (7 == playable.getPlayType())
            {
                // do nothing
            }
        }
    }

    /**
     * Call back after rechecking right -> rePlay
     * 
     */
    @Override
    public void callbackResult(String retCode, String playURL, String startTime)
    {
        // Any return code other than "0" is ignored, and nothing is played.
        if ("0".equals(retCode))
        {
            if (4 == playable.getPlayType())
            {
                Playable target = new Playable();
                target.setPlayType(4);
                // startTime must be a decimal integer string, or Integer.parseInt throws
                // NumberFormatException. For example, "90" gives bookmark 90 and shows the
                // bookmark toast, while "0" starts without the toast.
                target.setBookmark(Integer.parseInt(startTime));
                target.setPlayURL(playURL);
                // The original PVR task is reused, so initContent below gets the same task that
                // onResume used.
                target.setPVRTask(playable.getPVRTask());
                if (Integer.parseInt(startTime) > 0)
                {
                    ToastUtil.showNoCancelToast(this, Strings.getInstance()
                            .getString(R.string.message_play_bookmark));
                }
                player.initContent(target.getPlayType(), target.getPVRTask());
                player.startPlay(target);
                DebugLog.info(TAG, "Start PlayActivity.");
            }
            else if (7 == playable.getPlayType())
            {
                // do nothing
            }
        }
    }
}
