/*
 * Wraps a ListView in the pull-to-refresh base so that pulling down at the top refreshes and
 * reaching the end of the list loads more rows. createRefreshableView builds the list, adds a
 * footer inflated from layout_more, and registers this object as the list's scroll listener. The
 * two scroll callbacks then decide when to load, and forward every event to an optional listener
 * stored by setOnScrollListener. Load-more runs one of two ways. With scroll loading enabled, a
 * FooterLoadingLayout footer is driven through startLoading. With pull loading enabled, onScroll
 * calls the refresh listener directly, and isLoading blocks repeat calls until
 * onPullUpRefreshComplete clears it.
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
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    /**
     * The list built in createRefreshableView; every method that reads it assumes that call has
     * already happened.
     */
    private ListView mListView;

    /**
     * Created lazily by setScrollLoadEnabled(true) and null until then, which is why each use is
     * null-checked.
     */
    private LoadingLayout mLoadMoreFooterLayout;

    /**
     * This object occupies the list's own scroll-listener slot, so the caller's listener receives
     * events only through the forwarding at the end of each callback.
     */
    private android.widget.AbsListView.OnScrollListener mScrollListener;

    private boolean isSlideEnable;

    /**
     * The two parts of the layout_more footer; both start hidden, more is shown while pull loading
     * is on, and footer_bottem is shown by setRefreshViewHeight.
     */
    private LinearLayout more;

    private LinearLayout footer_bottem;

    private View container;

    private Context context;

    /**
     * Set when onScroll asks the refresh listener for more rows and cleared only in
     * onPullUpRefreshComplete, so the request fires once per load even while the list stays at the
     * end.
     */
    private boolean isLoading = false;

    /**
     * Pull loading starts disabled here; the two shorter constructors chain into this one, so
     * every instance begins that way.
     */
    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPullLoadEnabled(false);
        this.context = context;
    }

    public PullToRefreshListView(Context context) {
        this(context, null);
        this.context = context;
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Builds the list and its footer: the footer's parts start hidden (8 is View.GONE), and on
     * pads the bottom strip is forced to 57dp height and full width. Registering this object as
     * the scroll listener is what makes onScroll and onScrollStateChanged run.
     */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        mListView = lv;
        container = (LayoutInflater.from(context)).inflate(R.layout.layout_more, null);
        more = (LinearLayout) container.findViewById(R.id.pull_to_load_footer_content_more);
        footer_bottem = (LinearLayout) container.findViewById(R.id.pull_to_load_footer_bottem);
        if (DeviceInfo.isPad()) {
            android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) footer_bottem
                    .getLayoutParams();
            linearParams.height = DensityUtil.dip2px(context, 57.0F);
            linearParams.width = LayoutParams.MATCH_PARENT;
            footer_bottem.setLayoutParams(linearParams);
        }
        more.setVisibility(8);
        footer_bottem.setVisibility(8);
        mListView.addFooterView(container);
        mListView.setFooterDividersEnabled(false);
        mListView.setOnScrollListener(this);
        return mListView;
    }

    /**
     * Only false has an effect: it puts both the scroll-load footer and the footer from
     * getFooterLoadingLayout into NO_MORE_DATA. That also makes hasMoreData() false, so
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
     * Stores l instead of replacing the list's listener, so both callbacks below still do their
     * own work before forwarding.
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
     * Must follow each finished load: besides resetting the footer and hiding more, it clears
     * isLoading, without which onScroll never requests another page.
     */
    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();

        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
        }

        more.setVisibility(View.GONE);
        isLoading = false;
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
     * With pull loading on, any scroll-state change reveals more. With scroll loading on and data
     * remaining, reaching IDLE or FLING while the end is visible starts loading; TOUCH_SCROLL
     * never does.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (isPullLoadEnabled()) {
            more.setVisibility(View.VISIBLE);
        }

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

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When adapter position 0 is showing and its top is at 0 or below, the parent may
        // intercept touches again, letting an enclosing view take over gestures at the top.
        int top = 0;
        if (firstVisibleItem == 0) {
            View firstVisibleItemView = view.getChildAt(0);
            if (null != firstVisibleItemView) {
                top = firstVisibleItemView.getTop();
            }

            if (top > -1 && view.getParent() != null) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        // Requires the list to be scrolled past position 0, so a list that fits on screen cannot
        // trigger it. Example: 20 rows plus the layout_more footer give totalItemCount 21, and the
        // request fires once getLastVisiblePosition() reaches 20.
        if (!isPullLoading() && isPullLoadEnabled() && (firstVisibleItem > 0) ) {

            if ((view.getLastVisiblePosition() == totalItemCount - 1) && !isLoading) {
                isLoading = true;
                getmRefreshListener().onPullUpToRefresh(this);
            }
        }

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
     * A missing or empty adapter counts as being at the end. Otherwise the end is reached at the
     * last or second-last adapter position, provided a child exists at that index, clamped to the
     * child count. With a non-empty adapter the result is false whenever pull loading is disabled.
     * Example: count 21 gives lastItemPosition 20, so last visible 19 qualifies; with first
     * visible 12 and 8 children, index is min(7, 7) = 7.
     */
    private boolean isLastItemVisible() {
        final Adapter adapter = mListView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            int lastItemPosition = adapter.getCount() - 1;
            final int lastVisiblePosition = mListView.getLastVisiblePosition();
            // The second-last position also counts as the end of the list
            if (lastVisiblePosition >= lastItemPosition - 1) {
                int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
                final int childCount = mListView.getChildCount();
                final int index = Math.min(childIndex, childCount - 1);
                final View lastVisibleChild = (index < adapter.getCount()) ? mListView.getChildAt(index) : null;

                if (!isPullLoadEnabled()) {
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
     * Positions at or beyond getCount(), which includes footers, are ignored.
     */
    public void setSelection(int position) {
        if (mListView != null && position < mListView.getCount()) {
            mListView.setSelection(position);
        }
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
