/*
 * Styles ProgressBar and SeekBar instances in code, with colours resolved through Colors and thumb
 * images through Drawables, from one lazily created shared instance. Progress drawables are
 * ClipDrawables anchored left. The bar controls the clip level to match progress, so only the
 * filled part shows. Thumbs are bitmaps rescaled by zoomImg to the requested size before being
 * set.
 */
package com.huawei.ott.gadget.extview.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.huawei.megacable.R;

public class ProgressbarUtil {

    private static ProgressbarUtil instance = null;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ProgressbarUtil getInstance() {
        if (instance == null) {
            instance = new ProgressbarUtil();
        }
        return instance;
    }

    public void setProgressAndBackgroundColor(Resources res, ProgressBar bar, int progressColorId, int backgroundColorId) {

        int unProgressColor = Colors.getInstance().getColor(res, R.color.C55);
        bar.setBackgroundColor(Colors.getInstance().getColor(res, backgroundColorId));
        int progressColor = Colors.getInstance().getColor(res, progressColorId);
        // The bar sets this drawable's level from its progress, and the clip shows that fraction
        // of the colour from the left.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(progressColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        bar.setProgressDrawable(d);
    }

    public void setSeekBarProgressBackgroundColor(Resources res, ProgressBar bar, int progressColorId, int backgroundColorId) {
        Drawable backgroundDrawable = new ColorDrawable(Colors.getInstance().getColor(res, backgroundColorId));

        ClipDrawable progressDrawable = new ClipDrawable(new ColorDrawable(Colors.getInstance().getColor(res, progressColorId)),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] array = new Drawable[] {
                backgroundDrawable,
                progressDrawable
        };

        LayerDrawable layerDrawable = new LayerDrawable(array);
        // The ids let the bar find which layer to clip as progress. Layer 0 is drawn underneath as
        // the full-width track.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        bar.setProgressDrawable(layerDrawable);
    }

    public void setSeekBarThumb(Resources res, SeekBar bar, int thumbSize, int thumbDrawable, int offset) {
        Drawable drawable = Drawables.getInstance().getDrawable(res, thumbDrawable);
        // The thumb resource must resolve to a BitmapDrawable, or this cast throws
        // ClassCastException.
        Bitmap oldBitMap = ((BitmapDrawable) drawable).getBitmap();
        Bitmap newBitmap = zoomImg(oldBitMap, thumbSize, thumbSize);
        bar.setThumb(new BitmapDrawable(res, newBitmap));
        bar.setThumbOffset(offset);
    }

    /**
     * Same as the square variant, but width and height are scaled separately.
     */
    public void setSeekBarThumb(Resources res, SeekBar bar, int width, int height, int thumbDrawable, int offset) {
        Drawable drawable = Drawables.getInstance().getDrawable(res, thumbDrawable);
        Bitmap oldBitMap = ((BitmapDrawable) drawable).getBitmap();
        Bitmap newBitmap = zoomImg(oldBitMap, width, height);
        bar.setThumb(new BitmapDrawable(res, newBitmap));
        bar.setThumbOffset(offset);
    }

    /**
     * Scales the bitmap to exactly newWidth by newHeight, ignoring its aspect ratio. For example,
     * 40x40 to 20x30 gives scales of 0.5 and 0.75. Filtering is on for smoother results.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }
}
