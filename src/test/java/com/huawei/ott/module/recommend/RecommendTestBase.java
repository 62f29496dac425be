package com.huawei.ott.module.recommend;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.AppTestBase;
import com.huawei.ott.module.base.BaseMainActivity;

/** Helpers for driving the recommended screens as a user does. */
public abstract class RecommendTestBase extends AppTestBase {

    /** The next activity the app starts, waited for. */
    Intent started() {
        Intent[] next = new Intent[1];
        waitFor("started activity", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Taps closer than 500 ms apart count as a double tap and are dropped. */
    static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The login button drops taps within 500 ms of the last tap, which may fall in the test before. */
    @Override
    protected BaseMainActivity loginAs(String user, String password) {
        pause();
        return super.loginAs(user, password);
    }

    /** A finger drag over the view, from its middle by dy pixels. */
    static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Whether a shown text view under root reads text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView) {
            return root.isShown() && text.contentEquals(((TextView) root).getText());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String tileName(ListView rows, int row, int tile) {
        GridView grid = rows.getChildAt(row).findViewById(R.id.vod_list_gridview);
        return ((TextView) grid.getChildAt(tile).findViewById(R.id.vod_name_text)).getText().toString();
    }

    ListView rowsOf(BaseMainActivity main) {
        ListView rows = main.findViewById(R.id.listview_category);
        waitFor("category rows", () -> rows.getChildCount() > 0);
        return rows;
    }
}
