/*
 * Supplies banner poster views from two SparseArrays keyed by poster index, one with image URLs
 * and one with captions, plus a BannerVOD list that decides whether a corner logo shows. Once any
 * URL is present it reports Integer.MAX_VALUE items and maps each position back to a key with
 * position modulo the map size, which makes the gallery appear endless. Posters load through
 * Picasso, resized to the screen width and the poster_height dimension, and logos load through
 * Universal Image Loader.
 */
package com.huawei.ott.gadget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.vpe.vpenode.BannerVOD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    private Context mContext;
    private int screenWidth;

    // image url and name per banner position
    private SparseArray<String> urlMap = new SparseArray<String>();
    private SparseArray<String> nameMap = new SparseArray<String>();
    private List<BannerVOD> bannerVODS = new ArrayList<BannerVOD>();

    public GalleryAdapter(final Context mContext) {
        this.mContext = mContext;
        DisplayMetrics dm = new DisplayMetrics();
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels, the target width for each resized poster.
        screenWidth = dm.widthPixels;
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen here.
     */
    public void setBannerVODList(final List<BannerVOD> bannerVODList) {
        bannerVODS.clear();
        bannerVODS.addAll(bannerVODList);
    }

    /**
     * set map
     * 
     * @param mUrlMap urlmap
     * @param mNameMap nameMap
     */
    public void setURLAndNameMap(final SparseArray<String> mUrlMap, final SparseArray<String> mNameMap) {
        // Keeps the caller's arrays by reference, then asks the gallery to rebind.
        nameMap = mNameMap;
        urlMap = mUrlMap;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // With no URLs, one item is shown so the gallery is not empty; otherwise the count is
        // effectively unbounded.
        return urlMap.size() == 0 ? 1 : Integer.MAX_VALUE;
    }

    public Object getItem(final int position) {
        return position < urlMap.size() ? urlMap.get(position % urlMap.size()) : null;
    }

    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, final View convertView1, final ViewGroup parent) {
        View convertView = convertView1;
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ads_banner_item, parent, false);
            holder.image = (ImageViewExt) convertView.findViewById(R.id.ads_banner_image);
            holder.name = (TextViewExt) convertView.findViewById(R.id.ads_banner_name);
            holder.tbImg = (ImageViewExt) convertView.findViewById(R.id.vod_tb_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because a reused view may still show another poster's logo.
        holder.tbImg.setVisibility(View.GONE);
        if (urlMap.size() != 0) {
            // Example: with 3 URLs, position 301 reads key 1, so keys must run from 0 to size-1 to
            // be found.
            final int index = position % urlMap.size();

            if (!TextUtils.isEmpty(urlMap.get(index))) {
                Picasso.with(mContext).load(urlMap.get(index))
                    .resize(screenWidth, mContext.getResources().getDimensionPixelOffset(R.dimen.poster_height))
                    .placeholder(R.drawable.common_bg_bigposter).error(R.drawable.common_bg_bigposter).into(holder.image);
            }
            // The VOD list uses the same poster index and may be shorter; a missing entry means no
            // logo.
            if (bannerVODS.size() > index) {
                final BannerVOD mbannerVOD = bannerVODS.get(index);
                if ("1".equals(mbannerVOD.getTbVodFlag())) {
                    ImageLoader.getInstance().displayImage(mbannerVOD.getTbVodCPLogoURL(), holder.tbImg,
                        new DisplayImageOptions.Builder().cacheInMemory(true).build());
                    holder.tbImg.setVisibility(View.VISIBLE);
                }
            }
        }
        if (nameMap.size() != 0) {
            // Captions wrap on their own map's size, so a name map of another length pairs names
            // with different posters.
            final int index = position % nameMap.size();
            holder.name.setText(nameMap.get(index));
        }
        return convertView;
    }

    class ViewHolder {
        private ImageViewExt image;
        private TextViewExt name;
        private ImageViewExt tbImg;
    }

}
