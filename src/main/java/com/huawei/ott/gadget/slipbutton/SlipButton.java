/*
 * An on/off switch view that shows one of two background drawables for its state and toggles on
 * touch. The state changes through initialize, setChecked or a touch release, and each of these
 * paths calls resetImage. Only a touch that really changes the value calls the OnChangedListener.
 * resetImage is protected, so subclasses can supply other drawables.
 */
package com.huawei.ott.gadget.slipbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

/**
 * There is not decoration that provided by SlipButton.<br>
 * The UI should be like the button that provided by Android SDK.
 */
public class SlipButton extends View implements View.OnTouchListener
{

    private static final String TAG = "SlipButton";
    
    // 判断全局触屏效果 true 为可用
    private volatile boolean isEnable = true;

    public boolean isOpen = false; // 判断按钮开还是关
    
    private OnChangedListener listener; // 该组件的监听对象
    
    private float downX, upX; // 记录点击的x坐标

    public SlipButton(Context context)
    {
        super(context);
        init(); // 初始化按钮状态
    }

    public SlipButton(Context context, AttributeSet attrs)
    {
        super(context, attrs); // 这里的参数是用来保证xml定义中的属性值能在这里得到
        init();
    }

    public void initialize(boolean isEnable, boolean isOpen, OnChangedListener listener)
    {
        DebugLog.debug(TAG, "initialize(), isEnable: " + isEnable + ", isOpen: " + isOpen);
        this.isEnable = isEnable;
        this.isOpen = isOpen;
        this.listener = listener;

        // Applies the image for the new state again and registers the touch listener. The listener
        // is not called here.
        init();// 初始化按钮状态
    }
    
    /** 得到状态(开关)值 */
    public boolean getValue()
    {
        return isOpen;
    }

    /** 设置按钮状态 */
    public void setChecked(boolean flag)
    {
        isOpen = flag;
        // Changes the value from code without calling the OnChangedListener.
        init();
    }

    /** 判断按钮状态 */
    public boolean isChecked()
    {
        return isOpen;
    }
    
    /** 初始化方法 */
    private void init()
    {
        resetImage(); // 初始化开关图像状态
        // 设置监听触摸事件
        this.setOnTouchListener(this);
    }

    /** 处理触屏效果 */
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean newValue = false;
        if (isEnable)
        {
            // Cleared while this event is handled and set again just below.
            isEnable = false;
            DebugLog.debug(TAG, "event.getAction(): " + event.getAction());
            switch (event.getAction())
            { // 判断动作
            case MotionEvent.ACTION_DOWN:
                downX = event.getX(); // 记录触屏的x坐标
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX(); // 记录离开屏幕的x坐标
                // 滑动超过一半
                float moveLength = upX - downX;
                // Example: a width of 100 gives halfWidth 50. A drag from x = 10 to x = 80 has
                // moveLength 70, so the first branch runs. A tap from 40 to 42 has moveLength 2
                // and takes the toggle branch. A leftward drag gives a negative length, so it also
                // takes the toggle branch.
                float halfWidth = Float.valueOf(getWidth()) / 2;
                if (moveLength > halfWidth)
                {// 该开向右就开向右
                    // In this branch upX is above downX, so the switch is set to on.
                    newValue = (upX > downX ? true : false);
                }
                else
                { // 滑动没超过一半
                  // 开转关
                    newValue = (isOpen ? false : true);
                }
                // 滑动到最“右端”或者最“左端”但值并未正真改变
                if (isOpen ^ newValue)
                {
                    // The content description becomes "true" or "false". The redraw and listener
                    // call below run only when the value really flips.
                    isOpen = newValue;
                    setContentDescription(String.valueOf(isOpen));
                    // 改变图片
                    resetImage();
                    // 触发监听器
                    triggerListener();
                }
                break;
            default:
                break;
            }

            isEnable = true;
            // Returning true after any handled event consumes the gesture, so the ACTION_UP that
            // follows an ACTION_DOWN is still delivered here.
            newValue = true;
        }
        return newValue;
    }

    protected void resetImage()
    {
        if (isOpen)
        {
            setBackgroundDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.bg_switch_on));
        }
        else
        { // 关
            setBackgroundDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.bg_switch_off));
        }
    }

    /** 手动触发监听器 */
    private void triggerListener()
    {
        if (listener != null)
        {
            DebugLog.debug(TAG, "triggerListener(), value: " + isOpen);
            listener.onChanged(isOpen);
        }
    }
    
    public static interface OnChangedListener
    {
        /** 构造 监听接口 */
        void onChanged(boolean value);
    }
}
