/*
 * The loaded resources apply only when inflated from a layout; the code-only constructor has no
 * attributes to look up.
 */
package com.huawei.ott.gadget.extview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that can take its text, hint and background from loaded resources (see TextViewExt).
 */
public class ButtonExt extends Button {

    public ButtonExt(Context context) {
        super(context);
    }

    public ButtonExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewExt.init4WhiteLabel(this, attrs);
    }

}
