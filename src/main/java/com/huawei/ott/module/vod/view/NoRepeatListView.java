/*
 * requestLayout marks the list for a new measure. onMeasure then either repeats the last measured
 * size or measures every row under an almost unbounded AT_MOST height, and records the width spec
 * it used.
 */
package com.huawei.ott.module.vod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView as tall as all its rows, for use inside a scroll view. Measuring such a list builds
 * every row, and parents may measure it more than once per layout with different heights; since
 * the height does not depend on them, it is measured again only after a layout request or a width
 * change, and the rows are not built again for the repeated measures.
 */
public class NoRepeatListView extends ListView
{
    private boolean mNeedMeasure = true;

    private int mLastWidthSpec;

    public NoRepeatListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void requestLayout()
    {
        mNeedMeasure = true;
        super.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The whole width spec, mode and size, must match; any difference triggers a full measure.
        if (!mNeedMeasure && widthMeasureSpec == mLastWidthSpec)
        {
            // onMeasure must still set a dimension, so the cached size is set again.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            return;
        }
        // MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a MeasureSpec,
        // and AT_MOST lets ListView add up the height of every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        mLastWidthSpec = widthMeasureSpec;
        mNeedMeasure = false;
    }
}
