/*
 * Only the inflation constructor, which receives the layout attributes, applies the loaded
 * resources; a view created in code keeps its packaged text and background.
 */
package com.huawei.ott.gadget.extview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * AutoCompleteTextView that can take its text, hint and background from loaded resources (see TextViewExt).
 */
public class AutoCompleteTextViewExt extends AutoCompleteTextView {

    public AutoCompleteTextViewExt(Context context) {
        super(context);
    }

    public AutoCompleteTextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewExt.init4WhiteLabel(this, attrs);
    }

}
