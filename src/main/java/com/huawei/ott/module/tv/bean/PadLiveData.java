/*
 * Carries shared state for a pad live-TV screen: a map of ProgramTime by string key, the selected
 * date index, grid or list mode, and a callback that opens PadTVProgramActivity for a tapped
 * program. AllFutureOrLast and scrolling are static. Their instance and static accessors therefore
 * change one value that is shared by every instance and caller.
 */
package com.huawei.ott.module.tv.bean;

import android.app.Activity;
import android.content.Intent;

import com.huawei.ott.module.tv.activity.PadTVProgramActivity;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.HashMap;
import java.util.Map;

public class PadLiveData {
    /**
     * Returned directly by getNowPlayBilArray, so callers add and read entries on this same map
     * instead of a copy.
     */
    private Map<String, ProgramTime> mNowPlayBilArray = new HashMap<String, ProgramTime>();
    private int currentDatePosition = 7;

    public PadLiveData(Activity activity) {
        this.activity = activity;
    }

    private Activity activity;

    /**
     * Static, yet written through the instance setter, so a call on any PadLiveData changes the
     * value every instance reads.
     */
    public static int AllFutureOrLast = -1;

    public int getAllFutureOrLast() {
        return AllFutureOrLast;
    }

    public void setAllFutureOrLast(int allFutureOrLast) {
        AllFutureOrLast = allFutureOrLast;
    }

    public Map<String, ProgramTime> getNowPlayBilArray() {
        return mNowPlayBilArray;
    }

    private boolean gridMode = true;

    private ILiveTVCallback mLiveTVCallback = new ILiveTVCallback() {
        @Override
        public void onItemPlayBill(Schedule channel, Program playBill) {
            // Does nothing unless the channel, the program and the activity are all non-null. Both
            // objects are passed as JSON strings under the extras "schedule" and "program", so the
            // receiving screen must parse them back.
            if (playBill != null && activity != null && channel != null) {
                Intent intent = new Intent(activity, PadTVProgramActivity.class);
                intent.putExtra("schedule", JsonParse.toJsonString(channel));
                intent.putExtra("program", JsonParse.toJsonString(playBill));
                activity.startActivity(intent);
            }
        }

    };

    public ILiveTVCallback getLiveTVCallback() {
        return mLiveTVCallback;
    }

    public interface ILiveTVCallback {
        public void onItemPlayBill(Schedule channel, Program playBill);
    }

    public int getCurrentDatePosition() {
        return currentDatePosition;
    }

    public void setCurrentDatePosition(int currentDatePosition) {
        this.currentDatePosition = currentDatePosition;
    }

    public static void setScrolling(boolean scrolling) {
        PadLiveData.scrolling = scrolling;
    }

    public static boolean isScrolling() {
        return scrolling;
    }

    private static boolean scrolling = false;

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    public boolean isGridMode() {
        return gridMode;
    }
}
