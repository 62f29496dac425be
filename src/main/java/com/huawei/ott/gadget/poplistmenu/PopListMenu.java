/*
 * Shows a focusable popup with a title and a vertical list of text rows, placed centred below an
 * anchor view. The constructor inflates the shell and keeps references to the title and the row
 * container. setData fills them and stores the names and the listener. showAsDropDownExt sizes the
 * window from the stored names and shows it, and onClick maps a tapped row back to its index
 * through the view tag. setData has to run before showAsDropDownExt, which reads the stored name
 * list.
 */
package com.huawei.ott.gadget.poplistmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;

import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = "SF_SWITCH_NO_DEFAULT")
public class PopListMenu extends PopupWindow implements View.OnClickListener
{
    private static final String TAG = "PopListMenu";

    public interface OnMenuClickListener
    {
        void onMenuClick(int pos);
    }

    private LayoutInflater inflater;

    private Context context;

    private OnMenuClickListener listener;

    private TextViewExt titleTextView;

    private ViewGroup menuContainer;

    private List<String> menuNames;

    public PopListMenu(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.pop_list_menu, null);
        setContentView(view);

        // A popup window built without a size is 0 by 0. These starting values are replaced by
        // exact pixel sizes in showAsDropDownExt.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 必须设置
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 必须设置

        titleTextView = (TextViewExt) view.findViewById(R.id.text_title);
        menuContainer = (ViewGroup) view.findViewById(R.id.menu_container);

        // 设置PopupWindow以外部分是否可以点击
        setOutsideTouchable(false);

        // 设置PopupWindow可获得焦点
        setFocusable(true);

        // make window focusable and BACK button click will also dismiss pop window
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Each row's tag holds its index, which onClick passes to the listener. Rows are appended to
     * the container, and nothing here removes rows added by an earlier call.
     */
    public void setData(String title, List<String> menuNames, OnMenuClickListener listener)
    {
        this.listener = listener;
        this.menuNames = menuNames;
        titleTextView.setText(title);

        for (int i = 0; i < menuNames.size(); i++)
        {
            View contentView = inflater.inflate(R.layout.pop_list_menu_item, null);
            TextViewExt menuText = (TextViewExt) contentView.findViewById(R.id.text_menu);
            menuText.setText(menuNames.get(i));
            menuText.setTag(i);
            menuText.setOnClickListener(this);
            // The last row hides its bottom_line divider, so the list ends without a trailing
            // separator.
            if (i == menuNames.size() - 1)
            {
                contentView.findViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);
            }
            menuContainer.addView(contentView);
        }
    }

    public void showAsDropDownExt(View anchor)
    {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED lets the container report the width its widest row wants,
        // free of any parent limit.
        menuContainer.measure(w, h);

        int rowHeight = DensityUtil.dip2px(context, 45);
        int paddingFactorW = DensityUtil.dip2px(context, 2);
        int paddingFactorH = DensityUtil.dip2px(context, 10);

        int width = menuContainer.getMeasuredWidth() + paddingFactorW;
        // One row more than the item count is reserved, plus 10dp. With 3 items that is (3 + 1) *
        // 45dp + 10dp = 190dp, converted to pixels.
        int height = (menuNames.size() + 1) * rowHeight + paddingFactorH;

        DebugLog.debug(TAG, "container width: " + width + ", anchor width: " + anchor.getWidth());
        DebugLog.debug(TAG, "container height: " + height);
        setWidth(width);
        setHeight(height);

        // An exception while showing is only logged at info level, and the popup is then not
        // shown.
        try
        {
            // Shifting left by half the width difference centres the popup under the anchor. A
            // width of 300px and an anchor of 100px give an offset of 100, so the popup starts
            // 100px left of the anchor's left edge. A wider anchor gives a negative offset and
            // moves the popup right.
            int offset = width / 2 - anchor.getWidth() / 2;
            showAsDropDown(anchor, -offset, 0);
        }
        catch (Exception ex)
        {
            DebugLog.info(TAG, ex.getMessage());
        }
    }

    @Override
    public void onClick(View view)
    {
        if (listener != null)
        {
            // The tag was set to the row index in setData, so it unboxes to 0 for the first row.
            int pos = (Integer) view.getTag();
            listener.onMenuClick(pos);
        }
    }

}
