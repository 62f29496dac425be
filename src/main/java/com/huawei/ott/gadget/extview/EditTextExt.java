/*
 * Inflated instances pick up customised text, hint and background; one built with just a Context
 * never does.
 */
package com.huawei.ott.gadget.extview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that can take its text, hint and background from loaded resources (see TextViewExt).
 */
public class EditTextExt extends EditText {

    public EditTextExt(Context context) {
        super(context);
    }

    public EditTextExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewExt.init4WhiteLabel(this, attrs);
    }

}
