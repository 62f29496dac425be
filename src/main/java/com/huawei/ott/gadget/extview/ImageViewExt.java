/*
 * An ImageView used for views inflated from XML that can replace the background and src drawables
 * named in the layout with drawables supplied through Drawables. The replacement happens only in
 * the attribute-based constructor and only when the application reports that resources need
 * loading.
 */
package com.huawei.ott.gadget.extview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.extview.utils.Drawables;

public class ImageViewExt extends ImageView {

    public ImageViewExt(Context context) {
        super(context);
    }

    public ImageViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init4WhiteLabel(attrs);
    }

    private void init4WhiteLabel(AttributeSet attrs) {
        // Returns early in layout-editor previews and when the application reports no resource
        // loading is needed.
        if (this.isInEditMode() || !OTTApplication.getContext().isNeedLoadResource()) {
            return;
        }

        int count = attrs.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String name = attrs.getAttributeName(i);
            // Attributes that are not resource references return the default -1 and are skipped.
            int id = attrs.getAttributeResourceValue(i, -1);
            if (-1 == id) {
                continue;
            }

            if ("background".equals(name) || "src".equals(name)) {
                // The boolean argument is true for background and false for src.
                Drawables.getInstance().setDrawable(this, id, "background".equals(name));
            }
        }
    }

}
