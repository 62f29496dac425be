/*
 * Drives pull-to-refresh through scrollY alone: negative values reveal the header, positive values
 * the footer, and the refreshable view never moves by itself. checkPullStart picks a direction
 * once a drag passes the touch slop, pull moves the scroll and arms the state, and release either
 * starts the work or animates back. mPullDownState and mPullUpState are mirrored into the header
 * and footer layouts, and the caller ends the work with onPullDownRefreshComplete or
 * onPullUpRefreshComplete. Subclasses supply the content view and say when it sits at its top or
 * bottom edge.
 */
package com.huawei.ott.gadget.pulltorefreshex;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

/**
 * Vertical stack of header, refreshable view and footer. The negative top and bottom padding keeps
 * header and footer out of sight; the whole layout scrolls to pull them in. Dragging down while
 * isReadyForPullDown pulls the header, and releasing it past its height starts a refresh.
 * Dragging up while pull load is on and isReadyForPullUp does the same with the footer. A no-data
 * view lies over the refreshable view and is shown by checkNoData.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
    /**
     * Called when a refresh or load starts. The listener must end it with the matching complete
     * call, or the header or footer stays in sight.
     */
    public interface OnRefreshListener<V extends View>
    {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final String TAG = "PullToRefreshBase";

    /** The pulled layout follows the finger at half its speed. */
    private static final float FRICTION = 2.0f;

    /**
     * Duration in milliseconds of every smoothScrollTo animation.
     */
    private static final long SCROLL_DURATION = 200L;

    protected T mRefreshableView;

    private LoadingLayout mHeaderLayout;

    private LoadingLayout mFooterLayout;

    private LinearLayout mNoDataLayout;

    private ImageView mNoDataImage;

    private TextView mNoDataText;

    private OnRefreshListener<T> mRefreshListener;

    private boolean mPullRefreshEnabled = true;

    /**
     * Off by default, so pulling up does nothing until setPullLoadEnabled(true) is called.
     */
    private boolean mPullLoadEnabled = false;

    private boolean mScrollLoadEnabled = false;

    private boolean mHandledUpEvent = false;

    /**
     * Kept next to the header's own state, because isPullRefreshing and release read this copy.
     * Both change together in setPullDownState.
     */
    private ILoadingLayout.State mPullDownState = ILoadingLayout.State.NONE;

    private ILoadingLayout.State mPullUpState = ILoadingLayout.State.NONE;

    private int mHeaderHeight;

    private int mFooterHeight;

    private int mTouchSlop;

    /**
     * Moved to the current y after each pull step, so pull gets only the movement since the last
     * event.
     */
    private float mLastMotionY;

    /** 1 while the header is pulled, -1 while the footer is pulled, 0 otherwise. */
    private int mPullDirection;

    /**
     * Only one scroll animation runs at a time. Starting a new one, or starting a pull, cancels
     * the old one.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new HeaderLoadingLayout(context);
        mFooterLayout = new FooterLoadingLayout(context);
        // Read once here. The child heights, the negative padding and the pull thresholds all use
        // these values.
        mHeaderHeight = mHeaderLayout.getContentSize();
        mFooterHeight = mFooterLayout.getContentSize();

        // This runs inside this constructor, so it is called before a subclass's field
        // initializers and constructor body.
        mRefreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Added after the refreshable view, so it is drawn over it when shown.
        wrapper.addView(createNoDataLayout(context), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        // Weight 1 gives the wrapper all the height left after the two fixed bands.
        addView(wrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        // The header lies above the top edge and the footer below the bottom edge. At scrollY 0
        // only the wrapper is in sight. With a 120px header, scrollTo(0, -120) shows the whole
        // header.
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
    }

    private View createNoDataLayout(Context context)
    {
        mNoDataLayout = new LinearLayout(context);
        mNoDataLayout.setOrientation(LinearLayout.VERTICAL);
        mNoDataLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Pushes the no-data content down by one header height.
        mNoDataLayout.setPadding(0, mHeaderHeight, 0, 0);
        mNoDataImage = new ImageView(context);
        mNoDataText = new TextView(context);
        mNoDataText.setGravity(Gravity.CENTER);
        mNoDataLayout.addView(mNoDataImage);
        mNoDataLayout.addView(mNoDataText);
        mNoDataLayout.setVisibility(View.GONE);
        return mNoDataLayout;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView()
    {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener)
    {
        mRefreshListener = refreshListener;
    }

    public OnRefreshListener<T> getmRefreshListener()
    {
        return mRefreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled)
    {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled)
    {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullLoadEnabled()
    {
        return mPullLoadEnabled;
    }

    /**
     * Loading when the list is scrolled to its end; the subclasses with a list footer act on it.
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled)
    {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled()
    {
        return mScrollLoadEnabled;
    }

    public boolean isPullRefreshing()
    {
        // Only REFRESHING counts; an armed pull that has not been released does not.
        return mPullDownState == ILoadingLayout.State.REFRESHING;
    }

    public boolean isPullLoading()
    {
        return mPullUpState == ILoadingLayout.State.REFRESHING;
    }

    public LoadingLayout getFooterLoadingLayout()
    {
        return mFooterLayout;
    }

    /**
     * Only the subclasses that keep a bottom spacer in their list footer have something to show.
     */
    public void setRefreshViewHeight()
    {
    }

    /**
     * Main pages centre the no-data view; elsewhere it sits near the top.
     */
    public void setIsMainLayout(boolean isMainLayout)
    {
        mNoDataLayout.setGravity(isMainLayout ? Gravity.CENTER : Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Set by the refresh listener when it has taken the current gesture: the touch-up that ends
     * it then reaches the children as a cancel, so it is not also taken as a tap.
     */
    public void setHandledUpEvent(boolean handledUpEvent)
    {
        mHandledUpEvent = handledUpEvent;
    }

    /**
     * Shows the no-data view when noData is true, with the error picture and text if isException,
     * and hides it otherwise.
     */
    public void checkNoData(boolean noData, boolean isException)
    {
        if (noData)
        {
            mNoDataImage.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                    isException ? R.drawable.common_bg_wrong : R.drawable.ic_nodata));
            mNoDataText.setText(Strings.getInstance().getString(
                    isException ? R.string.message_get_data_exception : R.string.no_data));
        }
        showNoDataLayout(noData);
    }

    public void showNoDataLayout(boolean show)
    {
        mNoDataLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the no-data view and sets it back to the plain no-data picture and text.
     */
    public void resetNoDateLayout()
    {
        // Resets the picture and text by filling the view with the plain no-data content and then
        // hiding it.
        checkNoData(true, false);
        showNoDataLayout(false);
    }

    /**
     * Starts a pull-down refresh from code after delayMillis: the header is shown refreshing and
     * the listener's onPullDownToRefresh runs. Posting it lets callers set the listener after this
     * call.
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis)
    {
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!smoothScroll)
                {
                    // Without a smooth scroll the header jumps fully into view first, so the
                    // animation in startRefreshing has nowhere left to go.
                    scrollTo(0, -mHeaderHeight);
                }
                startRefreshing();
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete()
    {
        if (isPullRefreshing())
        {
            // This does nothing unless a refresh is running, so an extra complete call cannot move
            // the layout.
            setPullDownState(ILoadingLayout.State.RESET);
            smoothScrollTo(0);
        }
    }

    public void onPullUpRefreshComplete()
    {
        if (isPullLoading())
        {
            setmPullUpState(ILoadingLayout.State.RESET);
            // The footer is scrolled back only if it is in sight. A load started through
            // startLoading alone leaves scrollY at 0.
            if (getScrollY() > 0)
            {
                smoothScrollTo(0);
            }
        }
    }

    /**
     * Marks a pull-up load as running and asks the listener for the next page.
     */
    protected void startLoading()
    {
        // Unlike release, this changes no scroll, so subclasses can start a load without showing
        // the footer band.
        setmPullUpState(ILoadingLayout.State.REFRESHING);
        if (null != mRefreshListener)
        {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    protected void setmPullUpState(ILoadingLayout.State state)
    {
        // The field and the footer's state are always set together.
        mPullUpState = state;
        mFooterLayout.setState(state);
    }

    private void setPullDownState(ILoadingLayout.State state)
    {
        mPullDownState = state;
        mHeaderLayout.setState(state);
    }

    private void startRefreshing()
    {
        setPullDownState(ILoadingLayout.State.REFRESHING);
        // Animates the header to exactly its full height and keeps it there until
        // onPullDownRefreshComplete.
        smoothScrollTo(-mHeaderHeight);
        if (null != mRefreshListener)
        {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN)
        {
            // Every gesture clears the flag at its start, so a flag left from a gesture with no up
            // event cannot cancel the next one.
            mHandledUpEvent = false;
        }
        else if (action == MotionEvent.ACTION_UP && mHandledUpEvent)
        {
            mHandledUpEvent = false;
            // The children see a cancel, so they drop any press or click. The action is set back
            // afterwards because the same event object goes on to other handlers.
            event.setAction(MotionEvent.ACTION_CANCEL);
            boolean handled = super.dispatchTouchEvent(event);
            event.setAction(action);
            return handled;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts with no direction. Nothing is intercepted until a move
                // picks one.
                mLastMotionY = event.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPullStart(event.getY());
                break;
            default:
                break;
        }
        // Once a direction is set, the rest of the gesture comes to onTouchEvent and the children
        // get a cancel.
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                // Claiming the down when any pull is enabled makes the later moves come here when
                // no child took the gesture.
                return mPullRefreshEnabled || mPullLoadEnabled;
            case MotionEvent.ACTION_MOVE:
                // When no child took the down, moves arrive here directly, so the pull start is
                // checked here too.
                if (mPullDirection == 0 && !checkPullStart(event.getY()))
                {
                    return false;
                }
                // FRICTION halves the finger's movement. A 40px drag down calls pull(20), which
                // lowers scrollY by 20.
                pull((event.getY() - mLastMotionY) / FRICTION);
                mLastMotionY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDirection == 0)
                {
                    // A gesture that never became a pull is not taken.
                    return false;
                }
                release();
                // Cleared so the next gesture starts without a direction.
                mPullDirection = 0;
                return true;
            default:
                return false;
        }
    }

    /**
     * A drag longer than the touch slop starts a pull when the refreshable view is at the edge it
     * moves away from, or when a header or footer is already in sight.
     */
    private boolean checkPullStart(float y)
    {
        float deltaY = y - mLastMotionY;
        // Once set, the direction holds for the whole gesture. Until the drag passes the slop,
        // mLastMotionY stays at the down point, so the slop is measured from there.
        if (mPullDirection != 0 || Math.abs(deltaY) <= mTouchSlop)
        {
            return mPullDirection != 0;
        }
        int scrollY = getScrollY();
        // A header already in sight, as while refreshing, catches a drag past the slop either way,
        // so it can be pushed back up. A positive scrollY does the same for the footer.
        if (scrollY < 0 || (deltaY > 0 && mPullRefreshEnabled && isReadyForPullDown()))
        {
            mPullDirection = 1;
        }
        else if (scrollY > 0 || (deltaY < 0 && mPullLoadEnabled && isReadyForPullUp()))
        {
            mPullDirection = -1;
        }
        if (mPullDirection != 0)
        {
            // The pull is measured from here, so the first step does not jump by the slop.
            mLastMotionY = y;
            if (null != mScrollAnimator)
            {
                // The finger takes over from wherever a running return animation has left the
                // scroll.
                mScrollAnimator.cancel();
            }
        }
        return mPullDirection != 0;
    }

    private void pull(float delta)
    {
        // A finger moving down gives a positive delta and a smaller scrollY, which shows more of
        // the header.
        int newY = (int) (getScrollY() - delta);
        if (mPullDirection > 0)
        {
            // A header pull is clamped at 0, so it can never reveal the footer. The footer branch
            // below clamps the other way.
            newY = Math.min(0, newY);
            scrollTo(0, newY);
            // A running refresh keeps REFRESHING whatever the pull distance.
            if (!isPullRefreshing())
            {
                // The refresh arms only past the header height. With 120px, scrollY -121 arms it
                // and -120 does not.
                setPullDownState(-newY > mHeaderHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                        : ILoadingLayout.State.PULL_TO_REFRESH);
            }
        }
        else
        {
            newY = Math.max(0, newY);
            scrollTo(0, newY);
            if (!isPullLoading())
            {
                setmPullUpState(newY > mFooterHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                        : ILoadingLayout.State.PULL_TO_REFRESH);
            }
        }
    }

    private void release()
    {
        DebugLog.debug(TAG, "release, direction=" + mPullDirection + ", scrollY=" + getScrollY());
        if (mPullDirection > 0)
        {
            if (mPullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH)
            {
                // startRefreshing also animates the header back to its exact height.
                startRefreshing();
            }
            else if (isPullRefreshing())
            {
                // The refresh is still running, so the header returns to full height whether it
                // was pulled further or pushed partly up.
                smoothScrollTo(-mHeaderHeight);
            }
            else
            {
                // The pull did not pass the threshold, so the header resets and goes out of sight.
                setPullDownState(ILoadingLayout.State.RESET);
                smoothScrollTo(0);
            }
        }
        else
        {
            if (mPullUpState == ILoadingLayout.State.RELEASE_TO_REFRESH)
            {
                // The footer is kept fully in sight while the load runs, until
                // onPullUpRefreshComplete.
                smoothScrollTo(mFooterHeight);
                startLoading();
            }
            else if (isPullLoading())
            {
                smoothScrollTo(mFooterHeight);
            }
            else
            {
                // The pull did not pass the threshold, so the footer resets and goes out of sight.
                setmPullUpState(ILoadingLayout.State.RESET);
                smoothScrollTo(0);
            }
        }
    }

    private void smoothScrollTo(int y)
    {
        if (null != mScrollAnimator)
        {
            mScrollAnimator.cancel();
        }
        // The animation starts from the current scroll, so an interrupted pull or animation
        // carries on without a jump.
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
