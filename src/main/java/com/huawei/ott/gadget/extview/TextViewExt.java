/*
 * Text-style views call init4WhiteLabel from their inflation constructor; it walks every
 * attribute, and for text and hint that reference a resource takes the string from Strings
 * (customised text, else the packaged one), while background goes to Drawables, which changes the
 * view only when a matching image exists.
 */
package com.huawei.ott.gadget.extview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;

/**
 * TextView that can take its text, hint and background from loaded resources instead of the
 * packaged ones.
 */
public class TextViewExt extends TextView {

    public TextViewExt(Context context) {
        super(context);
    }

    public TextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init4WhiteLabel(this, attrs);
    }

    /**
     * Skipped in the layout editor and when the application reports no resources to load. Only
     * attributes that reference a resource are used. Shared by the other text view wrappers.
     */
    static void init4WhiteLabel(TextView view, AttributeSet attrs) {
        if (view.isInEditMode() || !OTTApplication.getContext().isNeedLoadResource()) {
            return;
        }

        int count = attrs.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String name = attrs.getAttributeName(i);
            int id = attrs.getAttributeResourceValue(i, -1);
            // Literal values such as a plain text string are not references and stay as inflated.
            if (-1 == id) {
                continue;
            }

            // Only the attribute's name is compared, not its namespace, so any attribute called
            // text, hint or background is handled the same way.
            if ("text".equals(name)) {
                view.setText(Strings.getInstance().getString(id));
            } else if ("hint".equals(name)) {
                view.setHint(Strings.getInstance().getString(id));
            } else if ("background".equals(name)) {
                Drawables.getInstance().setDrawable(view, id, true);
            }
        }
    }

}
