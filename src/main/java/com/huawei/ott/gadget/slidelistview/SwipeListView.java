/*
 * Makes rows swipe to the left by moving the front view's translationX while the row stays in
 * place. A gesture starts in onDown, which finds the row. checkSwipeStart takes it over once it is
 * clearly horizontal, and finishSwipe or closeRow settle it with a short animation.
 * mOpenedPositions is the record of open rows, and layoutChildren applies it again to rows the
 * list recycles. Positions inside the class include header rows, and those given to the listener
 * do not.
 */
package com.huawei.ott.gadget.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * ListView whose rows open to the left. A row's front view is the last child of its root (drawn on
 * top); dragging it left uncovers what lies under it, e.g. a delete button. An open row keeps
 * offsetLeft pixels of the front in sight. Taps on a front view go to the listener's
 * onClickFrontView instead of the list's item click; while any row is open, a tap closes it.
 */
public class SwipeListView extends ListView
{
    private static final String TAG = "SwipeListView";

    private static final int SWIPE_MODE_NONE = 0;

    /**
     * Only SWIPE_MODE_NONE is checked, so any other mode value allows left swipes.
     */
    private static final int SWIPE_MODE_LEFT = 3;

    private static final int SWIPE_ACTION_REVEAL = 0;

    private static final long ANIMATION_TIME = 200L;

    /**
     * Holds raw list positions, including header rows. Open state lives here and not in the row
     * views, because rows are reused for other positions.
     */
    private final Set<Integer> mOpenedPositions = new HashSet<Integer>();

    private SwipeListViewListener mSwipeListener;

    /**
     * False by default, so no row swipes until setIsSlideEnable(true).
     */
    private boolean mSlideEnable;

    private int mSwipeMode = SWIPE_MODE_LEFT;

    /**
     * Zero by default, which makes getOpenWidth zero, so no swipe can start until this is set.
     */
    private int mOffsetLeft;

    private int mTouchSlop;

    private float mDownX;

    private float mDownY;

    /**
     * INVALID_POSITION when the down lands outside the data rows; mDownRow is then null.
     */
    private int mDownPosition = INVALID_POSITION;

    private View mDownRow;

    private boolean mSwiping;

    /**
     * The front's translation when the swipe began, so an open row is dragged from -openWidth and
     * not from 0.
     */
    private float mStartTranslation;

    public SwipeListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListViewListener(SwipeListViewListener listener)
    {
        mSwipeListener = listener;
    }

    public void setIsSlideEnable(boolean isSlideEnable)
    {
        mSlideEnable = isSlideEnable;
    }

    public void setSwipeMode(int swipeMode)
    {
        mSwipeMode = swipeMode;
    }

    public void setOffsetLeft(int offsetLeft)
    {
        mOffsetLeft = offsetLeft;
    }

    public void closeAnimate(int position)
    {
        // Callers pass adapter positions; the header count converts them to list positions.
        closeRow(position + getHeaderViewsCount());
    }

    public void closeOpenedItems()
    {
        // Iterates over a copy, because closeRow removes entries from the set during the loop.
        for (Integer position : new ArrayList<Integer>(mOpenedPositions))
        {
            closeRow(position);
        }
    }

    /**
     * Closes every row at once, without animation or callbacks.
     */
    public void resetScroll()
    {
        mOpenedPositions.clear();
        for (int i = 0; i < getChildCount(); i++)
        {
            View front = getFrontView(getChildAt(i));
            if (null != front)
            {
                // Stops a running open or close animation, which would otherwise move the view
                // again after the reset.
                front.animate().cancel();
                front.setTranslationX(0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Taking the gesture once a swipe starts keeps the row's child views from acting
                // on the drag.
                if (checkSwipeStart(ev))
                {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && checkSwipeStart(ev))
                {
                    // The list may already be tracking a press or a scroll from this gesture; the
                    // cancel ends that before the row moves.
                    cancelListTouch(ev);
                }
                if (mSwiping)
                {
                    // Clamped to [-openWidth, 0]. With an open width of 880 and an open row at
                    // -880, a 100px drag right gives -780.
                    float translation = mStartTranslation + ev.getX() - mDownX;
                    getFrontView(mDownRow).setTranslationX(Math.max(-getOpenWidth(mDownRow), Math.min(0, translation)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSwiping)
                {
                    finishSwipe();
                    return true;
                }
                // A tap is an up within the touch slop of the down point on both axes.
                if (null != mSwipeListener && INVALID_POSITION != mDownPosition
                        && Math.abs(ev.getX() - mDownX) <= mTouchSlop && Math.abs(ev.getY() - mDownY) <= mTouchSlop)
                {
                    // Ends the list's own handling of the gesture, so its item click does not fire
                    // as well.
                    cancelListTouch(ev);
                    if (mOpenedPositions.isEmpty())
                    {
                        mSwipeListener.onClickFrontView(mDownPosition - getHeaderViewsCount());
                    }
                    else
                    {
                        // While any row is open, a tap closes all open rows and is not passed on
                        // as a click.
                        closeOpenedItems();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping)
                {
                    finishSwipe();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Rows that were recycled for other positions get the translation of their new position.
     */
    @Override
    protected void layoutChildren()
    {
        super.layoutChildren();
        for (int i = 0; i < getChildCount(); i++)
        {
            View row = getChildAt(i);
            View front = getFrontView(row);
            // The row under an active swipe keeps its finger-driven translation.
            if (null != front && !(mSwiping && row == mDownRow))
            {
                // The child index plus the first visible position gives the row's list position,
                // which is the key used in mOpenedPositions.
                boolean opened = mOpenedPositions.contains(getFirstVisiblePosition() + i);
                front.setTranslationX(opened ? -getOpenWidth(row) : 0);
            }
        }
    }

    private void onDown(MotionEvent ev)
    {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        mDownRow = null;
        // pointToPosition gives INVALID_POSITION (-1) off any row. With no header rows, -1 is
        // below 0 and is rejected by the next check.
        mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
        if (mDownPosition < getHeaderViewsCount() || mDownPosition >= getCount() - getFooterViewsCount())
        {
            mDownPosition = INVALID_POSITION;
        }
        else
        {
            // Visible rows are the list's children in order, so the child index is the position
            // minus the first visible position.
            mDownRow = getChildAt(mDownPosition - getFirstVisiblePosition());
        }
    }

    /**
     * A closed row starts opening on a drag to the left, an open row starts closing on a drag to
     * the right; a mostly vertical drag is left to the list.
     */
    private boolean checkSwipeStart(MotionEvent ev)
    {
        // No swipe without a front view, a positive open width, swiping enabled and a mode other
        // than none.
        if (!mSlideEnable || SWIPE_MODE_NONE == mSwipeMode || null == getFrontView(mDownRow)
                || getOpenWidth(mDownRow) <= 0)
        {
            return false;
        }
        float deltaX = ev.getX() - mDownX;
        float deltaY = ev.getY() - mDownY;
        boolean opened = mOpenedPositions.contains(mDownPosition);
        // A drag past the slop must be mostly horizontal and must point the right way: left to
        // open, right to close. With a slop of 16, a closed row dragged by deltaX -20 and deltaY 5
        // starts to open.
        if (Math.abs(deltaX) <= mTouchSlop || Math.abs(deltaX) <= Math.abs(deltaY) || (opened ? deltaX < 0 : deltaX > 0))
        {
            return false;
        }
        mSwiping = true;
        // The drag is counted from here, so the slop already travelled does not make the front
        // jump.
        mDownX = ev.getX();
        mStartTranslation = getFrontView(mDownRow).getTranslationX();
        if (null != getParent())
        {
            // Keeps enclosing parents from intercepting the rest of this horizontal drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (null != mSwipeListener)
        {
            int position = mDownPosition - getHeaderViewsCount();
            if (opened)
            {
                mSwipeListener.onStartClose(position, false);
            }
            else
            {
                mSwipeListener.onStartOpen(position, SWIPE_ACTION_REVEAL, false);
            }
        }
        return true;
    }

    /**
     * A row dragged past half its opening width opens, otherwise it closes.
     */
    private void finishSwipe()
    {
        mSwiping = false;
        int openWidth = getOpenWidth(mDownRow);
        View front = getFrontView(mDownRow);
        // The row opens only past half its width. With an open width of 880, a translation of -441
        // opens it and -440 closes it.
        if (-front.getTranslationX() > openWidth / 2)
        {
            // The set keeps the list position, while the listener gets the adapter position.
            mOpenedPositions.add(mDownPosition);
            front.animate().translationX(-openWidth).setDuration(ANIMATION_TIME);
            if (null != mSwipeListener)
            {
                mSwipeListener.onOpened(mDownPosition - getHeaderViewsCount(), false);
            }
        }
        else
        {
            closeRow(mDownPosition);
        }
    }

    /**
     * position counts the header rows, as list positions do.
     */
    private void closeRow(int position)
    {
        DebugLog.debug(TAG, "closeRow, position=" + position);
        mOpenedPositions.remove(position);
        // An off-screen row gives an index out of range, and getChildAt then returns null. The
        // entry is still removed, and layoutChildren sets the row to 0 when it returns.
        View row = getChildAt(position - getFirstVisiblePosition());
        View front = getFrontView(row);
        if (null != front)
        {
            front.animate().translationX(0).setDuration(ANIMATION_TIME);
        }
        if (null != mSwipeListener)
        {
            mSwipeListener.onClosed(position - getHeaderViewsCount(), true);
        }
    }

    private void cancelListTouch(MotionEvent ev)
    {
        // Works on a copy so the caller's event is left unchanged, and the copy is recycled after
        // use.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private View getFrontView(View row)
    {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0)
        {
            // The last child is drawn on top, so it is taken as the front view.
            return ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
        }
        return null;
    }

    private int getOpenWidth(View row)
    {
        // The row width minus the part that stays in sight; a 1080px row with an offset of 200
        // opens by 880. A null row or an offset of 0 or less gives 0, which blocks swiping.
        return null == row || mOffsetLeft <= 0 ? 0 : Math.max(0, row.getWidth() - mOffsetLeft);
    }
}
