/*
 * Passing an AT_MOST height with a huge size makes the GridView measure every row and report their
 * total height, so the scrolling parent, not the grid, does the scrolling.
 */
package com.huawei.ott.gadget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that is as tall as all its rows, for use inside a scrolling parent. It never scrolls
 * by itself.
 */
public class NoScrollGridView extends GridView
{
    public NoScrollGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The largest size a measure spec can carry, so every row is measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width the parent gives is used unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
