/*
 * Holds the shared state handling for the pull-to-refresh header and footer. setState records each
 * new state and onStateChanged dispatches it to an empty hook that subclasses override. The
 * content view is kept in mContainer so that show and setViewVisible can hide it.
 */
package com.huawei.ott.gadget.pulltorefreshex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the header and footer layouts. The content from createLoadingView is added in the
 * constructor, so subclasses can look their views up right after super returns. The state starts
 * as NONE and each change goes through onStateChanged to the matching hook.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout
{
    /**
     * This is the subclass's content view, not this frame, so hiding it leaves the frame itself in
     * the layout.
     */
    private View mContainer;

    /**
     * It starts as NONE, so a first setState(RESET) still counts as a change and runs the hooks.
     */
    private State mCurState = State.NONE;

    public LoadingLayout(Context context)
    {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // This runs inside the base constructor, before the subclass's field initializers and
        // constructor body. An override can therefore rely only on its arguments and static state.
        mContainer = createLoadingView(context, attrs);
        addView(mContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    /**
     * A hidden layout keeps no height when its parent wraps it, e.g. a list footer.
     */
    public void show(boolean show)
    {
        mContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A no-op here, so callers may use it on any loading layout.
     */
    public void setLastUpdatedLabel(CharSequence label)
    {
    }

    /**
     * Unlike show, INVISIBLE keeps the container's space, so the surrounding layout does not
     * shift.
     */
    public void setViewVisible(boolean isShow)
    {
        mContainer.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns false and the setter ignores its value, unless a subclass overrides both.
     */
    public boolean isFirstPage()
    {
        return false;
    }

    public void setIsFirstPage(boolean isFirstPage)
    {
    }

    @Override
    public void setState(State state)
    {
        // Setting the same state again does nothing, so each hook runs once per change.
        if (mCurState != state)
        {
            State oldState = mCurState;
            mCurState = state;
            onStateChanged(state, oldState);
        }
    }

    @Override
    public State getState()
    {
        return mCurState;
    }

    protected void onStateChanged(State curState, State oldState)
    {
        // NONE has no hook, and going back to it only records the state.
        switch (curState)
        {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    protected void onReset()
    {
    }

    protected void onPullToRefresh()
    {
    }

    protected void onReleaseToRefresh()
    {
    }

    protected void onRefreshing()
    {
    }

    protected void onNoMoreData()
    {
    }
}
