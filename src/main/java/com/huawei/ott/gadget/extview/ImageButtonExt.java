/*
 * Scans the layout attributes at inflation and passes each background or src that references a
 * resource to Drawables, which replaces it only when the resource package has a matching image.
 * Views built in code, previews in the layout editor and apps that load no resources keep the
 * packaged drawables.
 */
package com.huawei.ott.gadget.extview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.extview.utils.Drawables;

/**
 * ImageButton that can take its background and src from loaded resources instead of the packaged
 * ones.
 */
public class ImageButtonExt extends ImageButton {

    public ImageButtonExt(Context context) {
        super(context);
    }

    public ImageButtonExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode() || !OTTApplication.getContext().isNeedLoadResource()) {
            return;
        }
        int count = attrs.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String name = attrs.getAttributeName(i);
            int id = attrs.getAttributeResourceValue(i, -1);
            // -1 marks an attribute that is not a resource reference, such as a literal colour;
            // only the attribute's name is compared, not its namespace.
            if (-1 != id && ("background".equals(name) || "src".equals(name))) {
                Drawables.getInstance().setDrawable(this, id, "background".equals(name));
            }
        }
    }

}
