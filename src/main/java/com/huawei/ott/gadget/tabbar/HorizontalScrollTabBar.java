/*
 * A horizontally scrolling row of tabs inflated from layout resources. setData builds one item per
 * label and stores it in items. setSelection moves the underline to another tab, then after a 300
 * ms delay scrolls so that tab's centre sits at the screen's horizontal centre. Clicks only report
 * the position to the OnItemClickListener; selection changes only when the caller calls
 * setSelection. The arrow buttons scroll to the first or last tab without changing the selection.
 * setData must run before setSelection or the arrows, because both read items.
 */
package com.huawei.ott.gadget.tabbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;

import java.util.List;

public class HorizontalScrollTabBar extends LinearLayout implements View.OnClickListener
{
    private static final String TAG = HorizontalScrollTabBar.class.getSimpleName();

    private LayoutInflater inflater;

    // 分割
    private ImageViewExt dividerTopImageView;

    private ImageViewExt dividerBottomImageView;

    private LinearLayout container;

    private HorizontalScrollView scrollView;

    private RelativeLayout rootHorizontal;

    // 上一按钮
    private ImageViewExt leftImageView;


    // 倒影
    private ImageViewExt leftShadowImageView;

    private ImageViewExt rightShadowImageView;

    // 下一按钮
    private ImageViewExt rightImageView;

    private RelativeLayout[] items;

    // 选中位置
    private int currentPosition = -1;

    private Context context;

    /**
     * Selector values for setDividerVisiable: topDiver chooses the top divider, and any other
     * value chooses the bottom one.
     */
    public static final int topDiver = 0;
    
    public static final int bottomDiver = 1;
    
    /**
     * 设置顶部分隔线/底部分隔线可见性
     */
    public void setDividerVisiable(int visiable,int...toporBottom){
        // Two or more selectors change both dividers at once. At least one selector must be
        // passed, because the single case reads index 0.
        if(toporBottom.length>1){
            dividerTopImageView.setVisibility(visiable);
            dividerBottomImageView.setVisibility(visiable);
        }else{
            (toporBottom[0] == topDiver? dividerTopImageView:dividerBottomImageView).setVisibility(visiable);
        }
    }
    
    @SuppressWarnings("deprecation")
    public HorizontalScrollTabBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.horizontalscrolltabbar, this);

        rootHorizontal = (RelativeLayout) findViewById(R.id.root_horizontal);

        scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
        container = (LinearLayout) findViewById(R.id.items_layout);

        leftImageView = (ImageViewExt) findViewById(R.id.imageview_left);
        rightImageView = (ImageViewExt) findViewById(R.id.imageview_right);

        dividerTopImageView = (ImageViewExt)findViewById(R.id.dividertop);
        dividerBottomImageView = (ImageViewExt)findViewById(R.id.dividerbottom);
        
        leftShadowImageView = (ImageViewExt) findViewById(R.id.imageview_left_shadow);
        rightShadowImageView = (ImageViewExt) findViewById(R.id.imageview_right_shadow);

        // 隐藏左右图标
        setImageViewleftAndRightVisible(View.GONE);

        leftImageView.setOnClickListener(onLeftImageViewOnClickListener);
        rightImageView.setOnClickListener(onRightImageViewOnClickListener);
    }

    public void setData(int[] textList)
    {
        // Each int goes to TextView.setText(int), so it is used as a string resource id.
        // currentPosition is kept here, so an existing selection is drawn as underlined on the
        // rebuilt item.
        items = new RelativeLayout[textList.length];
        container.removeAllViews();

        for (int i = 0; i < textList.length; i++)
        {
            // data
            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.horizontalscrolltabbar_item, null);
            TextViewExt itemName = (TextViewExt) item.findViewById(R.id.item_name);
            ImageViewExt bottomLine = (ImageViewExt) item.findViewById(R.id.bottom_line);
            ImageViewExt separateLine = (ImageViewExt) item.findViewById(R.id.sep_line);

            itemName.setText(textList[i]);

            if (currentPosition == i)
            {
                bottomLine.setVisibility(View.VISIBLE);
            }
            else
            {
                bottomLine.setVisibility(View.GONE);
            }

            // Only the first item hides its separator, so separators appear only between tabs.
            if (i == 0)
            {
                separateLine.setVisibility(View.GONE);
            }

            // The item's index is stored as its tag, and onClick parses it back from toString.
            item.setTag(i);
            item.setOnClickListener(this);

            // add
            items[i] = item;
            container.addView(item);
        }
    }

    public void setData(List<String> textList)
    {
        items = new RelativeLayout[textList.size()];
        container.removeAllViews();
        // The selection is reset, so the check below hides every underline. The next setSelection
        // call, for any position, then counts as a change and scrolls.
        currentPosition = -1;

        for (int i = 0; i < textList.size(); i++)
        {
            // data
            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.horizontalscrolltabbar_item, null);
            TextViewExt itemName = (TextViewExt) item.findViewById(R.id.item_name);
            ImageViewExt bottomLine = (ImageViewExt) item.findViewById(R.id.bottom_line);
            ImageViewExt separateLine = (ImageViewExt) item.findViewById(R.id.sep_line);

            itemName.setText(textList.get(i));
            if (currentPosition == i)
            {
                bottomLine.setVisibility(View.VISIBLE);
            }
            else
            {
                bottomLine.setVisibility(View.GONE);
            }

            if (i == 0)
            {
                separateLine.setVisibility(View.GONE);
            }

            item.setTag(i);
            item.setOnClickListener(this);

            // add
            items[i] = item;
            container.addView(item);
        }
    }

    public void setImageViewleftAndRightVisible(int visible)
    {
        leftImageView.setVisibility(visible);
        rightImageView.setVisibility(visible);
    }

    public void setImageShadowVisible(int visible)
    {
        leftShadowImageView.setVisibility(visible);
        rightShadowImageView.setVisibility(visible);
    }

    private boolean isFirstLoad = true;
    
    public void setSelection(int position)
    {
        DebugLog.debug(TAG, "current position is " + currentPosition + ", new position is " + position);
        // Selecting the same position again does nothing, including no scroll. The position must
        // be a valid index into items.
        if (currentPosition != position)
        {
            if (-1 != currentPosition)
            {
                // The old underline is hidden only if something was selected before; -1 means
                // nothing was.
                items[currentPosition].findViewById(R.id.bottom_line).setVisibility(View.GONE);
            }
            currentPosition = position;
            items[currentPosition].findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);

            // 改变布局
            scrollToPosition(currentPosition);
        }
    }

    /**
     * 滚动到某一位置，已保证在正中间
     * 
     * @param pos
     */
    private void scrollToPosition(int pos)
    {
        // The item's left edge and measured width are read when the message is handled, 300 ms
        // later, not at call time.
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = pos;
        scrollHandler.sendMessageDelayed(message, 300);
    }

    private Handler scrollHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int pos = msg.arg1;
            DebugLog.info(TAG, "handleMessage()" + pos + "scrollView.getLeft():" + scrollView.getLeft());
            int left = items[pos].getLeft();
            // Centring example: a 1080 px screen with the scroll view's left at 40 gives
            // screenHalf 500. An item with left 900 and width 200 gives itemHalf 100, so move =
            // 900 + 100 - 500 = 500. The item's centre, at content x 1000, then shows 500 px into
            // the scroll view, which is screen x 540.
            int screenHalf = DensityUtil.getScreenWidth(context) / 2 - scrollView.getLeft();
            int itemHalf = items[pos].getMeasuredWidth() / 2;
            int move = left + itemHalf - screenHalf;

            // The first scroll on this instance jumps at once, and every later one animates. The
            // flag is never set back to true.
            if (isFirstLoad)
            {
                scrollView.scrollTo(move, 0);
                isFirstLoad = false;
            }
            else
            {
                scrollView.smoothScrollTo(move, 0);
            }
        };
    };

    @Override
    public void onClick(View v)
    {
        Integer position = Integer.parseInt(v.getTag().toString());
        DebugLog.debug(TAG, "onClick(), position is " + position);
        if (null != onItemClickListener)
        {
            // The bar's own view id is passed as the id argument.
            onItemClickListener.onItemClick(v, position, getId());
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position, long id);
    }

    View.OnClickListener onLeftImageViewOnClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            scrollToPosition(0);
        }
    };

    View.OnClickListener onRightImageViewOnClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Like the left arrow, this only scrolls. currentPosition and the underline stay as
            // they are.
            scrollToPosition(items.length - 1);
        }
    };

    public RelativeLayout getRootHorizontal(){
    	return rootHorizontal;
    }
}
