/*
 * Binds a list of VOD items to grid cells that show a poster, a name, an HD badge and a provider
 * logo badge. setData copies the caller's list into the adapter's own list and notifies the grid.
 * getView reuses recycled cells through a ViewHolder stored in the view tag, and setVodData then
 * fills them. Posters load through Picasso and the logo badge through Universal Image Loader. Each
 * element falls back to a default poster or a hidden view, so a reused cell does not keep its
 * previous item's content.
 */
package com.huawei.ott.composite.movielist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.VOD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VODGridViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own copy of the data; it is cleared and refilled but never reassigned, so it
     * is not null.
     */
    private List<VOD> vodList = new ArrayList<VOD>();
    private int lastIndex = -1;

    public VODGridViewAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen until the next call.
     */
    public void setData(List<VOD> vodList) {
        this.vodList.clear();
        this.vodList.addAll(vodList);
        notifyDataSetChanged();
    }

    public void clearData() {
        vodList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vodList == null ? 0 : vodList.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns null for an out-of-range position instead of throwing, unlike getView, which
        // reads the list directly.
        return vodList == null || position < 0 || position >= vodList.size() ? null
                : vodList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell inflates the item layout once and caches its four child views in the tag; a
        // recycled cell reuses them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.vod_gridview_item, null);
            holder.vodIcon = (ImageViewExt) convertView.findViewById(R.id.vod_icon_image);
            holder.vodName = (TextViewExt) convertView.findViewById(R.id.vod_name_text);
            holder.vodHD = (ImageViewExt) convertView.findViewById(R.id.vod_hd_image);
            holder.vodTB = (ImageViewExt) convertView.findViewById(R.id.vod_tb_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VOD vod = vodList.get(position);
        setVodData(vod, holder, position);

        return convertView;
    }

    private void setVodData(final VOD vod, final ViewHolder viewHolder, int position) {


        // Each branch below sets every view explicitly, because a recycled cell still carries the
        // previous item's visibility, text and image; a null entry leaves the cell untouched.
        if (vod != null) {
            if (vod.getDefinition() == 1) {
                viewHolder.vodHD.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vodHD.setVisibility(View.GONE);
            }
            // Only the flag string "1" shows the provider logo, loaded with in-memory caching; any
            // other value, including null, hides the badge.
            if("1".equals(vod.getTbVodFlag())){

                ImageLoader.getInstance().displayImage(vod.getTbVodCPLogoURL(),
                        viewHolder.vodTB, new DisplayImageOptions.Builder()
                                .cacheInMemory(true).build());

                viewHolder.vodTB.setVisibility(View.VISIBLE);
            }else{
                viewHolder.vodTB.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(vod.getName())) {
                viewHolder.vodName.setText(vod.getName());
            } else {
                // Clears the text so a reused cell does not show the last item's name.
                viewHolder.vodName.setText("");
            }
           if (!TextUtils.isEmpty(vod.getPicture())) {
                // The poster is decoded at the pad or phone poster size chosen by
                // DeviceInfo.isPad, with the default poster shown while loading and on failure.
                Picasso.with(context)
                        .load(vod.getPicture())
                        .resizeDimen(DeviceInfo.isPad() ? R.dimen.pad_vod_poster_width : R.dimen.vod_poster_width,
                                DeviceInfo.isPad() ? R.dimen.pad_vod_poster_height : R.dimen.vod_poster_height)
                        .placeholder(R.drawable.common_bg_defaultposter)
                        .error(R.drawable.common_bg_defaultposter)
                        .into(viewHolder.vodIcon);

               viewHolder.vodIcon
                       .setContentDescription("poster");

            } else {
                // Cancelling first stops a request still pending from this cell's previous item
                // from later replacing the default poster.
                Picasso.with(context).cancelRequest(viewHolder.vodIcon);
                viewHolder.vodIcon.setImageDrawable(Drawables.getInstance().getDrawable(
                        context.getResources(), R.drawable.common_bg_defaultposter));

                viewHolder.vodIcon
                        .setContentDescription("defaultposter");
            }
        }
    }

    class ViewHolder {
        private ImageViewExt vodIcon;
        private TextViewExt vodName;
        private ImageViewExt vodHD;
        private ImageViewExt vodTB;
    }
}
