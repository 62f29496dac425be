package com.huawei.ott.gadget.slipbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.utils.Drawables;

/**
 * There is decoration that provided by SlipButton.<br>
 * This switch button just like the button that provided by Android SDK.
 */
public class GreenSlipButton extends SlipButton
{

    public GreenSlipButton(Context context)
    {
        super(context);
    }

    public GreenSlipButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Only the on-state drawable differs from the parent. The parent constructor calls this
     * through init(), so it must not depend on fields of this class.
     */
    @Override
    protected void resetImage()
    {
        if (isOpen)
        {
            setBackgroundDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.bg_switch_on_two));
        }
        else
        { // 关
            setBackgroundDrawable(Drawables.getInstance().getDrawable(getResources(), R.drawable.bg_switch_off));
        }
    }

}
