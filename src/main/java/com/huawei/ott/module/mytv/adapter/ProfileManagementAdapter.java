/*
 * Shows each user profile as a row with avatar, name, rating level, a marker for the logged-in
 * profile and a crown for super profiles. getView fetches the session, reuses or builds a row,
 * puts its holder in the shared holder field and calls setHolder, which calls setCrown. Both read
 * that field, so they only work right after getView has set it. setData swaps the list without
 * notifying the list view.
 */
package com.huawei.ott.module.mytv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.mytv.constant.ProfileManagementConstant;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.Profile;

import java.util.List;

/**
 * 为ProfileManagement提供数据和管理视图
 *
 */
public class ProfileManagementAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  
  private List<Profile> data;
  
  private Context context;
  
  /**
   * Holder of the row being bound; shared across calls and overwritten by every getView, so it is
   * only meaningful during that call.
   */
  private ViewHolder holder;
  
  /**
   * Read again on every getView so the logged-in marker follows the session's current profile.
   */
  private Session session;
  
  public ProfileManagementAdapter(Context context, List<Profile> data) {
    this.context = context;
    this.data = data;
    this.inflater = LayoutInflater.from(context);
  }
  
  /**
   * Does not call notifyDataSetChanged; the caller has to trigger the refresh.
   */
  public void setData(List<Profile> data) {
    this.data = data;
  }
  @Override
  public int getCount() {
    return data == null ? 0 : data.size();
  }

  @Override
  public Object getItem(int position) {
    return data.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int positon, View convertView, ViewGroup parent) {
    session = SessionService.getInstance().getSession();
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.profile_management_item, parent, false);
      holder.itemLayout = (RelativeLayoutExt) convertView.findViewById(R.id.item_layout);
      holder.avatarImg = (ImageViewExt) convertView.findViewById(R.id.account_avatar);
      holder.loginProfileImg = (ImageViewExt) convertView.findViewById(R.id.login_profile);
      holder.crownImg = (ImageViewExt) convertView.findViewById(R.id.crown);
      holder.nameText = (TextViewExt) convertView.findViewById(R.id.account_name);
      holder.levelText = (TextViewExt) convertView.findViewById(R.id.account_level);

      // The rounded background is built only when a row is created, since a recycled row keeps it;
      // phones and pads get different colors.
      if(!DeviceInfo.isPad()){
        holder.itemLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 2, R.color.C68));
      }else{
        holder.itemLayout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(context, 2, R.color.C1));
      }

      holder.lineTop = (ImageViewExt) convertView.findViewById(R.id.line_top);
      holder.lineBottom = (ImageViewExt) convertView.findViewById(R.id.line_bottom);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Rows are bound only when a list is present; getCount reports zero for a null list.
    if (data != null) {
      setHolder(positon);
    }
    return convertView;
  }

  private void setHolder(int positon) {
    String loginProfileId = session.getProfileId();
    // 按头像名称查找对应的资源 id
    Profile profile = data.get(positon);
    String logo = profile.getAvatar();
    // Avatar names without an entry in ProfileManagementConstant.logoMap fall back to the avatar0
    // drawable.
    if (!ProfileManagementConstant.logoMap.containsKey(logo)) {
      // 如果头像不存在对应资源，给一个默认资源
      holder.avatarImg.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
              R.drawable.avatar0));
    } else {
      int id = ProfileManagementConstant.logoMap.get(logo);
      holder.avatarImg.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), id));
    }

    
    holder.nameText.setText(profile.getName());
  //分级名字
    StringBuilder levelStrBuf = new StringBuilder(
        Strings.getInstance().getString(R.string.level));
    levelStrBuf.append(":");
    String ratingName = profile.getRatingName();
    if (!TextUtils.isEmpty(ratingName)) {
      levelStrBuf.append(ratingName);
    }
    holder.levelText.setText(levelStrBuf.toString());
    // Only the row whose profile id matches the session's profile id shows the logged-in marker.
    if (loginProfileId.equals(profile.getId())) {
      holder.loginProfileImg.setVisibility(View.VISIBLE);
    } else {
      holder.loginProfileImg.setVisibility(View.GONE);
    }

    // Separators frame the whole list: with 3 profiles row 0 shows the top line and row 2 the
    // bottom line, and a single profile shows both.
    holder.lineTop.setVisibility(positon == 0 ? View.VISIBLE : View.GONE);
    holder.lineBottom.setVisibility(positon == data.size() - 1 ? View.VISIBLE
        : View.GONE);
    setCrown(profile);
  }

  private void setCrown(Profile profile) {
    if (profile.isSuper()) {
      holder.crownImg.setVisibility(View.VISIBLE);
    } else {
      holder.crownImg.setVisibility(View.GONE);
    }
  }

  private class ViewHolder {
    ImageViewExt avatarImg;
    ImageViewExt loginProfileImg;
    ImageViewExt crownImg;
    TextViewExt nameText;
    TextViewExt levelText;
    ImageViewExt lineTop;
    ImageViewExt lineBottom;
    RelativeLayoutExt itemLayout;
  }
}
