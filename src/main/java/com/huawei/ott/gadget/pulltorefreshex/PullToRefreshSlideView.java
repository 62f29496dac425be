/*
 * Wraps a SwipeListView in the pull-to-refresh base: pulling down refreshes when the first child
 * sits at the top, and reaching the end of the list can load more. createRefreshableView adds a
 * layout_more footer but does not attach this object as the list's scroll listener. In the shown
 * code, load-more starts from onScrollStateChanged through isReadyForPullUp. That check also shows
 * or hides the footer's more part as a side effect, and onPullUpRefreshComplete hides it again. A
 * FooterLoadingLayout footer, created when scroll loading is enabled, carries the REFRESHING,
 * RESET and NO_MORE_DATA states.
 */
package com.huawei.ott.gadget.pulltorefreshex;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.slidelistview.SwipeListView;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;

/**
 * This class is the special class of Listview with slide listener.
 */
public class PullToRefreshSlideView extends PullToRefreshBase<SwipeListView> implements AbsListView.OnScrollListener {

    /**
     * The list built in createRefreshableView; every method that reads it assumes that call has
     * already happened.
     */
    private SwipeListView mListView;

    /**
     * Created lazily by setScrollLoadEnabled(true) and null until then, which is why each use is
     * null-checked.
     */
    private LoadingLayout mLoadMoreFooterLayout;

    /**
     * Caller's listener, reached only through the forwarding in the two scroll callbacks.
     */
    private android.widget.AbsListView.OnScrollListener mScrollListener;

    private boolean isSlideEnable;

    /**
     * The two parts of the layout_more footer; isLastItemVisible toggles more, and
     * setRefreshViewHeight shows footer_bottem.
     */
    private LinearLayout more;

    private LinearLayout footer_bottem;

    private View container;

    private Context context;

    /**
     * Pull loading starts disabled here; the two shorter constructors chain into this one, so
     * every instance begins that way.
     */
    public PullToRefreshSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPullLoadEnabled(false);
        this.context = context;
    }

    public PullToRefreshSlideView(Context context) {
        this(context, null);
        this.context = context;
    }

    public PullToRefreshSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Adds the footer with both parts hidden (8 is View.GONE); there is no pad sizing and no
     * scroll-listener registration here.
     */
    @Override
    protected SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeListView lv = new SwipeListView(context, attrs);
        mListView = lv;
        container = (LayoutInflater.from(context)).inflate(R.layout.layout_more, null);
        more = (LinearLayout) container.findViewById(R.id.pull_to_load_footer_content_more);
        footer_bottem = (LinearLayout) container.findViewById(R.id.pull_to_load_footer_bottem);
        more.setVisibility(8);
        footer_bottem.setVisibility(8);
        mListView.addFooterView(container);
        mListView.setFooterDividersEnabled(false);

        return mListView;
    }

    /**
     * Only false has an effect: it puts both the scroll-load footer and the footer from
     * getFooterLoadingLayout into NO_MORE_DATA. That makes hasMoreData() false, so
     * onScrollStateChanged stops starting loads; passing true does not undo it.
     */
    public void setHasMoreData(boolean hasMoreData) {
        if (!hasMoreData) {
            if (mLoadMoreFooterLayout != null) {
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }

            LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
            if (null != footerLoadingLayout) {
                footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        }
    }

    /**
     * Stores l for forwarding and does not touch the list's own listener.
     */
    public void setOnScrollListener(android.widget.AbsListView.OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    /**
     * Runs the base loading step, then shows the scroll-load footer as REFRESHING when it exists.
     */
    @Override
    protected void startLoading() {
        super.startLoading();

        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    /**
     * Resets the scroll-load footer and hides more; no in-flight flag needs clearing here.
     */
    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();

        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
        }

        more.setVisibility(View.GONE);
    }

    /**
     * Enabling creates the footer once and adds it as a non-selectable list footer only if it has
     * no parent yet, so repeated calls do not stack duplicates. Disabling only hides it, and it
     * stays attached.
     */
    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            if (mLoadMoreFooterLayout == null) {
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            }

            if (mLoadMoreFooterLayout.getParent() == null) {
                mListView.addFooterView(mLoadMoreFooterLayout, null, false);
            }

            mLoadMoreFooterLayout.show(true);
        } else {
            if (mLoadMoreFooterLayout != null) {
                mLoadMoreFooterLayout.show(false);
            }
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        if (isScrollLoadEnabled()) {
            return mLoadMoreFooterLayout;
        }
        return super.getFooterLoadingLayout();
    }

    /**
     * Loading starts on IDLE or FLING only when scroll loading is on, NO_MORE_DATA has not been
     * set, and isReadyForPullUp holds. That check also changes the visibility of more.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (isScrollLoadEnabled() && hasMoreData()) {
            if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)) {
                Log.i("scroll to ", "onScrollStateChanged");
                if (isReadyForPullUp()) {
                    startLoading();
                }
            }
        }

        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    /**
     * Only forwards; no load-more or touch-interception logic runs per scroll step here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Reports true until the scroll-load footer reaches NO_MORE_DATA; with no footer at all,
     * nothing stops loading.
     */
    private boolean hasMoreData() {
        return (mLoadMoreFooterLayout == null || mLoadMoreFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA);
    }

    /**
     * A missing or empty adapter counts as being at the top. Otherwise only the top of the first
     * child view is checked: 0 or more means ready, and no children gives 0, which also means
     * ready.
     */
    private boolean isFirstItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            int mostTop = (mListView.getChildCount() > 0) ? mListView.getChildAt(0).getTop() : 0;
            if (mostTop >= 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * A missing or empty adapter counts as being at the end. Otherwise more is hidden first, so
     * the visibility test below always sees GONE. At the last or second-last position, pull
     * loading decides the result. If it is enabled, more is shown and the result is true when a
     * child exists at the clamped index. If it is disabled, more stays hidden and the result is
     * false.
     */
    private boolean isLastItemVisible() {
        final Adapter adapter = mListView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            int lastItemPosition = adapter.getCount() - 1;
            final int lastVisiblePosition = mListView.getLastVisiblePosition();
            more.setVisibility(View.GONE);
            // The second-last position also counts as the end of the list
            if (lastVisiblePosition >= lastItemPosition - 1) {
                // Example: count 30 gives lastItemPosition 29, so last visible 28 qualifies; with
                // first visible 20 and 9 children, index is min(8, 8) = 8.
                int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
                final int childCount = mListView.getChildCount();
                final int index = Math.min(childIndex, childCount - 1);
                final View lastVisibleChild = (index < adapter.getCount()) ? mListView.getChildAt(index) : null;

                if (more.getVisibility() == View.GONE && isPullLoadEnabled()) {
                    more.setVisibility(View.VISIBLE);
                } else {
                    more.setVisibility(View.GONE);
                    return false;
                }

                if (null != lastVisibleChild) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Any exception from the base restore is logged and not propagated, so a saved state of an
     * unexpected class does not crash the view.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            DebugLog.error("Exception", "Wrong state class");
        }

    }

    /**
     * Only shows the bottom strip (0 is View.VISIBLE) and leaves its size as laid out.
     */
    @Override
    public void setRefreshViewHeight() {
        footer_bottem.setVisibility(0);
    }

    /**
     * height is in dp and converted by DensityUtil.dip2px before the strip is widened to its
     * parent and shown. The cast requires the strip's layout params to be LinearLayout params.
     */
    public void setRefreshViewHeight(int height) {
        android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) footer_bottem
                .getLayoutParams();
        linearParams.height = DensityUtil.dip2px(context, height);
        linearParams.width = LayoutParams.MATCH_PARENT;
        footer_bottem.setLayoutParams(linearParams);
        footer_bottem.setVisibility(0);
    }
}
