/*
 * Turns a horizontal SeekBar into a vertical one by swapping the measure specs and sizes handed to
 * the parent class, rotating the canvas before drawing, and computing progress from the touch's Y.
 * Touch handling and setProgress both go through updateProgress, which sets the value, refreshes
 * the thumb position and calls the locally kept listener only when the value really changed.
 */
package com.huawei.ott.composite.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar drawn bottom to top: the canvas is turned by -90 degrees and width and height are
 * swapped. Touches set the progress from the finger's height and report start, change and stop to
 * the change listener.
 */
public class VerticalSeekBar extends SeekBar
{
    private OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The listener is kept here instead of in SeekBar, so that changes can be reported with the
     * right fromUser flag.
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener)
    {
        changeListener = listener;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent measures with the specs swapped and the result is swapped back, so the view's
        // height becomes the bar's length.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // The sizes are handed on swapped, so the parent lays out its track along the view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        // Together with the translate, a point drawn at x appears at height getHeight() - x, so x
        // = 0 (zero progress) lands at the bottom edge and the drawing's y becomes the screen x.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    /**
     * The thumb is placed from the sizes, so they are applied again after each change.
     */
    @Override
    public synchronized void setProgress(int progress)
    {
        updateProgress(progress, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Disabled bars and bars not yet laid out ignore touches; the height check also keeps
        // setProgressFromTouch from dividing by zero.
        if (!isEnabled() || getHeight() <= 0)
        {
            return false;
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Start is reported before the first progress change, so the listener sees start,
                // change, stop in that order.
                if (null != changeListener)
                {
                    changeListener.onStartTrackingTouch(this);
                }
                setProgressFromTouch(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                setProgressFromTouch(event.getY());
                if (null != changeListener)
                {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
            // A cancelled gesture ends tracking but keeps the last progress set by the move
            // events.
            case MotionEvent.ACTION_CANCEL:
                if (null != changeListener)
                {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Every event of an accepted gesture is consumed, so the following move and up events keep
        // arriving here.
        return true;
    }

    private void setProgressFromTouch(float y)
    {
        // Y grows downward, so it is inverted: with max 100 and height 200, a touch at y = 50
        // gives 100 - 25 = 75, and y = 200 gives 0.
        updateProgress(getMax() - (int) (getMax() * y / getHeight()), true);
    }

    private void updateProgress(int progress, boolean fromUser)
    {
        // Read before the change and compared with the value after it, so setting the same value
        // again reports nothing to the listener.
        int oldProgress = getProgress();
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (null != changeListener && getProgress() != oldProgress)
        {
            changeListener.onProgressChanged(this, getProgress(), fromUser);
        }
    }
}
