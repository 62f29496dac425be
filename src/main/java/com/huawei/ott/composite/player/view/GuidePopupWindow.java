/*
 * Shows a full-screen guide overlay that closes on the first tap on its content: the constructor
 * inflates and styles the window and wires the dismissal, and showPopupWindow then places it at
 * the top-left of the host window.
 */
package com.huawei.ott.composite.player.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.huawei.megacable.R;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

/**
 * 类详细描述：播放引导界面的popupwindow
 * 
 */
public class GuidePopupWindow extends PopupWindow
{
    
    private static final String TAG = "GuidePopupWindow";
    
    private View view;
    
    /**
     * 构造方法，创建一个自定义的popupwindow
     * 
     */
    public GuidePopupWindow(Context context)
    {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 通过LayoutInflater获取到对应的View
        this.view = inflater.inflate(R.layout.player_guide_remind, null);
        
        // 设置弹出popupWindow的宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen size with the inflated layout as content, so the overlay covers the whole
        // window.
        this.setContentView(view);
        
        // 设置触摸弹出效果
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        
        // 设置外部有背景图
        ColorDrawable dw = new ColorDrawable(0x90000000);
        // Translucent black backdrop behind the layout's own drawing.
        this.setBackgroundDrawable(dw);
        
        // 设置点击关闭界面
        dismissView(view);
        
    }
    
    private void dismissView(View view)
    {
        
        // Acts on the view field, the same view the constructor passes in; any tap on the content
        // dismisses the overlay.
        this.view.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                DebugLog.info(TAG, "onClick --> v.getId()  =  " + v.toString());
                GuidePopupWindow.this.dismiss();
            }
        });
    }
    
    public void showPopupWindow()
    {
        View parent = view;
        // Anchors to the activity's decor view when the context is an Activity; otherwise the
        // popup's own content view is the anchor.
        if (view.getContext() instanceof Activity)
        {
            parent = ((Activity) view.getContext()).getWindow().getDecorView();
        }
        this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }
    
}
