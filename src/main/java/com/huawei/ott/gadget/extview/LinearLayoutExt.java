/*
 * At inflation, an android:background that references a resource is handed to Drawables, which
 * replaces the background only if the resource package holds a matching image; otherwise the
 * packaged one stays.
 */
package com.huawei.ott.gadget.extview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.extview.utils.Drawables;

/**
 * LinearLayout that can take its background from loaded resources instead of the packaged one.
 */
public class LinearLayoutExt extends LinearLayout {

    /**
     * Namespace of the platform's attributes, also used by RelativeLayoutExt to look up
     * background.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public LinearLayoutExt(Context context) {
        super(context);
    }

    public LinearLayoutExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode() && OTTApplication.getContext().isNeedLoadResource()) {
            int id = attrs.getAttributeResourceValue(ANDROID_NS, "background", -1);
            if (-1 != id) {
                Drawables.getInstance().setDrawable(this, id, true);
            }
        }
    }

}
