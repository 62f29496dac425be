/*
 * Shows a list of still-image URLs as swipeable full-size pages in a ViewPager-style pager. Each
 * page is built on demand in instantiateItem: a placeholder drawable is shown, then the image
 * loader fills in the URL's image and caches it in memory. The page view itself is the key object
 * handed back to the pager, so isViewFromObject compares by identity and destroyItem removes that
 * same view. Tapping any page fires the shared ImageClick callback.
 */
package com.huawei.ott.module.vod.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VODStillBrowseAdapter extends PagerAdapter {
    
    private static final String TAG = "VODStillBrowseAdapter";
    
    private Context context;
    
    private List<String> stills;
    
    private ImageClick imageClick;
    
    public VODStillBrowseAdapter(Context context, List<String> stills, ImageClick imageClick) {
        this.context = context;
        this.stills = stills;
        this.imageClick = imageClick;
    }
    
    @Override
    public int getCount() {
        DebugLog.info(TAG, "PagerAdapter.getCount");
        // A null list yields zero pages rather than failing.
        return stills == null ? 0 : stills.size();
    }
    
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        DebugLog.info(TAG, "PagerAdapter.isViewFromObject");
        // instantiateItem returns the added view itself as the key, so identity comparison is
        // enough to match a page to its object.
        return arg0 == arg1;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        DebugLog.info(TAG, "PagerAdapter.destroyItem");
        container.removeView((View) object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DebugLog.info(TAG, "PagerAdapter.instantiateItem");
        ImageViewExt currentStill = new ImageViewExt(context);
        currentStill.setScaleType(ImageView.ScaleType.FIT_CENTER);
        currentStill.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
        String imageUrl = stills.get(position);
        // The placeholder stays visible until the loader replaces it with the downloaded bitmap.
        currentStill.setImageResource(R.drawable.def_pic);
        // Options are rebuilt for every page; cacheInMemory lets a page that was destroyed and
        // recreated reuse the bitmap already loaded.
        ImageLoader.getInstance()
            .displayImage(imageUrl,
                currentStill,
                new DisplayImageOptions.Builder().cacheInMemory(true).build());
        container.addView(currentStill);
        // The callback gets no position, so every page reports a tap the same way.
        currentStill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageClick.onClick();
            }
            
        });
        return currentStill;
    }
    
    public interface ImageClick {
        void onClick();
    }
    
}
