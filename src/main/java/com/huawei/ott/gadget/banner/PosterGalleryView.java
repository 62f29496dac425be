/*
 * Gallery that advances one poster every AUTO_PLAY_TIME milliseconds and turns each fling into a
 * one-item step.
 */
package com.huawei.ott.gadget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PosterGalleryView extends Gallery {

    private static final int AUTO_PLAY_TIME = 5000;

    public PosterGalleryView(final Context context) {
        super(context);
    }

    public PosterGalleryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PosterGalleryView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reposts itself until stopAutoScroll removes it; on the last item it jumps to 0, otherwise a
     * simulated right key moves one item forward.
     */
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            int position = getSelectedItemPosition();
            if (position >= getCount() - 1) {
                setSelection(0);
            } else {
                onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            }
            postDelayed(mRunnable, AUTO_PLAY_TIME);
        }
    };

    /**
     * start auto scroll
     */
    public void startAutoScroll() {
        // Removing first keeps a single pending runnable, so repeated calls do not speed up
        // rotation.
        removeCallbacks(mRunnable);
        postDelayed(mRunnable, AUTO_PLAY_TIME);
    }

    /**
     * stop auto scroll
     */
    public void stopAutoScroll() {
        removeCallbacks(mRunnable);
    }

    /**
     * A finger moving right brings the previous item into view, hence the left key.
     */
    private boolean isScrollingLeft(final MotionEvent e1, final MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        int keyCode;
        if (isScrollingLeft(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // Gives a full delay after a fling before the next automatic step, and resumes auto-scroll
        // even if it was stopped.
        startAutoScroll();
        onKeyDown(keyCode, null);
        return true;
    }
}
