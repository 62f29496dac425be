/*
 * Wraps a MyScrollViewOne in the pull-to-refresh base. Pulling down refreshes only at scroll
 * offset 0, while base pull-up is switched off, so loading more is driven by scroll-change
 * callbacks instead. On each callback the view makes sure a layout_more footer is attached to the
 * bottom of the scroll view's first child. Once the bottom is reached, it asks the refresh
 * listener for more data. The isGoneMore flag allows that request once, until
 * onPullUpRefreshComplete or closeMore sets it back to true.
 */
package com.huawei.ott.gadget.pulltorefreshex;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

public class PullToRefreshScrollView extends PullToRefreshBase<MyScrollViewOne>
        implements MyScrollViewOne.ScrollChangeListener {
    private Handler mHandler;

    private static final String TAG = "PullToRefreshScrollView";

    /**
     * Inflated lazily by setRefreshViewHeight; once non-null, later calls neither inflate nor
     * insert the footer again.
     */
    private View container = null;

    /**
     * true 关闭页脚加载。 false 打开页脚加载。
     */
    private boolean isGoneMore = true;

    /**
     * Null until the footer is first inflated, which is why closeMore and onPullUpRefreshComplete
     * check it.
     */
    LinearLayout more;

    private LinearLayout footer_bottem;

    private Context context;

    /**
     * The scroll view's first child, kept in whichever field matches its type; the footer is
     * inserted into it.
     */
    LinearLayout bottomViewLinearLayout = null;

    RelativeLayout bottomViewRelativeLayout = null;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PullToRefreshScrollView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Registering this object as the change listener is what makes onScrollChange run.
     */
    @Override
    protected MyScrollViewOne createRefreshableView(Context context, AttributeSet attrs) {

        MyScrollViewOne scrollView = new MyScrollViewOne(context);
        scrollView.setListener(this);
        this.context = context;
        mHandler = new Handler();
        return scrollView;
    }

    /**
     * Only an exact scroll offset of 0 allows pull-down refresh.
     */
    @Override
    protected boolean isReadyForPullDown() {
        return mRefreshableView.getScrollY() == 0;
    }

    /**
     * Always false, so the base never starts a pull-up gesture here; loading more goes through
     * onScrollChange.
     */
    @Override
    protected boolean isReadyForPullUp() {
        return false;
    }

    /**
     * Each call first ensures the footer exists, so more and footer_bottem are non-null by the
     * time they are used below.
     */
    @Override
    public void onScrollChange() {

        this.setRefreshViewHeight();

        if (isPullLoadEnabled()) {
            more.setVisibility(View.VISIBLE);
            footer_bottem.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }

        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // The bottom is reached once the scroll offset covers the child's height minus this
            // view's height. Example: a 1500 px child in a 600 px view counts as bottom from
            // scrollY 900.
            boolean isPullUp = (mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight()));

            StringBuffer log = new StringBuffer();
            log.append("isPullUp = ").append(isPullUp).append(", ").append("isGoneMore = ").append(isGoneMore)
                    .append(", ").append("isPullLoadEnabled() = ").append(isPullLoadEnabled());
            DebugLog.debug(TAG, log.toString());
            // isGoneMore is cleared before the listener is notified, so further scroll changes at
            // the bottom make no new request until it is reset.
            if (isPullUp && isGoneMore && isPullLoadEnabled()) {
                isGoneMore = false;
                setmPullUpState(ILoadingLayout.State.REFRESHING);
                getmRefreshListener().onPullUpToRefresh(this);
            }
        }
    }

    /**
     * Takes no height. It records the first child and inflates the footer once, giving its strip
     * 57dp height and full width, plus a 10 px bottom margin when not on a pad, then appends it to
     * that child.
     */
    @Override
    public void setRefreshViewHeight() {
        if (mRefreshableView.getChildAt(0) instanceof LinearLayout) {
            bottomViewLinearLayout = (LinearLayout) mRefreshableView.getChildAt(0);
        } else if (mRefreshableView.getChildAt(0) instanceof RelativeLayout) {
            bottomViewRelativeLayout = (RelativeLayout) mRefreshableView.getChildAt(0);
        }

        if (null == container) {
            container = (LayoutInflater.from(context)).inflate(R.layout.layout_more, null);
            more = (LinearLayout) container.findViewById(R.id.pull_to_load_footer_content_more);
            footer_bottem = (LinearLayout) container.findViewById(R.id.pull_to_load_footer_bottem);

            if (DeviceInfo.isPad()) {
                android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) footer_bottem
                        .getLayoutParams();
                linearParams.height = DensityUtil.dip2px(context, 57.0F);
                linearParams.width = LayoutParams.MATCH_PARENT;
                footer_bottem.setLayoutParams(linearParams);
            } else {
                android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) footer_bottem
                        .getLayoutParams();
                linearParams.height = DensityUtil.dip2px(context, 57.0F);
                linearParams.width = LayoutParams.MATCH_PARENT;
                linearParams.bottomMargin = 10;
                footer_bottem.setLayoutParams(linearParams);
            }

            if (null != bottomViewLinearLayout) {
                // 将"加载更多"线性布局添加到scrollView子linearLayout底部
                bottomViewLinearLayout.addView(container, -1);
            } else if (null != bottomViewRelativeLayout) {
                // For a RelativeLayout, the footer goes below the child whose bottom edge is
                // currently lowest. If that child has no id, or there are no children, it is
                // aligned to the parent's bottom instead.
                RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                View lowestChild = null;
                for (int i = 0; i < bottomViewRelativeLayout.getChildCount(); i++) {
                    View child = bottomViewRelativeLayout.getChildAt(i);
                    if (null == lowestChild || child.getBottom() > lowestChild.getBottom()) {
                        lowestChild = child;
                    }
                }
                if (null != lowestChild && View.NO_ID != lowestChild.getId()) {
                    footerParams.addRule(RelativeLayout.BELOW, lowestChild.getId());
                } else {
                    footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                bottomViewRelativeLayout.addView(container, footerParams);
            }

        }
    }

    /**
     * Redraws, hides more and sets isGoneMore back to true, so the next arrival at the bottom can
     * request again.
     */
    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();

        mRefreshableView.invalidate();
        if (more != null) {
            more.setVisibility(View.GONE);
        }
        isGoneMore = true;
    }

    /**
     * 关闭底部加载更多
     */
    public void closeMore() {
        // Resets the same flag as onPullUpRefreshComplete, but skips the base completion and the
        // redraw.
        if (more != null) {
            more.setVisibility(View.GONE);
        }
        isGoneMore = true;
    }

}
