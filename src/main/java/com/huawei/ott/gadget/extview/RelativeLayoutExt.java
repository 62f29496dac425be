/*
 * Does the same background lookup as LinearLayoutExt at inflation, and adds a size hook:
 * onSizeChanged calls the listener from setListener when the height drops from a known value. Only
 * one listener is kept; a later call replaces it and null turns it off.
 */
package com.huawei.ott.gadget.extview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.extview.utils.Drawables;

/**
 * RelativeLayout that can take its background from loaded resources, and tells a listener when it
 * gets shorter (e.g. when the soft keyboard opens).
 */
public class RelativeLayoutExt extends RelativeLayout {

    /**
     * Told when the layout has become shorter than before.
     */
    public interface OnLayoutChangListener {
        void onSizeChange();
    }

    private OnLayoutChangListener listener;

    public RelativeLayoutExt(Context context) {
        super(context);
    }

    public RelativeLayoutExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode() && OTTApplication.getContext().isNeedLoadResource()) {
            int id = attrs.getAttributeResourceValue(LinearLayoutExt.ANDROID_NS, "background", -1);
            if (-1 != id) {
                Drawables.getInstance().setDrawable(this, id, true);
            }
        }
    }

    public void setListener(OnLayoutChangListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 at the first sizing, so that is never reported, and growth or width-only
        // changes are ignored: a height going from 1200 to 700 fires, 700 back to 1200 does not.
        if (listener != null && oldh > 0 && h < oldh) {
            listener.onSizeChange();
        }
    }

}
