/*
 * Lays out a list of strings as clickable text views that wrap left to right into rows, placing
 * each child by its left and top margins inside this RelativeLayout. The usable row width is
 * worked out once from the screen width when the view is built, and the spacing values are set
 * right after. setData throws away the old children and rebuilds them in one pass, keeping a
 * running x, y and row index. A click on any item reports that item's list index to the registered
 * listener.
 */
package com.huawei.ott.gadget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotSearchText extends RelativeLayout
{

    private static final String TAG = "HotSearchText";

    private Context context;
    
    private OnTVItemClickListener listener;

    private List<String> dataList;

    private int textPaddingTop;

    private int textPaddingBottom;

    private int textPaddingLeft;

    private int textPaddingRight;


    private int minWidth;

    private int layoutWidth;

    private int textSize = 16;
    
    private int lineMargin = 20;

    private int wordMargin = 50;

    private int textColor = R.color.C9;

    public HotSearchText(Context context)
    {
        super(context);
        this.context = context;
        initWidth();
        initAttrs();
    }

    public HotSearchText(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        this.context = context;
        initWidth();
        initAttrs();
    }

    public HotSearchText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initWidth();
        initAttrs();
    }

    private void initAttrs()
    {
        textSize = 16;
        lineMargin = 20;
        // wordMargin is 5 dp turned into pixels, while lineMargin stays a raw 20 px. textSize is
        // applied as sp in setData.
        wordMargin = DensityUtil.dip2px(context, 5);
        textPaddingLeft = DensityUtil.dip2px(context, 10);
        textPaddingRight = DensityUtil.dip2px(context, 10);
        minWidth = 40;
        textColor = getResources().getColor(R.color.C2);
    }

    private void initWidth()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthAll = dm.widthPixels;
        // A row wraps once the next item's right edge would pass this width. For example, a 1080
        // px screen gives 1057 px.
        layoutWidth = widthAll - 23; // 左右各margin
    }

    public void setData(List<String> dataSrc)
    {

        // The previous list's views are removed first. A null or empty list returns before adding
        // anything.
        removeAllViews();
        // The list reference is kept, so the indexes reported by clicks refer to this list.
        dataList = dataSrc;
        if (dataList == null || dataList.isEmpty())
        {
            return;
        }

        int x = 0;
        int y = 0;
        int line = 0;
        Map<Integer, List<TextView>> lineMap = new HashMap<Integer, List<TextView>>();
        List<TextView> lineList = new ArrayList<TextView>();
        lineMap.put(0, lineList);
        TextView tv;
        for (int i = 0; i < dataList.size(); i++)
        {
            tv = new TextViewExt(context);
            tv.setText(dataList.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setTextColor(Colors.getInstance().getColor(getResources(), R.color.C2));
            if (i == 0)
            {
                // The first item gets no left padding, so its text starts flush at x = 0. Every
                // later item gets 10 dp of left padding.
                tv.setPadding(0, textPaddingTop, textPaddingRight, textPaddingBottom);
            }
            else
            {
                tv.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
            }
            // The list index is stored as an Integer tag, and onClick casts it back.
            tv.setTag(i);
            tv.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    DebugLog.info(TAG, "onClick,v.id = " + v.toString());
                    if (listener != null)
                    {
                        listener.onTVItemClick(v, (Integer) v.getTag());
                    }
                }
            });
            // Measuring with UNSPECIFIED specs gives the text's natural size, padding included,
            // before the view is attached. Wrapping depends on that width.
            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            tv.measure(w, h);
            int tvh = tv.getMeasuredHeight();

            int tvw = getMeasuredWidth(tv);

            Log.d("textscroll", "wid and height " + tvw + "," + tvh);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Wrap test example: with layoutWidth 1057, x = 1000 and tvw = 80, the sum 1080 is
            // over the limit. The item then starts a new row at x = 0.
            if ((x + tvw) > layoutWidth)
            {
                x = 0;
                // The new row moves down by this item's own height plus lineMargin, not by the
                // tallest item in the previous row.
                y += tvh + lineMargin;
                line++;
                lineMap.put(line, new ArrayList<TextView>());
            }
            lp.leftMargin = x;
            lp.topMargin = y;
            // x moves past this item plus wordMargin, so the gap is already part of the next
            // item's wrap test.
            x += tvw + wordMargin;
            tv.setLayoutParams(lp);
            lineMap.get(line).add(tv);
            addView(tv);
        }
    }

    /**
     * Returns the width from the last measure pass. setData calls it right after measure.
     */
    public int getMeasuredWidth(View v){
        return v.getMeasuredWidth();
    }
    
    public OnTVItemClickListener getOnTVItemClickListener()
    {
        return listener;
    }

    public void setOnTVItemClickListener(OnTVItemClickListener listener)
    {
        this.listener = listener;
    }

    public interface OnTVItemClickListener
    {
        void onTVItemClick(View v, int p);
    }

}
