/*
 * Listens for broadcasts on behalf of one player view, either a live PlayView or a VOD
 * BasePlayViewVOD, depending on which constructor was used. On a connectivity change, if the
 * mobile network is connected and the bound view reports successful playback, it shows a warning
 * dialog about playing over mobile data. OK only closes the dialog, while Cancel makes the view
 * run doError first. The dialog field holds the latest dialog, so a still-visible one is cancelled
 * before another is built, and a second app-defined action makes the VOD view reload playback.
 */
package com.huawei.ott.composite.player.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.view.BasePlayViewVOD;
import com.huawei.ott.composite.player.view.PlayView;
import com.huawei.ott.gadget.dialog.CustomDialog;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

/**
 * The annotation silences the FindBugs warning that the switch in onReceive has no default branch;
 * any action other than the two cases falls through and nothing happens.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = "SF_SWITCH_NO_DEFAULT")
public class PlayReceiver extends BroadcastReceiver
{
    /**
     * Each constructor sets only one of the two view fields and the other stays null, so only the
     * branches for the bound view type can fire.
     */
    private PlayView playView;

    private BasePlayViewVOD playViewVod;

    public static final String TAG = "PlayReceiver";

    // 添加对话框
    private CustomDialog dialog = null;

    public PlayReceiver(PlayView playView)
    {
        this.playView = playView;
    }

    public PlayReceiver(BasePlayViewVOD playViewVod)
    {
        this.playViewVod = playViewVod;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String intentAction = intent.getAction();
        DebugLog.info(TAG, "intentAction =  " + intentAction);

        switch (intentAction)
        {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getNetworkInfo returns null when the device has no mobile network type, hence
                // the null check in both conditions below.
                NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((mobileInfo != null) && mobileInfo.isConnected() && (playView != null) && playView.isPlaySuccess())
                {
                    // Cancelling a visible dialog first means repeated connectivity broadcasts do
                    // not stack several warnings from this receiver on screen.
                    if ((dialog != null) && dialog.isShowing())
                    {
                        dialog.cancel();
                        dialog = null;
                    }
                    dialog = new CustomDialog.Builder(context).setTitle(Strings.getInstance().getString(R.string.note))
                        .setMessage(Strings.getInstance().getString(R.string.message_play_3g))
                        .setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // This dialog is the listener parameter, which shadows the field,
                                // so the field keeps pointing at the dismissed dialog until the
                                // next broadcast replaces it; isShowing is then false and no
                                // cancel happens.
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                if (null != playView)
                                {
                                    // Choosing Cancel hands control to the view's doError before
                                    // the dialog closes.
                                    playView.doError();
                                }
                                dialog.dismiss();
                            }
                        })
                        .create();
                    dialog.show();
                }
                else if ((mobileInfo != null) && mobileInfo.isConnected() && (playViewVod != null)
                    && playViewVod.isPlaySuccess())
                {
                    if ((dialog != null) && dialog.isShowing())
                    {
                        dialog.cancel();
                        dialog = null;
                    }
                    dialog = new CustomDialog.Builder(context).setTitle(Strings.getInstance().getString(R.string.note))
                        .setMessage(Strings.getInstance().getString(R.string.message_play_3g))
                        .setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                if (null != playViewVod)
                                {
                                    playViewVod.doError();
                                }
                                dialog.dismiss();
                            }
                        })
                        .create();
                    dialog.show();
                }
                break;
            // Only a VOD-bound receiver reacts to this action; for a live PlayView instance
            // playViewVod is null and the case does nothing.
            case "com.huawei.ott.user.livetv.play.destory":
                if (null != playViewVod)
                {
                    playViewVod.reloadplay();
                }
                break;
        }
    }
}
