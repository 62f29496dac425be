/*
 * Footer for pull-to-load lists: a progress bar and a hint text that are switched on and off as
 * the loading state changes. createLoadingView supplies the inflated layout, and init looks up its
 * children and starts in the RESET state. Every state change first hides both views before the
 * base class handles it. getContentSize also resizes this view, choosing its height by the
 * first-page flag set through setIsFirstPage.
 */
package com.huawei.ott.gadget.pulltorefreshex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Strings;

/**
 * 自定义下拉刷新底部布局
 */
public class FooterLoadingLayout extends LoadingLayout
{

    private LinearLayout footContentLayout;

    private TextViewExt mHintView;

    private ProgressBar mProgressBar;

    private boolean isFirstPage = false;

    public FooterLoadingLayout(Context context)
    {
        super(context);
        init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * The children are looked up on this layout, so the footer layout from createLoadingView must
     * already be attached when the base constructor returns. setState(RESET) then gives the
     * starting look.
     */
    private void init(Context context)
    {

        mProgressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
        mHintView = (TextViewExt) findViewById(R.id.pull_to_load_footer_hint_textview);
        footContentLayout = (LinearLayout) findViewById(R.id.pull_to_load_footer_content);
        setState(ILoadingLayout.State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs)
    {
        View container = LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
        return container;
    }

    /**
     * The footer shows no update time, so the label is ignored.
     */
    @Override
    public void setLastUpdatedLabel(CharSequence label)
    {
    }

    /**
     * INVISIBLE rather than GONE keeps the content's space, so hiding it does not change the
     * footer's height.
     */
    @Override
    public void setViewVisible(boolean isShow)
    {
        if (isShow)
        {
            footContentLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            footContentLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Besides returning a size, this replaces the footer's layout params with full width and the
     * chosen height, and gives the content view a top padding.
     */
    @Override
    public int getContentSize()
    {
        int height = getResources().getDimensionPixelSize(R.dimen.load_height);
        // The first page uses load_height_first instead of load_height.
        if (isFirstPage())
        {
            height = getResources().getDimensionPixelSize(R.dimen.load_height_first);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        this.setLayoutParams(params);
        View view = this.findViewById(R.id.pull_to_load_footer_content);
        int resultHeight = 0;
        // If the content view is missing, the fallback is 40dp in pixels, for example 80 at
        // density 2.0.
        if (view != null)
        {
            view.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.tv_channel_14dp), 0, 0);
            // This reads back the params set just above, so the result equals the chosen
            // dimension.
            resultHeight = getLayoutParams().height;
        }
        else
        {

            /**
             * 默认设置为40dp
             */
            resultHeight = (int) (getResources().getDisplayMetrics().density * 40);
        }
        return resultHeight;
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState)
    {
        // Both views are hidden before the base class handles the change. A state method that only
        // sets text, like onReset, therefore leaves the footer blank.
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset()
    {
        // Only the text is set here, and the hint stays hidden from onStateChanged.
        mHintView.setText(Strings.getInstance().getString(R.string.loading));
    }

    @Override
    protected void onPullToRefresh()
    {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(Strings.getInstance().getString(R.string.loading));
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
        // Refreshing is the only state here that shows the progress bar.
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(Strings.getInstance().getString(R.string.loading));
    }

    @Override
    protected void onNoMoreData()
    {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(Strings.getInstance().getString(R.string.loading));
    }

    @Override
    public boolean isFirstPage()
    {
        return this.isFirstPage;
    }

    @Override
    public void setIsFirstPage(boolean isFirstPage)
    {
        this.isFirstPage = isFirstPage;
    }
}
