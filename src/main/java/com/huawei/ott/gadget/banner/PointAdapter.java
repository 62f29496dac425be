/*
 * Holds one prebuilt ImageView per banner dot and returns those same views from getView, so
 * setFocus can swap their bitmaps directly and the grid shows the change. setNum rebuilds the
 * views for a new count and forgets the previous highlight.
 */
package com.huawei.ott.gadget.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;

import java.util.ArrayList;
import java.util.List;

public class PointAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private int num;
    /**
     * Index of the dot drawn as selected; setFocus resets it to the normal bitmap before moving
     * on.
     */
    private int lastPosition = 0;// 上一个位置
    List<ImageView> pointImages = new ArrayList<ImageView>(0);
    private Bitmap selectBitmap = null;
    private Bitmap unSelectBitmap = null;

    public PointAdapter(final Context context, final int num) {

        this.mContext = context;

        this.num = num;

        createImageViews();

    }

    public void setNum(final int num) {
        this.num = num;
        lastPosition = 0;
        createImageViews();
        this.notifyDataSetChanged();
    }

    private void createImageViews() {
        selectBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_circle_active);

        unSelectBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_circle_normal);
        pointImages.clear();
        inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < num; i++) {
            ImageViewExt mImagePoint = (ImageViewExt) inflater.inflate(R.layout.ads_banner_point, null);
            pointImages.add(mImagePoint);
        }
    }

    public int getCount() {
        return num;
    }

    public long getItemId(final int position) {
        return position;
    }

    public Object getItem(final int position) {
        return position < pointImages.size() ? pointImages.get(position) : position;
    }

    /**
     * Ignores convertView and returns the stored view, so dots are never recycled between
     * positions.
     */
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        return pointImages.get(position);
    }

    /**
     * highlight the point at the given index
     * 
     * @param index position index
     */
    public void setFocus(final int index) {
        // Both indices must be in range, or nothing changes. Example: with lastPosition 0,
        // setFocus(2) clears dot 0, fills dot 2 and records 2.
        if (index < pointImages.size() && lastPosition < pointImages.size()) {
            pointImages.get(lastPosition).setImageBitmap(unSelectBitmap);
            pointImages.get(index).setImageBitmap(selectBitmap);
            lastPosition = index;
        }
    }
}
