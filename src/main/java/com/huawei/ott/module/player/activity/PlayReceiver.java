/*
 * Turns PVR management broadcasts into pvrManagement calls on the player view it was built with. A
 * recording-list broadcast yields an add or update of its first recording, and a series broadcast
 * yields an add of a recording built from a program id and sub id. Nothing happens unless that
 * view is a PlayViewTV.
 */
package com.huawei.ott.module.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ott.composite.player.bean.PlayerConstant;
import com.huawei.ott.composite.player.view.PlayView;
import com.huawei.ott.composite.player.view.PlayViewTV;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Recording;

import java.util.ArrayList;
import java.util.List;

/**
 * PlayReceiver
 * This receiver that receives PVR management broadcasts for the player view
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = "SF_SWITCH_NO_DEFAULT")
public class PlayReceiver extends BroadcastReceiver
{
    /**
     * Set once in the constructor; PlayActivity builds one receiver per registration and drops it
     * when it unregisters.
     */
    private PlayView playView = null;

    /**
     * DEBUG TAG
     */
    public static final String TAG = "PlayReceiver";

    /**
     * Constructor
     * 
     * @param playView
     *            (PlayView)
     */
    public PlayReceiver(PlayView playView)
    {
        this.playView = playView;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        DebugLog.info(TAG, "intent action =  " + intent.getAction());
        String action = intent.getAction();
        // A String switch needs a non-null action; the filter registered in PlayActivity delivers
        // only intents carrying one of the two actions below.
        switch (action)
        {
            case "com.huawei.ott.npvr.management":
            {
                String pvrAction = intent.getStringExtra("npvr.management.action");
                DebugLog.debug(TAG, "pvrAction=" + pvrAction);
                // The extra holds JSON strings, each decoded into a Recording; a missing or empty
                // list makes the broadcast a no-op. Only the first recording is used, so a list of
                // three yields a single call with index 0.
                ArrayList<String> recordingString = intent.getStringArrayListExtra("reminder.management.recording.list");
                List<Recording> recordingList = JsonParse.toObjectList(recordingString, Recording.class);
                if ((null != recordingList) && (0 != recordingList.size()))
                {
                    // Any action value other than exactly "ADD", including a missing one, is
                    // treated as an update.
                    if ("ADD".equals(pvrAction))
                    {
                        // Add PVR
                        if (playView instanceof PlayViewTV)
                        {
                            ((PlayViewTV)playView).pvrManagement(PlayerConstant.PVRMgmt.add, recordingList.get(0));
                        }
                    }
                    else
                    {
                        // Update PVR
                        if (playView instanceof PlayViewTV)
                        {
                            ((PlayViewTV)playView).pvrManagement(PlayerConstant.PVRMgmt.update, recordingList.get(0));
                        }
                    }
                }
            }
                break;
            case "com.huawei.ott.npvr.management.add.series":
            {
                String programId = intent.getStringExtra("reminder.management.series.program");
                String subId = intent.getStringExtra("reminder.management.series.subid");
                DebugLog.info(TAG, "programId=" + programId + "pvrId=" + subId);
                // Only the id and program id are set: subId becomes the recording id, so the view
                // gets a recording that carries just these two fields.
                Recording recording = new Recording();
                recording.setId(subId);
                recording.setProgramId(programId);
                if (playView instanceof PlayViewTV)
                {
                    ((PlayViewTV)playView).pvrManagement(PlayerConstant.PVRMgmt.add, recording);
                }
            }
                break;
            // Other actions cannot arrive through the registered filter, so they are ignored.
            default:
                break;
        }
    }
}
