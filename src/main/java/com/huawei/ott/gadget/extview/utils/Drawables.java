/*
 * Singleton that builds drawables for views; every lookup goes through getCustomized, which
 * searches the package's image folder for a file named after the resource entry, first the plain
 * image and then the nine-patch name. setDrawable only ever applies a customisation, while
 * getDrawable, the selector and the shape builders always produce something, taking colours from
 * Colors so customised colours apply too. No state is kept, so each call checks the file system
 * again.
 */
package com.huawei.ott.gadget.extview.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.resourcecustomized.Constant;

import java.io.File;

/**
 * Drawables of the app. Once a downloaded resource package is in use, an image
 * img/&lt;resource entry name&gt;.png (or .9.png) in it replaces the packaged drawable.
 */
public final class Drawables {

    private static final Drawables INSTANCE = new Drawables();

    /**
     * Each inner array is a separate state set, so any one of selected, checked or pressed shows
     * the on drawable; one array holding all three would need them all at once.
     */
    private static final int[][] ON_STATES = {
        {android.R.attr.state_selected}, {android.R.attr.state_checked}, {android.R.attr.state_pressed}
    };

    private Drawables() {
    }

    public static Drawables getInstance() {
        return INSTANCE;
    }

    /**
     * The drawable (or colour, as a ColorDrawable) with this id.
     */
    @SuppressWarnings("deprecation")
    public Drawable getDrawable(Resources res, int id) {
        Drawable customized = getCustomized(res, id);
        // res.getDrawable throws Resources.NotFoundException for an id it does not know.
        return (customized != null) ? customized : res.getDrawable(id);
    }

    /**
     * The colour with this id as a drawable, e.g. for list dividers.
     */
    public Drawable getDrawableColor(Resources res, int colorId) {
        return new ColorDrawable(Colors.getInstance().getColor(res, colorId));
    }

    /**
     * Puts the customised drawable of this id on the view, as background or (ImageView) source;
     * the view is left alone when there is none.
     */
    @SuppressWarnings("deprecation")
    public void setDrawable(View view, int id, boolean isBackground) {
        Drawable customized = getCustomized(view.getResources(), id);
        if (customized == null) {
            return;
        }
        // An ImageView's source is replaced only when isBackground is false; any other view gets
        // the drawable as background even then.
        if (!isBackground && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(customized);
        } else {
            view.setBackgroundDrawable(customized);
        }
    }

    /**
     * Shows onId while the view is selected, checked or pressed and normalId otherwise; ids may
     * name drawables or colours. Set as background, or else as the check box button or the image
     * source.
     */
    @SuppressWarnings("deprecation")
    public void setSelectorDrawable(View view, Resources res, int normalId, int onId,
            boolean isBackground) {
        StateListDrawable selector = new StateListDrawable();
        // getDrawable runs once per state, so a customised image file is read and decoded three
        // times, giving three separate drawables.
        for (int[] state : ON_STATES) {
            selector.addState(state, getDrawable(res, onId));
        }
        // The empty state set matches every state, so it goes last: StateListDrawable uses the
        // first entry that matches.
        selector.addState(new int[0], getDrawable(res, normalId));
        if (isBackground) {
            view.setBackgroundDrawable(selector);
        } else if (view instanceof CompoundButton) {
            ((CompoundButton) view).setButtonDrawable(selector);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(selector);
        } else {
            // A plain view gets the selector as background even when isBackground is false.
            view.setBackgroundDrawable(selector);
        }
    }

    /**
     * Rounded rectangle filled with the colour; the radius is in dp.
     */
    public GradientDrawable createGradientDrawable(Context context, float radiusDp, int colorId) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dip2px(context, radiusDp));
        drawable.setColor(Colors.getInstance().getColor(context.getResources(), colorId));
        return drawable;
    }

    /**
     * Rounded rectangle outline, not filled; radius and stroke width are in dp.
     */
    public GradientDrawable createGradientDrawable(Context context, float radiusDp,
            int strokeColorId, float strokeWidthDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dip2px(context, radiusDp));
        // The transparent fill leaves only the stroke visible.
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(DensityUtil.dip2px(context, strokeWidthDp),
                Colors.getInstance().getColor(context.getResources(), strokeColorId));
        return drawable;
    }

    /**
     * Filled shape with the eight corner radii (pixels, as for GradientDrawable); the outline is
     * drawn only for a positive stroke width (dp).
     */
    public GradientDrawable createGradientDrawable(Context context, float[] radii, int colorId,
            int strokeColorId, float strokeWidthDp) {
        GradientDrawable drawable = new GradientDrawable();
        // The eight values are x and y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners.
        drawable.setCornerRadii(radii);
        drawable.setColor(Colors.getInstance().getColor(context.getResources(), colorId));
        // With a zero or negative width no outline is drawn and strokeColorId is never looked up.
        if (strokeWidthDp > 0) {
            drawable.setStroke(DensityUtil.dip2px(context, strokeWidthDp),
                    Colors.getInstance().getColor(context.getResources(), strokeColorId));
        }
        return drawable;
    }

    private Drawable getCustomized(Resources res, int id) {
        // null means the packaged resources apply, so there is nothing to look for.
        String folder = Strings.customFolder();
        if (folder == null) {
            return null;
        }
        String name = res.getResourceEntryName(id);
        // The entry name, not the id, picks the file, so a drawable and a colour with the same
        // entry name share one image.
        File image = new File(folder + Constant.RESOURCE_IMAGE_PATH + name + Constant.IMAGE_SUFFIX);
        if (!image.isFile()) {
            image = new File(folder + Constant.RESOURCE_IMAGE_PATH + name
                    + Constant.NINE_PATCH_IMAGE_SUFFIX + Constant.IMAGE_SUFFIX);
        }
        // createFromPath returns null when the file cannot be decoded, and callers then treat the
        // id as not customised.
        return image.isFile() ? Drawable.createFromPath(image.getPath()) : null;
    }
}
