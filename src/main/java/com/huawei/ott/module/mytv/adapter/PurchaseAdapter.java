/*
 * Lists purchased video-on-demand items with poster, name, purchase date, an expiry date while
 * still valid, an HD badge and a provider logo for items flagged as TB. setPurchasedContentList
 * replaces or extends purchasedList, which the list view reads through getCount and getView.
 * getView gives each new row a height chosen by device type, compares the item's end time with NTP
 * time to decide whether to show the expiry, and builds date texts through formatOrderDate and
 * formatAvailableDate.
 */
package com.huawei.ott.module.mytv.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.utils.DateUtils;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.SubscriptionInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * PurchaseAdapter 已点播适配器
 * 
 */
public class PurchaseAdapter extends BaseAdapter {

  /**
   * Owned by the adapter and never null; incoming lists are copied into it rather than kept.
   */
  private List<SubscriptionInfo> purchasedList = new ArrayList<SubscriptionInfo>();

  private Context mContext;

  private ImageLoader imageLoader;

  /**
   * 图片显示选项
   */
  private DisplayImageOptions options;
  
  /**
   * Row height in pixels from the pad or phone dimension resource, read once in the constructor
   * and applied to every newly inflated row.
   */
  private Integer itemHeight;
  public PurchaseAdapter(Context context) {
    imageLoader = ImageLoader.getInstance();
    options = new DisplayImageOptions.Builder().cacheInMemory(true)
        .build();

    this.mContext = context;
    itemHeight=DeviceInfo.isPad()?mContext.getResources().
        getDimensionPixelOffset(R.dimen.mytv_common_item_height_pad)
        :mContext.getResources().getDimensionPixelSize(R.dimen.mytv_common_item_height);
  }

  /*
   * boolean isClearData 是否清除列表数据 true:清除
   */

  public void setPurchasedContentList(List<SubscriptionInfo> purchasedList,
      boolean isClearData) {
    // With false the items are appended, e.g. 20 rows plus a page of 10 gives 30; true starts
    // over. A null or empty list only clears when asked, then refreshes.
    if (isClearData) {
      this.purchasedList.clear();
    }

    if (purchasedList != null && !purchasedList.isEmpty()) {
      this.purchasedList.addAll(purchasedList);
    }

    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {

    return purchasedList == null ? 0 : purchasedList.size();
  }

  @Override
  public Object getItem(int position) {

    return purchasedList.get(position);
  }

  @Override
  public long getItemId(int position) {

    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup arg2) {

    if (convertView == null) {
      // 加载列表布局
      convertView = View.inflate(mContext, R.layout.item_list_purchase, null);
      // The row is inflated without a parent, so its height is set here through AbsListView params
      // to the value chosen in the constructor.
      AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
              AbsListView.LayoutParams.MATCH_PARENT,itemHeight);
      convertView.setLayoutParams(lp);
      // The holder tags itself onto convertView, which getTag reads below.
      new ViewHolder(convertView);
    }

    ViewHolder holder = (ViewHolder) convertView.getTag();

    SubscriptionInfo purchasedContent = purchasedList.get(position);
    // On pads the row background, when present, is cast to GradientDrawable and given a 1 dp
    // stroke in color C70 on every bind.
    if(DeviceInfo.isPad()){
      RelativeLayoutExt purchaseItemPadView = (RelativeLayoutExt) convertView.findViewById(R.id.purchase_item);
      if(purchaseItemPadView != null && purchaseItemPadView.getBackground() != null){
        GradientDrawable gradientDrawable = (GradientDrawable) purchaseItemPadView.getBackground();
        gradientDrawable.setStroke(DensityUtil.dip2px(mContext,1),Colors.getInstance()
                .getColor(mContext.getResources(),R.color.C70));
      }
    }

    
    // The end time string is parsed with the yyyyMMddHHmmss pattern as UTC and compared with
    // NtpTimeService's time rather than the device clock; an end time already past hides the
    // expiry line.
    long endTime = DateUtils.getParseUTCTime("yyyyMMddHHmmss", purchasedContent.getEndtime());
    if (endTime < NtpTimeService.queryNtpTime()) {
      // 已过期则不显示有效期
      holder.vodLastTimeTextView.setVisibility(View.GONE);
    } else {
      holder.vodLastTimeTextView.setVisibility(View.VISIBLE);
      holder.vodLastTimeTextView.setText(formatAvailableDate(purchasedContent));
    }
    
    // 此处给个默认的显示图片
    holder.vodBgImageView.setImageDrawable(Drawables.getInstance().getDrawable(
        mContext.getResources(),
        R.drawable.common_bg_defaultposter));

    // The default poster is set first so a recycled row does not keep the previous item's poster
    // while the new one loads or when this item has no picture.
    if (purchasedContent.getPicture() != null) {

      imageLoader.displayImage(
          purchasedContent.getPicture().getIconBySize(getPictureSize()),
          holder.vodBgImageView, options);
    }

    // 点播内容名称
    holder.vodNameTextView.setText(purchasedContent.getContentName());

    // 点播内容时间
    holder.vodTimeTextView.setText(formatOrderDate(purchasedContent));
    // 清晰度
    if (1 == purchasedContent.getDefinition()) {
      holder.vodHDImageView.setVisibility(View.VISIBLE);
    } else {
      holder.vodHDImageView.setVisibility(View.INVISIBLE);
    }

    // TB 点播显示 CP 标志
    if ("1".equals(purchasedContent.getTbVodFlag())) {
      // Only a TB flag of exactly "1" shows the provider logo; each such bind builds a new
      // memory-cached options object instead of reusing options.
      ImageLoader.getInstance().displayImage(
          purchasedContent.getTbVodCPLogoURL(),
          holder.vodTBImageView,
        new DisplayImageOptions.Builder().cacheInMemory(true).build()
          );
      holder.vodTBImageView.setVisibility(View.VISIBLE);
    } else {
      holder.vodTBImageView.setVisibility(View.GONE);
    }

    return convertView;
  }

  /*
   * 根据屏幕类型适配海报大小
   */
  private String getPictureSize() {

    // Size keys passed to getIconBySize: "M" on pads, "XS" on phones.
    return DeviceInfo.isPad() ? "M" : "XS";
  }

  /*
   * 格式化点播内容购买时间
   */
  private String formatOrderDate(SubscriptionInfo purchasedContent) {
        
    // The localized purchase label, a space and the order time converted to a local date.
    return Strings.getInstance().getString(R.string.purchase)   + " "
      +     DateUtils.converUTCToLocateDate(purchasedContent.getOrdertime());
  }

  /*
   * 格式化点播内容有效期时长时间
   */
  private String formatAvailableDate(SubscriptionInfo purchasedContent) {
    
    // Built like formatOrderDate from the available-until label and the end time; getView calls it
    // only for items that have not expired.
    return Strings.getInstance().getString(R.string.available_until)  + " "
        + DateUtils.converUTCToLocateDate(purchasedContent.getEndtime());
}

  /**
   * 
   * ViewHolder 视图管理类
   * 
   */
  private class ViewHolder {

    // 点播背景
    ImageViewExt vodBgImageView;
    // 点播名称
    TextViewExt vodNameTextView;
    // 点播时间
    TextViewExt vodTimeTextView;
    // 点播清晰度
    ImageViewExt vodHDImageView;
    // 可观看时间
    TextViewExt vodLastTimeTextView;
    // TB 点播 CP 标志
    ImageViewExt vodTBImageView;

    public ViewHolder(View convertView) {

      vodBgImageView = (ImageViewExt) convertView
          .findViewById(R.id.imageview_vod_bg);
      vodNameTextView = (TextViewExt) convertView
          .findViewById(R.id.textview_vod_name);
      vodTimeTextView = (TextViewExt) convertView
          .findViewById(R.id.textview_vod_time);
      vodHDImageView = (ImageViewExt) convertView
          .findViewById(R.id.mytv_img_purchased_hd_poster);
      vodLastTimeTextView = (TextViewExt) convertView
          .findViewById(R.id.textview_vod_last_time);
      vodTBImageView = (ImageViewExt) convertView
          .findViewById(R.id.vod_tb_image);

      // Keeping the holder as the tag lets getView skip the view lookups when the list recycles
      // this row.
      convertView.setTag(this);
    }
  }
}
