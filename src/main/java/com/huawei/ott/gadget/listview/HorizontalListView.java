/*
 * Lays out a horizontal strip of adapter views by hand: the scroll position is kept only in
 * mOffsetX, and every layout pass rebuilds the children from it. Drags change mOffsetX directly,
 * while flings drive a Scroller whose position onLayout copies on each pass, and mFlingStep keeps
 * requesting layouts until the Scroller stops. onLayout detaches all children, fill reattaches
 * those whose positions are still visible and asks the adapter for the rest, and unused views go
 * to mRecycledViews for reuse as convert views. Scroll state changes reach one listener, only when
 * the state really changes.
 */
package com.huawei.ott.gadget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.util.LinkedList;

/**
 * Horizontal strip of equally wide items taken from a ListAdapter. The item width is the measured
 * width of the first item. Only the visible items are children; views leaving the strip are given
 * back to the adapter as convert views. Dragging scrolls, flinging keeps scrolling, and a tap on
 * an item calls the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
    private static final String TAG = "HorizontalListView";

    public interface OnScrollStateChangedListener
    {
        enum ScrollState
        {
            SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState, ListAdapter adapter);
    }

    private ListAdapter mAdapter;

    /**
     * Polled from the head when a view is needed; the measuring helper puts its view at the head
     * so it is reused first.
     */
    private final LinkedList<View> mRecycledViews = new LinkedList<View>();

    private final Scroller mScroller;

    private final GestureDetector mGestureDetector;

    private OnScrollStateChangedListener mScrollStateListener;

    private OnScrollStateChangedListener.ScrollState mScrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

    /**
     * Scroll position in pixels from the left edge of item 0; fill clamps it to 0..getMaxOffset.
     */
    private int mOffsetX;

    /**
     * 0 means not yet known; fill measures item 0 and stores at least 1, so it is safe as a
     * divisor.
     */
    private int mItemWidth;

    /**
     * Adapter position of child 0 after the last layout, used to match the old children to
     * positions.
     */
    private int mFirstPosition;

    /**
     * 0 means the width comes from the measure spec.
     */
    private int mListViewWidth;

    /**
     * 0 means getMaxOffset uses the adapter's count.
     */
    private int mChildCount;

    /** Item to bring to the left edge at the next layout, or -1. */
    private int mPendingSelection = -1;

    /**
     * When set, the next layout recycles all old children instead of reattaching them, since their
     * contents may be stale.
     */
    private boolean mDataChanged;

    private final DataSetObserver mDataObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            mDataChanged = true;
            // A layout rather than an invalidate, because children are only rebuilt in onLayout.
            requestLayout();
        }

        @Override
        public void onInvalidated()
        {
            onChanged();
        }
    };

    /**
     * Posted from onLayout while the Scroller runs; each run triggers a layout that moves mOffsetX
     * to the Scroller's current x.
     */
    private final Runnable mFlingStep = new Runnable()
    {
        @Override
        public void run()
        {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDown(MotionEvent e)
            {
                // A new touch stops any running fling; returning true lets the detector receive
                // the rest of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                if (null != getParent())
                {
                    // Keeps parents, such as a vertical list, from taking over the gesture once a
                    // sideways drag starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
                // distanceX is the previous x minus the current x, so a finger moving from 300 to
                // 280 adds 20 and shows later items.
                mOffsetX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                // Velocity is negated because a leftward swipe has negative velocity but must
                // increase the offset; the fling is bounded to 0..getMaxOffset.
                mScroller.fling(mOffsetX, 0, (int) -velocityX, 0, 0, getMaxOffset(), 0, 0);
                setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                // Children are in position order from mFirstPosition, so child i is position
                // mFirstPosition + i; only x is tested because every child spans the full height.
                for (int i = 0; i < getChildCount(); i++)
                {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight())
                    {
                        int position = mFirstPosition + i;
                        performItemClick(child, position, mAdapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Width of the strip when it cannot be known from its parent, e.g. inside a list row.
     */
    public void setListViewWidth(int width)
    {
        mListViewWidth = width;
        requestLayout();
    }

    /**
     * Number of items the strip can scroll through.
     */
    public void setChildCount(int count)
    {
        // Only getMaxOffset uses this, and no layout is requested, so it takes effect at the next
        // layout; fill still lays out up to the adapter's count.
        mChildCount = count;
    }

    /**
     * Scrolls so that the item at num is the first one shown.
     */
    public void setSelectedNum(int num)
    {
        // fill applies it once as num times the item width, then clamps: num 5 with items of 200
        // px gives 1000 unless that exceeds getMaxOffset.
        mPendingSelection = num;
        requestLayout();
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener)
    {
        mScrollStateListener = listener;
    }

    @Override
    public ListAdapter getAdapter()
    {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // The old adapter's observer is removed so its changes no longer trigger layouts here.
        if (null != mAdapter)
        {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (null != mAdapter)
        {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Scroll position and item width are reset, so the new adapter's first item is measured
        // again and the strip starts at the left.
        mOffsetX = 0;
        mItemWidth = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView()
    {
        // No selected item is tracked, so there is never a view to return.
        return null;
    }

    @Override
    public void setSelection(int position)
    {
        setSelectedNum(position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Children get the event first, and the gesture detector always sees it as well, so
        // scrolling works even when a child consumes the touch.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGestureDetector.onTouchEvent(ev);
        int action = ev.getAction();
        // Only a drag returns to idle here; a fling sets FLING while the detector handles the up
        // event, so that state stays until onLayout sees the Scroller finish.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mScrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL)
        {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = mListViewWidth > 0 ? mListViewWidth : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Height is taken from the first item only when the parent does not fix it; with an empty
        // adapter the spec's size is used.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && null != mAdapter
                && mAdapter.getCount() > 0)
        {
            // The attached first child is reused when there is one; otherwise a view is made for
            // position 0 only to measure it.
            View child = getChildCount() > 0 ? getChildAt(0) : obtainView(0, width);
            measureItem(child, width, heightMeasureSpec);
            height = child.getMeasuredHeight();
            // A view made only for measuring is not attached, so it goes to the head of the
            // recycle list and is the next convert view handed out.
            if (null == child.getParent())
            {
                mRecycledViews.addFirst(child);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Advances a running fling; once the Scroller has finished this returns false and the
        // offset set by drags stays.
        if (mScroller.computeScrollOffset())
        {
            mOffsetX = mScroller.getCurrX();
        }
        int count = null == mAdapter ? 0 : mAdapter.getCount();
        // Old children are saved in order before detaching, index i holding position
        // mFirstPosition + i.
        View[] oldViews = new View[getChildCount()];
        for (int i = 0; i < oldViews.length; i++)
        {
            oldViews[i] = getChildAt(i);
        }
        detachAllViewsFromParent();
        if (mDataChanged)
        {
            // After a data change every old view is recycled before fill, so none is reattached
            // with stale content; they return only as convert views.
            recycle(oldViews);
            mDataChanged = false;
        }
        if (count > 0)
        {
            fill(count, bottom - top, oldViews);
        }
        // Views that fill did not reuse, i.e. those scrolled out of the strip, are removed and
        // recycled.
        recycle(oldViews);
        if (!mScroller.isFinished())
        {
            // Still flinging: another layout is posted, which moves the strip one more step.
            post(mFlingStep);
        }
        else if (mScrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING)
        {
            // The fling has ended, so its state returns to idle; a drag state is left for
            // dispatchTouchEvent to end.
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Children still shown keep their views; the others are taken from the adapter.
     */
    private void fill(int count, int height, View[] oldViews)
    {
        if (mItemWidth <= 0)
        {
            View first = obtainView(0, getWidth());
            // At least 1, so a zero-width first item cannot cause a division by zero below.
            mItemWidth = Math.max(1, first.getMeasuredWidth());
            mRecycledViews.addFirst(first);
        }
        if (mPendingSelection >= 0)
        {
            mOffsetX = mPendingSelection * mItemWidth;
            // Consumed once, so later layouts keep the scrolled position.
            mPendingSelection = -1;
        }
        // With 10 items of 200 px in a 700 px strip the maximum is 1300, so offsets below 0 or
        // above 1300 are pulled back.
        mOffsetX = Math.max(0, Math.min(mOffsetX, getMaxOffset()));

        // With offset 450, items of 200 px and a 700 px strip: first = 2 and last = (450 + 699) /
        // 200 = 5, so items 2 to 5 are laid out and item 2 starts at 400 - 450 = -50.
        int firstPosition = mOffsetX / mItemWidth;
        int lastPosition = Math.min(count - 1, (mOffsetX + getWidth() - 1) / mItemWidth);
        for (int position = firstPosition; position <= lastPosition; position++)
        {
            // Index into the previous children; a reused entry is nulled so the later recycle
            // skips it.
            int oldIndex = position - mFirstPosition;
            View child;
            if (oldIndex >= 0 && oldIndex < oldViews.length && null != oldViews[oldIndex])
            {
                child = oldViews[oldIndex];
                oldViews[oldIndex] = null;
                // Index -1 appends, keeping children in position order, which onSingleTapUp relies
                // on.
                attachViewToParent(child, -1, child.getLayoutParams());
            }
            else
            {
                child = obtainView(position, getWidth());
                addViewInLayout(child, -1, child.getLayoutParams(), true);
            }
            int childLeft = position * mItemWidth - mOffsetX;
            // Every item is forced to exactly the item width and the strip height, whatever its
            // own layout params say.
            child.measure(MeasureSpec.makeMeasureSpec(mItemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(childLeft, 0, childLeft + mItemWidth, height);
        }
        // Recorded after the loop, so the next pass can map old views back to positions.
        mFirstPosition = firstPosition;
    }

    private View obtainView(int position, int width)
    {
        // poll gives null when the list is empty, so the adapter then has to create a new view.
        View child = mAdapter.getView(position, mRecycledViews.poll(), this);
        if (null == child.getLayoutParams())
        {
            // Views without params get default ones, so the attach and add calls in fill always
            // have params to pass.
            child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Measured with the strip width as an upper limit and an unspecified height, so item 0's
        // natural width becomes mItemWidth.
        measureItem(child, width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return child;
    }

    private void measureItem(View child, int width, int heightMeasureSpec)
    {
        LayoutParams params = child.getLayoutParams();
        // getChildMeasureSpec turns the param width into a spec: WRAP_CONTENT gives AT_MOST the
        // width, MATCH_PARENT gives EXACTLY the width, a fixed size gives EXACTLY that size.
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                null == params ? LayoutParams.WRAP_CONTENT : params.width);
        child.measure(widthSpec, heightMeasureSpec);
    }

    private void recycle(View[] views)
    {
        for (int i = 0; i < views.length; i++)
        {
            if (null != views[i])
            {
                // Completes the removal of a child that onLayout detached; false means no removal
                // animation.
                removeDetachedView(views[i], false);
                mRecycledViews.add(views[i]);
                views[i] = null;
            }
        }
    }

    private int getMaxOffset()
    {
        int count = mChildCount > 0 ? mChildCount : (null == mAdapter ? 0 : mAdapter.getCount());
        // 10 items of 200 px in a 700 px strip give 1300; when all items fit the result is 0 and
        // the strip does not scroll.
        return Math.max(0, count * mItemWidth - getWidth());
    }

    private void setScrollState(OnScrollStateChangedListener.ScrollState state)
    {
        // The same state set twice is reported once; the listener also receives the current
        // adapter.
        if (mScrollState != state)
        {
            DebugLog.debug(TAG, "scroll state " + state.name());
            mScrollState = state;
            if (null != mScrollStateListener)
            {
                mScrollStateListener.onScrollStateChanged(state, mAdapter);
            }
        }
    }
}
