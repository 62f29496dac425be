/*
 * Wraps a header-and-footer grid in the pull-to-refresh base and adds load-more when the bottom is
 * reached. createRefreshableView builds the grid, makes this class its scroll listener and adds an
 * inflated footer whose "more" and bottom sections start hidden. Scroll callbacks go first to any
 * listener set through setOnScrollListener. They then drive the footer's visibility and start a
 * pull-up load when the last item shows. The optional FooterLoadingLayout is created by
 * setScrollLoadEnabled and moved between RESET, REFRESHING and NO_MORE_DATA by startLoading,
 * onPullUpRefreshComplete and setHasMoreData.
 */
package com.huawei.ott.gadget.pulltorefreshex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.huawei.megacable.R;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

public class PullToRefreshGridView extends PullToRefreshBase<GridViewWithHeaderAndFooter> implements AbsListView.OnScrollListener
{
    private static final String TAG = "PullToRefreshGridView";

    private GridViewWithHeaderAndFooter mGridView;

    private AbsListView.OnScrollListener mScrollListener;

    private LoadingLayout mFooterLayout;

    private View container;

    private LinearLayout footer_bottem;

    private LinearLayout more;
    
    private Context context;  

    public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context=context;
        // Pull-up loading starts disabled, so onScroll starts no load and the "more" section stays
        // hidden until it is turned on.
        setPullLoadEnabled(false);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        this.context=context;
    }

    public PullToRefreshGridView(Context context)
    {
        this(context, null);
        this.context=context;
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs)
    {
        this.context=context;
        mGridView = new GridViewWithHeaderAndFooter(context);
        // This class is the grid's scroll listener. Outside listeners go through
        // setOnScrollListener and are called from here.
        mGridView.setOnScrollListener(this);
        
        container = 
                LayoutInflater.from(context).inflate(R.layout.layout_more, null);
        more = (LinearLayout) container.findViewById(R.id.pull_to_load_footer_content_more);
        footer_bottem = (LinearLayout) container.findViewById(R.id.pull_to_load_footer_bottem);
        if (DeviceInfo.isPad())
        {            
           // On a pad the bottom section is set to 57dp high and full width.
           LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)footer_bottem.getLayoutParams();//取控件当前的布局参数
           linearParams.height = DensityUtil.dip2px(context, 57);  
           linearParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT; 
            
           footer_bottem.setLayoutParams(linearParams);//使设置好的布局参数应用到控件
        }
        // The footer is added with both sections hidden. onScrollStateChanged and
        // isLastItemVisible show the "more" section later.
        mGridView.addFooterView(container);
        more.setVisibility(View.GONE);
        footer_bottem.setVisibility(View.GONE);
        return mGridView;
    }

    public void setNumComlumns(int comlumns)
    {
        // This does nothing but log if called before the grid exists.
        if (mGridView != null)
        {
            mGridView.setNumColumns(comlumns);
        }
        else
        {
            DebugLog.error(TAG, "setNumComlumns,GridView is null");
        }
    }

    /**
     * When scroll to the end, call this method to judge whether the data is whole.
     */
    public void setHasMoreData(boolean hasMoreData)
    {
        if (null != mFooterLayout)
        {
            // Only false is acted on, and true leaves the footer's state as it is. Nothing happens
            // if setScrollLoadEnabled never created the footer.
            if (!hasMoreData)
            {
                mFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l)
    {
        // The listener is stored, not set on the grid, so this class still receives the events and
        // forwards them.
        mScrollListener = l;
    }

    @Override
    protected boolean isReadyForPullUp()
    {
        // Reading this also changes the "more" section's visibility; see isLastItemVisible.
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullDown()
    {
        return isFirstItemVisible();
    }

    @Override
    protected void startLoading()
    {
        super.startLoading();
        if (null != mFooterLayout)
        {
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    @Override
    public void onPullUpRefreshComplete()
    {
        super.onPullUpRefreshComplete();
        if (null != mFooterLayout)
        {
            // Finishing a load resets the footer state and hides "more".
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }
        more.setVisibility(View.GONE);
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled)
    {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        // The footer is made once. Later calls reuse it, and disabling scroll loading keeps it.
        if (scrollLoadEnabled && mFooterLayout == null)
        {
            mFooterLayout = new FooterLoadingLayout(getContext());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (null != mScrollListener)
        {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (more != null)
        {
            // "More" follows the pull-load flag on every scroll state change, for example when a
            // fling stops.
            if (isPullLoadEnabled())
            {
                more.setVisibility(View.VISIBLE);
            }
            else
            {
                more.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (null != mScrollListener)
        {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (!isPullLoadEnabled())
        {
            DebugLog.debug(TAG, "isPullLoadEnabled = false");
        }
        else
        {

            // When the grid sits at its first position and the first child's top is 0 or more, the
            // parent may intercept touches again. With no child the top counts as 0.
            if (firstVisibleItem == 0)
            {
                View c = view.getChildAt(0);
                int firstItemHeight = 0;
                if (null != c)
                {
                    firstItemHeight = c.getTop();
                }
                if (firstItemHeight > -1 && null != view.getParent())
                {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            
            int lastVisiblePosition = view.getLastVisiblePosition();

            DebugLog.info(TAG, "isPullLoading = " + isPullLoading());
            // A load starts only when none is running, the grid is scrolled past its first
            // position, and the last position is on screen. With 20 items, first visible 8 and
            // last visible 19, it fires. The refresh listener is called without a null check, so
            // one must be set before pull loading is enabled.
            if (!isPullLoading() && !isPullRefreshing() && firstVisibleItem > 0)
            {
                DebugLog.info(TAG, "onPullUpToRefresh1 , lastVisiblePosition2 = " + lastVisiblePosition
                        + ", totalItemCount = " + totalItemCount);
                // 最后一个item可见时执行上拉加载

                if (lastVisiblePosition == totalItemCount - 1)
                {
                    DebugLog.info(TAG, "onPullUpToRefreshGridview4");
                    // The pull-up state is set before the listener is called.
                    setmPullUpState(ILoadingLayout.State.REFRESHING);
                    getmRefreshListener().onPullUpToRefresh(this);
                }
            }

        }

    }

    private boolean isFirstItemVisible()
    {
        Adapter adapter = mGridView.getAdapter();

        // With no adapter or no items, the grid counts as being at the top.
        if (null == adapter || adapter.isEmpty())
        {
            return true;
        }

        else
        {
            int mostTop = 0;
            if (mGridView.getChildCount() > 0)
            {
                // Only the first attached child's top is checked. With no children mostTop stays
                // 0, and the result is true.
                mostTop = mGridView.getChildAt(0).getTop();
            }

            return mostTop >= 0;
        }
    }

    private boolean isLastItemVisible()
    {

        boolean result = false;

        // The adapter must be the grid's HeaderViewGridAdapter wrapper, because any other adapter
        // type makes this cast throw.
        GridViewWithHeaderAndFooter.HeaderViewGridAdapter adapter = (GridViewWithHeaderAndFooter.HeaderViewGridAdapter) mGridView.getAdapter();
        if (null == adapter || adapter.isEmpty())
        {
            result = true;
        }
        else
        {
            int lastItemPosition = adapter.getCount();
            // Adding one row of columns treats the last item as visible a row early. With 3
            // columns, a last visible position of 16 gives 19, which meets 20 - 1 for 20 items.
            int lastVisiblePosition = mGridView.getLastVisiblePosition() + mGridView.getNumColumns();
            more.setVisibility(View.GONE);
            if (lastVisiblePosition >= lastItemPosition - 1)
            {
                // The child index is clamped to the last attached child. A first visible position
                // of 9 and the value 20 above give 11, reduced to 8 when 9 children are attached.
                final int childIndex = lastVisiblePosition - mGridView.getFirstVisiblePosition();
                final int childCount = mGridView.getChildCount();
                final int index = Math.min(childIndex, childCount - 1);
                View lastVisibleChild = null;
                if (index < adapter.getCount())
                {
                    lastVisibleChild = mGridView.getChildAt(index);
                }
                // Since "more" was hidden just above, this branch depends only on the pull-load
                // flag. With loading disabled, "more" stays hidden and the method returns false.
                if (more.getVisibility() == View.GONE && isPullLoadEnabled())
                {
                    more.setVisibility(View.VISIBLE);
                    if (footer_bottem.getVisibility() == View.VISIBLE)
                    {
                        // With the bottom section showing, the adapter's observers are notified so
                        // the grid lays out again with "more" visible.
                        adapter.notifyDataSetChanged();
                    }
                    if (lastVisibleChild != null)
                    {
                        // True needs a child at the clamped index. Without one, "more" is still
                        // shown but false is returned.
                        result = true;
                    }
                }
                else
                {
                    more.setVisibility(View.GONE);
                    return false;
                }

            }
        }
        return result;
        
    }
    
}
