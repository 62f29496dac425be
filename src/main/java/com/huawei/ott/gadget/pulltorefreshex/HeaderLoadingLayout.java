/*
 * Builds the pull-down header in code: a centred row with a small spinner and a hint text. The
 * base constructor calls createLoadingView before this constructor body runs, and setState(RESET)
 * then lets onStateChanged hide both views. Each later state first hides both views and then lets
 * its hook show what it needs, so only the released and refreshing states show anything.
 */
package com.huawei.ott.gadget.pulltorefreshex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.utils.Strings;

/**
 * Pull-down header: a 60dp band that shows a spinner and the loading text once released and
 * while refreshing. It is built in code, so it needs no layout file.
 */
public class HeaderLoadingLayout extends LoadingLayout
{
    private static final int HEIGHT_DP = 60;

    /**
     * Assigned from createLoadingView while the base constructor runs. This field and mHintView
     * have no initializers, because an initializer would run after that call and wipe the views.
     */
    private ProgressBar mProgressBar;

    private TextView mHintView;

    public HeaderLoadingLayout(Context context)
    {
        super(context);
        // The base state starts as NONE, so this change always goes through onStateChanged and
        // hides the spinner and the text.
        setState(State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs)
    {
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        // Sets the band's minimum height to the same pixel height that PullToRefreshBase gives the
        // header.
        content.setMinimumHeight(getContentSize());
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHintView = new TextView(context);
        // Leaves a sixth of the band height as the gap between spinner and text, which is 10dp at
        // 60dp.
        mHintView.setPadding(getContentSize() / 6, 0, 0, 0);
        content.addView(mProgressBar);
        content.addView(mHintView);
        return content;
    }

    @Override
    public int getContentSize()
    {
        // Converts 60dp to pixels. At density 2.0 it is 120, and the cast drops any fraction.
        return (int) (getResources().getDisplayMetrics().density * HEIGHT_DP);
    }

    @Override
    protected void onStateChanged(State curState, State oldState)
    {
        // Both views are hidden before the hook runs, so RESET and PULL_TO_REFRESH end with
        // nothing in sight. The text is INVISIBLE and not GONE, so the row keeps its layout.
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReleaseToRefresh()
    {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(Strings.getInstance().getString(R.string.loading));
    }

    @Override
    protected void onRefreshing()
    {
        mProgressBar.setVisibility(View.VISIBLE);
        // Refreshing shows the same text as the armed state, with the spinner added.
        onReleaseToRefresh();
    }
}
